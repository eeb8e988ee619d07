package com.cn.dormeza.ssp.weather.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one week row. The adapter shares it through its holder field while binding.
 */
public final class WeekMsgAdapter$ViewHolder {
	public LinearLayout week_item;
	public TextView  week_name;
	public TextView  date_name;
	public ImageView  rise_icon;
	public TextView  wind_direction;
	public ImageView  vertical_img;
	public TextView  wind_power;
	public TextView  max_temp;
	public TextView  min_temp;
	public ImageView  sunset_icon;
	public RelativeLayout layout_vertical_img;
	final WeekMsgAdapter adapter;
	
	public WeekMsgAdapter$ViewHolder(WeekMsgAdapter adapter)
	{
		this.adapter = adapter;
	}
}
