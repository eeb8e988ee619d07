/*
 * Handles the reply to an AQI top-ten request. parseAirQualityList turns the body into a ranking
 * list, which goes to service.aqiRankHandler as 291 with the list. A null parse or a failure posts
 * 292 with no payload. AqiBottom10Callback shares aqiRankHandler, and its codes 293/294 keep the
 * two rankings apart. requestId in arg1 must parse as an int.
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

class AqiTop10Callback implements ResponseHandler {
	
	private final WeatherService service;
	private final  String requestId;

	AqiTop10Callback(String requestId, WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		ArrayList<AirQualityRanking> alist = WeatherXmlParser
				.parseAirQualityList(new String(response));
		Message m = new Message();
		m.arg1=Integer.parseInt(requestId);
		if (alist!=null) {
			m.what = 291;
			m.obj=alist;
			AppLog.log(requestId+"请求AQI前十名成功");
			service.aqiRankHandler.sendMessage(m);
		} else {
			m.what=292;
			
			AppLog.log(requestId+"请求AQI前十名数据为空");
			service.aqiRankHandler.sendMessage(m);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
		Message m = new Message();
		m.arg1=Integer.parseInt(requestId);
		m.what=292;
		AppLog.log(requestId+"请求AQI前十名失败");
		service.aqiRankHandler.sendMessage(m);
	}

}
