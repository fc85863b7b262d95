/*
 * Lists Diagnosis entries with multi-select check icons, or with chevrons for entries of type
 * "path". Selection lives in two stores that selectView changes together: selectedItems marks
 * positions, and selectedPaths maps each chosen item's id to a one-item list holding that item, in
 * the order the items were chosen. getView reads selectedItems to pick the icon, while
 * selectedResult and getSelectedResultSize report selectedPaths. resetAllSelected clears both
 * stores but, unlike selectView, does not refresh the list.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.diagnosis.Diagnosis;
import com.nanda.education.R;
import com.util.FontLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectableListAdapter extends ArrayAdapter{

	private Context context;
	private ArrayList items;

	private LayoutInflater inflater = null;
	/**
	 * Keyed by position, so a mark belongs to whatever item sits at that index.
	 */
	private SparseBooleanArray selectedItems;

	private final int typeItem = 1;
	private final int typePath = 2;

	/**
	 * Keyed by item id, so two positions that share an id share one entry, and unselecting either
	 * one removes it.
	 */
	private LinkedHashMap selectedPaths;

	public SelectableListAdapter(Context context, int resource,
			ArrayList items) {
		super(context, resource, items);

		this.context = context;
		this.items = items;

		selectedItems = new SparseBooleanArray();
		selectedPaths = new LinkedHashMap();

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void setAllSelected(boolean isSelected){
		if(getDataSize() > 0){
			// Each selectView call notifies the adapter, so the list is refreshed once for every
			// item.
			for(int x=0; x < getDataSize(); x++){
				selectView(x, isSelected);
			}
		}
	}

	public int getDataSize(){
		return this.items.size();
	}

	@Override
	public Diagnosis getItem(int position) {
		return (Diagnosis)items.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Type "path" gives typePath; every other type, including "none", is drawn as a selectable
		// item.
		return (getItem(position).getType().equals("path"))?typePath:typeItem;
	}

	public int getSelectedResultSize(){
		return this.selectedPaths.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		IsdaViewHolder holder = null;
		Diagnosis diag = getItem(position);

		if(convertView == null){
			holder = new IsdaViewHolder();
			view = inflater.inflate(R.layout.custom_isda_list_item, parent, false);
			holder.nameView = (TextView)view.findViewById(R.id.isda_next_name);
			holder.nameView.setTypeface(FontLoader.NotoSerifFont(context,FontLoader.defaultFontName));

			holder.iconView = (ImageView)view.findViewById(R.id.isda_next_icon);
			holder.cardList = (LinearLayout) view.findViewById(R.id.isda_card_list);

			view.setTag(holder);
		}else{
			view = convertView;
			holder = (IsdaViewHolder)convertView.getTag();
		}

		//name first, then the page number in grey italics on its own line
		String text = "";
		String secondaryText = "";
		
		// A code other than "0" or empty is put in front of the name, so code "A1" and name
		// "Nausea" give "A1 - Nausea".
		if(!diag.getCode().equals("0") && !diag.getCode().equals("")){
			text = diag.getCode() + " - "+ diag.getName();
		}else{
			text = diag.getName();
		}

		if(!diag.getPage().equals("") && !diag.getPage().equals("0")){
			secondaryText = "\n(Halaman : "+diag.getPage()+")";
		}else{
			secondaryText = "";
		}

		String fullText = text + secondaryText;
		// The style spans cover only the page line. With text "A1 - Nausea" (11 characters) and
		// page "12", the 15-character page line gives start 11 and end 26; with no page, start
		// equals end and the spans are empty.
		int start = fullText.length() - secondaryText.length();
		int end = (secondaryText.length() > 0) ? fullText.length() : start;

		SpannableString str = new SpannableString(fullText);
		str.setSpan(new StyleSpan(Typeface.ITALIC), start, end, 0);
		// A relative size of 1 keeps the page line at the same size as the name.
		str.setSpan(new RelativeSizeSpan(1f), start, end, 0);
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#5A5A5A")), start, end, 0);

		holder.nameView.setText(str);		

		// This sets a default that the type checks below may override, so a selected item is shown
		// even when its type is "none".
		if(diag.getType().equals("none")){
			holder.iconView.setVisibility(View.GONE);
		}else{
			holder.iconView.setVisibility(View.VISIBLE);
		}

		if(getItemViewType(position) == typeItem){
			if(selectedItems.get(position)){
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundResource(R.drawable.ic_check_box_white_24dp);
			}else{
				holder.iconView.setBackgroundResource(R.drawable.ic_check_box_outline_blank_white_24dp);
			}
		}else{
			// This matches only when no code was put in front and the name is exactly "-".
			if(text.equals("-")){
				holder.iconView.setVisibility(View.GONE);
			}else{
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundResource(R.drawable.ic_chevron_right_black_24dp);
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public void resetAllSelected(){
		resetSelectedPath();
		resetSelected();
	}

	public void resetSelected(){
		this.selectedItems.clear();
	}

	public void resetSelectedPath(){
		this.selectedPaths.clear();
	}

	public void selectView(int position, boolean isSelected){
		if(isSelected){
			this.selectedItems.put(position, isSelected);
			
			ArrayList<Diagnosis> newIsda = new ArrayList();

			newIsda.add(getItem(position));
			// Each selection stores a fresh one-element list that replaces any earlier entry for
			// that id.
			this.selectedPaths.put(getItem(position).getId(),newIsda);
		}else{
			this.selectedItems.delete(position);

			this.selectedPaths.remove(getItem(position).getId());
		}
		notifyDataSetChanged();
	}

	public LinkedHashMap selectedResult(){
		return this.selectedPaths;
	}

	public void toggleSelection(int position){
		// An unmarked position reads as false, so the first toggle selects it.
		selectView(position,!this.selectedItems.get(position));
	}

	public void unSelectAll(){
		setAllSelected(false);
	}
}
