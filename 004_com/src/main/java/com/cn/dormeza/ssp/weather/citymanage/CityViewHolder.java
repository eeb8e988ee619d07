package com.cn.dormeza.ssp.weather.citymanage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the subviews of one AQI ranking row.
 */
final class CityViewHolder {
	public TextView numText;

	public TextView nameText;

	public TextView aqiText;

	public ImageView underlineView;

	public TextView provinceText;

	final AirQualityActivity owner;

	CityViewHolder(AirQualityActivity owner) {
		this.owner = owner;
	}

}
