/*
 * Closes the failed trial claim message (type 2) by dismissing the owning DialogFragment, without
 * attempting a retry.
 */
package com.belnotec;

import android.content.DialogInterface;

class SubscriptionTrialCloseListener implements DialogInterface.OnClickListener {
    final DialogSubscription subscription;

    SubscriptionTrialCloseListener(DialogSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscription.dismiss();
    }
}
