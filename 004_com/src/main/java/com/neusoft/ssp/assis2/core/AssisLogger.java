/*
 * Static logging helper that writes every message at error level, building the tag from a fixed
 * label, the wall-clock time and the epoch milliseconds.
 */
package com.neusoft.ssp.assis2.core;

import android.util.Log;

import java.util.Calendar;

/**
 * 内部日志
 * Internal logger
 *
 */
public class AssisLogger {
	private static Calendar calendar;
	private static String logTag = "Assis2.0==";
	
	private static String timestamp() {
		return String.valueOf(System.currentTimeMillis()) + ": ";
	}

	/**
	 * For example, tag xy at 9:05:07 gives Assis2.0==09:05:07|<millis>: xy, where <millis> is
	 * System.currentTimeMillis().
	 */
	public static void log(String tag, String message) {
		Log.e(AssisLogger.logTag + AssisLogger.timeOfDay() + "|" + 
				AssisLogger.timestamp() + tag, message);
	}

	/**
	 * Each field below 10 gets a leading zero, so hour 9, minute 5, second 7 become 09:05:07. The
	 * shared static calendar is replaced on every call.
	 */
	private static String timeOfDay() {
		AssisLogger.calendar = Calendar.getInstance();

		StringBuffer sb = new StringBuffer();

		if (AssisLogger.calendar != null) {
			int iHour = AssisLogger.calendar.get(Calendar.HOUR_OF_DAY);
			if (iHour < 10) {
				sb.append("0");
			}
			sb.append(iHour + ":");

			int iminute = AssisLogger.calendar.get(Calendar.MINUTE);
			if (iminute < 10) {
				sb.append("0");
			}
			sb.append(iminute + ":");

			int isecond = AssisLogger.calendar.get(Calendar.SECOND);

			if (isecond < 10) {
				sb.append("0");
			}

			sb.append(isecond);
		}
		return sb.toString();
	}
}
