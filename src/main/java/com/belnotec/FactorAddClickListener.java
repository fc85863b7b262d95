/*
 * Passes the typed text to DialogFactor.addFactor, then clears the input field so it is ready for
 * the next entry.
 */
package com.belnotec;

import android.view.View;

class FactorAddClickListener implements View.OnClickListener {
    final DialogFactor factor;

    FactorAddClickListener(DialogFactor factor) {
        this.factor = factor;
    }

    @Override
    public void onClick(View v) {
        factor.addFactor(factor.newElementInput.getText().toString());
        factor.newElementInput.setText("");
    }
}
