/*
 * Holds the name text and location icon of one hot-city row; itemLayout is reassigned on every
 * bind to take the computed height.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HotCityViewHolder {
	public RelativeLayout itemLayout;
    public TextView cityNameText;
    public ImageView gpsIcon;
    final HotCityAdapter adapter;

    public HotCityViewHolder(HotCityAdapter hotcityadapter)
    {
        adapter = hotcityadapter;
    }
}
