/*
 * Caches the child views of one city tile for CityListAdapter. Most are found once at inflation,
 * but cityItemLayout is looked up again on every bind so it can receive the computed height.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CityViewHolder {
	public LinearLayout cityItemLayout;
	public ImageView weatherIcon;
	public ImageView gpsLeftIcon;
	public TextView maxTempText;
	public TextView minTempText;
	public TextView conditionText;
	public ImageView gpsCityIcon;
	public TextView gpsCityText;
	public ImageView deleteIcon;
	public ImageView refreshBg;
	public ImageView refreshImg;
	final CityListAdapter adapter;

	public CityViewHolder(CityListAdapter cityListAdapter) {
		adapter = cityListAdapter;
	}
}
