/*
 * Submitting returns false, so SearchView applies its default handling. Every text change is
 * consumed, but only changes made while currentFragment equals "path" reach filterLevelBase.
 */
package com.activity;

import android.support.v7.widget.SearchView;

/**
 * Filters the level shown by the typed text while the path list is showing.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ScreeningActivity owner;

    SearchQueryListener(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (owner.currentFragment.equals("path")) {
            owner.filterLevelBase(newText);
        }
        return true;
    }
}
