package com.neusoft.ssp.qdriver.assistant;

import android.view.MotionEvent;
import android.view.View;

class MainActivityClosure24 implements View.OnTouchListener {
	
	final MainActivity activity;
	private final int index;
	private final int layout;
	private final int tip;

	MainActivityClosure24(MainActivity mainactivity, int i, int j, int k) {
		activity = mainactivity;
		index = i;
		layout = j;
		tip = k;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		boolean flag = false;
		// Only action 0 (ACTION_DOWN) is handled; other actions return false and are not consumed.
		switch (motionevent.getAction()) {
		case 0:
			// Mark the current tip as seen and show the next one
			activity.tip_dialog.dismiss();
			activity.xml.set((new StringBuilder()).append(index).toString(), "true");
			// layout and tip select the next tip, so touches walk through a chain of tips.
			activity.showtipDialog(layout, tip);
			flag = true;
			break;

		}
		return flag;
	}
}
