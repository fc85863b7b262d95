/*
 * Maps the history in doInBackground, then redraws and expands group 0 in onPostExecute on the UI
 * thread; groupList must already hold at least one entry, or get(0) throws.
 */
package com.activity;

import android.os.AsyncTask;

/**
 * Puts the history list itself under the drawer's one group, so the drawer shows the visited
 * nodes, then refreshes the drawer and opens the group.
 */
class InitDataTask extends AsyncTask<Void, Void, Void> {
    final ScreeningActivity owner;

    InitDataTask(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.childMap.put(owner.groupList.get(0), owner.history);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        owner.drawerAdapter.notifyDataSetChanged();
        owner.drawerList.expandGroup(0);
    }
}
