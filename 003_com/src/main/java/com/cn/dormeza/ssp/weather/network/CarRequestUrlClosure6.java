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
 * 请求五天天气回调
 * @hide
 */
class CarRequestUrlClosure6 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码

	CarRequestUrlClosure6(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 274;//没有返回数据
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		activity.RequestFiveHandler.sendMessage(msg);
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4e94\u5929\u5929\u6c14\u5931\u8d25"+error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		if(cityforecasts != null){
			msg.what = 273;
			// substring(11, 13) takes HH from "yyyy-MM-dd HH:mm"; a shorter time string throws
			// StringIndexOutOfBoundsException.
			String times = cityforecasts.get(0).getTime().substring(11, 13);
			// An hour of "20" sets arg2=0; "08" or any other hour sets arg2=1.
			if(times.equals("20")){
				//如果是20点的数据
				msg.arg2 = 0;
			}else{
				msg.arg2 = 1;
			}
			msg.obj = cityforecasts;
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4e94\u5929\u5929\u6c14\u6210\u529f");
			activity.RequestFiveHandler.sendMessage(msg);
		}else{
			msg.what = 274;//没有返回数据
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4e94\u5929\u5929\u6c14\u4e3a\u7a7a");
			activity.RequestFiveHandler.sendMessage(msg);
		}
	}

}
