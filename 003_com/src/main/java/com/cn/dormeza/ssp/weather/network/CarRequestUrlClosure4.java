package com.cn.dormeza.ssp.weather.network;

import android.os.Message;

import com.cn.dormeza.ssp.weather.common.FileLogUtil;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;
import com.neusoft.weather.bean.RichAQI_Info;

import org.apache.http.Header;

/**
 * 请求空气质量的回调，根据handlerFlag选择把结果发给哪个Handler
 * @hide
 */
class CarRequestUrlClosure4 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码
	/**
	 * 0 routes messages to CarRequestTodayHandler; any other value routes them to
	 * RequestCarTodayHandler.
	 */
	private final int handlerFlag;
	
	CarRequestUrlClosure4(String areaId, int handlerFlag, WeatherService activity){
		this.areaId = areaId;
		this.handlerFlag = handlerFlag;
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 290;
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		if(handlerFlag == 0){
			activity.CarRequestTodayHandler.sendMessage(msg);
		}else{
			activity.RequestCarTodayHandler.sendMessage(msg);
		}
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		RichAQI_Info info = WeatherParser.parseRichAQI(result);
		// Each branch builds its own Message, because a Message can be sent only once.
		if(info != null){
			Message msg = new Message();
			msg.what = 289;
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			msg.obj = info;
			// Same routing rule as onFailure, so success and failure for one request reach the
			// same handler.
			if(handlerFlag == 0){
				activity.CarRequestTodayHandler.sendMessage(msg);
			}else{
				activity.RequestCarTodayHandler.sendMessage(msg);
			}
			FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u7a7a\u6c14\u8d28\u91cf\u6570\u636e\u6210\u529f");
		}else{
			Message msg = new Message();
			msg.what = 290;
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			if(handlerFlag == 0){
				activity.CarRequestTodayHandler.sendMessage(msg);
			}else{
				activity.RequestCarTodayHandler.sendMessage(msg);
			}
			FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u7a7a\u6c14\u8d28\u91cf\u6570\u636e\u4e3a\u7a7a");
		}
		
	}

}
