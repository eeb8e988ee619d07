package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.WarnInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Callback for warning data sent to RequestWarnHandler. It uses three codes: 297 for data, 305 for an
 * empty result, and 304 for a request failure.
 */
final class WarnInfoHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	WarnInfoHandler(String requestCode, WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ArrayList<WarnInfo> list = WeatherParser.parseWarnInfo(new String(responseBody));
		Message msg = new Message();
		// requestCode must parse as an int, because it becomes arg1.
		msg.arg1 = Integer.parseInt(requestCode);
		if (list != null) {
			msg.what = 297;
			// A non-null list must hold at least one element, since only the first WarnInfo is
			// forwarded.
			msg.obj = list.get(0);
			new StringBuilder(String.valueOf(requestCode)).append("请求预警数据成功").append(requestCode).toString();
			LogUtil.init();
			service.RequestWarnHandler.sendMessage(msg);
		} else {
			// 305 separates an empty reply from the failure code 304.
			msg.what = 305;
			new StringBuilder(String.valueOf(requestCode)).append("请求预警数据为空").toString();
			LogUtil.init();
			service.RequestWarnHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestCode);
		msg.what = 304;
		new StringBuilder(String.valueOf(requestCode)).append("请求预警数据失败").append(error).toString();
		LogUtil.init();
		service.RequestWarnHandler.sendMessage(msg);
	}
}
