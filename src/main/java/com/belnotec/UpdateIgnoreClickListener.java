/*
 * Handles the ignore button of the update dialog. The clicked dialog is dismissed and nothing else
 * is done.
 */
package com.belnotec;

import android.content.DialogInterface;

class UpdateIgnoreClickListener implements DialogInterface.OnClickListener {
    final DialogUpdate update;

    UpdateIgnoreClickListener(DialogUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
