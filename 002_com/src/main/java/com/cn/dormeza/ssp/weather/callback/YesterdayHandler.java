/*
 * Parses the yesterday-and-today reply into a forecast list and posts it to
 * WeatherDataManager.mainHandler. It sends 279 with the list, or 280 when the parse is null or the
 * request fails. The city code goes in arg1 and the caller's flag in arg2.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Codes 279 and 280 are also used by CityForecastHandler, which sends them to
 * WeatherService.RequestFiveHandler instead of mainHandler.
 */
final class YesterdayHandler implements HttpRequestHandler {
	private final String cityCode;
	private final int flag;
	YesterdayHandler(String cityCode, int flag) {
		this.cityCode = cityCode;
		this.flag = flag;
	}

	@Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response ) {
		ArrayList<CityForeCastInfo> yesterdayResult = WeatherParser.parseCityForeCast(new String(response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityCode);
		msg.arg2 = flag;
		if(yesterdayResult != null){
			msg.what = 279;
			msg.obj = yesterdayResult;
			Log.v("log","yesterday请求成功"+cityCode);
			WeatherDataManager.mainHandler.sendMessage(msg);
		}else{
			msg.what = 280;
			WeatherDataManager.mainHandler.sendMessage(msg);
			Log.v("log","yesterday请求无返回记录"+cityCode);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response,Throwable error) {
		Log.v("log","yesterday请求失败"+cityCode);
		Message msg = new Message();
		// A non-numeric cityCode throws here, so the failure message is not sent.
		msg.arg1 = Integer.parseInt(cityCode);
		msg.arg2 = flag;
		msg.what = 280;
		WeatherDataManager.mainHandler.sendMessage(msg);
	}


}
