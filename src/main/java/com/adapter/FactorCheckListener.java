/*
 * Keeps the adapter's factorList in step with one row's check box. A check appends a new Condition
 * copying that item's name and id, and an uncheck drops every entry with the item's id.
 */
package com.adapter;

import android.widget.CompoundButton;

import com.diagnosis.Condition;

class FactorCheckListener implements CompoundButton.OnCheckedChangeListener{

	final FactorAdapter adapter;
	final int position;

	FactorCheckListener(FactorAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			adapter.factorList.add(new Condition(
					((Condition)adapter.items.get(position)).getName(),
					((Condition)adapter.items.get(position)).getId(),
					isChecked));
		}else{
			for(int i = 0; i < adapter.factorList.size(); i++){
				if(((Condition)adapter.factorList.get(i)).getId() == ((Condition)adapter.items.get(position)).getId()){
					// i-- revisits the index that the next entry slid into; for example, ids [3,
					// 5, 3] with 3 unchecked leave [5].
					adapter.factorList.remove(i--);
				}
			}
		}
	}
}
