/*
 * Cancel in the update-required dialog (type 5) dismisses the fragment without opening the store.
 */
package com.belnotec;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final DialogUpdate updateDialog;
    UpdateCancelListener(DialogUpdate updateDialog) { this.updateDialog = updateDialog; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updateDialog.dismiss();
    }
}
