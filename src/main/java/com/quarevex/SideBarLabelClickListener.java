/*
 * Cycles the sidebar level label on each click: the first click shows detail mode, and the second
 * returns to search mode, which also resets labelState to 0 so the cycle repeats.
 */
package com.quarevex;

import android.view.View;

class SideBarLabelClickListener implements View.OnClickListener {
	final SideBarFragment fragment;
	SideBarLabelClickListener(SideBarFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		fragment.labelState++;
		if(fragment.labelState == 1) fragment.setLabelDetailMode();
		else if(fragment.labelState == 2) fragment.setLabelSearchMode();  
		
	}

}
