/*
 * Parses the bottom-ten AQI ranking reply with parseRankButtom10City and posts one Message to
 * RequestAqiListHandler, with the request code in arg1. A non-null list goes in obj under 293. A
 * null parse or a failed request posts 294 without obj. arg2 stays 0 in every case, so what alone
 * carries the outcome.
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
 * Callback for the AQI bottom ten ranking. It posts to RequestAqiListHandler with 293/294, which keeps it
 * separate from the top-ten codes 291/292.
 */
final class RankBottom10Handler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	RankBottom10Handler(String requestCode, WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// Only null counts as empty, so an empty list is still sent as 293; a null responseBody
		// throws in new String.
		ArrayList<AQI_Info> cities = WeatherParser.parseRankButtom10City(new String(responseBody));
		Message msg = new Message();
		// requestCode must be a decimal int string, or parseInt throws and nothing is posted.
		msg.arg1 = Integer.parseInt(requestCode);
		if (cities != null) {
			msg.what = 293;
			msg.obj = cities;
			new StringBuilder(String.valueOf(requestCode)).append("请求AQI后十名成功").toString();
			LogUtil.init();
			service.RequestAqiListHandler.sendMessage(msg);
		} else {
			msg.what = 294;
			new StringBuilder(String.valueOf(requestCode)).append("请求AQI后十名数据为空").toString();
			LogUtil.init();
			service.RequestAqiListHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestCode);
		// Failure reuses the empty-result code 294 and does not forward the error, so the receiver
		// only learns that no ranking arrived.
		msg.what = 294;
		new StringBuilder(String.valueOf(requestCode)).append("请求AQI后十名失败").append(error).toString();
		LogUtil.init();
		service.RequestAqiListHandler.sendMessage(msg);
	}
}
