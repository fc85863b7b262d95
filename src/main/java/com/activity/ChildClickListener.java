/*
 * Handles a tap on a visited node in the drawer's expandable list, taking the node from the
 * adapter's child at the tapped position.
 */
package com.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.diagnosis.Diagnosis;

/**
 * A tapped visited node is shown again, as the history dialog does it, and the drawer closes.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ScreeningActivity owner;

    ChildClickListener(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Diagnosis diagnosis = (Diagnosis) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // The list is repopulated for the node before the history is cut back to it; childPosition
        // works as the history index because InitDataTask maps the drawer's group 0 to the history
        // list itself.
        owner.onClickRePopulateList(diagnosis.getId());
        owner.removeHistoryElement(childPosition);
        owner.drawerLayout.closeDrawer(owner.leftDrawer);
        return true;
    }
}
