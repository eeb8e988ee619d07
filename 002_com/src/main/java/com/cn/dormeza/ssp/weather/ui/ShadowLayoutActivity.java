/*
 * Full-screen cover activity that registers with the app-wide activity list and publishes itself
 * in the static instance field.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherApp;

/**
 * 手机加载天气应用时，显示的遮住桌面的一层。
 */
public class ShadowLayoutActivity extends Activity {
	/**
	 * Set in onCreate and not cleared in onDestroy.
	 */
	public static Activity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shadow_layout);
		WeatherApp.getInstance().addActivity(ShadowLayoutActivity.this);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeatherApp.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass handler.
		return false;
	}
}
