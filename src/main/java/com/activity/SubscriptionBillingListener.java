/*
 * Handles billing events on the subscription screen: a purchase is recorded, the screen is
 * refreshed with UiUpdate, and the app restarts only when restartAllowed is set; a billing error
 * shows subscription dialog type 1, and restoring or initialization does nothing.
 */
package com.activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

class SubscriptionBillingListener implements BillingProcessor.IBillingHandler {
    final SubscriptionActivity owner;

    SubscriptionBillingListener(SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        owner.prefs.recordSubscription(details);
        owner.UiUpdate();
        if (owner.restartAllowed)
            owner.RestartApp();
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
