/*
 * Caches the name and icon views of one PathAdapter row for reuse.
 */
package com.adapter;

import android.widget.TextView;

import com.util.FontAwesomeTextview;

class PathViewHolder {
	public TextView nameView;
	public FontAwesomeTextview iconView;
}
