/*
 * Turns the reply to an air quality detail request into one Android Message and posts it to the
 * service's RequestAirQualityHandler. The HTTP client calls onSuccess or onFailure. Each builds
 * the message with the request code in arg1, so the receiver can match replies to requests. A
 * parsed RichAQI_Info travels in obj under what 289 with arg2 1. A null parse or a failed request
 * both give 290 with arg2 -1 and no obj.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.RichAQI_Info;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

final class AirQualityDetailHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	AirQualityDetailHandler(String requestCode, WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// responseBody must be non-null, or new String throws NullPointerException; the bytes are
		// decoded with the platform default charset before WeatherParser reads them.
		RichAQI_Info weatherInfo = WeatherParser.parseRichAQI(new String(responseBody));

		Message msg = new Message();
		// requestCode must be a decimal int string, or parseInt throws NumberFormatException and
		// no message is posted.
		msg.arg1 = Integer.parseInt(requestCode);
		if (weatherInfo != null) {
			msg.what = 289;
			// This handler uses the same success code 289 as AirQualityNotifyHandler, but it posts
			// to RequestAirQualityHandler, not RequestCarTodayHandler.
			msg.arg2=1;
			msg.obj = weatherInfo;
			new StringBuilder(String.valueOf(requestCode)).append("请求空气质量各指数（如PM2.5）成功").toString();
			LogUtil.init();
			service.RequestAirQualityHandler.sendMessage(msg);
		} else {
			msg.what = 290;
			// Here arg2 -1 marks no data, against 1 on success, so the receiver can branch on arg2
			// as well as on what.
			msg.arg2=-1;
			service.RequestAirQualityHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(requestCode)).append("请求空气质量各指数（如PM2.5）为空").toString();
			LogUtil.init();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg = new Message();
		msg.arg2=-1;
		msg.arg1 = Integer.parseInt(requestCode);
		msg.what = 290;
		service.RequestAirQualityHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(requestCode)).append("请求空气质量各指数（如PM2.5）失败").append(error).toString();
		LogUtil.init();
	}
	
}
