/*
 * Closes MainActivity2's detailDialog on click; that field must already hold a dialog when the
 * click arrives.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

/**
 * 弹出框关闭按钮的监听器，让弹出框消失
 */
final class DismissClickListener implements View.OnClickListener {
	

	final MainActivity2 activity;

	/**
	 *  构造方法
	 * @param activity  主界面  MainActivity2
	 */
	DismissClickListener(MainActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 点击时关闭弹出框
	 */
	@Override
	public void onClick(View v) {
		activity.detailDialog.dismiss();
	}
}
