/*
 * Parses a five-day forecast reply and posts it to WeatherDataManager.mainHandler as 273, or as
 * 274 when the parse yields null or the request fails. Every message carries the city code in arg1
 * and a Bundle with the caller's isInsertOrUpdate flag and list position. This lets the receiver
 * place the row without keeping its own per-request state.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

final class FiveDayCityRowHandler implements HttpRequestHandler {
	private final String cityCode;
	private final int insertOrUpdate;
	private final int position; 
	FiveDayCityRowHandler(String cityCode, int insertOrUpdate, int position) {
		this.cityCode = cityCode;
		this.insertOrUpdate = insertOrUpdate;
		this.position = position;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
		ArrayList<CityForeCastInfo> result = WeatherParser.parseCityForeCast(new String(response));
		Message msg = new Message();
		msg.what = 273;
		msg.arg1 = Integer.parseInt(cityCode);
		Bundle bundle = new Bundle();
		bundle.putInt("isInsertOrUpdate" , insertOrUpdate);
		bundle.putInt("position", position);
		msg.setData(bundle);
		if (result != null) {
			// Reads characters 11 and 12 of the first entry's time: "20" makes arg2 0, and any
			// other pair makes it 1. This needs a non-empty list and a time string of at least 13
			// characters.
			if(result.get(0).getTime().substring(11, 13).equals("20")){
				msg.arg2 = 0;
			}else{
				msg.arg2 = 1;
			}
			msg.obj = result;
			Log.v("log","five请求成功"+cityCode);
			WeatherDataManager.mainHandler.sendMessage(msg);
		} else {
			Log.v("log","five请求为空"+cityCode);
			  // The empty case builds a fresh Message and Bundle with the same keys, so the
			  // receiver gets no arg2 and no obj.
			  msg = new Message();
			msg.what = 274;
			msg.arg1 = Integer.parseInt(cityCode);
		    bundle = new Bundle();
			bundle.putInt("isInsertOrUpdate" , insertOrUpdate);
			bundle.putInt("position", position);
			msg.setData(bundle);
			WeatherDataManager.mainHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response,Throwable error) {
		Log.v("log","five请求失败"+cityCode);
		Message msg = new Message();
		msg.what = 274;
		msg.arg1 = Integer.parseInt(cityCode);
		Bundle bundle = new Bundle();
		bundle.putInt("isInsertOrUpdate" , insertOrUpdate);
		bundle.putInt("position", position);
		msg.setData(bundle);
		WeatherDataManager.mainHandler.sendMessage(msg);
		
	}
}
