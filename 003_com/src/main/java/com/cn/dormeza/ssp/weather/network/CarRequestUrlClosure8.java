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
 * 请求日出和日落时间
 * @hide
 */
class CarRequestUrlClosure8 implements HttpRequestHandler {

	private final WeatherService activity;
	private final String areaId;//城市编码

	CarRequestUrlClosure8(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.what = 274;//没有返回数据
		msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
		activity.Request24hHandler.sendMessage(msg);
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\uff0824\u5c0f\u65f6\uff09\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\u5931\u8d25"+error );
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		if(cityforecasts !=null){
			msg.what = 273;
			// Hour taken from positions 11 to 12 of the first entry's time, for example "20" from
			// "yyyy-MM-dd 20:00", which gives arg2=0.
			String times = cityforecasts.get(0).getTime().substring(11, 13);
			if(times.equals("20")){
				//如果是20点的数据
				msg.arg2 = 0;
			}else{
				msg.arg2 = 1;
			}
			msg.obj = cityforecasts;
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\uff0824\u5c0f\u65f6\uff09\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\u6210\u529f" );
			activity.Request24hHandler.sendMessage(msg);
		}else{
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\uff0824\u5c0f\u65f6\uff09\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\u4e3a\u7a7a" );
			// A null parse result and a network failure both arrive as 274.
			msg.what = 274;//没有返回数据
			activity.Request24hHandler.sendMessage(msg);
		}

	}

}
