/*
 * The drawer's history sits in group 0, which InitDataTask expands; returning false lets a tap
 * collapse or reopen that group.
 */
package com.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Leaves a group tap to the list's default behaviour (expand or collapse).
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ScreeningActivity owner;

    GroupClickListener(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
