/*
 * Parses an air-quality detail reply and posts it to service.airQualityHandler. Success sends 289
 * with the AirQualityDetail and arg2 = 1. A null parse and a transport failure both send 290 with
 * arg2 = -1, so the receiver cannot tell them apart. The codes match AirQualityTargetCallback, but
 * this class always posts to airQualityHandler.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import org.apache.http.Header;

/**
 * 请求城市PM2.5等数据
 */
class PollutantCallback implements ResponseHandler {

	private final WeatherService service;
	private final String requestId;

	PollutantCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] response) {
		AirQualityDetail details = WeatherXmlParser
				.parseAirQualityDetail(new String(response));
		Message m = new Message();
		m.arg1 = Integer.parseInt(requestId);
		if (details != null) {
			m.what = 289;
			// arg2 = 1 marks a usable payload, the same value AqiListCallback uses for its results
			// on this handler.
			m.arg2 = 1;
			m.obj = details;
			AppLog.log(requestId + "请求空气质量各指数（如PM2.5）成功");
			service.airQualityHandler.sendMessage(m);
		} else {
			m.what = 290;
			m.arg2 = -1;
			service.airQualityHandler.sendMessage(m);
			AppLog.log(requestId + "请求空气质量各指数（如PM2.5）为空");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		Message m = new Message();
		m.arg2 = -1;
		m.arg1 = Integer.parseInt(requestId);
		m.what = 290;
		service.airQualityHandler.sendMessage(m);
		AppLog.log(requestId + "请求空气质量各指数（如PM2.5）失败" + error);
	}

}
