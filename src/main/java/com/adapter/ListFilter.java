/*
 * Filters FilterableAdapter's Diagnosis rows by name. performFiltering lowercases the query; an
 * empty query returns every original item, and any other query returns each item whose lowercased
 * name contains it. publishResults then empties the adapter and adds the matches back one by one,
 * so the adapter's list ends as the latest result.
 */
package com.adapter;

import android.util.Log;
import android.widget.Filter;

import com.diagnosis.Diagnosis;

import java.util.ArrayList;

class ListFilter extends Filter {
	final FilterableAdapter adapter;
	/**
	 * The adapter's items before any filtering: publishResults refills the adapter's own list with
	 * the matches, so later queries read this copy.
	 */
	private final ArrayList original;
	
	ListFilter(FilterableAdapter adapter){
		super();
		this.adapter = adapter;
		this.original = new ArrayList(adapter.getData());
	}
	@Override
	protected Filter.FilterResults performFiltering(CharSequence constraint) {
		FilterResults result = new FilterResults();
		String filterString = constraint.toString().toLowerCase();

		if(filterString.length() == 0 || filterString.equals("")){
			ArrayList list = new ArrayList();
			list.addAll(original);
			if(list.size() == 0){
				list = original;
			}
			
			Log.d("filter result", "new path count : "+list.size());
			Log.d("filter result", "data count : "+adapter.getCount());

			synchronized(this){
				result.values = list;
				result.count = list.size();
			}
		}else{
			ArrayList list = new ArrayList();
			ArrayList data = original;

			for (int i = 0, len = data.size(); i < len; i++) {  
				Diagnosis itemData = (Diagnosis) data.get(i);  
				// The match is a case-insensitive substring test: the query "AI" becomes "ai" and
				// keeps "Pain".
				if (itemData.getName().toLowerCase().contains(filterString)) {  
					list.add(itemData);   
				}  
			} 
			synchronized (this) { 
				result.values = list; 
				result.count = list.size(); 
			}
		}
		Log.d("filter result", "result count : "+result.count);

		return result;
	}
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) { 
		adapter.filteredItems = (ArrayList<Diagnosis>) results.values; 

		adapter.clear();
		adapter.notifyDataSetChanged(); 		
		for (int i = 0, l = adapter.filteredItems.size(); i < l; i++) {	
			adapter.add(adapter.filteredItems.get(i));
		} 
		// An empty result invalidates the list instead of only signalling a change.
		if (adapter.filteredItems.size() > 0) { 
			adapter.notifyDataSetChanged(); 
		} else { 
			adapter.notifyDataSetInvalidated(); 
		} 

	} 
}
