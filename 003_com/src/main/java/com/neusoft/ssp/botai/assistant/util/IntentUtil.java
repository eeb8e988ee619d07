/*
 * Starts an activity from an Activity with FLAG_ACTIVITY_NEW_TASK and optional extras, and
 * finishes the caller afterwards when asked; a null caller makes the call do nothing.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

	/**
	 * 跳转到新的activity
	 * 
	 * @param context
	 * @param clazz
	 * @param bundle
	 * @param isKill
	 */
	public static void toNewActivity(Activity context, Class<?> clazz, Bundle bundle, boolean isKill) {
		if (context != null) {
			Intent intent = new Intent(context, clazz);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.startActivity(intent);
			if (isKill) {
				context.finish();
			}
		}
	}
}
