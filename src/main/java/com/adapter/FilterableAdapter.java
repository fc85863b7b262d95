/*
 * Lists Diagnosis rows that a text search can narrow. The count and the items come from data,
 * which starts as the very list passed to the superclass. ListFilter runs each query on its own
 * copy of that list and publishes the matches back through the adapter's clear and add. The filter
 * is built on the first getFilter call and copies data at that moment, so a list set later with
 * setArrayList is not what it searches.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.diagnosis.Diagnosis;
import com.nanda.education.R;
import com.util.FontLoader;

import java.util.ArrayList;

public class FilterableAdapter extends ArrayAdapter {

	private Context context;
	private LayoutInflater inflater = null;


	private ArrayList data = new ArrayList();
	/**
	 * Holds the matches that ListFilter published most recently.
	 */
	ArrayList filteredItems;

	private Filter filter;

	public FilterableAdapter(Context context, int resource,
			ArrayList items) {
		super(context, resource, items);
		this.setArrayList(items);

		filteredItems = new ArrayList();
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount(){
		return getData().size();
	}

	public ArrayList getData(){
		return data;
	}

	public Filter getFilter(){
		if(filter == null){
			filter = new ListFilter(this);
		}
		return filter;
	}

	@Override
	public Diagnosis getItem(int position) {
		return (Diagnosis)getData().get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CardViewHolder holder = null;
		if(convertView == null){
			view = inflater.inflate(R.layout.custom_isda_list_item, parent, false);
			holder = new CardViewHolder();
			holder.nameView = (TextView)view.findViewById(R.id.isda_next_name);
			holder.nameView.setTypeface(FontLoader.NotoSerifFont(context,FontLoader.defaultFontName));

			holder.iconView = (ImageView)view.findViewById(R.id.isda_next_icon);
			holder.cardList = (LinearLayout) view.findViewById(R.id.isda_card_list);

			view.setTag(holder);
		}else{
			view = convertView;
			holder = (CardViewHolder)convertView.getTag();
		}
		Diagnosis diag = getItem(position);
		String text = diag.getName();

		holder.nameView.setText(text);
		// Both branches set the visibility, so a recycled row never keeps the previous item's icon
		// state.
		if(diag.getType().equals("none"))
			holder.iconView.setVisibility(View.GONE);	
		else
			holder.iconView.setVisibility(View.VISIBLE);
		return view;
	}

	public void insertData(ArrayList temp){
		// Swaps the list reference only; the view is not told to redraw until setArrayList
		// notifies it.
		this.data = temp;
	}

	public void setArrayList(ArrayList temp){
		insertData(temp);
		notifyDataSetChanged();
	}
}
