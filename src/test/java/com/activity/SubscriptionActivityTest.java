/*
 * Exercises SubscriptionActivity opened with a type_from extra, the same extra SplashScreen sends,
 * against the stub server started around each test. The first test walks through the on-screen
 * texts, the info, feedback and purchase buttons, and the back press. The second calls
 * SubscriptionBillingListener directly to check the error dialog and what a completed purchase
 * does. Dialog handling reuses SplashScreenTest's await, type and click helpers.
 */
package com.activity;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.activity.SplashScreenTest.SUB;
import static com.activity.SplashScreenTest.await;
import static com.activity.SplashScreenTest.click;
import static com.activity.SplashScreenTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.api.StubServer;
import com.nanda.education.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Before
    public void up() throws Exception {
        StubServer.start();
    }

    @After
    public void down() throws Exception {
        StubServer.stop();
    }

    static SubscriptionActivity open(int from) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("type_from", from);
        // setup runs the activity up to resumed, so its views exist and can be read right away.
        return Robolectric.buildActivity(SubscriptionActivity.class, i).setup().get();
    }

    static String text(SubscriptionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, so calling this twice checks two different starts.
     */
    static String started(SubscriptionActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void subscriptionScreen() throws Exception {
        SubscriptionActivity a = open(2);
        // With type_from 2, the detail text shows trial_end immediately. The product intro text
        // only appears after 1500 ms of looper time.
        assertEquals(a.getString(R.string.trial_end), text(a, R.id.purchased_detail));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(a.getString(R.string.subscription_product_intro), text(a, R.id.purchased_product));
        a.findViewById(R.id.button_info).performClick();
        DialogFragment d = await(a, SUB);
        // The info button opens subscription dialog type 3. Pressing positive dismisses it before
        // the next step.
        assertEquals(3, type(d, SUB));
        click(d, BUTTON_POSITIVE);
        a.findViewById(R.id.button_feedBack).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("id=com.nanda.education"));
        a.findViewById(R.id.button_purchased).performClick(); // no email stored: the server refuses
        d = await(a, SUB);
        // Without a stored email, the purchase request is refused, which gives type 2 and the
        // trial_claim_failed_message text.
        assertEquals(2, type(d, SUB));
        assertEquals(a.getString(R.string.trial_claim_failed_message),
                ((TextView) d.getDialog().findViewById(android.R.id.message)).getText().toString());
        click(d, BUTTON_POSITIVE);
        // The email is written through the activity's own prefs, so the next purchase press reads
        // it and gets a payload.
        a.prefs.setUserEmailAddress("ani@example.com");
        a.findViewById(R.id.button_purchased).performClick(); // payload, but Play absent
        d = await(a, SUB);
        assertEquals(1, type(d, SUB));
        click(d, BUTTON_POSITIVE);
        a.onBackPressed();
        assertEquals(SplashScreen.class.getName(), started(a));
    }

    @Test
    public void billingOutcomes() throws Exception {
        SubscriptionActivity a = open(0);
        SubscriptionBillingListener billing = new SubscriptionBillingListener(a);
        // Error 101 gives subscription dialog type 1, the same value SplashScreen's
        // BillingCallback produces.
        billing.onBillingError(101, null);
        assertEquals(1, type(await(a, SUB), SUB));
        billing.onProductPurchased("com.javanlabs.isda.akses_bulanan", new TransactionDetails(
                new PurchaseInfo("{\"purchaseToken\":\"t\",\"purchaseTime\":" + System.currentTimeMillis() + "}", "")));
        // After a purchase, FirstTime answers 2, the detail text is the prefs' generated message,
        // and the activity finishes on its way back to SplashScreen.
        assertEquals(2, a.prefs.FirstTime(a));
        assertEquals(a.prefs.generateMessage(), text(a, R.id.purchased_detail));
        assertEquals(SplashScreen.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }
}
