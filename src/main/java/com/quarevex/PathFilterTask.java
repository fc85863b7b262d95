/*
 * Loads the path items that match a keyword and shows them in PathListFragment. onPreExecute reads
 * the last visited id on the main thread. doInBackground replaces the fragment's items with the
 * database rows for that id, keyword and the fragment's currentType. onPostExecute refills the
 * adapter and switches the list's choice mode when the first row's type is not "none".
 */
package com.quarevex;

import android.os.AsyncTask;

import com.activity.ScreeningActivity;
import com.diagnosis.Diagnosis;

 class PathFilterTask extends AsyncTask<String, Void, Void> {
	int lastVisitId;
	final PathListFragment fragment;
	PathFilterTask(PathListFragment frag){
		this.fragment = frag;
	}
	@Override
	protected Void doInBackground(String... query) {

		// keyword to filter by
		String keyWord = query[0];

		// first clear the fragment items
		if(fragment.items.size()>0)
			fragment.items.clear();
		
		// import the retrieved item from the DB
		fragment.items = ((ScreeningActivity) fragment.getActivity())
																.getQueryDB()
																.getPathFilterLevel(lastVisitId, keyWord, fragment.currentType);
		
		return null;
	}

	 @Override
	      protected void onPostExecute(Void v) {
	          super.onPostExecute(v);
	  
	          if(fragment.adapter.getCount() > 0)
	        	  fragment.adapter.clear();
	          
	          if(fragment.items.size()> 0){
					// Example: a first row of type "diagnoses" sets currentType and turns on
					// multi-choice mode, while type "none" leaves both as they were.
					if(!((Diagnosis)fragment.items.get(0)).getType().equals("none")){
					   fragment.currentType = ((Diagnosis)fragment.items.get(0)).getType();
	  				   fragment.applyChoiceMode(fragment.currentType);
					}
	          }
	          
	  		// An empty result still clears the adapter above, so the list ends up empty.
	  		fragment.adapter.addAll(fragment.items);
	  		fragment.adapter.notifyDataSetChanged();
	  }
	 
	 
	 @Override
	      protected void onPreExecute() {
		 super.onPreExecute();
		 
		 lastVisitId = ((ScreeningActivity) fragment.getActivity()).getLastVisitId();
	 }
	
	 

}
