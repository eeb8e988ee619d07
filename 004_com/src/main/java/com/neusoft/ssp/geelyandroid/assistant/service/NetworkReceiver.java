/*
 * Turns the saved Wi-Fi download preference and the current connectivity into
 * DownloadConfig.progress, and starts or stops MainActivity's tasks. onReceive and BatteryReceiver
 * both enter through applyDownloadSetting, and only the "on" setting goes on to
 * updateDownloadState. Progress values set here are 0 for no network, 1 for Wi-Fi connected, 2 for
 * mobile only, and 3 when the setting is off or unset.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;
import com.neusoft.ssp.geelyandroid.assistant.download.PrefsStore;

public class NetworkReceiver extends BroadcastReceiver {

	public void applyDownloadSetting(Context context) {
		// Reads the download_wifi value from the "setting" preference store.
		PrefsStore settings = new PrefsStore(context, "setting");
		if ("on".equals(settings.getString("download_wifi"))) {
			Log.i("zhang", "Constants.DOWNLOAD_WIFI========"
					+ settings.getString("download_wifi"));
			updateDownloadState(context);
		} else if ("off".equals(settings.getString("download_wifi"))) {
			Log.i("zhang", "Constants.DOWNLOAD_WIFI========"
					+ settings.getString("download_wifi"));
			DownloadConfig.progress = 3;
		} else {
			DownloadConfig.progress = 3;
			Log.i("zhang", "其他情况111========");
		}

	}

	public void updateDownloadState(Context context) {
		// Wi-Fi wins when both networks are up, since the first two branches both set 1 and start
		// downloads. A network that is available with neither Wi-Fi nor mobile connected matches
		// no branch and leaves progress unchanged.
		if (isNetworkAvailable(context) && isMobileConnected(context)
				&& isWifiConnected(context)) {
			Log.i("zhang", "WIFI=========on and Mobile=========on");
			DownloadConfig.progress = 1;
			if (MainActivity.getInstance() != null) {
				((MainActivity) MainActivity.getInstance())
						.startDownloadTask();
			}
		} else if (isNetworkAvailable(context) && isWifiConnected(context)) {
			Log.i("zhang", "WIFI=========on");
			DownloadConfig.progress = 1;
			if (MainActivity.getInstance() != null) {
				((MainActivity) MainActivity.getInstance())
						.startDownloadTask();
			}
		} else if (isNetworkAvailable(context) && isMobileConnected(context)) {
			Log.i("zhang", "Mobile=========on");
			DownloadConfig.progress = 2;
			// On mobile only, the update task is stopped only when systemApps is non-empty; an
			// empty list keeps progress 2, and a null list skips both.
			if (AppGlobals.systemApps != null) {
				if (AppGlobals.systemApps.size() > 0) {
					if (MainActivity.getInstance() != null) {
						((MainActivity) MainActivity.getInstance())
								.stopUpdateTask();
					}
				} else {
					DownloadConfig.progress = 2;
				}
			}
		} else if (!isNetworkAvailable(context)) {
			Log.i("zhang", "nonetwork=========on");
			DownloadConfig.progress = 0;
		}
	}

	public boolean isNetworkAvailable(Context context) {

		if (context != null) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			// getActiveNetworkInfo gives null when no network is active, which returns false.
			if (networkInfo != null)
				return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 判断WIFI网络是否连接
	 */
	public boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The state comes from a second getNetworkInfo call for the Wi-Fi type.
			NetworkInfo.State state = mConnectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			if (NetworkInfo.State.CONNECTED == state) {
				Log.i("zhang", "wifi网络已连接");
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断GPRS网络是否连接
	 */
	public boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Devices without a mobile radio report no network info
			NetworkInfo.State state = mMobileNetworkInfo != null
					? mMobileNetworkInfo.getState() : null;

			if (NetworkInfo.State.CONNECTED == state) {
				Log.i("zhang", "GPRS网络已连接");
				return true;
			}
		}
		return false;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		// Every broadcast reads the preference again, so a changed setting applies on the next
		// connectivity event.
		applyDownloadSetting(context);
	}
}
