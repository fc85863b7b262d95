/*
 * Handles the subscribe button of the trial dialog. It dismisses the dialog and starts
 * SubscriptionActivity with the integer extra "type_from" set to 2. The launch goes through the
 * dialog's own startActivity.
 */
package com.belnotec;

import android.content.DialogInterface;
import android.content.Intent;

import com.activity.SubscriptionActivity;

class TrialSubscribeClickListener implements DialogInterface.OnClickListener {
    final DialogTrial trial;

    TrialSubscribeClickListener(DialogTrial trial) {
        this.trial = trial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trial.dismiss();
        Intent i = new Intent(trial.getActivity(), SubscriptionActivity.class);
        i.putExtra("type_from", 2);
        trial.startActivity(i);
    }
}
