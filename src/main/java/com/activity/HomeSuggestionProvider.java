/*
 * Supplies the dropdown's cursor on the filter's worker thread: the constraint, with null turned
 * into an empty word, goes to MainActivity.suggestions.
 */
package com.activity;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class HomeSuggestionProvider implements FilterQueryProvider {
    final MainActivity owner;

    HomeSuggestionProvider(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        return owner.suggestions(constraint == null ? "" : constraint.toString());
    }
}
