/*
 * Opens the activity's navigation drawer when any sidebar history row is tapped; the tapped
 * position and id are not read.
 */
package com.quarevex;

import android.view.View;
import android.widget.AdapterView;

import com.activity.ScreeningActivity;

class SideBarItemClickListener implements  AdapterView.OnItemClickListener {
	final SideBarFragment fragment;
	SideBarItemClickListener(SideBarFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((ScreeningActivity) fragment.getActivity()).openDrawer();
		
	}

}
