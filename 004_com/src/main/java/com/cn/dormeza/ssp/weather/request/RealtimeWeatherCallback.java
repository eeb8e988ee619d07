/*
 * Turns a current-weather reply into a CityCache via parseCurrentWeather and posts it to
 * service.todayHandler. Success sends 275 with the CityCache; a null parse or a failed request
 * sends 276 with no payload. Unlike its sibling callbacks, it writes no log.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.CityCache;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import org.apache.http.Header;

class RealtimeWeatherCallback implements ResponseHandler {

	private final String requestId;
	private final WeatherService service;

	RealtimeWeatherCallback(final String requestId,
			final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] response) {
		CityCache city = WeatherXmlParser
				.parseCurrentWeather(new String(response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestId);
		if (city != null) {
			msg.what = 275; // 返回结果正确
			msg.obj = city;
			// todayHandler also receives 273/274, 289/290 and 297/304/305 from other callbacks, so
			// 275/276 must not collide with those.
			service.todayHandler.sendMessage(msg);
		} else {
			msg.what = 276;
			service.todayHandler.sendMessage(msg);
		}

	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] errorResponse, final Throwable error) {
		Message msg = new Message();
		msg.what = 276;
		msg.arg1 = Integer.parseInt(requestId);
		// requestId goes in arg1 here too, so an int-parsable id is needed even on failure.
		service.todayHandler.sendMessage(msg);

	}

}
