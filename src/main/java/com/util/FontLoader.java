/*
 * A static map from asset path to Typeface; the synchronized lookup loads each path once through
 * the application's assets, and every later caller, on any thread, gets that same instance.
 */
package com.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the app's assets, each created once per file name.
 */
public class FontLoader {
    public static final String defaultFontName = "fonts/NotoSerif-Regular.ttf";

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface NotoSerifFont(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), name);
            cache.put(name, typeface);
        }
        return typeface;
    }
}
