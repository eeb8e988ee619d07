/*
 * Answers requests from the car side of the link by implementing the assistant request-listener
 * callbacks, keeping all state in fields of the shared AssisCheryService. File requests choose a
 * file name in the car-link directory and pass it to service.packageHelper.sendAppFile. Icon
 * requests cache bitmaps before replying. List requests build AppInfoItem entries for installed
 * apps, mirror apps and the assistant, then reply through assistantApi. Open and close commands
 * set or clear currentAppId, started and the timers, which HomeKeyReceiver and ScreenReceiver also
 * read.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.graphics.Bitmap;
import android.util.Log;

import com.neusoft.ssp.api.ASSISTANT_GEELY_RequestListener;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.USBAccessoryActivity;
import com.neusoft.ssp.geelyandroid.assistant.UsbSuccessActivity;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;
import com.neu.radio.config.AppDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class AppRequestListener implements ASSISTANT_GEELY_RequestListener {
	/**
	 * Owning service; every callback reads and writes its fields, so this listener holds no state
	 * of its own.
	 */
	final AssisCheryService service;

	AppRequestListener(AssisCheryService assisCheryService) {
		this.service = assisCheryService;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void notifyAppFileToCar(Object seq) {
		Log.v("luning", "00000000000000000");
		Log.v("xy", "notifyAppFileToCar...");
		// The request is cast to a Hashtable and kept in service.stateMap; sendAppFile later
		// receives this same map.
		service.stateMap = (Hashtable<String, Object>) seq;
		// downloadUrl receives the appId value, not a URL, and the branches below compare it
		// against package names.
		service.downloadUrl = (String) service.stateMap.get("appId");

		Log.v("xy", "appId:" + service.downloadUrl);

		// Two built-in ids map to fixed APK names in the car-link directory; any other id falls
		// through to a database or package lookup.
		if (service.downloadUrl.equals("com.neusoft.ssp.ca.car.assistant")) {
			service.downloadPath = StorageManager.getInstance(AssisCheryService.appContext)
					.getCarLinkDir();

			service.apkFileName = "GeelyCarAssistant.apk";
			File file = new File(service.downloadPath + "/"
					+ service.apkFileName);

			// sendAppFile gets the directory, file name, raw request map and id, and any reply to
			// the car is left to it.
			service.packageHelper.sendAppFile(service.downloadPath, service.apkFileName,
					service.stateMap, service.downloadUrl, AssisCheryService.assistantApi);
		} else if (service.downloadUrl.equals("com.neusoft.ssp.localmusiccar")) {
			service.downloadPath = StorageManager.getInstance(AssisCheryService.appContext)
					.getCarLinkDir();

			service.apkFileName = "SSPLocalMusicCar.apk";

			File file = new File(service.downloadPath + "/"
					+ service.apkFileName);
			
			service.packageHelper.sendAppFile(service.downloadPath, service.apkFileName,
					service.stateMap, service.downloadUrl, AssisCheryService.assistantApi);
		} else {
			Log.v("luning", "appInfo:111111111111111111111111111111111111111111111111111");
			// The database lookup by install package comes first; AppUtils2 is tried only when it
			// returns null.
			AppInfoBean appInfo = AppDatabase.getInstance(AssisCheryService.appContext)
					.getAppByInstallPackage(service.downloadUrl);
			
			Log.v("luning", "appInfo:222222222222222222222222222222222222222222222222222222");
			if (appInfo == null) {
				Log.v("luning", "11111111111");
				appInfo = AppUtils2.findAppInfoByPackage(AssisCheryService.appContext,
						service.downloadUrl);
			}
			
			Log.v("luning", "filePath：111111111111111111111111111" + service.downloadPath);
			// This branch builds its path in a local filePath and leaves service.downloadPath
			// unchanged, so the log above prints whatever an earlier request stored.
			String filePath = StorageManager.getInstance(AssisCheryService.appContext)
					.getCarLinkDir();
			Log.v("luning", "filePath：2222222222222222222222222222222" + filePath);
			// packageName stays null when neither lookup finds the app or it has no package info,
			// and it is still passed to sendAppFile as the file name.
			String packageName = null;
			if (appInfo != null) {
				Log.i("zhang", "appInfo==========="+ appInfo.getName());
				if (appInfo.getPackageInfo() != null) {
					Log.i("zhang", "appInfo.getPackageInfo() ==========="+ appInfo.getPackageInfo().getPhone().getPackageName());
					// The car-side package name is used as the file name, while the log above
					// prints the phone-side one.
					packageName = appInfo.getPackageInfo().getCar()
							.getPackageName();
					Log.i("zhang", "fileName ==========="+ packageName);
				}
			}else{
				Log.i("zhang", "appInfo is null");
			}
			Log.v("luning", packageName + "3333333333333333333");
			service.packageHelper.sendAppFile(filePath, packageName, service.stateMap,
					service.downloadUrl, AssisCheryService.assistantApi);

			Log.v("xy", "notifyAppFileToCar...");
			Log.v("luning", packageName + "4444444444444444444444444444");
		}
	}

	@Override
	public void notifyAppIconToCar(Object seq) {
		Log.v("xy", "notifyAppIconToCar...");

		@SuppressWarnings("unchecked")
		String pendingTarget = ((Hashtable<String, String>) seq)
				.get("appId");
		Log.v("xy", "appId:" + pendingTarget);
		// loadSubAppIcons refreshes AppGlobals.appIcons before its size is checked.
		service.loadSubAppIcons();
		Log.e("luning", "------ Config.SubAppIconMap.size ------"
				+ AppGlobals.appIcons.size());
		if (AppGlobals.appIcons.size() > 0) {
			
			for (int i = 0; i < AppGlobals.installedApps.size(); i++) {
				// Icons are keyed by id, which is found through downloadPaths from the app's
				// display name; an app with no downloadPaths entry gets a null id.
				String id = AppGlobals.downloadPaths.get(AppGlobals.installedApps
						.get(i).getName());
				Log.e("luning", "notifyAppIconToCar AppName ======"
						+ AppGlobals.installedApps.get(i).getName()
						+ "------AppId ====== " + id);
				Bitmap bitmap = null;
				if (AppGlobals.appIcons.get(id) != null) {
					Log.i("luning", "Config.SubAppIconMap.get(id) not null");
					bitmap = AppGlobals.appIcons.get(id).getIcon();
				}else{
					Log.i("luning", "Config.SubAppIconMap.get(id) is null");
				}
				if (bitmap != null) {
					Log.e("luning", "------ Bitmap icon not null ------");
					// Each found bitmap is cached under its id before replyAppIcon runs.
					service.packageHelper.cacheIcon(id, bitmap);
				}
			}
		}
		// The reply is sent for pendingTarget even when no icons were cached.
		service.packageHelper.replyAppIcon(seq, pendingTarget);
	}

	/**
	 * 回复车机应⽤列表信息
	 */
	@Override
	public void notifyAppInfoList(Object seq) {

		Log.v("xy", "notifyAppInfoList...");
		List<AppInfoItem> appInfoList = new ArrayList();
		if(AppGlobals.installedApps!=null){
			if (AppGlobals.installedApps != null) {
				// Removes duplicates from installedApps by appId, keeping the first occurrence,
				// and writes the result back to the shared list. Example: ids A, B, A become A, B.
				ArrayList<AppInfoBean> appsTmp = new ArrayList<AppInfoBean>();
				for (int i = 0; i < AppGlobals.installedApps.size(); i++) {
					AppInfoBean appTmp = new AppInfoBean();
					appTmp = AppGlobals.installedApps.get(i);
					boolean flag = true;
					for (int j = 0; j < appsTmp.size(); j++) {
						if (appsTmp.get(j).getAppId().equals(appTmp.getAppId())) {
							flag = false;
						}
					}
					if (flag) {
						appsTmp.add(appTmp);
					}
				}
				
				AppGlobals.installedApps = appsTmp;
			}
			int size = AppGlobals.installedApps.size();
			Log.v("xy", "instSize:" + size);
			for (int i = 0; i < size; i++) {
				AppInfoItem itemTmp = AssisCheryService.assistantApi.appInfoItemNew();
				// The local-music entry is matched by display name and gets a fixed id, file name
				// and version instead of values from the bean.
				if(AppGlobals.installedApps.get(i).getName().equals("本地音乐")){
					itemTmp.typeSspOrMl = 0;
					itemTmp.appName = "本地音乐";
					itemTmp.appId = "com.neusoft.ssp.localmusiccar";
					itemTmp.exeFileName = "SSPLocalMusicCar.apk";
					itemTmp.version  = "1.0.0";
				} else {
					itemTmp.typeSspOrMl = 0;
					itemTmp.appName = AppGlobals.installedApps.get(i).getName();
					// appId comes from downloadPaths keyed by display name, not from the bean's
					// getAppId.
					itemTmp.appId = AppGlobals.downloadPaths.get(itemTmp.appName);

					Log.v("luning", "appInfo.appId:" + AppGlobals.installedApps.get(i).getAppId());
					Log.v("luning", "appInfo.appId package:" + AppGlobals.downloadPaths.get(itemTmp.appName));
					itemTmp.exeFileName = AppGlobals.installedApps.get(i)
							.getPackageInfo().getCar().getPackageName();
					itemTmp.version = AppGlobals.installedApps.get(i).getVersion();
				}
				
				// Ids equal to radioPackage or clientRadioPackage are listed only when both
				// AppDetector install checks pass; all other ids are always listed.
				if (!AppDetector.radioPackage.equals(itemTmp.appId)
						&& !AppDetector.clientRadioPackage.equals(itemTmp.appId)) {
					appInfoList.add(itemTmp);
				} else {
					if(AppDetector.getInstance(AssisCheryService.appContext).isKaolaInstalled()
							&& AppDetector.getInstance(AssisCheryService.appContext).isClientInstalled()) {
						appInfoList.add(itemTmp);
					}
				}
			}
		}
		// Mirror entries use type 1 with an empty file name and version; installed apps use type 0
		// and the assistant uses type 2.
		if (AppGlobals.mirrorAppItems != null) {
			int size = AppGlobals.mirrorAppItems.size();
			Log.v("xy", "mirror size" + size);
			for (int i = 0; i < size; i++) {
				AppInfoItem itemTmp = AssisCheryService.assistantApi.appInfoItemNew();
				itemTmp.typeSspOrMl = 1;
				itemTmp.exeFileName = "";
				itemTmp.version = "";
				itemTmp.appId = AppGlobals.mirrorAppItems.get(i).getPackageName();
				itemTmp.appName = AppGlobals.mirrorAppItems.get(i).getLabel();

				appInfoList.add(itemTmp);
			}
		}
		/*
		 * 创建助手应用程序InfoItem数据
		 */
		AppInfoItem appAssistantInfo = AssisCheryService.assistantApi.appInfoItemNew();
		appAssistantInfo.typeSspOrMl = 2;
		appAssistantInfo.exeFileName = "GeelyCarAssistant.apk";
		String assistantFilePath = StorageManager.getInstance(AssisCheryService.appContext)
				.getCarLinkDir() + "/" + appAssistantInfo.exeFileName;

		File file = new File(assistantFilePath);

		// The version is read from the assistant APK when it exists in the car-link directory, and
		// defaults to 1.0.0 otherwise.
		if (file.exists()) {
			appAssistantInfo.version = AppUtils2.getApkVersion(assistantFilePath, AssisCheryService.appContext);
		} else {
			appAssistantInfo.version = "1.0.0";
		}
		appAssistantInfo.appId = "com.neusoft.ssp.ca.car.assistant";
		appAssistantInfo.appName = "吉利车机助手";
		// The assistant entry is always appended last, so the reply never carries an empty list.
		appInfoList.add(appAssistantInfo);

		for (int i = 0; i < appInfoList.size(); i++) {
			Log.v("dongjl", appInfoList.get(i).appId + "|"
					+ appInfoList.get(i).appName + "|"
					+ appInfoList.get(i).exeFileName);
		}
		// The reply carries status 0 and the list built above.
		AssisCheryService.assistantApi.replyAppList(seq, 0, appInfoList);
	}

	/**
	 * 收到App打开指令
	 */
	@Override
	public void notifyAppOpen(Object seq) {
		// lock keeps the open request; started and currentAppId mark an active session, which the
		// home-key and screen-off receivers check before ending it.
		service.lock = seq;
		service.started = true;
		@SuppressWarnings("unchecked")
		String name = ((Hashtable<String, String>) seq)
				.get("appId");

		// timerStarted is reset before openApp launches the requested package.
		service.timerStarted = false;
		service.currentAppId = name;
		Log.v("xy", "ml open pageage:" + service.currentAppId);
		service.packageHelper.openApp(name);

	}

	/**
	 * App 端关闭指令
	 */
	@Override
	public void notifyAppMlinkClose(Object seq) {
		Log.v("xy", "notifyAppMlinkClose start...");
		// Unlike the home-key and screen-off paths, this close neither clears started nor sends
		// replyAppExitToCar.
		if (service.timer != null) {
			service.timer.cancel();

		}

		if (service.timerTask != null) {
			service.timerTask.cancel();
		}

		service.stopScreenService();
		service.goHome();
		// An empty string, not null, means no current app; the receivers compare against "" to
		// test this.
		service.currentAppId = "";
		Log.v("xy", "notifyAppMlinkClose end...");
	}

	/**
	 * The auth, Bluetooth address and platform callbacks have empty bodies and ignore their
	 * arguments.
	 */
	@Override
	public void notifyAuth(String accessToken, String deviceID, String accountId,
			String platform, String softwareVersion) {

	}

	/**
	 * 收到手机蓝⽛⻋车机蓝⽛地址信息回调
	 */
	@Override
	public void notifyCarBTAddress(Object seq, String btAddress, String btName) {

	}

	@Override
	public void notifyConnectExit(Object seq) {
		Log.v("xy", "notifyConnectExit start");
		// The manager is fetched again by its package-name key before onUsbDisconnect is called on
		// it.
		service.cheryApi = SspAssisManager.getInstance(AssisCheryService.appContext,
				"com.neusoft.ssp.geelyandroid.assistant");
		if (service.cheryApi != null) {

			service.cheryApi.onUsbDisconnect();
		}
		if (USBAccessoryActivity.getInstance() != null) {
			USBAccessoryActivity.getInstance().finish();
			Log.v("xy", "notifyConnectExit UsbSuccessActivity finish");
		}
		// UsbSuccessActivity is finished only when systemTypeFlag is false, whereas
		// USBAccessoryActivity is finished whenever it exists.
		if (!SspAssisManager.systemTypeFlag) {
			if (UsbSuccessActivity.getInstance() != null) {

				UsbSuccessActivity.getInstance().finish();
				Log.v("xy", "notifyConnectExit UsbSuccessActivity finish");

			}
		}

		// An interrupted download re-initialises MainActivity's assistant connection, and the flag
		// is cleared even when no MainActivity exists.
		if (DownloadConfig.isDownloading == true) {
			if (MainActivity.getInstance() != null) {
				((MainActivity)MainActivity.getInstance()).initAssisConnection();
			}
			DownloadConfig.isDownloading = false;
		}
		Log.v("xy", "notifyConnectExit end");

	}

	@Override
	public void notifyPlayform(Object seq) {

	}

}
