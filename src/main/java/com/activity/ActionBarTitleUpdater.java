package com.activity;

/**
 * Sets the support action bar's title; posted to the UI thread by setActionBarTitle.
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
    }
}
