/*
 * Parses a multi-day forecast reply with parseForecasts and posts it to service.forecastHandler.
 * Success sends 273 with the DayInfo list; a null parse or a failure sends 274. On success, arg2
 * flags the hour in the first entry's time string: 0 when the characters at index 11 and 12 read
 * "20", and 1 otherwise.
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

class ForecastCallback implements ResponseHandler {

	private final String requestId;
	private final WeatherService service;

	ForecastCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
		ArrayList<DayInfo> fouls = WeatherXmlParser
				.parseForecasts(new String(response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestId);
		// The list must be non-empty and its first time string at least 13 characters long.
		// Otherwise get(0) or substring throws before any message is sent.
		if (fouls != null) {
			msg.what = 273;
			// 时间中的小时为 20 时 arg2 为 0，否则为 1
			if (fouls.get(0).getTime().substring(11, 13).equals("20")) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
			}
			msg.obj = fouls;
			AppLog.log(requestId + "请求五天天气成功");
			// forecastHandler also receives 279/280 from SixDayYesterdayCallback, so these codes
			// must stay distinct from those.
			service.forecastHandler.sendMessage(msg);
		} else {
			msg.what = 274;
			AppLog.log(requestId + "请求五天天气为空");
			service.forecastHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		Message msg = new Message();
		msg.what = 274;
		msg.arg1 = Integer.parseInt(requestId);
		service.forecastHandler.sendMessage(msg);
		AppLog.log(requestId + "请求五天天气失败" + error);
	}

}
