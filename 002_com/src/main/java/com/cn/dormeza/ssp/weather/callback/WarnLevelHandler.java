/*
 * Parses a warning reply and reports only the level of its first WarnInfo to a WeatherService
 * handler picked by target, with the request code in arg1. A non-null list posts 297 with that
 * level in obj. A null parse posts 305, and a failed request posts 304, so the receiver can tell
 * an empty reply from a failure. The codes match WarnInfoHandler's, but that class sends the whole
 * WarnInfo to RequestWarnHandler instead.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.WarnInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

final class WarnLevelHandler implements HttpRequestHandler {
	// 0 sends results to the located-city handler, any other value to the today handler
	private final int target;
	/**
	 * Holds a decimal string parsed into arg1 by each callback; a non-numeric value throws
	 * NumberFormatException before a message is posted.
	 */
	private final String requestCode;
	private final WeatherService service;

	WarnLevelHandler(String requestCode,WeatherService service) {
		// target is always 1 here, so results always go to RequestCarTodayHandler.
		this.target = 1;
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		// A null responseBody throws in new String; only a null return counts as empty, which
		// leads to 305.
		ArrayList<WarnInfo> list = WeatherParser.parseWarnInfo(new String(responseBody));

		if (list != null) {
			Message msg = new Message();
			msg.what = 297;
			msg.arg1 = Integer.parseInt(requestCode);
			// Only the first WarnInfo's night weather value is sent, so a non-null list must be
			// non-empty.
			msg.obj = list.get(0).getLevel();
			new StringBuilder(String.valueOf(requestCode)).append("请求今天预警等级成功").toString();
			LogUtil.init();
			if (target == 0) {
				service.CarRequestTodayHandler.sendMessage(msg);
			} else {
				service.RequestCarTodayHandler.sendMessage(msg);
			}
		} else {
			new StringBuilder(String.valueOf(requestCode)).append("请求今天预警等级为空").toString();
			LogUtil.init();
			Message msg = new Message();
			msg.what = 305;
			msg.arg1 = Integer.parseInt(requestCode);
			if (target == 0) {
				service.CarRequestTodayHandler.sendMessage(msg);
			} else {
				service.RequestCarTodayHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		new StringBuilder(String.valueOf(requestCode)).append("请求今天预警等级失败").append(error).toString();
		LogUtil.init();
		Message msg = new Message();
		// Code 304, distinct from the empty-result 305, marks a failed request; the error itself
		// is not forwarded.
		msg.what = 304;
		msg.arg1 = Integer.parseInt(requestCode);
		if (target == 0) {
			service.CarRequestTodayHandler.sendMessage(msg);
		} else {
			service.RequestCarTodayHandler.sendMessage(msg);
		}
	}
}
