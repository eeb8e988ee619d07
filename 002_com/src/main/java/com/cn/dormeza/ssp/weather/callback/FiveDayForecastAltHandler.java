/*
 * Parses a five-day forecast reply into CityForeCastInfo entries and posts one Message with the
 * request code in arg1. A non-null list goes in obj under what 273, and arg2 marks whether the
 * first entry's report hour is night (0) or day (1). A null parse or a failed request posts 274
 * with no obj, and arg2 stays at 0.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.data.LogUtil;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Callback for the five-day forecast posted to RequestFiveHandler. It parses the same way as
 * FiveDayForecastHandler, but that handler posts to RequestDetailHandler.
 */
final class FiveDayForecastAltHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	FiveDayForecastAltHandler(String requestCode,WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null responseBody throws NullPointerException in new String; the bytes are decoded
		// with the platform default charset.
		ArrayList<CityForeCastInfo> list = WeatherParser.parseCityForeCast(new String(responseBody));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestCode);
		
		if (list != null) {
			// arg2 below reads the characters at index 11 and 12 of the first entry's time. The
			// text 20 gives 0, and any other pair, such as 08 or 21, gives 1. The list must be
			// non-empty and that time at least 13 characters long, or get or substring throws.
			msg.what = 273;
			
			//判断添加的元素是白天还是夜间,判断条件取自reportTime的小时
			if(list.get(0).getTime().substring(11,13).equals("20")){
				//夜间
				msg.arg2 = 0;
			}else{
				//白天
				msg.arg2 = 1;
			}
			
			msg.obj = list;
			new StringBuilder(String.valueOf(requestCode)).append("请求五天天气成功").toString();
			LogUtil.init();
			service.RequestFiveHandler.sendMessage(msg);
		} else {
			// arg2 stays 0 on this path, the same value that means night on success, so receivers
			// must check what before reading arg2.
			msg.what = 274;
			new StringBuilder(String.valueOf(requestCode)).append("请求五天天气为空").toString();
			LogUtil.init();
			service.RequestFiveHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg=new Message();
		msg.what=274;
		msg.arg1 = Integer.parseInt(requestCode);
		service.RequestFiveHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(requestCode)).append("请求五天天气失败").append(error).toString();
		LogUtil.init();
	}
}
