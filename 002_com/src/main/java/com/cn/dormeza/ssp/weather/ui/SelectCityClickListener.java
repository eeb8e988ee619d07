/*
 * Passes the tapped row's position straight to MainActivity2.showDetailDialog, so it must be a
 * valid index into the data that dialog reads.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表的点击事件监听器
 */
final class SelectCityClickListener implements AdapterView.OnItemClickListener {
	final MainActivity2 activity;

	SelectCityClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 点击单项时调用
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDetailDialog(position);
	}
}
