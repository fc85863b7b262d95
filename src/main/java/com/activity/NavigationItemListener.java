/*
 * Closes every drawer first, then routes the selected item by id to startMainActivity or
 * exitScreening; any other id only closes the drawers. Every item is reported as handled.
 */
package com.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.nanda.education.R;

/**
 * Navigation menu: back to the home screen, or end the screening through DialogEndScreening.
 */
class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final ScreeningActivity owner;

    NavigationItemListener(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        owner.drawerLayout.closeDrawers();
        if (item.getItemId() == R.id.nav_home) {
            owner.startMainActivity();
        } else if (item.getItemId() == R.id.nav_end_screening) {
            owner.exitScreening();
        }
        return true;
    }
}
