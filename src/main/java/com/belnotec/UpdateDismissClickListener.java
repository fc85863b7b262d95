/*
 * Handles the dismiss button of the update dialog. It only closes the clicked dialog and triggers
 * nothing further.
 */
package com.belnotec;

import android.content.DialogInterface;

class UpdateDismissClickListener implements DialogInterface.OnClickListener {
    final DialogUpdate update;

    UpdateDismissClickListener(DialogUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
