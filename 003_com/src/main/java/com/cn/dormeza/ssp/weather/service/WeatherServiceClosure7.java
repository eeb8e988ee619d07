package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;

import java.util.ArrayList;

//接收天气信息返回数据handled
class WeatherServiceClosure7 extends Handler {
	final WeatherService service;

	WeatherServiceClosure7(WeatherService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 273:
				final int handlerDay = msg.arg1;
				// The forecast list and the today flag are stored before dispatch, because the
				// yesterday branch later reads five_list to build today's reply.
				AppInfo.five_list = (ArrayList) msg.obj;
				AppInfo.yesterOrtoday = msg.arg2;
				switch(AppInfo.whichDay){
					case 1://今日
						// A flag of 0 hands the work to a background thread; 1 replies at once;
						// any other value sends nothing.
						if(AppInfo.yesterOrtoday==0){
							new Thread(new WeatherServiceClosure7x1(handlerDay)).start();
						}else if(AppInfo.yesterOrtoday==1){
							service.replyDetailToCar(AppInfo.five_list,1);
						}
						break;
					case 2://明日
						service.replyDetailToCar(AppInfo.five_list,2);
						break;
					case 3:
						service.replyDetailToCar(AppInfo.five_list,3);
						break;
					case 4:
						service.replyDetailToCar(AppInfo.five_list,4);
						break;
				}
				break;
			case 279:// 获取昨日天气
				AppInfo.yester_list= (ArrayList) msg.obj;
				switch(AppInfo.whichDay){
					case 0://昨日
						service.replyDetailToCar(AppInfo.yester_list,0);
						break;
					case 1://今日
						service.replyDetailTodayToCar(AppInfo.five_list,AppInfo.yester_list);
						break;
				}
				break;
			case 274:// 获取未来Info为空
				// An empty result still answers with status 1 and a reply built from two nulls, so
				// the caller is never left waiting.
				service.api.replyWeatherDetailInfo(AppInfo.UserData,1,service.detailDataMakeUp(null,null));
				break;
			case 280:// 获取昨日Info为空
				service.api.replyWeatherDetailInfo(AppInfo.UserData,1,service.detailDataMakeUp(null,null));
				break;
		}
	}
}
