/*
 * Parses the forecast reply into a list of CityForeCastInfo and posts it to RequestDetailHandler.
 * A parsed list goes under what 273, with the list in obj and arg2 set to night (0) or day (1)
 * from the first entry's hour. A null parse or a failed request posts 274 with no obj. The parsing
 * and the codes match FiveDayForecastAltHandler, so only the target handler tells the two replies
 * apart.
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
 * Callback for the five-day forecast detail request. Every outcome is posted to
 * RequestDetailHandler with arg1 set to the request code, so the receiver can match replies to
 * requests.
 */
final class FiveDayForecastHandler implements HttpRequestHandler {
	private final String requestCode;
	private final WeatherService service;

	FiveDayForecastHandler(String requestCode,WeatherService service) {
		this.requestCode = requestCode;
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null responseBody makes new String throw; the bytes are decoded with the platform
		// default charset.
		ArrayList<CityForeCastInfo> list = WeatherParser.parseCityForeCast(new String(responseBody));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestCode);
		
		if (list != null) {
			// arg2 below compares characters 11 and 12 of the first entry's time with 20: 20 gives
			// 0, while 07 or 23 give 1. An empty list or a time shorter than 13 characters throws
			// before anything is posted.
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
			new StringBuilder(String.valueOf(requestCode)).append("请求五天天气（天气详情）成功").toString();
			LogUtil.init();
			service.RequestDetailHandler.sendMessage(msg);
		} else {
			// arg2 stays 0 here, the same as the night flag, so receivers must check what 274
			// before reading arg2.
			msg.what = 274;
			new StringBuilder(String.valueOf(requestCode)).append("请求五天天气（天气详情）为空").toString();
			LogUtil.init();
			service.RequestDetailHandler.sendMessage(msg);
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message msg=new Message();
		msg.what=274;
		msg.arg1 = Integer.parseInt(requestCode);
		service.RequestDetailHandler.sendMessage(msg);
		new StringBuilder(String.valueOf(requestCode)).append("请求五天天气（天气详情）失败").toString();
		LogUtil.init();
	}
}
