package com.neusoft.ssp.ca.car.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Progress bar of the app sync: shows how many of the phone's icons and packages have arrived.
 * It only shows progress, a touch does not move it.
 */
public class MySeekbar extends SeekBar {

	public MySeekbar(Context context) {
		super(context);
	}

	public MySeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		return false;
	}
}
