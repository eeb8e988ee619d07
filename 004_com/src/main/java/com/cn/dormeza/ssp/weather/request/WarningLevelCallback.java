/*
 * Parses a warnings reply like WarningCallback but forwards only the first warning's level. The
 * target field routes the result: 0 goes to service.targetHandler and any other value to
 * service.todayHandler. The codes match WarningCallback: 297 with the level in obj, 305 for a null
 * parse and 304 for a failure. Each branch builds its own Message with requestId in arg1.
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

/**
 * 请求今天的预警等级
 *
 */
class WarningLevelCallback implements ResponseHandler {

	/**
	 * Set once at construction; it selects the receiving handler by the same rule as
	 * AirQualityTargetCallback.
	 */
	private final int target;
	private final String requestId;
	private final WeatherService service;

	WarningLevelCallback(final String requestId, final int target, final WeatherService service) {
		this.requestId = requestId;
		this.target = target;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] response) {
		ArrayList<WarnInfo> warns = WeatherXmlParser.parseWarnings(new String(
				response));
		if (warns != null) {
			Message msg = new Message();
			msg.what = 297;
			msg.arg1 = Integer.parseInt(requestId);
			// obj holds what getLevel returns, not the WarnInfo itself, so receivers of 297 from
			// this class read a level rather than a warning object.
			msg.obj = warns.get(0).getLevel();
			AppLog.log(requestId + "请求今天预警等级成功");
			if (target == 0) // 按发送目标选择 handler
				service.targetHandler.sendMessage(msg);
			else
				service.todayHandler.sendMessage(msg);
		} else {

			AppLog.log(requestId + "请求今天预警等级为空");
			Message msg = new Message();
			msg.what = 305;
			msg.arg1 = Integer.parseInt(requestId);
			if (target == 0)
				service.targetHandler.sendMessage(msg);
			else
				service.todayHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		// The log line is written before the message is sent; the error itself is not forwarded to
		// either handler.
		AppLog.log(requestId + "请求今天预警等级失败" + error);
		Message msg = new Message();
		msg.what = 304;
		msg.arg1 = Integer.parseInt(requestId);
		if (target == 0)
			service.targetHandler.sendMessage(msg);
		else
			service.todayHandler.sendMessage(msg);
	}

}
