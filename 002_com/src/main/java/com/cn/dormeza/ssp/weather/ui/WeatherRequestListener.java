/*
 * Receives the SSP weather requests and turns most of them into a Message for
 * MainActivity2.weatherHandler. In each message, what selects the request kind (528 to 536), arg1
 * holds the city id parsed to an int, and obj holds the reply token. Ids that fail to parse become
 * -1 instead of throwing. The today request also picks and stores the city code, falling back
 * first to the saved preference and then to a fixed default, and it resets that city's request
 * flags. The exit and connection-status callbacks act on the activity directly instead of posting
 * a message.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.api.Weather_RequestListener;

/**
 * 天气请求回调的监听器
 */
final class WeatherRequestListener implements Weather_RequestListener {

	final MainActivity2 activity;

	WeatherRequestListener(MainActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 通知当前天气详情
	 */
	@Override
	public final void notifyTodayWeather(Object obj, String cityId) {
		// 存储需要请求的cityId
		if (null != cityId && !cityId.equals("")) {
			activity.savedCityCode = cityId;
		} else {
			// An empty or null id falls back to CITY_CODE in the private "SP" preferences, and an
			// empty stored value then falls back to 101010100.
			SharedPreferences sharePreferences = activity.getSharedPreferences("SP", Service.MODE_PRIVATE);
			String code = sharePreferences.getString("CITY_CODE", "");
			if (!"".equals(code) && null != code) {
				activity.savedCityCode = code;
			} else {
				activity.savedCityCode = "101010100";
			}
		}
		Log.v("wxlog", "请求" + activity.savedCityCode + "今天天气数据开始：" + WeatherDataManager.formatCurrentTime("HH:mm:ss"));
		Message msg = new Message();
		msg.what = 528;
		int savedCityCodeInt;
		try{
			// A non-numeric code is printed and replaced by -1, which WeatherHandler queries as
			// "-1".
			savedCityCodeInt = Integer.parseInt(activity.savedCityCode);
		} catch ( Exception ex) {
			savedCityCodeInt = -1;
			ex.printStackTrace();
		}
		// The flags are keyed by the parsed int, so a failed parse writes keys such as
		// "-1fiveflag". They are written before the message is queued.
		WeatherDataManager.cityRequestCache.put(savedCityCodeInt + "fiveflag", 0);
		WeatherDataManager.cityRequestCache.put(savedCityCodeInt + "liveflag", 0);
		WeatherDataManager.cityRequestCache.put(savedCityCodeInt + "airflag", 0);
		WeatherDataManager.cityRequestCache.put(savedCityCodeInt + "warnflag", 0);
		WeatherDataManager.cityRequestCache.put(savedCityCodeInt + "yesterflag", 0);
		msg.arg1 = savedCityCodeInt;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知天气预测
	 */
	@Override
	public final void notifyWeatherForecast(Object obj, String cityId) {
		Message msg = new Message();
		msg.what = 529;
		int cityIdInt;
		try {
			// Same parse rule as the today request: an unparseable id is sent as -1. The rule
			// repeats for every request that carries a city id.
			cityIdInt = Integer.parseInt(cityId);
		} catch (Exception ex) {
			cityIdInt = -1;
			ex.printStackTrace();
		}
		msg.arg1 = cityIdInt;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知24小时天气预测
	 */
	@Override
	public final void notify24HourData(Object obj, String cityId) {
		Message msg = new Message();
		msg.what = 530;
		int cityIdInt;
		try {
			cityIdInt = Integer.parseInt(cityId);
		} catch (Exception ex) {
			cityIdInt = -1;
			ex.printStackTrace();
		}
		msg.arg1 = cityIdInt;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知生活指数
	 */
	@Override
	public final void notifyIndexData(Object obj, String cityId) {
		Message msg = new Message();
		msg.what = 531;
		int cityIdInt;
		try {
			cityIdInt = Integer.parseInt(cityId);
		} catch (Exception ex) {
			cityIdInt = -1;
			ex.printStackTrace();
		}
		msg.arg1 = cityIdInt;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知空气质量
	 */
	@Override
	public final void notifyAirQuality(Object obj, String cityId) {
		Message msg = new Message();
		msg.what = 532;
		int cityIdInt;
		try {
			cityIdInt = Integer.parseInt(cityId);
		} catch (Exception ex) {
			cityIdInt = -1;
			ex.printStackTrace();
		}
		msg.arg1 = cityIdInt;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);

	}

	/**
	 * 通知天气详情
	 */
	@Override
	public final void notifyWeatherDetail(Object obj, String cityId, int sortOrder) {
		Message msg = new Message();
		msg.what = 533;
		int cityIdInt;
		try {
			cityIdInt = Integer.parseInt(cityId);
		} catch (Exception ex) {
			cityIdInt = -1;
			ex.printStackTrace();
		}
		msg.arg1 = cityIdInt;
		// sortOrder is kept in a shared static rather than in the message. WeatherHandler reads it
		// when it handles 533, so a second detail request arriving before then overwrites it.
		WeatherDataManager.sortOrder = sortOrder;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知AQI排名信息
	 */
	@Override
	public final void notifyAqiRank(Object obj, int rankType) {
		Message msg = new Message();
		msg.what = 534;
		msg.obj = obj;
		// This request carries no city id: the rank type travels in arg2, and arg1 stays 0.
		msg.arg2 = rankType;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知预警信息
	 */
	@Override
	public final void notifyWarningData(Object obj, String cityId) {
		Message msg = new Message();
		msg.what = 535;
		int cityIdInt;
		try {
			cityIdInt = Integer.parseInt(cityId);
		} catch (Exception ex) {
			cityIdInt = -1;
			ex.printStackTrace();
		}
		msg.arg1 = cityIdInt;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * GPS定位城市变换时调用
	 */
	@Override
	public final void notifyGPSTodayWeather(Object obj) {
		Message msg = new Message();
		// No city id is sent; for 536 the handler looks up the GPS-flagged city itself.
		msg.what = 536;
		msg.obj = obj;
		activity.weatherHandler.sendMessage(msg);
	}

	/**
	 * 通知退出应用
	 */
	@Override
	public final void notifyExitApp() {
		// The exit toast is posted to the UI thread, location services are closed, and then
		// WeatherApp's finishAll runs. The process itself is not killed here.
		activity.runOnUiThread(new ExitToastTask(this));
		activity.closeLocationServices();
		WeatherApp.getInstance().finishAll();

	}

	// 状态为0时显示遮罩界面，否则关闭它
	@Override
	public void notifyConnectStatus(int status) {
		Log.v("wxlog", "notifyConnectStatus" + status);
		// Status 0 starts ShadowLayoutActivity as an overlay. Any other status finishes its
		// current instance when one is set.
		if (status == 0) {
			activity.startActivity(new Intent().setClass(activity, ShadowLayoutActivity.class));
		} else {
			if( ShadowLayoutActivity.instance != null)
			ShadowLayoutActivity.instance.finish();
		}

	}
}
