/*
 * Parses today's weather reply into CityForeCastInfo entries and posts one Message with the
 * request code in arg1. A non-null list goes in obj under 273, with arg2 giving night (0) or day
 * (1) from the first entry's report hour. A null parse or a failed request posts 274 with no obj,
 * and arg2 is left at 0.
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
 * Callback for today's weather, posted to RequestCarTodayHandler. The what codes 273/274 are the same as the
 * forecast handlers, but the target handler is different.
 */
final class TodayWeatherHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	TodayWeatherHandler(String requestCode,WeatherService service) {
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
		// Inside this branch, characters 11 and 12 of the first entry's time decide arg2: 20 gives
		// 0, and any other pair, such as 09, gives 1. An empty list or a time shorter than 13
		// characters throws before the message is sent.
		if (list != null) {
			
			//判断添加的元素是白天还是夜间,判断条件取自reportTime的小时
			if(list.get(0).getTime().substring(11,13).equals("20")){
				//夜间
				msg.arg2 = 0;
			}else{
				//白天
				msg.arg2 = 1;
			}
			
			msg.what = 273;
			msg.obj = list;
			service.RequestCarTodayHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(requestCode)).append("请求今天天气数据成功").toString();
			LogUtil.init();
		} else {
			// arg2 stays 0, the same value as the night flag, so the receiver must check what
			// before reading it.
			msg.what = 274;
			service.RequestCarTodayHandler.sendMessage(msg);
			new StringBuilder(String.valueOf(requestCode)).append("请求今天天气数据为空").toString();
			LogUtil.init();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg=new Message();
		msg.what = 274;
		msg.arg1 = Integer.parseInt(requestCode);
		service.RequestCarTodayHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(requestCode)).append("请求今天天气失败").append(error).toString();
		LogUtil.init();
	}
}
