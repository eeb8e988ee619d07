/*
 * Handles the reply to an AQI bottom-ten ranking request by parsing it with
 * parseAirQualityRankList and posting the result to service.aqiRankHandler. A non-null list goes
 * out as 293 with the list in obj. A null parse and a transport failure both go out as 294 with no
 * payload. arg1 always holds requestId as an int.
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

class AqiBottom10Callback implements ResponseHandler {
	
	private final WeatherService service;
	private final  String requestId;

	AqiBottom10Callback(String requestId, WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		ArrayList<AirQualityRanking> alist = WeatherXmlParser
				.parseAirQualityRankList(new String(response));
		// One message is built before the branch, so arg1 is set once for both outcomes.
		Message m = new Message();
		m.arg1=Integer.parseInt(requestId);
		if (alist!=null) {
			m.what = 293;
			m.obj=alist;
			AppLog.log(requestId+"请求AQI后十名成功");
			service.aqiRankHandler.sendMessage(m);
		} else {
			m.what=294;
			
			AppLog.log(requestId+"请求AQI后十名数据为空");
			service.aqiRankHandler.sendMessage(m);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
		Message m = new Message();
		m.arg1=Integer.parseInt(requestId);
		m.what=294;
		// The error's string form goes only to the log; the handler receives just code 294.
		AppLog.log(requestId+"请求AQI后十名失败"+error);
		service.aqiRankHandler.sendMessage(m);
	}

}
