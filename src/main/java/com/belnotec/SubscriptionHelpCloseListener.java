/*
 * Closes the subscription help message (type 3) by dismissing the owning DialogFragment rather
 * than only its dialog.
 */
package com.belnotec;

import android.content.DialogInterface;

class SubscriptionHelpCloseListener implements DialogInterface.OnClickListener {
    final DialogSubscription subscription;

    SubscriptionHelpCloseListener(DialogSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscription.dismiss();
    }
}
