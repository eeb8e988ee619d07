package com.neusoft.ssp.geelyandroid.assistant.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转: opens a screen from an activity, with optional extras, and may close the caller.
 */
public class ActivityNavigator {

	/**
	 * 跳转到新的activity; finishCaller closes the calling activity after the start.
	 */
	public static void start(Activity activity, Class<?> target, Bundle extras, boolean finishCaller) {
		if (activity != null) {
			Intent intent = new Intent(activity, target);
			if (extras != null) {
				intent.putExtras(extras);
			}
			activity.startActivity(intent);
			if (finishCaller) {
				activity.finish();
			}
		}
	}

	public static void navigate(Activity activity, Class<?> target, Bundle extras, boolean finishCaller) {
		start(activity, target, extras, finishCaller);
	}
}
