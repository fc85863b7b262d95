/*
 * Cancel in the diagnosis web page dialog only dismisses it; nothing is read from the WebView.
 */
package com.belnotec;

import android.content.DialogInterface;

class WebFactorCancelListener implements DialogInterface.OnClickListener {
    final DialogWebFactor webFactor;

    WebFactorCancelListener(DialogWebFactor webFactor) {
        this.webFactor = webFactor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
