/*
 * Loads the items of one path level from the activity's database and shows them in
 * PathListFragment. The adapter is cleared in onPreExecute, and doInBackground replaces the
 * fragment's items list. onPostExecute refills the adapter, takes the list type from the first
 * item when it is not "none", and applies the matching choice mode.
 */
package com.quarevex;

import android.os.AsyncTask;

import com.activity.ScreeningActivity;
import com.diagnosis.Diagnosis;

class PathLevelLoadTask extends AsyncTask<Integer, Void, Void> {
	final PathListFragment fragment;
	PathLevelLoadTask(PathListFragment frag){
		this.fragment = frag;
	}
	@Override
	protected Void doInBackground(Integer... params) {

		// level to load
		int levelId = params[0];

		// first clear the fragment items
		if(fragment.items.size()>0){
			fragment.items.clear();
		}

		// load the items of the level from the DB
		fragment.items = ((ScreeningActivity) fragment.getActivity()).getQueryDB().getPathListLevel(levelId);

		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		super.onPostExecute(v);

		// The adapter was already cleared in onPreExecute, and clearing again leaves it empty
		// before the new rows are added.
		if(fragment.adapter.getCount() > 0)
			fragment.adapter.clear();

		// An empty level keeps the previous currentType and choice mode.
		if(fragment.items.size()> 0){
			if(!((Diagnosis)fragment.items.get(0)).getType().equals("none")){
				fragment.currentType = ((Diagnosis)fragment.items.get(0)).getType();
				fragment.applyChoiceMode(fragment.currentType);
			}
		}

		fragment.adapter.addAll(fragment.items);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// clear the adapter
		fragment.adapter.clear();

	}
	 
	
	
	 
}
