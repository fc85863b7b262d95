/*
 * Click listener for the command bar's back button; it asks the hosting ScreeningActivity to step
 * back through its visit history.
 */
package com.quarevex;

import android.view.View;

import com.activity.ScreeningActivity;

class BackHistoryClickListener implements View.OnClickListener {
	final CommandGroupFragment fragment;
	BackHistoryClickListener(CommandGroupFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		((ScreeningActivity) fragment.getActivity()).backHistory();
		
	}

}
