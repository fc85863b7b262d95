/*
 * Relists the base paths on every edit: afterTextChanged passes the whole current text, so
 * deleting back to empty calls listBasePaths with an empty word.
 */
package com.activity;

import android.text.Editable;
import android.text.TextWatcher;

class HomeSearchWatcher implements TextWatcher {
    final MainActivity owner;

    HomeSearchWatcher(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.listBasePaths(s.toString());
    }
}
