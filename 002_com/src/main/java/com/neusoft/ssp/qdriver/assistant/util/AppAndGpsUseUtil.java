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
			public void notifyAppUseSituation(AppUseSituationAssis situation) {
				AppUseSituation appUseSituation = new AppUseSituation();
				appUseSituation.setAppid(withPrefix ? HttpUrl.vehicleFactoryName + "-" + HttpUrl.vehicleType + "-"
						+ situation.getAppID() : situation.getAppID());
				appUseSituation.setUserId(situation.getUserID());
				appUseSituation.setUseType(situation.getUseType());
				appUseSituation.setStartTime(situation.getStartTime());
				appUseSituation.setEndTime(situation.getEndTime());
				appUseSituation.setRemarks(situation.getRemarks());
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
			public void notifyGpsInfoSituation(GpsInfoAssis gpsInfoAssis) {
				GpsInfo gpsInfo = new GpsInfo();
				gpsInfo.setG_clId(gpsInfoAssis.getCarID());
				gpsInfo.setG_gysId(gpsInfoAssis.getSupplierID());
				gpsInfo.setG_sbsj(gpsInfoAssis.getUpTime());
				gpsInfo.setG_jd(gpsInfoAssis.getLon());
				gpsInfo.setG_wd(gpsInfoAssis.getLat());
				gpsInfo.setG_sd(gpsInfoAssis.getSpeed());
				gpsInfo.setG_fx(gpsInfoAssis.getDirection());
				gpsInfo.setG_sbzt(gpsInfoAssis.getDeviceState());
				gpsInfo.setG_gd(gpsInfoAssis.getHeight());
				gpsInfo.setG_wxsj(gpsInfoAssis.getSatelliteData());
				gpsInfo.setG_sjwzq(gpsInfoAssis.getMobileLocation());
				gpsInfo.setG_sjxq(gpsInfoAssis.getMobileCell());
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
