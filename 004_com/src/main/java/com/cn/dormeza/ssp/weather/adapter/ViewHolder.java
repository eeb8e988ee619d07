package com.cn.dormeza.ssp.weather.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the subviews of one forecast day row.
 */
public final class ViewHolder {
	public LinearLayout weekItem;

	public TextView weekName;

	public TextView dateName;

	public ImageView riseIcon;

	public TextView maxTemp;

	public ImageView verticalImg;

	public TextView minTemp;

	public ImageView sunsetIcon;

	public TextView windDirection;

	public TextView windPower;

	public RelativeLayout verticalLayout;

	final WeekAdapter owner;

	public ViewHolder(WeekAdapter owner) {
		this.owner = owner;
	}

}
