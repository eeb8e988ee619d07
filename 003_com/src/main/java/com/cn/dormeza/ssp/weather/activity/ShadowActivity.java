/*
 * Shows the shadow_layout screen, registers itself with ActivityControl while alive and keeps
 * itself reachable through a static field, while every key press goes unhandled.
 */
package com.cn.dormeza.ssp.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.ActivityControl;

public class ShadowActivity extends Activity {

	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static Activity INSTANCE = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shadow_layout);
		ActivityControl.getInstance().addActivity(this);
		INSTANCE = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityControl.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default Activity key handling for every
		// key.
		return false;
	}

}
