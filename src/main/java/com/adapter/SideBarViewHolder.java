/*
 * Caches the text view of one SideBarAdapter row for recycled rows.
 */
package com.adapter;

import android.widget.TextView;

class SideBarViewHolder {
	public TextView nameView;
}
