/*
 * Delivers the current-weather answer for one city to WeatherManager.uiHandler. It sends 275 with
 * the parsed CityCache, or 276 when the parse gives null or the request fails. arg1 holds the city
 * id and arg2 the caller's tag in every case.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.CityCache;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import org.apache.http.Header;

/**
 * 实时天气回调
 *
 */
class RealtimeCallback implements ResponseHandler {
	
	private final String cityId;
	private final int tag;
	
	RealtimeCallback(String cityId, int tag){
		this.cityId = cityId;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int code, Header[] head, byte[] body) {
		// The bytes are decoded with the platform default charset before parsing.
		String xml = new String(body);
		CityCache result = WeatherXmlParser.parseCurrentWeather(xml);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityId);
		msg.arg2 = tag;
		if(result != null){
			msg.what = 275;
			msg.obj = result;
			WeatherManager.uiHandler.sendMessage(msg);
			Log.v("log","实时天气请求成功..."+cityId);
		}else{
			Log.v("log","实时天气无信息..."+cityId);
			msg.what = 276;
			WeatherManager.uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(int code, Header[] head, byte[] body, Throwable t) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityId);
		msg.arg2 = tag;
		msg.what = 276;
		WeatherManager.uiHandler.sendMessage(msg);
		// The throwable may be null, so its message is only logged when present.
		if(t != null){
			Log.v("log","实时天气请求失败..."+cityId+"==="+t.getMessage());
		}else{
			Log.v("log","实时天气请求失败..."+cityId);
		}

	}

}
