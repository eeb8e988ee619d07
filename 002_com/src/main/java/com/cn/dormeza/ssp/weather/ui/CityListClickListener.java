/*
 * Passes the tapped row's position straight to MainActivity2.showCardDialog, so it must be a valid
 * index into whatever data that dialog reads.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表项的点击监听器，显示城市卡片弹出框
 */
final class CityListClickListener implements AdapterView.OnItemClickListener {

	final MainActivity2 activity;

	CityListClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 点击列表项时调用
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showCardDialog(position);
	}

}
