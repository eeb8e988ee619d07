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
 * 请求昨天天气回调
 * @hide
 */
class CarRequestUrlClosure7 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码

	CarRequestUrlClosure7(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 280;//没有返回数据
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		activity.RequestFiveHandler.sendMessage(msg);
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\u5931\u8d25"+error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		// A null parse result posts 280, the same code as a network failure.
		if(cityforecasts !=null){
			msg.obj = cityforecasts;
			msg.what = 279;
			activity.RequestFiveHandler.sendMessage(msg);
			FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\u6210\u529f");
		}else{
			FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\u4e3a\u7a7a");
			msg.what = 280;//没有返回数据
			activity.RequestFiveHandler.sendMessage(msg);
		}
	}

}
