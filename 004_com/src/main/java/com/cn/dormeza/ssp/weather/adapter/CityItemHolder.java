package com.cn.dormeza.ssp.weather.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the subviews of one city card of the city manager grid.
 */
public final class CityItemHolder {
	public ImageView weatherIcon;

	public ImageView gpsLeftIcon;

	public TextView maxTemp;

	public TextView minTemp;

	public TextView weatherCondition;

	public ImageView gpsCityIcon;

	public TextView gpsCity;

	public ImageView deleteOneIcon;

	public ImageView refreshBg;

	public ImageView refreshIcon;

	public LinearLayout cityLayout;

	final CityAdapter owner;

	public CityItemHolder(CityAdapter owner) {
		this.owner = owner;
	}

}
