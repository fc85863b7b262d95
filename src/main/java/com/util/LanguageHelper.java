/*
 * Reads the stored localization code and makes it both the JVM default locale and the locale of
 * this context's resources, so later lookups through that context use the stored language.
 */
package com.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageHelper {

    /**
     * Applies the stored localization code as the default locale and as the locale of the
     * context's resources.
     */
    public static void useLanguage(Context context) {
        Locale locale = new Locale(new LanguageSettings(context).getLocalizationCode());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The current configuration is copied before the change, so only the locale differs from
        // what the resources already use.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
