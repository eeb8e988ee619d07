/*
 * Handles the reply to a life-index request by parsing it into WeatherRequester's shared static
 * indexResult. It then posts 277 with that list, or 278, to WeatherDataManager.mainHandler, with
 * the city code in arg1 and the caller's flag in arg2.
 */
package com.cn.dormeza.ssp.weather.callback;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

//指数请求的返回
final class IndexHandler implements HttpRequestHandler {
	private final int flag;
	private final String cityCode;
	IndexHandler(int flag,String cityCode) {
		this.flag = flag;
		this.cityCode = cityCode;
	}

	@Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The field is shared by every IndexHandler, so each reply replaces it, including with
		// null after an empty parse. A message already sent keeps its own reference in obj.
		WeatherRequester.indexResult = WeatherParser.parseIndexData(new String(response));
		Message msg = new Message();
		msg.arg2 = flag;
		msg.arg1 = Integer.parseInt(cityCode);
		if (WeatherRequester.indexResult != null) {
			msg.what = 277;
			Log.v("log","指数请求成功..."+cityCode);
			msg.obj = WeatherRequester.indexResult;
			WeatherDataManager.mainHandler.sendMessage(msg);
		}else {
			Log.v("log","指数请求信息为空..."+cityCode);
			msg.what = 278;
			WeatherDataManager.mainHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		Message msg = new Message();
		msg.arg2 = flag;
		msg.arg1 = Integer.parseInt(cityCode);
		msg.what = 278;
		WeatherDataManager.mainHandler.sendMessage(msg);
		// The failure message is sent first, and the error text is logged only when a Throwable
		// was supplied.
		if(error!=null) {
			Log.v("log","指数请求失败..."+cityCode+"==="+error.getMessage());
		}else {
			Log.v("log","指数请求失败..."+cityCode);
		}
	}
}
