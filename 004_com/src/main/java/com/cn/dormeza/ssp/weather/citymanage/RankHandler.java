/*
 * Receives ranking results for AirQualityActivity on the thread that created the handler. A
 * first-ten result is stored in WeatherManager.cityInfos and then starts RankLoadRunnable for the
 * last-ten list. That second result goes into WeatherManager.savedCityInfos and brings up the rank
 * panel. An empty-string payload means no data.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

import java.util.ArrayList;

class RankHandler extends Handler{
	final AirQualityActivity activity;
   
	RankHandler(AirQualityActivity airQualityActivity){
		activity = airQualityActivity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 291:
				//成功获取前10名城市名称和AQI
				if (!"".equals(msg.obj)){
					// The payload is cast unchecked to ArrayList.
					WeatherManager.cityInfos = (ArrayList) msg.obj;
					new Thread(new RankLoadRunnable(this)).start();
				} else {
					//未获取到前10名AQI，提示为空
					Toast.makeText(activity, "请求AQI前10名数据为空", Toast.LENGTH_SHORT).show();
				}
				// The loading indicator is dismissed right after the second request starts, so it
				// is not shown while that request runs.
				WeatherManager.dismissLoading();
				break;
			case 292:
				//获取前10名AQI失败
				WeatherManager.dismissLoading();
				Toast.makeText(activity, "请求AQI前10名失败", Toast.LENGTH_SHORT).show();
				break;
			case 293:
				//成功获取后10名城市名称和AQI
				if (!"".equals(msg.obj)){
					WeatherManager.savedCityInfos = (ArrayList) msg.obj;
					//显示表格
					activity.showRankPanel();
				} else {
					//未获取到后10名AQI，提示为空
					Toast.makeText(activity, "请求AQI后10名数据为空", Toast.LENGTH_SHORT).show();
				}
				WeatherManager.dismissLoading();
				break;
			case 294:
				//获取后10名AQI失败
				WeatherManager.dismissLoading();
				Toast.makeText(activity, "请求AQI后10名失败", Toast.LENGTH_SHORT).show();
				break;
			// Unknown codes are ignored and leave the loading indicator as it is.
			default:
				break;
	    }
	}
}
