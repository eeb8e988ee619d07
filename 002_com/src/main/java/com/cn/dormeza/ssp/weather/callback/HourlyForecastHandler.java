/*
 * Parses a 24-hour point forecast reply into PointForeCastInfos and reports it to
 * WeatherDataManager.mainHandler. The city code goes in arg1, and the caller's flag is echoed back
 * in arg2.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.PointForeCastInfos;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

/**
 * Hourly forecast reply to mainHandler: 281 with the PointForeCastInfos in obj, 288 when empty or
 * failed.
 */
final class HourlyForecastHandler implements HttpRequestHandler {
	private final int flag;
	private final String cityCode;
	HourlyForecastHandler(int flag, String cityCode) {
		this.flag = flag;
		this.cityCode = cityCode;
	}

	@Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
		PointForeCastInfos result = WeatherParser.parsePointForeCast(new String(response));
		Message msg = new Message();
		// arg2 is set before the branch, so both the data message and the empty message return the
		// flag the request was made with.
		msg.arg2 = flag;
		msg.arg1 = Integer.parseInt(cityCode);
		if(result != null){
			msg.obj = result;
			msg.what = 281;
			Log.v("log","24Hour请求成功"+cityCode);
			WeatherDataManager.mainHandler.sendMessage(msg);
		}else{
			msg.what = 288;
			WeatherDataManager.mainHandler.sendMessage(msg);
			Log.v("log","24Hour请求为空"+cityCode);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response,Throwable error) {
		Log.v("log","24Hour请求失败"+cityCode);
		Message msg = new Message();
		msg.arg2 = flag;
		// cityCode must parse as an int; a non-numeric code throws here, before the 288 message is
		// sent.
		msg.arg1 = Integer.parseInt(cityCode);
		msg.what = 288;
		WeatherDataManager.mainHandler.sendMessage(msg);
	}

}
