/*
 * Parses the current weather reply into a WeatherInfo and posts one Message to
 * RequestCarTodayHandler, with the request code in arg1. A non-null parse gives 275 with the
 * object in obj. A null parse or a failed request gives 276 without obj. Unlike the other handlers
 * here, this one calls no logging step, and arg2 is never set.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.WeatherInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

/**
 * Callback for current weather info that also goes to RequestCarTodayHandler. It uses 275/276 so it does not
 * collide with the 273/274 messages from TodayWeatherHandler.
 */
final class WeatherInfoHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	WeatherInfoHandler(String requestCode,WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null responseBody makes new String throw; the bytes are decoded with the platform
		// default charset.
		WeatherInfo weatherInfo = WeatherParser.parseWeatherInfo(new String(responseBody));
		Message msg = new Message();
		// requestCode must be a decimal int string, or parseInt throws and nothing is posted.
		msg.arg1 = Integer.parseInt(requestCode);
		if (weatherInfo != null) {
			msg.what = 275;
			msg.obj = weatherInfo;
			service.RequestCarTodayHandler.sendMessage(msg);
		} else {
			msg.what = 276;
			service.RequestCarTodayHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg=new Message();
		// Failure shares 276 with an empty parse, so the receiver cannot tell them apart.
		msg.what = 276;
		msg.arg1 = Integer.parseInt(requestCode);
		service.RequestCarTodayHandler.sendMessage(msg);
	}
}
