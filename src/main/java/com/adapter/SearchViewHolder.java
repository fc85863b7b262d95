package com.adapter;

import android.widget.TextView;

import com.util.FontAwesomeTextview;

//holder for search list
class SearchViewHolder {
	/**
	 * Filled once per inflated row and stored as its tag, so recycled rows skip findViewById.
	 */
	TextView nameView;
	FontAwesomeTextview iconView;
}
