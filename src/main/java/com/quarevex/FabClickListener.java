/*
 * Keeps the command group fragment for the floating action button's click handler.
 */
package com.quarevex;

import android.view.View;

class FabClickListener implements View.OnClickListener{
	final CommandGroupFragment fragment;
	FabClickListener(CommandGroupFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		
	}
	    
}
