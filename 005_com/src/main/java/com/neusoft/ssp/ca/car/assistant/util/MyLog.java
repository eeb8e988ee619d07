package com.neusoft.ssp.ca.car.assistant.util;

import android.util.Log;

/**
 * Debug log of the car assistant; every line goes out under the tag "hq" that the rest of the
 * app logs with.
 */
public class MyLog {
	private static final String TAG = "hq";

	public static void hqDebug_Log_d(String msg) {
		Log.d(TAG, msg);
	}

	public static void hqDebug_Log_e(String msg) {
		Log.e(TAG, msg);
	}

	public static void hqDebug_Log_i(String msg) {
		Log.i(TAG, msg);
	}
}
