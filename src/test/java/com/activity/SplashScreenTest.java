/*
 * Drives the launcher activity SplashScreen under Robolectric, with the stub HTTP server started
 * before each test and stopped after it. The helpers idle the main looper until a dialog fragment
 * carrying a given argument key appears, read the int stored under that key, and press the
 * dialog's buttons. With these, each test follows one branch of the screen: the account picker on
 * first start, a trial claim that is refused or cannot reach the server, active access forwarding
 * to MainActivity, and expired access going through the billing processor or its callbacks. Some
 * tests stop and restart the server partway through, which switches the HTTP answers between a
 * refusal and a connection failure.
 */
package com.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.api.StubServer;
import com.util.LanguageSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * SplashScreen's dialogs carry these argument keys. await finds a dialog only by the presence
     * of its key, and type reads the int stored under that same key.
     */
    static final String TRIAL = "trial_dialog_type", SUB = "dialog_subscription_type";
    /**
     * These values are stored in preferences as the subscription end, in milliseconds since the
     * epoch, so SplashScreen sees access as active or as expired.
     */
    static final long FUTURE = 4102444800000L, PAST = 946684800000L; // 2100, 2000

    @Before
    public void up() throws Exception {
        // Every test gets a freshly launched server, because StubServer.start stops any earlier
        // instance before it starts a new one.
        StubServer.start();
    }

    @After
    public void down() throws Exception {
        StubServer.stop();
    }

    /** Idles the main looper (HTTP answers arrive on it) until a dialog with this key shows; bounded. */
    static DialogFragment await(Activity a, String key) throws Exception {
        // The sleep is real time, so background HTTP threads get a chance to post their answers to
        // the main looper. At 600 rounds of 25 ms, the loop waits about 15 s of sleeping before it
        // gives up.
        for (int i = 0; i < 600; i++, Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The first fragment whose arguments contain the key is returned. Fragments with no
            // arguments, or with only the other key, are skipped.
            for (Fragment f : a.getFragmentManager().getFragments())
                if (f.getArguments() != null && f.getArguments().containsKey(key))
                    return (DialogFragment) f;
        }
        throw new AssertionError("no dialog " + key);
    }

    static int type(DialogFragment d, String key) {
        // getInt would give 0 for a missing key, but await has already ensured that the key is
        // present.
        return d.getArguments().getInt(key);
    }

    static void click(DialogFragment d, int button) {
        ((AlertDialog) d.getDialog()).getButton(button).performClick();
        // Idling after the click runs whatever the button's handler posted, so the caller's next
        // assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SplashScreen start() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    static SplashScreen pick(String account) {
        SplashScreen s = start();
        // The picker that SplashScreen started is answered with RESULT_OK and the chosen name in
        // KEY_ACCOUNT_NAME, the same shape of reply the account chooser gives.
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        return s;
    }

    @Test
    public void firstStartAsksForAccount() {
        SplashScreen s = start();
        // On a first start the default localization code is "in", and the database file already
        // exists once setup returns.
        assertEquals("in", s.prefs.getLocalizationCode());
        assertTrue(s.getDatabasePath("nanda.db").exists());
        ShadowActivity.IntentForResult picker = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(1601, picker.requestCode);
        // Cancelling the picker leaves SplashScreen with no account, and the activity finishes.
        shadowOf(s).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(s.isFinishing());
    }

    @Test
    public void trialRefusedOrUnanswered() throws Exception {
        SplashScreen s = pick("ani@example.com");
        DialogFragment d = await(s, TRIAL);
        assertEquals(2, type(d, TRIAL));
        // A refused trial leaves the stored subscription end at 0.
        assertEquals(0, s.prefs.getUserSubscriptionEnd());
        click(d, BUTTON_POSITIVE);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // The dialog's type is passed on to SubscriptionActivity as the type_from extra.
        assertEquals(2, next.getIntExtra("type_from", 0));

        // With the server down, the trial claim fails to connect, and the dialog shows type 3
        // instead of type 2. The server is started again before the click, so the retry reaches it
        // and gets the refusal.
        StubServer.stop();
        s = pick("budi@example.com");
        d = await(s, TRIAL);
        assertEquals(3, type(d, TRIAL));
        StubServer.start();
        click(d, BUTTON_POSITIVE); // retry claims again, now refused
        assertEquals(2, type(await(s, TRIAL), TRIAL));
    }

    @Test
    public void activeAccessClosesAfterTwoSeconds() {
        new LanguageSettings(RuntimeEnvironment.getApplication()).setUserSubscriptionEnd(FUTURE);
        SplashScreen s = start();
        // At 1900 ms the activity is still open. The next 100 ms reaches the 2000 ms point, where
        // MainActivity starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(s.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void expiredAccessBuysThroughBilling() throws Exception {
        LanguageSettings p = new LanguageSettings(RuntimeEnvironment.getApplication());
        p.setUserSubscriptionEnd(PAST);
        p.setUserEmailAddress("ani@example.com");
        SplashScreen s = start();
        DialogFragment d = await(s, SUB);
        assertEquals(4, type(d, SUB)); // Play absent: subscribe does not start
        final String[] got = new String[2];
        // The billing processor is replaced after launch by one that records the product and
        // payload and returns false. No purchase flow starts, so SplashScreen shows the
        // subscription dialog again.
        s.billingHelper = new BillingProcessor(s, "", null) {
            @Override
            public boolean subscribe(Activity a, String product, String payload) {
                got[0] = product;
                got[1] = payload;
                return false;
            }
        };
        click(d, BUTTON_POSITIVE);
        d = await(s, SUB);
        assertEquals("com.javanlabs.isda.akses_bulanan", got[0]);
        // With the server up, a payload is obtained before subscribe is called, so the recorded
        // payload is non-empty.
        assertFalse(got[1].isEmpty());

        // got[1] is cleared and the server is stopped, so the payload request fails. subscribe is
        // then never reached, got[1] stays null, and the same dialog type 4 comes back.
        got[1] = null;
        StubServer.stop();
        click(d, BUTTON_POSITIVE);
        d = await(s, SUB);
        assertEquals(4, type(d, SUB));
        assertNull(got[1]);
        click(d, BUTTON_NEGATIVE);
        assertTrue(s.isFinishing());
    }

    @Test
    public void billingAnswersWithoutStoredEmail() throws Exception {
        new LanguageSettings(RuntimeEnvironment.getApplication()).setUserSubscriptionEnd(PAST);
        SplashScreen s = start();
        // With no stored email, expired access starts an activity for result with request code
        // 2000 instead of showing a dialog.
        assertEquals(2000, shadowOf(s).getNextStartedActivityForResult().requestCode);
        // BillingCallback is called directly, the way the billing library would call it. Error 101
        // leads to subscription dialog type 1.
        BillingCallback billing = new BillingCallback(s);
        billing.onBillingError(101, null);
        DialogFragment d = await(s, SUB);
        assertEquals(1, type(d, SUB));
        click(d, BUTTON_POSITIVE);
        // The TransactionDetails is built from minimal purchase JSON, holding only a token and the
        // current time as purchase time. Afterwards the status is set, and FirstTime answers 2,
        // the value it gives for an end in the future.
        billing.onProductPurchased("com.javanlabs.isda.akses_bulanan", new TransactionDetails(
                new PurchaseInfo("{\"purchaseToken\":\"t\",\"purchaseTime\":" + System.currentTimeMillis() + "}", "")));
        assertTrue(s.prefs.getStatusSubscription());
        assertEquals(2, s.prefs.FirstTime(s));
        // MainActivity is started only after posted delays have run, so the looper is advanced by
        // 500 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
