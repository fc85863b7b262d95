/*
 * Handles the buy button of the subscription dialog. It dismisses the dialog, then asks the
 * hosting activity, which must be a SplashScreen for the cast to succeed, to run BuyProduct.
 */
package com.belnotec;

import android.content.DialogInterface;

import com.activity.SplashScreen;

class SubscriptionBuyClickListener implements DialogInterface.OnClickListener {
    final DialogSubscription subscription;

    SubscriptionBuyClickListener(DialogSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscription.dismiss();
        ((SplashScreen) subscription.getActivity()).BuyProduct();
    }
}
