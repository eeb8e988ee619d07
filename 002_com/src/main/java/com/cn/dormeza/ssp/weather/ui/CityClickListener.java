/*
 * Opens CityManagerActivity when the bound view is clicked. It uses request code 17 so that the
 * activity's result callback can tell this return apart from others.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Intent;
import android.view.View;

/**
 * 添加城市按钮点击监听器，点击后进入城市管理页面
 */
final class CityClickListener implements View.OnClickListener {

	final MainActivity2 activity;

	CityClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 点击布局跳到城市管理页面
		Intent i=new Intent();
		i.setClass(activity, CityManagerActivity.class);
		activity.startActivityForResult(i, 17);
	}


}
