/*
 * Handles the reply to a yesterday request made to get sunrise and sunset times. The parsed
 * forecast list goes to the WeatherService's Request24hHandler, the same handler SunRiseSetHandler
 * feeds. The city code goes in arg1, and arg2 is left unset.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Sends yesterday's data to the service's Request24hHandler, not RequestCarTodayHandler or RequestFiveHandler, under 279 and
 * 280.
 */
final class YesterdaySunRiseSetHandler implements HttpRequestHandler {
	private final String cityCode;
	private final WeatherService service;

	YesterdaySunRiseSetHandler(String cityCode, WeatherService service) {
		this.cityCode = cityCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int i, Header[] headers, byte[] response) {

		ArrayList<CityForeCastInfo> yesterdayResult = WeatherParser
				.parseCityForeCast(new String(response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityCode);
		if (yesterdayResult != null) {
			msg.what = 279;
			msg.obj = yesterdayResult;
			// Request24hHandler also receives 273 and 274 from SunRiseSetHandler, so the what code
			// is what separates this day's data from that reply.
			service.Request24hHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(cityCode))
					.append("请求昨天天气（24小时用来获取日出和日落时间）成功")
					.toString();
			LogUtil.init();
		} else {
			msg.what = 280;
			new StringBuilder(String.valueOf(cityCode))
					.append("请求昨天天气（24小时用来获取日出和日落时间）为空")
					.toString();
			LogUtil.init();
			service.Request24hHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int i, Header[] headers, byte[] response,
			Throwable throwable) {
		Message msg = new Message();
		msg.what = 280;
		// A non-numeric cityCode throws here, after the message is built but before it is sent.
		msg.arg1 = Integer.parseInt(cityCode);
		service.Request24hHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(cityCode))
				.append("请求昨天天气（24小时用来获取日出和日落时间）失败")
				.toString();
		LogUtil.init();

	}
}
