/*
 * Caches the name, icon and card-list views of one FilterableAdapter row.
 */
package com.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardViewHolder {
	public TextView nameView;
	public ImageView iconView;
	public LinearLayout cardList;
}
