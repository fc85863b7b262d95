/*
 * Ties the drawer's open and close events to the activity: each callback first lets
 * ActionBarDrawerToggle update its indicator, then works on the activity's shared drawer adapter
 * and options menu.
 */
package com.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * The home button opens and closes the drawer. On opening, the drawer's list is refreshed so it
 * shows the history as it is now; opening and closing both rebuild the options menu.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final ScreeningActivity owner;

    DrawerToggle(ScreeningActivity owner, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The drawer shows the same history list object that the screening changes, and its
        // adapter redraws only when notified, so every opening refreshes it.
        owner.drawerAdapter.notifyDataSetChanged();
        owner.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Closing only rebuilds the menu; the list is brought up to date the next time the drawer
        // opens.
        owner.invalidateOptionsMenu();
    }
}
