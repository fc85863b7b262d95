/*
 * Renders Diagnosis search hits as name-only rows in the serif font. The font and icon state are
 * set once, when a row is first inflated, and later binds change only the text.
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
import com.util.FontAwesomeTextview;
import com.util.FontLoader;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;

	public SearchAdapter(Context context, int resource, ArrayList items) {
		super(context, resource, items);

		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SearchViewHolder holder = null;
		// getItem reads the list passed to the superclass, which is the same list kept in items.
		Diagnosis item = (Diagnosis) getItem(position);

		if (convertView == null) {
			holder = new SearchViewHolder();
			view = inflater.inflate(R.layout.custom_search_list_item, parent, false);
			holder.nameView = (TextView)view.findViewById(R.id.next_name);
			// The font is set here rather than on each bind because the typeface carries over when
			// the row is reused.
			holder.nameView.setTypeface(FontLoader.NotoSerifFont(context,FontLoader.defaultFontName));
			
			holder.iconView = (FontAwesomeTextview)view.findViewById(R.id.next_icon);
			// The icon is hidden at inflation and nothing here shows it again, so recycled rows
			// stay without an icon.
			holder.iconView.setVisibility(View.GONE);

			view.setTag(holder);
		}else{
			view = convertView;
			holder = (SearchViewHolder)convertView.getTag();
		}
		String text = item.getName();

		holder.nameView.setText(text);
		return view;
	}

}
