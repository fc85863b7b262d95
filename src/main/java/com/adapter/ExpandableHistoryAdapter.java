/*
 * Backs a two-level expandable list in which each group is a String header shown in bold and its
 * children are Diagnosis objects whose names fill history rows. getChild and getChildrenCount find
 * a group's children by using the group object itself as the key into the children map, so the
 * map's keys must equal the entries in groups. A row is inflated only when no recycled view is
 * passed in, and the serif font is applied again on every bind.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.diagnosis.Diagnosis;
import com.nanda.education.R;
import com.util.FontLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableHistoryAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List groups;
	private HashMap children;
	
	public ExpandableHistoryAdapter(Context context,List groups,HashMap children) {
		this.context = context;
		// The caller's list and map are kept as given, not copied.
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group must map to an ArrayList in children, since the value is cast before it is
		// indexed.
		return ((ArrayList)children.get(getGroup(groupPosition))).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final Diagnosis isda = (Diagnosis) getChild(groupPosition, childPosition);
		View view = convertView;
		// No holder is kept here, so the name view is looked up on every bind.
		if(view == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.history_list_item, null);
		}
		TextView name = (TextView)view.findViewById(R.id.history_name_item);
		name.setTypeface(FontLoader.NotoSerifFont(context,FontLoader.defaultFontName));
		name.setText(isda.getName());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList)children.get(getGroup(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		String group = (String)getGroup(groupPosition);
		View view = convertView;
		if(view == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.expandable_list_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.expand_header_item);
		textView.setTypeface(FontLoader.NotoSerifFont(context,FontLoader.defaultFontName));
		// This must follow the serif call, because the bold style is derived from whatever
		// typeface the view holds at that moment.
		textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		textView.setText(group);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
