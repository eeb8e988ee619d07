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
 * 请求昨天天气回调，用来获取日出和日落时间
 * @hide
 */
class CarRequestUrlClosure9 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码

	CarRequestUrlClosure9(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 280;//没有返回数据
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		activity.Request24hHandler.sendMessage(msg);
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\uff0824\u5c0f\u65f6\u7528\u6765\u83b7\u53d6\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\uff09\u5931\u8d25" );
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		// The failure log omits the Throwable, unlike the other failure logs.
		ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		// Null means the response held no usable forecast; it is reported with the same 280 as a
		// failure.
		if(cityforecasts !=null){
			msg.obj = cityforecasts;
			msg.what = 279;
			activity.Request24hHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\uff0824\u5c0f\u65f6\u7528\u6765\u83b7\u53d6\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\uff09\u6210\u529f");
		}else{
			msg.what = 280;//没有返回数据
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\uff0824\u5c0f\u65f6\u7528\u6765\u83b7\u53d6\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\uff09\u4e3a\u7a7a");
			activity.Request24hHandler.sendMessage(msg);
		}
	}

}
