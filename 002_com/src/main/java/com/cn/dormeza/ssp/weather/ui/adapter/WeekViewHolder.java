/*
 * Holds the views of one week row and is stored as the row view's tag, so recycled rows skip
 * repeated view lookups.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class WeekViewHolder {
	/**
	 * Filled once when the row is inflated; WeekAdapter reads and updates these fields on every
	 * bind.
	 */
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
	final WeekAdapter adapter;

	public WeekViewHolder(WeekAdapter weekAdapter) {
		adapter = weekAdapter;
	}
}
