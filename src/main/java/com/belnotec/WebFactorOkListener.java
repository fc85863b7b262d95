/*
 * OK in the diagnosis web page dialog only dismisses it, so it behaves the same as Cancel.
 */
package com.belnotec;

import android.content.DialogInterface;

class WebFactorOkListener implements DialogInterface.OnClickListener {
    final DialogWebFactor webFactor;

    WebFactorOkListener(DialogWebFactor webFactor) {
        this.webFactor = webFactor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
