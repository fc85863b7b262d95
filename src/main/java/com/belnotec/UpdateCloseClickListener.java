/*
 * Handles the close button of the update dialog by dismissing the dialog that received the click,
 * with no other effect.
 */
package com.belnotec;

import android.content.DialogInterface;

class UpdateCloseClickListener implements DialogInterface.OnClickListener {
    final DialogUpdate update;

    UpdateCloseClickListener(DialogUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
