package com.neusoft.ssp.message;

import android.util.Log;

/**
 * Log of the message service's steps (the resend ids).
 */
public class FileLogUtil {
	public static void fileLog(String msg) {
		Log.v("FileLogUtil", msg);
	}
}
