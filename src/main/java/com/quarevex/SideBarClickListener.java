/*
 * Opens the activity's navigation drawer when the sidebar layout is clicked; the fragment is used
 * only to reach its hosting ScreeningActivity.
 */
package com.quarevex;

import android.view.View;

import com.activity.ScreeningActivity;

class SideBarClickListener implements View.OnClickListener{
	final SideBarFragment fragment;
	SideBarClickListener(SideBarFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		((ScreeningActivity) fragment.getActivity()).openDrawer();
		
	}

}
