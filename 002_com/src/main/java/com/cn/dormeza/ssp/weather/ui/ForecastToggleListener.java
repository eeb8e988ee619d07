/*
 * Opens or closes the forecast chart of one row, fixed at construction, by swapping that row's
 * arrow background and chart visibility.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;

/**
 * 预报展开按钮的监听器，用于控制展开、收起预报图表
 */
final class ForecastToggleListener implements View.OnClickListener {
	final MainActivity2 activity;
	private final int position;

	ForecastToggleListener(MainActivity2 activity, int pos) {
		this.activity = activity;
		position = pos;
	}

	/**
	 * 点击按钮时调用
	 */
	@Override
	public final void onClick(View buttonView) {
		// isFirst is a single flag on the activity, shared by every listener built for it. When it
		// is true the next click opens the chart; when it is false the next click closes it.
		// position must be within both moreImages and chartLayouts.
		if (activity.isFirst) {
			activity.moreImages[position].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_24h_up));
			activity.chartLayouts[position].setVisibility(View.VISIBLE);
			activity.isFirst = false;
		} else {
			activity.moreImages[position].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_24h_down));
			activity.chartLayouts[position].setVisibility(View.GONE);
			activity.isFirst = true;
		}
	}
}
