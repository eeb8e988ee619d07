/*
 * Parses the AQI city list reply into an ArrayList of AQI_Info and hands it to WeatherService's
 * RequestAirQualityHandler, with the request code in arg1. onSuccess and onFailure each post
 * exactly one Message, so the receiver gets one reply per request. The list travels in obj only on
 * success.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.AQI_Info;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Callback for the AQI city list. Results go to RequestAirQualityHandler with 295 on success and 296
 * otherwise.
 */
final class AqiListHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	AqiListHandler(String requestCode, WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// Only a null return counts as empty; an empty list is still posted as 295 with arg2 1.
		ArrayList<AQI_Info> cities = WeatherParser.parseAQI(new String(responseBody));

		Message msg = new Message();
		// requestCode must parse as an int, or NumberFormatException is thrown before any message
		// goes out.
		msg.arg1 = Integer.parseInt(requestCode);
		if (cities != null) {
			msg.what = 295;
			msg.arg2 = 1;
			msg.obj = cities;
			new StringBuilder(String.valueOf(requestCode)).append("请求空气质量AQI的List成功").toString();
			LogUtil.init();
			service.RequestAirQualityHandler.sendMessage(msg);
		} else {
			msg.what = 296;
			// arg2 stays 1 here, as in the success branch; only onFailure sets -1, so arg2 alone
			// tells an empty parse from a failed request under the shared 296.
			msg.arg2 = 1;
			service.RequestAirQualityHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(requestCode)).append("请求空气质量AQI的List为空").toString();
			LogUtil.init();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg = new Message();
		msg.arg2 = -1;
		msg.arg1 = Integer.parseInt(requestCode);
		msg.what = 296;
		service.RequestAirQualityHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(requestCode)).append("请求空气质量AQI的List失败").toString();
		LogUtil.init();
	}
}
