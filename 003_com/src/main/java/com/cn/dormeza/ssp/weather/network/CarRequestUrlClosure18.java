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
 * 请求指定地区的预警信息的回调
 * @hide
 */
class CarRequestUrlClosure18 implements HttpRequestHandler{

	/**
	 * Receives the results; callbacks only post Messages to its handler fields and never touch its
	 * state directly.
	 */
	private final WeatherService activity;
	/**
	 * Must hold a decimal integer, because every callback parses it into Message.arg1 with
	 * Integer.parseInt.
	 */
	private final String areaId;//城市编码
	
	CarRequestUrlClosure18(String areaId, WeatherService activity){
		this.areaId = areaId;
		this.activity =  activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Message msg = new Message();
		msg.arg1 =   Integer.parseInt(areaId);
		msg.what = 304;
		FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u9884\u8b66\u6570\u636e\u5931\u8d25"+error );
		activity.RequestWarnHandler.sendMessage(msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		ArrayList<WarnInfo> warns = WeatherParser.parseWarnInfo(result);
		//这里只获取第一个
		Message msg = new Message();
		msg.arg1 = Integer.parseInt(areaId);
		if(warns != null){
			msg.what = 297;
			// Only the first entry is sent, so the list must hold at least one element whenever it
			// is non-null.
			msg.obj = warns.get(0);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u9884\u8b66\u6570\u636e\u6210\u529f"+areaId );
			activity.RequestWarnHandler.sendMessage(msg);
		}else{
			msg.what = 305;
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u9884\u8b66\u6570\u636e\u4e3a\u7a7a" );
			activity.RequestWarnHandler.sendMessage(msg);
		}
		
	}

}
