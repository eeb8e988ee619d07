package com.neusoft.ssp.caandroidcar.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

	/**
	 * Starts cls from activity with the given extras (may be null); finishes activity when finish is true.
	 */
	public static void startActivity(Activity activity, Class<?> cls, Bundle extras, boolean finish) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}
}
