package com.cn.dormeza.ssp.weather.common;

import android.util.Log;

/**
 * Log of the weather requests' outcomes.
 */
public class FileLogUtil {
	public static void fileLog(String msg) {
		Log.v("FileLogUtil", msg);
	}
}
