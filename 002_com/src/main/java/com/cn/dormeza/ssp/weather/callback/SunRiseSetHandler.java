/*
 * Parses a city forecast reply for the sunrise and sunset times used by a 24-hour view. It hands
 * the result to the WeatherService's Request24hHandler, keyed by the city code in arg1.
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
 * Posts sunrise and sunset data to the service's Request24hHandler: 273 with the list on success,
 * 274 when empty or failed.
 */
final class SunRiseSetHandler implements HttpRequestHandler {
	private final String cityCode;
	private final WeatherService service;
	SunRiseSetHandler(String cityCode,WeatherService service) {
		this.cityCode = cityCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,byte[] response) {
		ArrayList<CityForeCastInfo> cityForecastResult = WeatherParser.parseCityForeCast(new String(response));
		Message msg = new Message();
		// A cityCode that is not a decimal int throws here, so neither 273 nor 274 is sent.
		msg.arg1 = Integer.parseInt(cityCode);
		if (cityForecastResult != null){
			msg.what = 273;
			// Characters 11 and 12 of the first entry's time decide arg2: "20" gives 0, and
			// anything else gives 1. The check assumes a non-empty list whose first time string
			// has at least 13 characters.
			if(cityForecastResult.get(0).getTime().substring(11, 13).equals("20")){
				msg.arg2 = 0;
			}else{
				msg.arg2 = 1;
			}
			msg.obj = cityForecastResult;
			new StringBuilder(String.valueOf(cityCode)).append("请求（24小时）日出和日落时间成功").toString();
			LogUtil.init();
			// Unlike FiveDayCityRowHandler's 273, this message has no Bundle, only arg1, arg2 and
			// obj.
			service.Request24hHandler.sendMessage(msg);
		}else {
			new StringBuilder(String.valueOf(cityCode)).append("请求（24小时）日出和日落时间为空").toString();
			LogUtil.init();
			msg.what = 274;
			service.Request24hHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 274;
		msg.arg1 = Integer.parseInt(cityCode);
		service.Request24hHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(cityCode)).append("请求（24小时）日出和日落时间失败").append(error).toString();
		LogUtil.init();
		}
	}
