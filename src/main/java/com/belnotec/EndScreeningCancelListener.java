/*
 * Handles Cancel in the end-screening confirmation by dismissing the dialog, which leaves the
 * screening activity running.
 */
package com.belnotec;

import android.content.DialogInterface;

class EndScreeningCancelListener implements DialogInterface.OnClickListener {
    final DialogEndScreening endScreening;

    EndScreeningCancelListener(DialogEndScreening endScreening) {
        this.endScreening = endScreening;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
