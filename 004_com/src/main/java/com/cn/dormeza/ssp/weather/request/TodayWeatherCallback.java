/*
 * Parses a forecast-format reply and posts it to service.todayHandler. Success sends 273 with the
 * DayInfo list and an hour flag in arg2; a null parse or a failure sends 274 with no payload. The
 * flag uses the same "20" test at index 11 and 12 as ForecastCallback and SunTimeCallback.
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

class TodayWeatherCallback implements ResponseHandler {

	private final String requestId;
	private final WeatherService service;

	TodayWeatherCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] response) {
		ArrayList<DayInfo> dayInfos = WeatherXmlParser
				.parseForecasts(new String(response));
		Message weatherMessage = new Message();
		weatherMessage.arg1 = Integer.parseInt(requestId);
		if (dayInfos != null) {
			// 时间中的小时为 20 时 arg2 为 0，否则为 1
			if (dayInfos.get(0).getTime().substring(11, 13).equals("20")) {
				// For example, a first time string with "08" at index 11 and 12 takes the else
				// branch and gets arg2 = 1; only "20" gives 0.
				weatherMessage.arg2 = 0;
			} else {
				weatherMessage.arg2 = 1;
			}
			// what is set after arg2 here, which is harmless because nothing is sent until
			// sendMessage.
			weatherMessage.what = 273;
			weatherMessage.obj = dayInfos;
			service.todayHandler.sendMessage(weatherMessage);
			AppLog.log(requestId + "请求今天天气数据成功");
		} else {
			weatherMessage.what = 274;
			service.todayHandler.sendMessage(weatherMessage);
			AppLog.log(requestId + "请求今天天气数据为空");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		Message weatherMessage = new Message();
		weatherMessage.what = 274;
		weatherMessage.arg1 = Integer.parseInt(requestId);
		// todayHandler also gets 273 from the target-routed callbacks' siblings, so code alone
		// does not identify this sender.
		service.todayHandler.sendMessage(weatherMessage);
		AppLog.log(requestId + "请求今天天气失败" + error);
	}

}
