/*
 * Opens a DialogChangePath when the command bar's change button is clicked, showing it through the
 * fragment's FragmentManager.
 */
package com.quarevex;

import android.view.View;

import com.belnotec.DialogChangePath;

class ChangePathClickListener implements View.OnClickListener {
	final CommandGroupFragment fragment;
	ChangePathClickListener(CommandGroupFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		DialogChangePath dcp = new DialogChangePath();
		// The null tag means the dialog cannot later be found with findFragmentByTag.
		dcp.show(fragment.getFragmentManager(), null);
		
		
	}

}
