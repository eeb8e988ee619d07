/*
 * Owns the static queue that LogWriter drains to a file, and starts that writer thread once, when
 * this class first loads.
 */
package com.cn.dormeza.ssp.weather.app;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

public class AppLog {

	static LinkedList<String> logs = new LinkedList<String>();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static LogWriter writer = new LogWriter();
	static {
		writer.start();
	} 

	public static void log(String log) {
	}

}
