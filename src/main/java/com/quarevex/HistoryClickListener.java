/*
 * Keeps the command group fragment for the history button's click handler.
 */
package com.quarevex;

import android.view.View;

class HistoryClickListener implements View.OnClickListener{
	final CommandGroupFragment fragment;
	HistoryClickListener(CommandGroupFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		
	}

}
