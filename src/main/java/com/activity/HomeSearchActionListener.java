/*
 * Submits the home search on the keyboard's search action only; returning false for any other
 * action leaves it to the text view's default handling, and true consumes the search action.
 */
package com.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class HomeSearchActionListener implements TextView.OnEditorActionListener {
    final MainActivity owner;

    HomeSearchActionListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        owner.search(v.getText().toString());
        return true;
    }
}
