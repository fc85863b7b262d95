/*
 * Picks one of four subscription messages using the "dialog_subscription_type" argument: 1 is a
 * failed purchase with Close, 2 is a failed trial claim, 3 is help text, and 4 is a failed
 * purchase offering Retry or Exit. Each button has its own listener class.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.nanda.education.R;

public class DialogSubscription extends DialogFragment {
    private int subscriptionType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        subscriptionType = getArguments().getInt("dialog_subscription_type");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Any other value, including 0 when the argument is missing, leaves the builder empty and
        // produces a dialog with no title, message or buttons.
        if(subscriptionType == 1) {
            builder.setMessage(R.string.purchased_failed)
                    .setPositiveButton(R.string.close, new SubscriptionCloseListener(this));
        } else if(subscriptionType == 2) {
            builder.setTitle(R.string.purchased_failed)
                    .setMessage(R.string.trial_claim_failed_message)
                    .setPositiveButton(R.string.close, new SubscriptionTrialCloseListener(this));
        } else if(subscriptionType == 3) {
            builder.setTitle(R.string.help)
                    .setMessage(R.string.subscription_help_message)
                    .setPositiveButton(R.string.close, new SubscriptionHelpCloseListener(this));
        } else if(subscriptionType == 4) {
            builder.setTitle(R.string.purchased_failed)
                    .setMessage(R.string.purchased_failed)
                    .setPositiveButton(R.string.retry, new SubscriptionBuyClickListener(this))
                    .setNegativeButton(R.string.exit, new SubscriptionExitClickListener(this));
        }

        AlertDialog dialog = builder.create();
        // Touching outside never closes this dialog, so the user has to use a button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
