/*
 * Shows each DiagnosisResult by its item name in the search-list row layout. The name and icon
 * views are cached in a PathViewHolder, so recycled rows skip the lookups.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.diagnosis.DiagnosisResult;
import com.nanda.education.R;
import com.util.FontAwesomeTextview;

import java.util.ArrayList;

public class PathAdapter extends ArrayAdapter {
	private Context context;
	/**
	 * Each instance's own, from its own context.
	 */
	private LayoutInflater inflater = null;
	private ArrayList items;

	public PathAdapter(Context context, int resource,
			ArrayList items) {
		super(context, resource, items);
		
		this.items = items;
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		PathViewHolder holder = null;
		if(convertView == null){
			// The row is inflated against the parent for its layout parameters but not attached,
			// so the list attaches it.
			view = inflater.inflate(R.layout.custom_search_list_item, parent, false);
			holder = new PathViewHolder();
			holder.nameView = (TextView)view.findViewById(R.id.next_name);
			holder.iconView = (FontAwesomeTextview)view.findViewById(R.id.next_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PathViewHolder)convertView.getTag();
		}
		// getItem reads the list handed to the superclass, which is also the list kept in items.
		DiagnosisResult path = (DiagnosisResult) getItem(position);
		// Only the name is bound; the icon stays as the layout defines it.
		holder.nameView.setText(path.getItemName());
		
		return view;
	}
}
