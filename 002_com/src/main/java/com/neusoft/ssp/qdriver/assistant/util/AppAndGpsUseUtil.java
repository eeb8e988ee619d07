package com.neusoft.ssp.qdriver.assistant.util;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.assis2.AppUseSituationAssis;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AppUseStituationListener;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppUseSituation;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.GpsInfo;
import com.neusoft.ssp.gpsinfo.GpsInfoApi;
import com.neusoft.ssp.gpsinfo.GpsInfoAssis;
import com.neusoft.ssp.gpsinfo.GpsInfoListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 上报应用使用情况和GPS信息 (qdriver): 把助手库的应用使用和GPS事件交给 DownLoadApi 上传,
 * 并记下连接的时间。
 */
public class AppAndGpsUseUtil {
	private static Context context;
	private static AppAndGpsUseUtil instance;
	public static DownLoadApi downLoadApi;
	/** 车机传来的设备信息 (devicesInfo: IMEI), 上报时作用户ID */
	private static String imei = "";

	private AppAndGpsUseUtil(Context pContext) {
		context = pContext;
	}

	public static AppAndGpsUseUtil getInstance(Context pContext) {
		if (instance == null) {
			instance = new AppAndGpsUseUtil(pContext);
			downLoadApi = new DownLoadApi(HttpUrl.vehicleFactoryName, HttpUrl.vehicleType);
		}
		return instance;
	}

	/**
	 * 车机上每次应用使用结束时上报; withPrefix 为 true 时应用ID前加车型 ("厂家-车型-")
	 */
	public void setAppUseSituation(final boolean withPrefix) {
		AssisApi.setAppUseStituationListener(new AppUseStituationListener() {

			@Override
			public void notifyAppUseSituation(AppUseSituationAssis arg0) {
				AppUseSituation appUseSituation = new AppUseSituation();
				appUseSituation.setAppid(withPrefix ? HttpUrl.vehicleFactoryName + "-" + HttpUrl.vehicleType + "-"
						+ arg0.getAppID() : arg0.getAppID());
				appUseSituation.setUserId(arg0.getUserID());
				appUseSituation.setUseType(arg0.getUseType());
				appUseSituation.setStartTime(arg0.getStartTime());
				appUseSituation.setEndTime(arg0.getEndTime());
				appUseSituation.setRemarks(arg0.getRemarks());
				downLoadApi.addAppUseSituation(appUseSituation, new LogListener("appUseSituation"));
			}
		});
	}

	/**
	 * 读车机传来的设备信息 (AssisCheryService 存于 devicesInfo)
	 */
	public static void getInfo(Context pContext) {
		imei = new XmlUtil(pContext, "devicesInfo").get("IMEI");
	}

	public void setGpsInfoUp() {
		GpsInfoApi.getInstance(context).setGpsInfoListener(new GpsInfoListener() {

			@Override
			public void notifyGpsInfoSituation(GpsInfoAssis arg0) {
				GpsInfo gpsInfo = new GpsInfo();
				gpsInfo.setG_clId(arg0.getCarID());
				gpsInfo.setG_gysId(arg0.getSupplierID());
				gpsInfo.setG_sbsj(arg0.getUpTime());
				gpsInfo.setG_jd(arg0.getLon());
				gpsInfo.setG_wd(arg0.getLat());
				gpsInfo.setG_sd(arg0.getSpeed());
				gpsInfo.setG_fx(arg0.getDirection());
				gpsInfo.setG_sbzt(arg0.getDeviceState());
				gpsInfo.setG_gd(arg0.getHeight());
				gpsInfo.setG_wxsj(arg0.getSatelliteData());
				gpsInfo.setG_sjwzq(arg0.getMobileLocation());
				gpsInfo.setG_sjxq(arg0.getMobileCell());
				downLoadApi.gpsInfoUp(imei, gpsInfo, new LogListener("gpsInfo"));
			}
		});
	}

	/**
	 * 记下当前时间: type 0 为连接开始, 1 为连接结束 (link_time 中的 start/end)
	 */
	public static String getCurrentTime(int type) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		new XmlUtil(context, "link_time").set(type == 0 ? "start" : "end", time);
		return time;
	}

	/** 上传结果只记日志 */
	private static class LogListener implements DownLoadListener {
		private final String what;

		LogListener(String what) {
			this.what = what;
		}

		@Override
		public void onSuccess(String json) {
			Log.v("assistant", what + " up: " + json);
		}

		@Override
		public void onSuccess(FirstJsonBean bean) {
		}

		@Override
		public void onFailure(String error) {
			Log.v("assistant", what + " up failed: " + error);
		}
	}
}
