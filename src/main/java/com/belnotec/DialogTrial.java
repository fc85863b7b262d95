/*
 * Shows a trial message chosen by the int stored under trialTypeKey. Type 1 announces a started
 * trial and its end date, formatted through LanguageSettings. Type 2 says the trial has ended and
 * offers Subscribe or Close. Type 3 reports a failed trial claim with Retry or Close. For types 2
 * and 3, the builder is also asked for a non-cancelable dialog.
 */
package com.belnotec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.nanda.education.R;
import com.util.LanguageSettings;

public class DialogTrial extends DialogFragment {
    /**
     * Callers must store the type under this key. A missing value reads as 0, which matches no
     * branch and yields an empty dialog.
     */
    public final String trialTypeKey = "trial_dialog_type";
    LanguageSettings subscriptionHelper;
    private int trialType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        trialType = getArguments().getInt(trialTypeKey);
        subscriptionHelper = new LanguageSettings(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if(trialType == 1) {
            builder.setTitle(getString(R.string.trial_title));
            // The formatted subscription end date is appended directly after the trial_start text,
            // with no separator added here.
            builder.setMessage(getString(R.string.trial_start)+subscriptionHelper.formatingDateTime(subscriptionHelper.getUserSubscriptionEnd()));
            builder.setNegativeButton(R.string.yes, new TrialCloseClickListener(this));
        } else if(trialType == 2) {
            builder.setTitle(getString(R.string.trial_title));
            builder.setMessage(getString(R.string.trial_end));
            builder.setPositiveButton(R.string.subscription, new TrialSubscribeClickListener(this));
            builder.setNegativeButton(R.string.close, new TrialExitClickListener(this));
            builder.setCancelable(false);
        } else if(trialType == 3) {
            builder.setTitle(R.string.free_trial_failed_header);
            builder.setMessage(R.string.trial_claim_failed_message);
            builder.setPositiveButton(R.string.retry, new TrialContinueClickListener(this));
            builder.setNegativeButton(R.string.close, new TrialCancelClickListener(this));
            builder.setCancelable(false);
        }

        return builder.create();
    }
}
