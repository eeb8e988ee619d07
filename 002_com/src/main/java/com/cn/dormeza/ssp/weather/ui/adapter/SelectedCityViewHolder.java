/*
 * Caches the name text and right icon of one row for SelectedCityAdapter, stored on the row view
 * as its tag.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SelectedCityViewHolder {
	public TextView nameText;
	public ImageView rightIcon;
	final SelectedCityAdapter adapter;

	public SelectedCityViewHolder(SelectedCityAdapter SelectedCityAdapter) {
		adapter = SelectedCityAdapter;
	}
}
