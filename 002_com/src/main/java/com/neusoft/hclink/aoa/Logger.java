/*
 * Writes log lines at error level through android.util.Log, and every method builds its tag the
 * same way. The five public methods differ only in name, and logException also passes a Throwable.
 * The tag is "hclink==", the wall-clock time, "|", the epoch millisecond count and ": ", followed
 * by the topic, with the message as the log text.
 */
package com.neusoft.hclink.aoa;

import android.util.Log;

import java.util.Calendar;

public final class Logger {
	private static String tag = "hclink==";
	
	public static void logMessage(String topic, final String message) {
		StringBuilder builder = new StringBuilder();
		builder.append(tag);
		builder.append(clockTime());
		builder.append("|");
		builder.append(timestamp());
		builder.append(topic);
		android.util.Log.e(builder.toString(), message);
	}

	public static void logNotice(String topic, final String message) {
		StringBuilder builder = new StringBuilder();
		builder.append(tag);
		builder.append(clockTime());
		builder.append("|");
		builder.append(timestamp());
		builder.append(topic);
		android.util.Log.e(builder.toString(), message);
	}

	public static void logException(String topic, final String message, final Throwable t) {
		StringBuilder builder = new StringBuilder();
		builder.append(tag);
		builder.append(clockTime());
		builder.append("|");
		builder.append(timestamp());
		builder.append(topic);
		android.util.Log.e(builder.toString(), message, t);
	}

	public static void logStatus(String topic, final String message) {
		StringBuilder builder = new StringBuilder();
		builder.append(tag);
		builder.append(clockTime());
		builder.append("|");
		builder.append(timestamp());
		builder.append(topic);
		android.util.Log.e(builder.toString(), message);
	}

	public static void logEvent(String topic, final String message) {
		StringBuilder builder = new StringBuilder();
		builder.append(tag);
		builder.append(clockTime());
		builder.append("|");
		builder.append(timestamp());
		builder.append(topic);
		android.util.Log.e(builder.toString(), message);
	}

	private static String timestamp() {
		return Long.toString(System.currentTimeMillis()) + ": ";
	}

	private static Calendar calendar;
	/**
	 * Zero-pads hour, minute and second to two digits, so 9 h 5 min 3 s becomes "09:05:03". The
	 * shared static calendar is replaced on every call.
	 */
	private static String clockTime() {
		calendar = Calendar.getInstance();

		StringBuffer n = new StringBuffer();
		if (calendar != null) {
			int b = calendar.get(Calendar.HOUR_OF_DAY);

			if (b < 10)
				n.append("0");
			n.append(b).append(":");

			b = calendar.get(Calendar.MINUTE);
			if (b < 10)
				n.append("0");
			n.append(b).append(":");

			b = calendar.get(Calendar.SECOND);
			if (b < 10)
				n.append("0");
			n.append(b);
		}

		return n.toString();
	}

}
