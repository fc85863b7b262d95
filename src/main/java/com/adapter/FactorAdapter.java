/*
 * Shows each Condition as a check box row and records which rows the user checks. getView restores
 * each box from the item's own check flag and then hands later changes to FactorCheckListener.
 * That listener adds to or removes from factorList, which getFactorList and getTotalCheck read.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.diagnosis.Condition;
import com.nanda.education.R;

import java.util.ArrayList;

public class FactorAdapter extends ArrayAdapter{

	private Context context;
	/**
	 * Each instance's own, from its own context.
	 */
	private LayoutInflater inflater = null;

	ArrayList factorList;
	ArrayList items;

	public FactorAdapter(	Context context, int resource,
			ArrayList items) {
		super(context, resource, items);
		
		this.items = items;
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty even when some items arrive flagged checked; only listener events fill it.
		factorList = new ArrayList();
	}

	public ArrayList getFactorList(){
		return this.factorList;
	}
	public int getTotalCheck(){
		// Counts the entries in factorList, one for each check that has not been undone by an
		// uncheck of the same id.
		return factorList.size();
	}

	public View getView(int position,View convertView, ViewGroup parent){
		View view;
		FactorViewHolder holder = null;

		if(convertView == null){
			view = inflater.inflate(R.layout.custom_dialog_factor_item, parent, false);
			holder = new FactorViewHolder();
			holder.checkBox = (CheckBox)view.findViewById(R.id.final_checkBox);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (FactorViewHolder)convertView.getTag();
		}
		// getItem reads the list given to the superclass, which is the same list stored in items
		// that the listener indexes by position.
		Condition condition = (Condition) getItem(position);
		holder.checkBox.setText(condition.getName());
		holder.checkBox.setOnCheckedChangeListener(null);

		if(condition.getCheck()){
			holder.checkBox.setChecked(true);			
		}else{
			holder.checkBox.setChecked(false);
		}
		// Set after setChecked, with the reused row's old listener removed above, so restoring the
		// stored check state here fires no listener.
		holder.checkBox.setOnCheckedChangeListener(new FactorCheckListener(this, position));
		return view;
	}
}
