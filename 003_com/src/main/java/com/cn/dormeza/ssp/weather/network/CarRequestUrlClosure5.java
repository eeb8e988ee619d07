package com.cn.dormeza.ssp.weather.network;

import android.os.Message;

import com.cn.dormeza.ssp.weather.common.FileLogUtil;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;
import com.neusoft.weather.bean.WarnInfo;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 请求当天天气预警级别
 * @hide
 */
class CarRequestUrlClosure5 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码
	/**
	 * Same routing as CarRequestUrlClosure4: 0 goes to CarRequestTodayHandler, anything else goes
	 * to RequestCarTodayHandler.
	 */
	private final int handlerFlag;
	
	CarRequestUrlClosure5(String areaId, int handlerFlag, WeatherService activity){
		this.areaId = areaId;
		this.handlerFlag = handlerFlag;
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u9884\u8b66\u7b49\u7ea7\u5931\u8d25"+error );
		Message msg = new Message();
		msg.what = 304;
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
		ArrayList<WarnInfo> warns = WeatherParser.parseWarnInfo(result);
		// A non-null list must be non-empty, because get(0) is read.
		if(warns != null){
			//这里只获取第一个
			Message msg = new Message();
			msg.what = 297;
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			// obj holds only the level of the first warning, not the WarnInfo itself, so receivers
			// of 297 here expect a different type than those of CarRequestUrlClosure18.
			msg.obj = warns.get(0).getLevel();//预警级别
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u9884\u8b66\u7b49\u7ea7\u6210\u529f");
			if(handlerFlag == 0){
				activity.CarRequestTodayHandler.sendMessage(msg);
			}else{
				activity.RequestCarTodayHandler.sendMessage(msg);
			}
		}else{
			//请求不到数据
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u9884\u8b66\u7b49\u7ea7\u4e3a\u7a7a");
			Message msg = new Message();
			// 305 means the response parsed to nothing; 304 means the request itself failed.
			msg.what = 305;
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			if(handlerFlag == 0){
				activity.CarRequestTodayHandler.sendMessage(msg);
			}else{
				activity.RequestCarTodayHandler.sendMessage(msg);
			}
		}
		
	}

}
