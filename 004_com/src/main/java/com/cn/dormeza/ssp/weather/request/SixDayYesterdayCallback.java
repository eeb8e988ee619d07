/*
 * Parses a forecast-format reply with the same parseForecasts call as ForecastCallback and posts
 * the whole DayInfo list to service.forecastHandler. It uses codes 279/280 instead of 273/274, so
 * its result stays distinct on the shared handler. A null parse or a failure sends 280 with no
 * payload.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

class SixDayYesterdayCallback implements ResponseHandler {

	private final WeatherService service;
	private final String requestId;

	SixDayYesterdayCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
		ArrayList<DayInfo> dayInfos = WeatherXmlParser
				.parseForecasts(new String(response));
		Message m = new Message();
		m.arg1 = Integer.parseInt(requestId);
		if (dayInfos != null) {
			// No hour flag is computed from get(0) here, so an empty list is passed through rather
			// than throwing.
			m.obj = dayInfos;
			m.what = 279;
			service.forecastHandler.sendMessage(m);
			AppLog.log(requestId + "请求昨天天气成功");
		} else {
			AppLog.log(requestId + "请求昨天天气为空");
			m.what = 280;
			service.forecastHandler.sendMessage(m);
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable error) {
		Message msg = new Message();
		msg.what = 280;
		msg.arg1 = Integer.parseInt(requestId);
		service.forecastHandler.sendMessage(msg);
		// Failure posts 280 just as an empty parse does; only the log records the error.
		AppLog.log(requestId + "请求昨天天气失败" + error);
	}

}
