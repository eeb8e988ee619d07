package com.cn.dormeza.ssp.weather.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the subviews of one hot city cell.
 */
public final class HotCityViewHolder {
	public TextView cityName;

	public ImageView leftGpsIcon;

	public RelativeLayout itemLayout;

	final HotCityAdapter owner;

	public HotCityViewHolder(HotCityAdapter owner) {
		this.owner = owner;
	}

}
