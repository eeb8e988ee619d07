/*
 * Parses a reply with parseForecasts and posts the DayInfo list to service.sunTimeHandler. Its
 * codes and hour flag copy ForecastCallback: 273 with arg2 = 0 when the first entry's time reads
 * "20" at index 11 and 12, and 1 otherwise. A null parse or a failure sends 274 with no payload.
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

class SunTimeCallback implements ResponseHandler {

	private final WeatherService service;
	private final String requestId;

	SunTimeCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
		ArrayList<DayInfo> infos = WeatherXmlParser
				.parseForecasts(new String(response));
		Message msg = new Message();
		// arg1 is set before the branch, so both the 273 and 274 messages carry the request id.
		msg.arg1 = Integer.parseInt(requestId);
		if (infos != null) {
			// 273/274 are reused on forecastHandler, todayHandler and sunTimeHandler; only the
			// receiving handler tells these results apart.
			msg.what = 273; // 完整数据
			// 时间中的小时为 20 时 arg2 为 0，否则为 1
			if (infos.get(0).getTime().substring(11, 13).equals("20")) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
			}
			msg.obj = infos;
			AppLog.log(requestId + "请求（24小时）日出和日落时间成功");
			service.sunTimeHandler.sendMessage(msg);
		} else {
			AppLog.log(requestId + "请求（24小时）日出和日落时间为空");
			msg.what = 274; // 请求结果为空
			service.sunTimeHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable error) {
		Message msg = new Message();
		msg.what = 274; // 出现异常
		msg.arg1 = Integer.parseInt(requestId);
		service.sunTimeHandler.sendMessage(msg);
		// The error's string form is logged after the message is posted and never reaches the
		// handler.
		AppLog.log(requestId + "请求（24小时）日出和日落时间失败" + error);
	}

}
