/*
 * Every constructor, whether called from code or by XML inflation with or without a style, sets
 * the same typeface after super, so the icon font applies however the view is created.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the FontAwesome icon font; its text is a glyph such as R.string.fa_search.
 */
public class FontAwesomeTextview extends TextView {
    /**
     * The asset path handed to FontLoader.NotoSerifFont by all three constructors.
     */
    private static final String fontName = "fonts/fontawesome-webfont.ttf";

    public FontAwesomeTextview(Context context) {
        super(context);
        setTypeface(FontLoader.NotoSerifFont(context, fontName));
    }

    public FontAwesomeTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.NotoSerifFont(context, fontName));
    }

    public FontAwesomeTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontLoader.NotoSerifFont(context, fontName));
    }
}
