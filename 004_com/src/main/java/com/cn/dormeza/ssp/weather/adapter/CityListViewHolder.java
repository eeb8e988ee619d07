package com.cn.dormeza.ssp.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the subviews of one city list row.
 */
public final class CityListViewHolder {
	public TextView nameText;

	public ImageView rightIcon;

	final CityListAdapter owner;

	public CityListViewHolder(CityListAdapter owner) {
		this.owner = owner;
	}

}
