/*
 * Update in the update-required dialog (type 5) dismisses the fragment first, then passes the host
 * activity to MarketHelper.OpenMarket.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.util.MarketHelper;

class UpdateMarketListener implements DialogInterface.OnClickListener {
    final DialogUpdate updateDialog;

    UpdateMarketListener(DialogUpdate updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updateDialog.dismiss();
        MarketHelper.OpenMarket(updateDialog.getActivity());
    }
}
