/*
 * Turns connectivity and the "download_wifi" setting into AppState.count on every broadcast it
 * receives. The count is 3 when the setting is not "on"; otherwise it is 1 for Wi-Fi, 2 for mobile
 * only and 0 with no active network. On Wi-Fi, or on mobile with pending apps, it refreshes
 * MainActivity when an instance exists.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppState;
import com.neusoft.ssp.caandroidcar.assistant.util.PrefStore;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		applyDownloadPolicy(context);

	}

	public void applyDownloadPolicy(Context context) {
		PrefStore p = new PrefStore(context, "setting");
		// Any value other than "on", including "off" or an unset setting, gives 3 and skips the
		// network checks.
		if ("on".equals(p.getValue("download_wifi"))) {
			Log.i("netstate", "Constants.DOWNLOAD_WIFI========" + p.getValue("download_wifi"));

			updateNetworkMode(context);
		} else if ("off".equals(p.getValue("download_wifi"))) {
			Log.i("netstate", "Constants.DOWNLOAD_WIFI========" + p.getValue("download_wifi"));

			AppState.count = 3;
		} else {
			AppState.count = 3;
			Log.i("netstate", "其他情况111========");
		}

	}

	public void updateNetworkMode(Context context) {

		// Wi-Fi plus mobile is tested first, and both it and Wi-Fi alone give 1, so Wi-Fi wins
		// over mobile. An available network that is neither Wi-Fi nor mobile matches no branch and
		// leaves the count unchanged.
		if (isNetworkAvailable(context) && isMobileConnected(context) && isWifiConnected(context)) {

			Log.i("netstate", "WIFI=========on and Mobile=========on");
			AppState.count = 1;
			if (MainActivity.getInstance() != null) {

				((MainActivity) MainActivity.getInstance()).notifyFragmentList();
			}

		} else if (isNetworkAvailable(context) && isWifiConnected(context)) {

			Log.i("netstate", "WIFI=========on");
			AppState.count = 1;
			if (MainActivity.getInstance() != null) {

				((MainActivity) MainActivity.getInstance()).notifyFragmentList();
			}
		} else if (isNetworkAvailable(context) && isMobileConnected(context)) {

			Log.i("netstate", "Mobile=========on");
			AppState.count = 2;

			// On mobile the fragment data is reloaded only when apps are pending.
			if (AppConfig.pendingApps.size() > 0) {
				if (MainActivity.getInstance() != null) {
					((MainActivity) MainActivity.getInstance()).reloadFragmentData();
				}

			} else {
				AppState.count = 2;
			}

		} else if (!isNetworkAvailable(context)) {
			Log.i("netstate", "nonetwork=========on");
			AppState.count = 0;
		}

	}

	// 判断网络是否可用
	public boolean isNetworkAvailable(Context context) {
		// Returns false for a null context or when there is no active network.
		boolean flag = false;
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfos = cm.getActiveNetworkInfo();
			if (null != networkInfos) {
				flag = networkInfos.isAvailable();
			}

		}

		return flag;
	}

	public boolean isWifiConnected(Context context) {
		boolean flag = false;
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 获得网络连接服务
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null; // 获取网络连接状态
			// Only the CONNECTED state counts, so a connecting state or missing Wi-Fi info gives
			// false.
			if (NetworkInfo.State.CONNECTED == wifi) {// 判断是否正在使用WIFI网络
				Log.i("netstate", "wifi网络已连接");
				flag = true;
			}
		}
		return flag;
	}

	public boolean isMobileConnected(Context context) {
		boolean flag = false;
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 获得网络连接服务
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;// 获取网络连接状态
			if (NetworkInfo.State.CONNECTED == gprs) {// 判断是否正在使用GPRS网络
				Log.i("netstate", "GPRS网络已连接");
				flag = true;
			}
		}

		return flag;
	}
}
