/*
 * Restart is the only button in the update-done dialog (type 4). It dismisses the dialog and calls
 * restartApplication on the host, which must be a MainActivity.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.MainActivity;

class UpdateRestartListener implements DialogInterface.OnClickListener {
    final DialogUpdate updateDialog;
    UpdateRestartListener(DialogUpdate updateDialog) { this.updateDialog = updateDialog; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((MainActivity) updateDialog.getActivity()).restartApplication();
    }
}
