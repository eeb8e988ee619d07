package com.cn.dormeza.ssp.weather.activity;

import android.view.MotionEvent;
import android.view.View;

// While the 24-hour chart is touched, page swipes leave it alone.
class MainStartActivityClosure19 implements View.OnTouchListener {
	final MainStartActivity activity;

	MainStartActivityClosure19(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MainStartActivity.isTouchChart24h = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
			MainStartActivity.isTouchChart24h = true;
		}
		return false;
	}
}
