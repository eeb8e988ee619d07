/*
 * Parses an air quality reply into RichAQI_Info and reports it to the WeatherService handler
 * chosen by target, with the request code in arg1. A parsed object is posted under what 289 with
 * the object in obj. A null parse or a failed request posts 290 with obj left null. Unlike the
 * detail handler, this one never sets arg2, so it keeps Message's default of 0.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.RichAQI_Info;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

final class AirQualityNotifyHandler implements HttpRequestHandler {
	// 0 sends results to the located-city handler, any other value to the today handler
	private final int target;
	/**
	 * Holds a decimal string that each callback parses into arg1; a non-numeric value throws
	 * NumberFormatException before anything is sent.
	 */
	private final String requestCode;
	private final WeatherService service;

	AirQualityNotifyHandler(String requestCode,WeatherService service) {
		// target is always 1 in this constructor, so every message goes to RequestCarTodayHandler.
		this.target=1;
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		// A null responseBody makes new String throw NullPointerException; the bytes are decoded
		// with the platform default charset.
		RichAQI_Info weatherInfo= WeatherParser.parseRichAQI(new String(responseBody));
		
		if (weatherInfo != null) {
			Message msg = new Message();
			msg.what = 289;
			msg.arg1 = Integer.parseInt(requestCode);
			msg.obj = weatherInfo;
			
			if (target == 0) {
				service.CarRequestTodayHandler.sendMessage(msg);
			} else {
				service.RequestCarTodayHandler.sendMessage(msg);
			}
			new StringBuilder(String.valueOf(requestCode)).append("请求空气质量数据成功").toString();
			LogUtil.init();
		} else {
			Message msg = new Message();
			msg.what = 290;
			msg.arg1 = Integer.parseInt(requestCode);
			if (target == 0) {
				service.CarRequestTodayHandler.sendMessage(msg);
			} else {
				service.RequestCarTodayHandler.sendMessage(msg);
			}
			new StringBuilder(String.valueOf(requestCode)).append("请求空气质量数据为空").toString();
			LogUtil.init();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Failure sends the same 290 as an empty parse and does not forward the error, so the
		// receiver cannot tell the two cases apart.
		Message msg = new Message();
		msg.what = 290;
		msg.arg1 = Integer.parseInt(requestCode);
		if (target == 0) {
			service.CarRequestTodayHandler.sendMessage(msg);
		} else {
			service.RequestCarTodayHandler.sendMessage(msg);
		}
	}
}
