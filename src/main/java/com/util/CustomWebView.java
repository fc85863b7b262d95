/*
 * Tells a ScrollListener the scroll direction: each scroll change compares the new top offset with
 * the old one and reports only moves larger than the threshold. Until a listener is set, nothing
 * is reported.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its listener when the content scrolls down or up by more than the offset.
 */
public class CustomWebView extends WebView {
    private ScrollListener listener;
    private int offset;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the listener for both directions and the threshold used by onScrollChanged; passing
     * null stops the reports.
     */
    public void setOnBottomReachedListener(ScrollListener listener, int offset) {
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null)
            return;
        // Example: offset 10 and oldt 100: t 111 reports down, t 89 reports up, t 105 reports
        // nothing. With offset 0, any move is reported.
        if (t > oldt + offset)
            listener.onScrolledDown();
        else if (t < oldt - offset)
            listener.onScrolledUp();
    }
}
