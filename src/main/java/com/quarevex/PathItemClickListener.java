/*
 * Handles taps in the path list. A "path" row whose name is not "-" is stored in the activity as
 * the last visit and added to the history; the search view is cleared and the fragment loads that
 * row's level. A "diagnoses" row is marked checked instead.
 */
package com.quarevex;

import android.view.View;
import android.widget.AdapterView;

import com.activity.ScreeningActivity;
import com.diagnosis.Diagnosis;

class PathItemClickListener implements AdapterView.OnItemClickListener {
	final PathListFragment fragment;
	PathItemClickListener(PathListFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Diagnosis item = (Diagnosis) parent.getAdapter().getItem(position);
		
		int levelId = item.getId();
		int baseLevel = item.getBaseLevel();
		String name = item.getName();
		String type = item.getType();
		
		if(type.equals("path") && !name.equals("-")){
			((ScreeningActivity) fragment.getActivity()).setLastVisitId(item);
			((ScreeningActivity) fragment.getActivity()).setHistory(item);
			((ScreeningActivity) fragment.getActivity()).clearSearchView();
			fragment.updateList(levelId, baseLevel);
		}
		
		if(type.equals("diagnoses")){
			// In modal multi-choice mode, checking a row starts the action mode, and
			// PathMultiChoiceListener toggles the adapter's selection.
			fragment.listView.setItemChecked(position, true);
		}
	
	}

}
