/*
 * Handles a life-index reply. parseLifeIndices yields a list, and only its first LifeIndexReport
 * is sent to service.indexHandler as 277. A null parse or a failed request sends 278 with no
 * payload. requestId travels in arg1 as an int in both cases.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.LifeIndexReport;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

class IndexCallback implements ResponseHandler {

	private final String requestId;
	private final WeatherService service;

	IndexCallback(final String requestId, final WeatherService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		ArrayList<LifeIndexReport> indexs = WeatherXmlParser
				.parseLifeIndices(new String(response));
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(requestId);
		if (indexs != null) {
			msg.what = 277; // 完整数据
			// Only index 0 is forwarded and any further reports are dropped. A non-null but empty
			// list would throw here.
			msg.obj = indexs.get(0);
			AppLog.log(requestId + "请求指数数据成功");
			service.indexHandler.sendMessage(msg);
		} else {
			msg.what = 278;
			service.indexHandler.sendMessage(msg);
			AppLog.log(requestId + "请求指数数据为空");
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
		Message msg = new Message();
		msg.what = 278;
		msg.arg1 = Integer.parseInt(requestId);
		service.indexHandler.sendMessage(msg);
		// The error is logged but not forwarded, so indexHandler sees only code 278.
		AppLog.log(requestId + "请求指数数据失败" + error);
	}

}
