/*
 * Caches the check box of one FactorAdapter row for recycled rows.
 */
package com.adapter;

import android.widget.CheckBox;

class FactorViewHolder {
	public CheckBox checkBox;
}
