/*
 * Parses the top-ten AQI ranking reply with parseRankTop10City and posts one Message to
 * RequestAqiListHandler, with the request code in arg1. A non-null list travels in obj under 291.
 * A null parse or a failed request gives 292 with no obj. arg2 is never set, so what is the only
 * outcome signal.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.AQI_Info;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Callback for the AQI top ten ranking. It shares RequestAqiListHandler with RankBottom10Handler, which uses
 * 293/294, so the what codes must stay distinct.
 */
final class RankTop10Handler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	RankTop10Handler(String requestCode, WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null responseBody makes new String throw; only a null return from the parser counts as
		// empty, so an empty list still posts 291.
		ArrayList<AQI_Info> cities = WeatherParser.parseRankTop10City(new String(responseBody));
		Message msg = new Message();
		// A non-numeric requestCode makes parseInt throw NumberFormatException before any message
		// is sent.
		msg.arg1 = Integer.parseInt(requestCode);
		if (cities != null) {
			msg.what = 291;
			msg.obj = cities;
			new StringBuilder(String.valueOf(requestCode)).append("请求AQI前十名成功").toString();
			LogUtil.init();
			service.RequestAqiListHandler.sendMessage(msg);
		} else {
			msg.what = 292;
			new StringBuilder(String.valueOf(requestCode)).append("请求AQI前十名数据为空").toString();
			LogUtil.init();
			service.RequestAqiListHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestCode);
		// Failure shares 292 with the empty case, and the error is not forwarded.
		msg.what = 292;
		new StringBuilder(String.valueOf(requestCode)).append("请求AQI前十名失败").toString();
		LogUtil.init();
		service.RequestAqiListHandler.sendMessage(msg);
	}
}
