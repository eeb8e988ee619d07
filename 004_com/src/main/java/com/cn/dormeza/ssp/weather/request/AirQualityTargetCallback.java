/*
 * Turns an HTTP reply with air-quality detail into an Android Message for a WeatherService
 * handler. onSuccess decodes the bytes with the platform default charset and parses them with
 * WeatherXmlParser. It posts 289 with the parsed detail, or 290 when parsing returns null.
 * onFailure also posts 290, so a receiver sees an empty reply and a failed request the same way.
 * Every message carries requestId as an int in arg1, so requestId must be a decimal integer string
 * or Integer.parseInt throws.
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
 * target picks the receiver: 0 sends to service.targetHandler, and any other value sends to
 * service.todayHandler. The message codes 289/290 match PollutantCallback, so receivers of both
 * can share handling.
 */
class AirQualityTargetCallback implements ResponseHandler {

	private final int target; // 结果的发送目标
	private final String requestId;
	private final WeatherService service;

	AirQualityTargetCallback(final String requestId, final int target,
			final WeatherService service) {
		this.requestId = requestId;
		this.target = target;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] response) {
		// new String(response) decodes with the platform default charset before the XML is parsed.
		AirQualityDetail details = WeatherXmlParser
				.parseAirQualityDetail(new String(response));
		if (details != null) {
			Message msg = new Message();
			msg.what = 289;
			msg.arg1 = Integer.parseInt(requestId);
			// obj is set only on this branch, so every 290 message reaches the handler with no
			// payload.
			msg.obj = details;
			if (target == 0)
			{
				service.targetHandler.sendMessage(msg);
			} else
				service.todayHandler.sendMessage(msg);
			AppLog.log(requestId + "请求空气质量数据成功");
		} else {
			Message msg = new Message();
			msg.what = 290;
			msg.arg1 = Integer.parseInt(requestId);
			if (target == 0)
				service.targetHandler.sendMessage(msg);
			else
				service.todayHandler.sendMessage(msg);
			AppLog.log(requestId + "请求空气质量数据为空");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		// The failure path builds the same 290 message as an empty parse and does not log the
		// error.
		Message msg = new Message();
		msg.what = 290;
		msg.arg1 = Integer.parseInt(requestId);
		if (target == 0)
			service.targetHandler.sendMessage(msg);
		else
			service.todayHandler.sendMessage(msg);
	}

}
