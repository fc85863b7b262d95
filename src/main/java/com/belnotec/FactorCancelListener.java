/*
 * Closes the factor dialog without writing anything to the activity's report.
 */
package com.belnotec;

import android.content.DialogInterface;

class FactorCancelListener implements DialogInterface.OnClickListener {
    final DialogFactor factor;

    FactorCancelListener(DialogFactor factor) {
        this.factor = factor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
