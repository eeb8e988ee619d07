package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

/**
 * Marks tip number index as seen by storing "true" under its decimal string key, e.g. index 3 ->
 * key "3".
 */
class MainActivityClosure23 implements View.OnClickListener {
	
	final MainActivity activity;
	private final int index;

	MainActivityClosure23(MainActivity mainactivity, int i) {
		activity = mainactivity;
		index = i;
	}

	public void onClick(View view) {
		activity.tip_dialog.dismiss();
		activity.xml.set((new StringBuilder()).append(index).toString(), "true");
	}
}
