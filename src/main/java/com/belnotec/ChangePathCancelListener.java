/*
 * Handles the Cancel button of the change-path dialog by dismissing it, leaving the screening
 * history and saved reports untouched.
 */
package com.belnotec;

import android.content.DialogInterface;

class ChangePathCancelListener implements DialogInterface.OnClickListener {
    final DialogChangePath changePath;

    ChangePathCancelListener(DialogChangePath changePath) {
        this.changePath = changePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
