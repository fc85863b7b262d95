/*
 * Chooses the start-up route from the result of prefs.FirstTime: pick an account and claim a
 * trial, close the splash after a delay, or start the purchase flow. The account picker returns an
 * email in onActivityResult, which then posts a trial or purchase request through ApiService. The
 * request, billing and splash-closing callbacks each receive this activity. When no localization
 * code is stored, "in" is saved and applied first.
 */
package com.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.api.ApiService;
import com.belnotec.DialogSubscription;
import com.belnotec.DialogTrial;
import com.global.NandaIsda;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nanda.education.R;
import com.util.LanguageHelper;
import com.util.LanguageSettings;

public class SplashScreen extends Activity {

    BillingProcessor billingHelper;

    RequestHandle httpRequest;

    /**
     * The two request codes tell onActivityResult whether the chosen account should claim a trial
     * or buy.
     */
    private final int chooseAccountRequestCode = 1601;
    private final int buyRequestCode = 2000;
    LanguageSettings prefs;
    /**
     * Filled from the account picker result; ClaimTrial reuses it, so it is null until a picker
     * result arrives.
     */
    String accountEmail;
    /**
     * The dialog cannot be dismissed by back or an outside tap; the int picks its variant through
     * "trial_dialog_type".
     */
    void showTrialDialog(int value) {
        final DialogFragment dialogFragment = new DialogTrial();

        Bundle trialBundle = new Bundle();

        trialBundle.putInt("trial_dialog_type", value);

        dialogFragment.setCancelable(false);
        dialogFragment.setArguments(trialBundle);

        dialogFragment.show(getFragmentManager(), null);

    }

    private void requestFreeTrial(final String email) {
        final RequestParams params = new RequestParams();
        params.put("name", "test");
        params.put("email", email);

        // The handle is kept in httpRequest; ClaimTrialCallback gets this activity to react to the
        // server reply.
        httpRequest = ApiService.post(ApiService.trialUrl, params, new ClaimTrialCallback(SplashScreen.this));
    }

    private void chooseAccount(int requestCode) {
        // Shows a chooser limited to one account type, with no preselected account and a
        // description string; the request code routes the result.
        Intent accountPicker = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, getString(R.string.claim_free_trial_email), null, null, null);

        startActivityForResult(accountPicker, requestCode);
    }

    private void requestBuy(final String email) {
        final RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("product", "com.javanlabs.isda.akses_bulanan");

        httpRequest = ApiService.post(ApiService.payloadUrl, params, new BuyProductCallback(SplashScreen.this));
    }

    final void showSubscriptionDialog(int value) {
        final DialogFragment dialogFragment = new DialogSubscription();
        final Bundle subscriptionBundle = new Bundle();
        subscriptionBundle.putInt("dialog_subscription_type", value);
        dialogFragment.setArguments(subscriptionBundle);
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * A stored email is used directly; otherwise the picker runs with buyRequestCode and its
     * result leads to requestBuy.
     */
    public void BuyProduct() {
        if (!TextUtils.isEmpty(prefs.getUserEmailAddress())) {
            requestBuy(prefs.getUserEmailAddress());
        } else
            chooseAccount(buyRequestCode);
    }

    public void ClaimTrial() {
        requestFreeTrial(accountEmail);
    }

    public void CloseSplash(int duration) {
        // Duration is in milliseconds, e.g. 2000 when FirstTime returns 2.
        new Handler().postDelayed(new CloseSplashRunnable(SplashScreen.this), duration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; the superclass only gets codes it did not
        // handle.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // An OK picker result with a non-empty name sends the trial or buy request; any other code
        // or a non-OK result finishes the splash.
        if (requestCode == chooseAccountRequestCode && resultCode == RESULT_OK) {
            accountEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountEmail.length() != 0) {
                requestFreeTrial(accountEmail);
            }
        } else if (requestCode == buyRequestCode && resultCode == RESULT_OK) {
            accountEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountEmail.length() != 0) {
                requestBuy(accountEmail);
            }
        } else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        prefs = new LanguageSettings(this);

        billingHelper = new BillingProcessor(this, NandaIsda.getKey(), new BillingCallback(SplashScreen.this));

        // The default code is stored and applied before the layout is set.
        if (prefs.getLocalizationCode().equals("") || TextUtils.isEmpty(prefs.getLocalizationCode())) {
            prefs.setLocalizationCode("in");
            LanguageHelper.useLanguage(this);
        }

        setContentView(R.layout.splash_activity);

        // 1 opens the picker for a trial, 2 closes the splash after 2000 ms, any other value
        // starts the purchase flow.
        final int result = prefs.FirstTime(getApplicationContext());

        if (result == 1) {
            chooseAccount(chooseAccountRequestCode);
        } else if (result == 2) {
            CloseSplash(2000);
        } else
            BuyProduct();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (httpRequest != null)
            httpRequest = null;
    }
}
