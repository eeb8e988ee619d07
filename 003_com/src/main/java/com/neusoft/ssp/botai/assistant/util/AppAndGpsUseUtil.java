/*
 * Passes app-usage reports and GPS reports from the assistant's listener APIs on to a DownLoadApi
 * upload client. The first getInstance call creates the single instance, stores its Context and
 * creates the shared DownLoadApi. setAppUseSituation and setGpsInfoUp each register a listener.
 * Every report those listeners receive is copied into an upload bean, with a fixed prefix added to
 * the app or supplier ID, and sent through downLoadApi. Both callbacks read the static
 * downLoadApi, which exists as soon as any instance does, because both are created in the same
 * branch.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.assis2.AppUseSituationAssis;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AppUseStituationListener;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppUseSituation;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.GpsInfo;
import com.neusoft.ssp.gpsinfo.GpsInfoApi;
import com.neusoft.ssp.gpsinfo.GpsInfoAssis;
import com.neusoft.ssp.gpsinfo.GpsInfoListener;

public class AppAndGpsUseUtil {
	/**
	 * Static and set only by the constructor, so it holds the Context from the first getInstance
	 * call; setGpsInfoUp uses it.
	 */
	private static Context context;
	private static AppAndGpsUseUtil instance;
	/**
	 * Shared by both upload callbacks; it stays null until the first getInstance call.
	 */
	public static DownLoadApi downLoadApi;

	private AppAndGpsUseUtil(Context pContext) {
		context = pContext;

	}

	/**
	 * Only the first call builds anything. Later calls return the same object and ignore their
	 * Context argument.
	 */
	public static AppAndGpsUseUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AppAndGpsUseUtil(context);
			// The fixed constructor arguments make up the prefix that the callbacks below add to
			// app and supplier IDs.
			downLoadApi = new DownLoadApi("Geely", "NL3-16");
		}
		return instance;
	}

	public void setAppUseSituation() {
		AssisApi.setAppUseStituationListener(new AppUseStituationListener() {

			@Override
			public void notifyAppUseSituation(AppUseSituationAssis situation) {
				final AppUseSituation appUseSituation = new AppUseSituation();
				// The report's ID is appended to a constant prefix, so an app ID of 7 is sent as
				// that prefix followed by 7.
				appUseSituation.setAppid("Geely-NL3-16-" + situation.getAppID());
				appUseSituation.setUserId(situation.getUserID());
				appUseSituation.setUseType(situation.getUseType());
				appUseSituation.setStartTime(situation.getStartTime());
				appUseSituation.setEndTime(situation.getEndTime());
				appUseSituation.setRemarks(situation.getRemarks());
				Log.e("assistant", "appUseSituation：" + "==useID==" + appUseSituation.getUserId()
						+ "==appID==" + appUseSituation.getAppid() + "==useType==" + appUseSituation.getUseType()
						+ "==startTime==" + appUseSituation.getStartTime() + "==endTime==" + appUseSituation.getEndTime()
						+ "==remarks==" + appUseSituation.getRemarks());
				Log.e("assistant", "arg0：" + situation.toString());
				
				// The upload is asynchronous, and its result comes back only through this
				// listener. Success and failure are only logged, and nothing is retried.
				downLoadApi.addAppUseSituation(appUseSituation, new DownLoadListener() {
					
					@Override
					public void onSuccess(FirstJsonBean appJsonBean) {
						Log.e("assistant", "成功2=====" + appJsonBean);
						
					}
					
					@Override
					public void onSuccess(String appJsonBean) {
						Log.e("assistant", "成功1=====" + appJsonBean);
						
					}
					
					@Override
					public void onFailure(String string) {
						Log.e("assistant", "失败=====" + string);
						
					}
				});
			}
		});
	}

	public void setGpsInfoUp() {
		// The GPS listener is registered on the GpsInfoApi singleton obtained with the Context
		// stored at construction.
		GpsInfoApi.getInstance(context).setGpsInfoListener(new GpsInfoListener() {

			@Override
			public void notifyGpsInfoSituation(GpsInfoAssis gpsInfoAssis) {
				GpsInfo gpsInfo = new GpsInfo();
				gpsInfo.setG_clId(gpsInfoAssis.getCarID());
				// The supplier ID gets the same fixed prefix as the app IDs in usage reports.
				gpsInfo.setG_gysId("Geely-NL3-16-" + gpsInfoAssis.getSupplierID());//供应商ID
				gpsInfo.setG_sbsj((gpsInfoAssis.getUpTime()));//上传时间
				gpsInfo.setG_jd(gpsInfoAssis.getLon());//经度
				gpsInfo.setG_wd(gpsInfoAssis.getLat());//纬度
				gpsInfo.setG_sd(gpsInfoAssis.getSpeed());//速度
				gpsInfo.setG_fx(gpsInfoAssis.getDirection());//方向
				gpsInfo.setG_sbzt(gpsInfoAssis.getDeviceState());//设备状态
				gpsInfo.setG_gd(gpsInfoAssis.getHeight());//高度
				gpsInfo.setG_wxsj(gpsInfoAssis.getSatelliteData());//卫星数据
				gpsInfo.setG_sjwzq(gpsInfoAssis.getMobileLocation());//手机位置区
				gpsInfo.setG_sjxq(gpsInfoAssis.getMobileCell());//手机小区
				
				Log.e("assistant", "gpsInfo=====" + gpsInfoAssis.toString());
				
				// The "android" argument goes with every GPS upload; the reply is only logged.
				downLoadApi.gpsInfoUp("android", gpsInfo, new DownLoadListener() {
					
					@Override
					public void onSuccess(FirstJsonBean gJsonBean) {
						Log.e("assistant", "成功2===="+gJsonBean);
					}
					
					@Override
					public void onSuccess(String gJsonBean) {
						Log.e("assistant", "成功1===="+gJsonBean);
						
					}
					
					@Override
					public void onFailure(String string) {
						Log.e("assistant", "失败1===="+string);
						
					}
				});
			}
		});
	}
}
