package com.cn.dormeza.ssp.weather.network;

import android.os.Message;

import com.cn.dormeza.ssp.weather.common.FileLogUtil;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;
import com.neusoft.weather.bean.CityForeCastInfo;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 请求当天天气回调
 * @hide
 */
class CarRequestUrlClosure2 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码
	
	CarRequestUrlClosure2(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 274;//没有返回数据
		// Integer.parseInt throws NumberFormatException if areaId is not numeric, and then nothing
		// is posted.
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		activity.RequestCarTodayHandler.sendMessage(msg);
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u5929\u6c14\u5931\u8d25"+error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		if(cityforecasts !=null){
			// Characters 11 and 12 are the hour in a "yyyy-MM-dd HH:mm" time, so the time must be
			// at least 13 characters long.
			String times = cityforecasts.get(0).getTime().substring(11, 13);
			// arg2 is 0 only for an exact "20" hour; any other hour gives 1.
			if(times.equals("20")){
				//如果是20点的数据
				msg.arg2 = 0;
			}else{
				msg.arg2 = 1;
			}
			msg.what = 273;
			msg.obj = cityforecasts;
			activity.RequestCarTodayHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u5929\u6c14\u6570\u636e\u6210\u529f");
		}else{
			msg.what = 274;//没有返回数据
			activity.RequestCarTodayHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u5929\u6c14\u6570\u636e\u4e3a\u7a7a");
		}
		
	}

}
