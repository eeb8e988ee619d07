/*
 * Sets the static MainActivity2.isActive flag to true while a finger is down or moving, and to
 * false when it lifts. Other actions, such as cancel, leave the flag unchanged. Returning false
 * lets the touched view still handle the event.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件监听器，用于追踪用户交互状态
 */
final class TouchStateListener implements View.OnTouchListener {

	final MainActivity2 activity;

	TouchStateListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.v("ccc", "ACTION_UP...");
			MainActivity2.isActive = false;
			
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Log.v("ccc", "ACTION_MOVE...");
			MainActivity2.isActive = true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.v("ccc", "ACTION_DOWN...");
			MainActivity2.isActive = true;
		}
		return false;
	}

}
