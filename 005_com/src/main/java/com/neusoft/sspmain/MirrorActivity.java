/*
 * Activity that SubActivity opens after a mirror request. It exposes its live instance statically,
 * setting it in onCreate and clearing it in onDestroy, so getInstance returns null whenever no
 * instance is alive.
 */
package com.neusoft.sspmain;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.dialog.MirrorScreenDialog;

public class MirrorActivity extends Activity {

	/** The mirror screen's countdown dialog; MirrorScreenDialog's countdown cancels it at zero. */
	public static MirrorScreenDialog mirrorScreenDialog = null;
	private static MirrorActivity instance = null;

	public static MirrorActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		Toast.makeText(MirrorActivity.this, "mirroractivity", 500).show();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
