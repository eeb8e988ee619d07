package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.neusoft.ssp.location.gps.ClientListener;

/**
 * Receives location callbacks and forwards the outcome to the location handler as message 321 or
 * 324.
 */
final class LocationClientListener implements ClientListener {
	
	final WeatherService service;
	
	LocationClientListener(WeatherService weatherService) {
		service = weatherService;
	}
	
	@Override
	public void onGetLocation(String s) {
		service.gpsLocation = s;
		// Strings of one character or fewer give no code after the last character is stripped, so
		// they are treated as no location.
		if ("".equals(service.gpsLocation) || service.gpsLocation.length() <= 1) {
			service.locationHandler.obtainMessage(324, "").sendToTarget();
		} else {
			DayWeather detail = WeatherService.weatherStore.queryDetail(service.gpsLocation.substring(0, service.gpsLocation.length() - 1));
			if (detail != null && detail.getForecastDate() != null) {
				service.locationHandler.obtainMessage(321, service.gpsLocation).sendToTarget();
			} else {
				service.locationHandler.obtainMessage(324, "").sendToTarget();
			}
		}
	}

	@Override
	public void onGetLocLat(double lat, double lon) {
		service.latitude = lat;
		service.longitude = lon;
	}

	@Override
	public void onGetLocTime(String s) {
		if (s.contains("-")) {
			// Joins the first three dash-separated parts, padding a single-digit month or day with
			// a zero, then cuts at the first space; a string with fewer than three parts throws.
			String t = s.split("-")[0] + pad2(s.split("-")[1]) + pad2(s.split("-")[2].split(" ")[0]);
			t = t.split(" ")[0];
			// A seven-character result gets a zero inserted after four digits.
			if (t.length() == 7) {
				service.localTime = t.substring(0, 4) + "0" + t.substring(4, 7);
			} else {
				service.localTime = t;
			}
			WeatherService.todayDate = service.localTime;
		}
	}

	private static String pad2(String v) {
		return v.length() == 1 ? "0" + v : v;
	}
}
