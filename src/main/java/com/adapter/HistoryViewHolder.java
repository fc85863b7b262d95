/*
 * Caches the name view of one HistoryAdapter row between rebinds.
 */
package com.adapter;

import android.widget.TextView;

class HistoryViewHolder {
	public TextView nameView;
}
