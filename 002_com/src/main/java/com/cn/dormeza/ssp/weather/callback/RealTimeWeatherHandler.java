/*
 * Turns a current-weather reply into a WeatherInfo and posts it to WeatherDataManager.mainHandler
 * as 275. It posts 276 instead when parsing returns null or the request fails. arg1 carries the
 * city code and arg2 the caller's flag.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.WeatherInfo;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

final class RealTimeWeatherHandler implements HttpRequestHandler {
	private final String cityCode;
	private final int flag;
	RealTimeWeatherHandler(String cityCode,int flag) {
		this.cityCode = cityCode;
		this.flag = flag;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
		WeatherInfo weatherInfo = WeatherParser
				.parseWeatherInfo(new String(response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityCode);
		msg.arg2 = flag;
		if (weatherInfo != null) {
			msg.what = 275;
			msg.obj = weatherInfo;
			WeatherDataManager.mainHandler.sendMessage(msg);
			Log.v("log","实时天气请求成功..."+cityCode);
		}else{
			Log.v("log","实时天气无信息..."+cityCode);
			msg.what = 276;
			WeatherDataManager.mainHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response,Throwable error) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityCode);
		msg.arg2 = flag;
		msg.what = 276;
		// The 276 message goes out before logging. The log adds the error text only when a
		// Throwable is present, so a null error still yields exactly one message.
		WeatherDataManager.mainHandler.sendMessage(msg);
		if(error!=null) {
			Log.v("log","实时天气请求失败..."+cityCode+"==="+error.getMessage());
		}else {
			Log.v("log","实时天气请求失败..."+cityCode);
		}
	}
}
