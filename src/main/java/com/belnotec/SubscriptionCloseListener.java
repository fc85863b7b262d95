/*
 * Closes the failed-purchase message (type 1) by dismissing the owning DialogFragment rather than
 * only its dialog.
 */
package com.belnotec;

import android.content.DialogInterface;

class SubscriptionCloseListener implements DialogInterface.OnClickListener {
    final DialogSubscription subscription;

    SubscriptionCloseListener(DialogSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscription.dismiss();
    }
}
