package com.neusoft.ssp.location.gps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the time of a location fix ("yyyy-MM-dd HH:mm:ss"); null when it is not in that form.
 */
public class TimeParser {
	public static Date parse(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
