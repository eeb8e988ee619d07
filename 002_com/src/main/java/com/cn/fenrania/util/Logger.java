package com.cn.fenrania.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Appends timestamped lines to a file on a background thread, so callers never block on disk I/O.
 */
public final class Logger {
	static LinkedList<String> logQueue = new LinkedList<String>();
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static LogWriter writerThread = new LogWriter();
	static {
		writerThread.start();
	}
	public static void log(String msg) {
		String time = timeFormat.format(new Date(System.currentTimeMillis()));
		String log = new StringBuilder(time).append("  ").append(msg).toString();

		// LogWriter takes entries from the same list while holding this monitor, so every add must
		// hold it too.
		synchronized (logQueue) {
			logQueue.add(log);
		}
	}
}
