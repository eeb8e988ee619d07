/*
 * Parses the life index reply and reports it to RequestIndexHandler as one Message with the
 * request code in arg1. When the parser returns a list, the message is what 277 with an IndexInfo
 * in obj. When it returns null or the request fails, the message is 278 with no obj. arg2 is never
 * set.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.IndexInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Callback for life index data. Only the first parsed entry is forwarded to RequestIndexHandler.
 */
final class IndexDataHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	IndexDataHandler(String requestCode, WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null responseBody throws in new String; the bytes are decoded with the platform
		// default charset.
		ArrayList<IndexInfo> list = WeatherParser.parseIndexData(new String(responseBody));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestCode);
		if (list != null) {
			msg.what = 277;
			// get(0) throws IndexOutOfBoundsException on an empty list, so a non-null result must
			// hold at least one entry.
			msg.obj=list.get(0);
			new StringBuilder(String.valueOf(requestCode)).append("请求指数数据成功").toString();
			LogUtil.init();
			service.RequestIndexHandler.sendMessage(msg);
		} else {
			msg.what = 278;
			service.RequestIndexHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(requestCode)).append("请求指数数据为空").toString();
			LogUtil.init();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg= new Message();
		// Failure reuses the empty-result code 278 and drops the error, so the receiver cannot
		// tell the two cases apart.
		msg.what = 278;
		msg.arg1 = Integer.parseInt(requestCode);
		service.RequestIndexHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(requestCode)).append("请求指数数据失败").append(error).toString();
		LogUtil.init();
	}
}
