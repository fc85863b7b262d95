/*
 * Shows each Diagnosis as a single text row in the history layout. Recycled rows are reused
 * through a HistoryViewHolder, so the name view is found only once per inflated row.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.diagnosis.Diagnosis;
import com.nanda.education.R;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter {

	private Context context;
	/**
	 * Each instance's own, from its own context.
	 */
	private LayoutInflater inflater = null;
	private ArrayList items;

	public HistoryAdapter(Context context, int resource, ArrayList items) {
		super(context, resource, items);

		this.items = items;
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		HistoryViewHolder holder = null;
		// A new row is inflated against the parent without being attached, so the list can add the
		// row itself.
		if(convertView == null){
			view = inflater.inflate(R.layout.history_list_item, parent, false);
			holder = new HistoryViewHolder();
			holder.nameView = (TextView)view.findViewById(R.id.history_name_item);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HistoryViewHolder)convertView.getTag();
		}
		// getItem reads the list handed to the superclass, which is the same list kept in items.
		Diagnosis diag = (Diagnosis) getItem(position);

		String prefix = diag.getName().substring(0, 2);
		String text = diag.getName();

		holder.nameView.setText(text);
		return view;
	}
}
