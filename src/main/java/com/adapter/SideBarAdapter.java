/*
 * Shows a short label for each Diagnosis in the side bar. A name whose first two characters are a
 * digit and any other character shows up to two characters from its fourth character on. Any other
 * name of two or more characters shows its first two characters.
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

public class SideBarAdapter extends ArrayAdapter {
	private Context context;
	private LayoutInflater inflater = null;
	private ArrayList items;

	public SideBarAdapter(Context context, int resource,
			ArrayList items) {
		super(context, resource, items);

		this.items = items;
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SideBarViewHolder holder = null;
		if(convertView == null){
			view = inflater.inflate(R.layout.custom_side_bar_item, parent, false);
			holder = new SideBarViewHolder();
			holder.nameView = (TextView)view.findViewById(R.id.sidbar_text_item);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SideBarViewHolder)convertView.getTag();
		}
		Diagnosis diag = (Diagnosis) getItem(position);

		// A name such as "Pain" fails the regex, because the first character must be a digit, and
		// so shows "Pa".
		if(diag.getName().length() >= 2){
			String prefix = diag.getName().substring(0, 2);
			// The regex needs a digit then any character, e.g. "12-34" shows "34" and "1. A" shows
			// "A"; a name of three characters or less shows its first two.
			if(prefix.matches("[0-9]+.") && diag.getName().length() > 3){
				// Math.min keeps the end inside the name, so a four-character name yields one
				// character.
				holder.nameView.setText(diag.getName().substring(3, Math.min(5, diag.getName().length())));
			}else{
				holder.nameView.setText(prefix);
			}
		}
		return view;
	}
}
