/*
 * Handles Exit in the end-screening confirmation. It dismisses the dialog first, then finishes the
 * host activity to end the screening.
 */
package com.belnotec;

import android.content.DialogInterface;

class EndScreeningExitListener implements DialogInterface.OnClickListener {
    final DialogEndScreening endScreening;

    EndScreeningExitListener(DialogEndScreening endScreening) {
        this.endScreening = endScreening;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        endScreening.getActivity().finish();
    }
}
