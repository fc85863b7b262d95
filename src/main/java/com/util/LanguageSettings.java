/*
 * Wraps one private SharedPreferences file. Each setter writes a single key with apply, which
 * saves in the background while later getters on the same preferences already see the new value.
 * The stored end in epoch millis drives both generateMessage and FirstTime, and recordSubscription
 * sets it together with the subscribed flag.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.TransactionDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's stored settings: localization, the database language check, the account email and the
 * trial or subscription state.
 */
public class LanguageSettings {
    private static final String PREFS_NAME = "nanda_settings";
    private static final String KEY_LOCALIZATION = "localization_code";
    private static final String KEY_CHECK_LANGUAGE = "check_db_language";
    private static final String KEY_EMAIL = "user_email";
    private static final String KEY_SUBSCRIBED = "status_subscription";
    private static final String KEY_END = "subscription_end";

    /**
     * Every instance opens the same preferences file, so a value set through one instance is read
     * by any other, such as the one LanguageHelper creates.
     */
    private final SharedPreferences prefs;

    public LanguageSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Empty string when no code was ever stored.
     */
    public String getLocalizationCode() {
        return prefs.getString(KEY_LOCALIZATION, "");
    }

    public void setLocalizationCode(String code) {
        prefs.edit().putString(KEY_LOCALIZATION, code).apply();
    }

    public boolean getCheckDBForLanguage() {
        return prefs.getBoolean(KEY_CHECK_LANGUAGE, false);
    }

    public void setCheckDBForLanguage(boolean check) {
        prefs.edit().putBoolean(KEY_CHECK_LANGUAGE, check).apply();
    }

    public String getUserEmailAddress() {
        return prefs.getString(KEY_EMAIL, "");
    }

    public void setUserEmailAddress(String email) {
        prefs.edit().putString(KEY_EMAIL, email).apply();
    }

    public boolean getStatusSubscription() {
        return prefs.getBoolean(KEY_SUBSCRIBED, false);
    }

    public void setStatusSubscription(boolean subscribed) {
        prefs.edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
    }

    /**
     * End of the granted trial or of the paid period, in epoch millis; 0 when none was ever
     * recorded.
     */
    public long getUserSubscriptionEnd() {
        return prefs.getLong(KEY_END, 0);
    }

    public void setUserSubscriptionEnd(long millis) {
        prefs.edit().putLong(KEY_END, millis).apply();
    }

    /**
     * Records a completed purchase: the product is a monthly subscription, so access runs one
     * month from the purchase.
     */
    public void recordSubscription(TransactionDetails details) {
        // Starts from the current time, so a null details records one month from now rather than
        // from a purchase.
        final Calendar end = Calendar.getInstance();
        if (details != null)
            end.setTime(details.purchaseTime);
        // Calendar.add clamps the day: a purchase on the 31st of a month followed by a shorter one
        // ends on that month's last day.
        end.add(Calendar.MONTH, 1);
        setUserSubscriptionEnd(end.getTimeInMillis());
        setStatusSubscription(true);
    }

    public String formatingDateTime(long millis) {
        // Day, full month name in Indonesian, year and 24-hour time, in the device's default time
        // zone.
        return new SimpleDateFormat("d MMMM yyyy HH:mm", new Locale("in", "ID")).format(new Date(millis));
    }

    public String generateMessage() {
        // Reads the end at call time, so the message follows the latest recordSubscription or
        // setUserSubscriptionEnd.
        return "Langganan Anda aktif sampai " + formatingDateTime(getUserSubscriptionEnd());
    }

    /**
     * 1 while no trial or subscription end was ever recorded, 2 while the recorded end lies ahead,
     * 3 once it has passed.
     */
    public int FirstTime(Context context) {
        long end = getUserSubscriptionEnd();
        // The comparison is strict: an end one hour ahead gives 2, while an end equal to the
        // current millis already gives 3.
        if (end == 0)
            return 1;
        return end > System.currentTimeMillis() ? 2 : 3;
    }
}
