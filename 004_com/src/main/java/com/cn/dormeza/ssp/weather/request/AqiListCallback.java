/*
 * Parses an AQI ranking list reply with parseAirQualityRanks and reports it to
 * service.airQualityHandler. Success posts 295 with the list in obj, and a null parse posts 296.
 * On the two 296 messages, arg2 tells the cases apart: it is 1 after an empty parse and -1 after a
 * transport failure.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.AirQualityRanking;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Sends the AQI ranking list to service.airQualityHandler, the same handler PollutantCallback
 * uses, so codes 295/296 must stay distinct from 289/290.
 */
class AqiListCallback implements ResponseHandler {
	
	private final WeatherService service;
	private final  String requestId;

	AqiListCallback(String requestId, WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		ArrayList<AirQualityRanking> alist = WeatherXmlParser
				.parseAirQualityRanks(new String(response));
		Message m = new Message();
		m.arg1=Integer.parseInt(requestId);
		if (alist!=null) {
			m.what = 295;
			// arg2 is 1 for both success and an empty parse here. PollutantCallback, on the same
			// handler, uses -1 for an empty parse.
			m.arg2 = 1;
			m.obj=alist;
			AppLog.log(requestId+"请求空气质量AQI的List成功");
			service.airQualityHandler.sendMessage(m);
		} else {
			m.what=296;
			m.arg2=1;
			service.airQualityHandler.sendMessage(m);
			AppLog.log(requestId+"请求空气质量AQI的List为空");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		Message m = new Message();
		// -1 marks a transport failure. arg1 is still set so the receiver can match the message to
		// its request.
		m.arg2 = -1;
		m.arg1=Integer.parseInt(requestId);
		m.what = 296;
		service.airQualityHandler.sendMessage(m);
		AppLog.log(requestId+"请求空气质量AQI的List失败");
	}

}
