/*
 * Parses a weather-warning reply with parseWarnings and posts only the first WarnInfo to
 * service.warningHandler. It uses three codes: 297 with the warning, 305 when parsing returns
 * null, and 304 when the request itself fails. Unlike most sibling callbacks, this lets the
 * receiver tell an empty reply from a failed one.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.WarnInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

class WarningCallback implements ResponseHandler {

	private final WeatherService service;
	private final String requestId;

	WarningCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] response) {
		ArrayList<WarnInfo> warns = WeatherXmlParser.parseWarnings(new String(
				response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestId);
		if (warns != null) {
			msg.what = 297; // 完整的数据
			// get(0) needs a non-empty list, and any further warnings in the list are dropped.
			msg.obj = warns.get(0);
			AppLog.log(requestId + "请求预警数据成功" + requestId);
			service.warningHandler.sendMessage(msg);
		} else {
			msg.what = 305; // 空数据
			AppLog.log(requestId + "请求预警数据为空");
			service.warningHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestId);
		// 304 is used only on this failure path; an empty parse uses 305 instead.
		msg.what = 304;
		AppLog.log(requestId + "请求预警数据失败" + error);
		service.warningHandler.sendMessage(msg);
	}

}
