/*
 * Fetches yesterday's weather for one city on behalf of a WeatherService. It sends the parsed
 * DayInfo list to that service's handler as 279, or 280 on a null parse or a failed request. It
 * uses the same codes as YesterdayCallback but a different handler, and leaves arg2 unset, so only
 * the city id in arg1 identifies the request.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 获取昨天的天气
 * 用来获取日出和日落时间
 */
class YesterdaySunCallback implements ResponseHandler {

	private final String cityId;
	private final WeatherService service;
	
	YesterdaySunCallback(String cityId, WeatherService service){
		this.cityId = cityId;
		this.service = service;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The response bytes are decoded with the platform default charset.
		String xml = new String(response);
		ArrayList<DayInfo> dayList = WeatherXmlParser.parseForecasts(xml);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityId);
		if(dayList != null){
			msg.obj = dayList;
			msg.what = 279;
			service.handler.sendMessage(msg);
			AppLog.log(cityId +"请求昨天天气（24小时用来获取日出和日落时间）成功");
		}else{
			msg.what = 280;
			AppLog.log(cityId +"请求昨天天气（24小时用来获取日出和日落时间）为空");
			service.handler.sendMessage(msg);
		}		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
		Message msg = new Message();
		msg.what = 280;
		msg.arg1 = Integer.parseInt(cityId);
		service.handler.sendMessage(msg);
		AppLog.log(cityId +"请求昨天天气（24小时用来获取日出和日落时间）失败");
	}

}
