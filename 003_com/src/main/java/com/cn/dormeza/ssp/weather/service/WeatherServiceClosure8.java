package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.IndexInfo;

//返回生活指数，handled
class WeatherServiceClosure8 extends Handler {
	final WeatherService service;

	WeatherServiceClosure8(WeatherService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Status 0 marks success; status 1 with a null index marks an empty result.
		case 277:// 获取天气指数信息成功
			IndexInfo indexInfo = (IndexInfo) msg.obj;
			service.api.replyWeatherIndexInfo(AppInfo.UserData, 0, service.IndexDataMakeUp(indexInfo));
			break;
		case 278:// 获取生活指数为空
			service.api.replyWeatherIndexInfo(AppInfo.UserData, 1, service.IndexDataMakeUp(null));
			break;
		}
	}
}
