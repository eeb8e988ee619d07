package com.cn.dormeza.ssp.weather.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views in the view tag, so findViewById runs only when a row is inflated.
 */
public final class SearchListAdapter$ViewHolder {
	public TextView txt_item;
	public ImageView img_right;
	final SearchListAdapter adapter;
	
	public SearchListAdapter$ViewHolder(SearchListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
