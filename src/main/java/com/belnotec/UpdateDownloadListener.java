/*
 * Update in the update-available dialog (type 3) dismisses it, then calls MainActivity.Download
 * with an empty string. The host must be a MainActivity, or the cast throws.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.MainActivity;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
    final DialogUpdate updateDialog;
    UpdateDownloadListener(DialogUpdate updateDialog) { this.updateDialog = updateDialog; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((MainActivity) updateDialog.getActivity()).Download("");
    }
}
