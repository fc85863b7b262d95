/*
 * Carries one title to the activity's action bar and, when a side bar view exists, makes both
 * history lists redraw from the shared history.
 */
package com.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nanda.education.R;

/**
 * Sets the support action bar's title; posted to the UI thread by setActionBarTitle. Every change
 * of the history sets the title, so the side bar and the drawer, which show that history, are
 * notified here too, while the path list with its side bar shows.
 */
class ActionBarTitleUpdater implements Runnable {
    final ScreeningActivity owner;
    final CharSequence title;

    ActionBarTitleUpdater(ScreeningActivity owner, CharSequence title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        owner.getSupportActionBar().setTitle(title);
        // findViewById returns null when the current layout has no side bar, so this null check
        // decides whether the adapters are refreshed at all.
        ListView sideBar = (ListView) owner.findViewById(R.id.sidebar_list);
        if (sideBar != null) {
            ((ArrayAdapter) sideBar.getAdapter()).notifyDataSetChanged();
            // The drawer adapter is refreshed inside the same check, so a title change made while
            // the side bar is absent leaves the drawer list as it was.
            owner.drawerAdapter.notifyDataSetChanged();
        }
    }
}
