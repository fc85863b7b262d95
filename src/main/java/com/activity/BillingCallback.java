/*
 * Handles billing events on the splash screen: a completed purchase is recorded in the preferences
 * and CloseSplash is called with 500, a billing error shows subscription dialog type 1, and
 * restoring history or initialization does nothing.
 */
package com.activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

class BillingCallback implements BillingProcessor.IBillingHandler {
    final SplashScreen owner;

    BillingCallback(SplashScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        owner.prefs.recordSubscription(details);
        owner.CloseSplash(500);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        owner.showSubscriptionDialog(1);
    }

    @Override
    public void onBillingInitialized() {
    }
}
