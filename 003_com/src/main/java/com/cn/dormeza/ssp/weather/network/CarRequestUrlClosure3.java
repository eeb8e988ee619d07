package com.cn.dormeza.ssp.weather.network;

import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;
import com.neusoft.weather.bean.WeatherInfo;

import org.apache.http.Header;

/**
 * 请求当前天气数据回调
 * @hide
 */
class CarRequestUrlClosure3 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码
	
	CarRequestUrlClosure3(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 276;//没有返回数据
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		// Shares RequestCarTodayHandler with the daily forecast callback, so 275 and 276 must not
		// collide with 273 and 274.
		activity.RequestCarTodayHandler.sendMessage(msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		WeatherInfo weatherInfo = WeatherParser.parseWeatherInfo(result);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		if(weatherInfo != null){
			msg.what = 275;
			msg.obj = weatherInfo;
			activity.RequestCarTodayHandler.sendMessage(msg);
		}else{
			msg.what = 276;//没有返回数据
			activity.RequestCarTodayHandler.sendMessage(msg);
		}
		
		
	}

}
