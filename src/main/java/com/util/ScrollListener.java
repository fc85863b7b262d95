/*
 * Receives scroll-direction callbacks: one method for downward scrolling, one for upward.
 */
package com.util;

/**
 * Told by CustomWebView which way its content scrolls.
 */
public interface ScrollListener {
    void onScrolledDown();

    void onScrolledUp();
}
