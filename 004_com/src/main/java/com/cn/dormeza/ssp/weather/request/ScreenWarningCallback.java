/*
 * Reports the warning answer for one city to the handler of the CityHelper passed in, not to
 * WeatherManager. It sends 297 with the first warning of the parsed list, 305 when nothing parses,
 * and 304 when the request fails. arg1 carries the city id in each case; arg2 is never set.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.citymanage.CityHelper;
import com.neusoft.weather.model.WarnInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 预警信息回调
 *
 */
class ScreenWarningCallback implements ResponseHandler {
	
	private final String cityId;
	private final CityHelper listener;
	
	ScreenWarningCallback(String cityId, CityHelper listener){
		this.cityId = cityId;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, Header[] head, byte[] body) {
		String json = new String(body);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityId);
		ArrayList<WarnInfo> warnContents = WeatherXmlParser.parseWarnings(json);
		if(warnContents != null){
			msg.what = 297;
			// Only the first warning is forwarded; any others in the list are dropped.
			msg.obj = warnContents.get(0);
			msg.arg1 = Integer.parseInt(cityId);
			Log.v("log","预警信息请求信息成功"+cityId);
			listener.handler.sendMessage(msg);
		}else{
			// 305: the answer holds no warning (304 is only for a failed request).
			msg.what = 305;
			listener.handler.sendMessage(msg);
			Log.v("log","预警信息请求为空"+cityId);
		}
	}

	@Override
	public void onFailure(int code, Header[] head, byte[] body, Throwable t) {
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(cityId);
		msg.what = 304;
		listener.handler.sendMessage(msg);
		Log.v("log","预警信息请求失败"+cityId);
	}

}
