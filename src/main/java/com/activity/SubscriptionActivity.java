/*
 * Shows the subscription status and product text, and offers purchase, feedback and info buttons,
 * each handled by a listener class that gets this activity. A purchase posts the stored email and
 * a product id to ApiService, and SubscribeCallback handles the reply. The "type_from" extra sets
 * sourceType; with value 2, leaving through back restarts from the splash screen. The billing
 * processor is created in onCreate and released in onDestroy.
 */
package com.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.api.ApiService;
import com.belnotec.DialogSubscription;
import com.global.NandaIsda;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nanda.education.R;
import com.util.FontLoader;
import com.util.LanguageSettings;

public class SubscriptionActivity extends Activity {

    BillingProcessor billingHelper;
    LanguageSettings prefs;
    RequestHandle httpRequest;
    boolean restartAllowed = true;
    private TextView purchasedDetail;
    TextView purchasedProduct;
    private Button purchasedButton;
    private Button feedbackButton;
    private Button infoButton;

    /**
     * Stays 0 without extras; only the value 2 changes back behaviour.
     */
    private int sourceType;

    /**
     * Sends the email saved in prefs, so this depends on an address having been stored earlier,
     * such as by the splash flow.
     */
    final void subscribeMonthly() {
        final RequestParams params = new RequestParams();
        params.put("email", prefs.getUserEmailAddress());
        params.put("product", "com.javanlabs.isda.akses_bulanan");

        httpRequest = ApiService.post(ApiService.payloadUrl, params, new SubscribeCallback(SubscriptionActivity.this));
    }

    final void showSubscriptionDialog(int value) {
        final DialogFragment dialogFragment = new DialogSubscription();
        final Bundle subscriptionBundle = new Bundle();
        subscriptionBundle.putInt("dialog_subscription_type", value);
        dialogFragment.setArguments(subscriptionBundle);
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * CLEAR_TOP removes activities above an existing SplashScreen in the task before it is shown
     * again.
     */
    public void RestartApp() {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    public void UiUpdate() {
        // A subscribed user sees the generated message; otherwise the trial-end string is shown.
        purchasedDetail.setText(prefs.getStatusSubscription() ? prefs.generateMessage() : getString(R.string.trial_end));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the billing processor handles do not reach the superclass.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity first; with sourceType 2 the splash screen is then
        // started again.
        super.onBackPressed();
        if (sourceType == 2)
            RestartApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        setContentView(R.layout.subscription_activity);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            sourceType = b.getInt("type_from");
        }

        prefs = new LanguageSettings(getApplicationContext());


        billingHelper = new BillingProcessor(this, NandaIsda.getKey(), new SubscriptionBillingListener(this));

        purchasedDetail = (TextView) findViewById(R.id.purchased_detail);

        purchasedDetail.setTypeface(FontLoader.NotoSerifFont(getApplicationContext(), FontLoader.defaultFontName));

        // When not subscribed the detail text is centred.
        if (!prefs.getStatusSubscription()) {

            purchasedDetail.setGravity(Gravity.CENTER);
        }

        purchasedProduct = (TextView) findViewById(R.id.purchased_product);

        purchasedProduct.setTypeface(FontLoader.NotoSerifFont(getApplicationContext(), FontLoader.defaultFontName));

        UiUpdate();

        // If no details come back for the product, the intro string is shown instead.
        final SkuDetails productInstance = billingHelper.getPurchaseListingDetails("com.javanlabs.isda.akses_bulanan");

        purchasedProduct.setText(productInstance != null ? productInstance.toString() : getString(R.string.subscription_product_intro));

        purchasedButton = (Button) findViewById(R.id.button_purchased);

        purchasedButton.setOnClickListener(new PurchasedClickListener(SubscriptionActivity.this));

        feedbackButton = (Button) findViewById(R.id.button_feedBack);
        feedbackButton.setOnClickListener(new FeedbackClickListener(SubscriptionActivity.this));

        infoButton = (Button) findViewById(R.id.button_info);
        infoButton.setOnClickListener(new InfoClickListener(SubscriptionActivity.this));

        final Handler handler = new Handler();

        // A second UI pass runs 1500 ms later through DelayedUiRunnable.
        handler.postDelayed(new DelayedUiRunnable(SubscriptionActivity.this), 1500);
    }

    @Override
    public void onDestroy() {

        // The billing processor is released before the superclass teardown.
        if (billingHelper != null)
            billingHelper.release();

        if (httpRequest != null)
            httpRequest = null;

        super.onDestroy();
    }

}
