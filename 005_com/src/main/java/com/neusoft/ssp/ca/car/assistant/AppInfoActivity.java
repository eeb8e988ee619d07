/*
 * Activity that, when created, only inflates activity_app_info as its content view and adds no
 * other behavior.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.os.Bundle;

public class AppInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_info);
	}
}
