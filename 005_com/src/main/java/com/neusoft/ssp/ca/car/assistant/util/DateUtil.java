package com.neusoft.ssp.ca.car.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clock texts of the title bars and the desktop.
 */
public class DateUtil {

	public static String getTime() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
