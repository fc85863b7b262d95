/*
 * Forwards clicks on the final screen's floating button to the fragment's shareReport, which
 * builds and sends the report text.
 */
package com.quarevex;

import android.view.View;

class ShareReportClickListener implements View.OnClickListener {
	final FinalScreeningFragment fragment;
	ShareReportClickListener(FinalScreeningFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		fragment.shareReport();
		
	}

}
