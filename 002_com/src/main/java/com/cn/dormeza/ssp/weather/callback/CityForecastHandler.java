/*
 * Parses a forecast reply into a list and posts the outcome to the owning WeatherService's
 * RequestFiveHandler. Each message carries the city code in arg1, so the receiver can tell replies
 * for several cities apart. The HTTP layer calls either onSuccess or onFailure, and each path
 * sends exactly one message.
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
 * Turns the reply of a forecast request into a message for the service's RequestFiveHandler: 279
 * carries the parsed list, 280 means empty or failed.
 */
final class CityForecastHandler implements HttpRequestHandler {
	private final String cityCode;
	private final WeatherService service;
	CityForecastHandler(String cityCode,WeatherService service) {
		this.cityCode = cityCode;
		this.service = service;
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
		ArrayList<CityForeCastInfo> cityForecastResult = WeatherParser.parseCityForeCast(new String(response));
		Message msg = new Message();
		// cityCode must be a decimal integer string within int range; otherwise Integer.parseInt
		// throws before any message is sent.
		msg.arg1 = Integer.parseInt(cityCode);
		if (cityForecastResult != null){
			msg.what = 279;
			msg.obj = cityForecastResult;
			service.RequestFiveHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(cityCode)).append("请求昨天天气成功").toString();
			LogUtil.init();
		}else{
			new StringBuilder(String.valueOf(cityCode)).append("请求昨天天气为空").toString();
			LogUtil.init();
			msg.what = 280;
			service.RequestFiveHandler.sendMessage(msg);
		}
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 280;
		// The same parse happens on the failure path, so a non-numeric code also throws here,
		// before the 280 message goes out.
		msg.arg1 = Integer.parseInt(cityCode);
		service.RequestFiveHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(cityCode)).append("请求昨天天气失败").append(error).toString();
		LogUtil.init();
	}

}
