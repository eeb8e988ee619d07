/*
 * Startup screen for the car assistant. onCreate checks connectivity and starts the logo thread
 * only when online, chooses the server setting from a marker file on external storage, clears the
 * app directory on first run, starts InitDataThread and copies the bundled car APK into the
 * link-car directory. The static methods rebuild the shared lists in AppConfig from the DAO, the
 * package manager and files on disk. They use currentActivity as their context, so they only work
 * between onCreate and onDestroy. gotoMain then picks page 1 on the first launch and page 2 on
 * later ones, and hands the choice to GotoPageThread.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.assis2.AssisServiceClient;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 汽车助手欢迎页面：显示闪屏，检查网络，选择服务器地址，并初始化推荐列表、下载任务、已安装列表和手机镜像列表。
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy. Every static method here passes it to AssistantDao
	 * and StoragePaths, so calling them after destroy hands those calls a null context.
	 */
	public static Activity currentActivity;

	/**
	 * Set in onCreate and, unlike currentActivity, never cleared in this class. isNetworkConnected
	 * and the version lookups depend on it being set first.
	 */
	static Context appContext;

	private DownLoadApi downLoadApi;

	/**
	 * Starts true. onCreate clears it when there is no network at launch, and JUMP clears it when
	 * the user skips.
	 */
	static boolean hasNetwork = true;

	/**
	 * Starts true; within this class only JUMP sets it to false.
	 */
	static boolean jumpedToMain = true;
	
	/**
	 * 记录应用是否第一打开
	 */
	private SharedPreferences prefs;

	private SharedPreferences.Editor prefsEditor;
	
	private BluetoothAdapter bluetoothAdapter;
	
	private AudioManager audioManager;

	ImageView welcomeImage;

	private SharedPreferences mirrorPrefs;

	private SharedPreferences.Editor mirrorPrefsEditor;
	
	private List<MirrorAppItem> gridItems;

	AssisServiceClient assistantService = null;

	SSP_ASSISTANT_CAN_API canApi = null;

	/**
	 * Obtained with this during field initialisation, which runs before onCreate.
	 */
	AssistantCoreApi appInfoManager = AssistantCoreApi.getInstance(this);

	private ServiceConnection serviceConnection = new WelcomeServiceConnection(this);

	/**
	 * Started only from onCreate, and only when isNetworkConnected reports a connection.
	 */
	Thread initThread = new LogoDownloadThread(this);
	
	int retryDelay = 300;
	int splashTimeout = 4000;
	Handler handler = new WelcomeHandler(this);

	Thread preloadThread = new CountdownThread(this);

	/**
	 * 初始化推荐列表应用
	 */
	public static void initApps3() {

		Log.v("jdoe", "initApps()中:");
		// 首先初始化所有应用
		AppConfig.installedApps = AssistantDao.getInstance(currentActivity).getAllApps(); // 推荐列表所有应用，后面会将已满足推荐条件的删除
		Log.v("jdoe", "initApps()中:Dao.getApps()");

		boolean needUpdateDb = false;
		// Removing at i shifts the next entry down into i, so i-- makes the loop look at that slot
		// again. For example, matches at 2 and 3 are both removed instead of skipping the second.
		for (int i = 0; i < AppConfig.installedApps.size(); i++) {
			if ("萌驾".equals(AppConfig.installedApps.get(i).getName()) || "萌驾地图".equals(AppConfig.installedApps.get(i).getName())) {
				AppConfig.installedApps.remove(i);
				i--;
				needUpdateDb = true;
			}
		}
		// The DAO is rewritten only when something was removed. The remaining beans are copied
		// into an array because saveApps takes an array.
		if (needUpdateDb) {
			AppInfoBean[] apps = new AppInfoBean[AppConfig.installedApps.size()];
			for (int i = 0; i < apps.length; i++) {
				apps[i] = AppConfig.installedApps.get(i);
			}
			AssistantDao.getInstance(currentActivity).saveApps(apps);
		}
		List<AppInfoBean> finishedApps = new ArrayList<AppInfoBean>();
		for (int i = 0; i < AppConfig.installedApps.size(); i++) {
			Log.v("jdoe", "initApps()中: for循环: ");
			DownloadApp downloadedApp = AssistantDao.getInstance(currentActivity).getDownloadRecord(AppConfig.installedApps.get(i).getAppId());
			Log.v("jdoe", "initApps()中: for循环: Dao.getDownloadAppByAppId:" + AppConfig.installedApps.get(i).getName());

			// 对应用文件是否存在进行判断
			if (downloadedApp != null && downloadedApp.getStatus() != null && downloadedApp.getStatus().intValue() == 2) {

				// Reached only for download records with status 2. The phone and car package names
				// are used as file names inside the two download directories.
				String apkName = AppConfig.installedApps.get(i).getPackageInfo().getPhone().getPackageName();
				Log.v("jdoe", apkName + "===============apkName");
				String carName = AppConfig.installedApps.get(i).getPackageInfo().getCar().getPackageName();
				Log.v("jdoe", carName + "===============carName");
				// apkOk becomes true when the phone APK (if it has a name) or the car package file
				// is missing. That deletes the record, so a status 2 record survives only when
				// both files are present.
				boolean apkOk = false;

				if (apkName != null && !new File(StoragePaths.getInstance(currentActivity).getDownloadApkDir() + "/" + apkName).exists()) {
					apkOk = true;
				}

				if (!new File(StoragePaths.getInstance(currentActivity).getDownloadCarDir() + "/" + carName).exists()) {
					apkOk = true;
				}
				
				if (apkOk) {
					AssistantDao.getInstance(currentActivity).deleteDownloadRecord(downloadedApp);

					Log.v("jdoe", "initApps()中: for循环: 删除下载任务Dao.delDownloadApp");
				}

			}

		}
		Log.v("jdoe", "initApps():end-------------------------------------");
	}

	/**
	 * 判断应用是否已安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null or empty package name returns false, and so does a null context.
		// GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their data. A
		// NameNotFoundException means the app is not installed.
		if (packageName != null && !"".equals(packageName)) {
			if (context == null)
				return false;
			try {
				context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * 初始化镜像列表应用
	 */
	public static void initMirrorList3() {

		// Starts from the stored pushed-mirror items. The first pass keeps those known to
		// AppConfig; the second keeps those that are installed.
		AppConfig.gridItemsFirst = AssistantDao.getInstance(currentActivity).getAllPushMirrors();
		Log.v("jdoe", "initMirrorList()中: 获取镜像列表：Dao.getAppM");

		ArrayList<MirrorAppItem> tempList = new ArrayList<MirrorAppItem>();
		MirrorAppItem myItem = new MirrorAppItem();

		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {

			myItem = AppConfig.gridItemsFirst.get(i);

			boolean is = false;

			// appNames and appPackages are read with the same index, so appPackages must be at
			// least as long as appNames. An item is kept if it matches either array at any index.
			for (int j = 0; j < AppConfig.appNames.length; j++) {
				if (myItem.name.equals(AppConfig.appNames[j]) || myItem.packageName.equals(AppConfig.appPackages[j])) {
					is = true;
					break;
				}
			}
			if (is) {
				tempList.add(myItem);
				Log.v("jdoe", "WelcomeActivity: add" + myItem.name);
			}

		}

		AppConfig.gridItemsFirst = tempList;

		Log.e("jdoe", "WelcomeActivity: PushMirrorList size " + AppConfig.gridItemsFirst.size());
		// Items whose package is not installed on the phone are dropped; i-- re-examines the slot
		// that the removal shifted into.
		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			Log.v("jdoe", "appid:" + AppConfig.gridItemsFirst.get(i).packageName);
			if (!isPackageInstalled(currentActivity, AppConfig.gridItemsFirst.get(i).packageName)) {
				Log.v("jdoe", "WelcomeActivity: remove:" + AppConfig.gridItemsFirst.get(i).name);
				AppConfig.gridItemsFirst.remove(i);
				i--;// 移除操作会导致队列排版错误
			}
		}
		Log.e("jdoe", "WelcomeActivity: 判断是否安装后的PushMirrorList size " + AppConfig.gridItemsFirst.size());
		Log.e("jdoe", "insertAppM WelcomeActivity");
		// Replaces the stored mirror list with the filtered one, so the pruning persists to the
		// next launch.
		AssistantDao.getInstance(currentActivity).replacePushMirror(AppConfig.gridItemsFirst);

	}

	// 启动线程进入指定页面
	private void gotoPage(int page) {
		// The page number is passed straight to GotoPageThread. gotoMain passes 1 on the first
		// launch and 2 otherwise.
		Log.e("tag", "aaa===" + page);
		new GotoPageThread(this, page).start();
	}

	public static void getInstallAndUpdateApps3() {

		// Ends with a slash so the second loop can append the car package file name directly.
		String installDirectory = StoragePaths.getInstance(currentActivity).getLinkCarDir() + "/";

		Log.v("jdoe", "getInstallAndUpdateApps()中: 获取已安装列表，并且将已安装信息从获取到的全部app列表中去除");
		// Iterates the list filled by initApps3, so that method must run first. Each app's phone
		// package name comes from the DAO, with the voice-name map as the fallback when the DAO
		// has none.
		for (AppInfoBean appInfo : AppConfig.installedApps) {
			Log.v("jdoe", "getInstallAndUpdateApps()中: for循环中：Config.AppInfoList");
			appInfo.getPackageInfo().getPhone();
			String appPackageName = AssistantDao.getInstance(currentActivity).getInstallPackage(appInfo);
			
			if (appPackageName == null) {
				AppConfig.initVoicePackages();
				appPackageName = AppConfig.packageByVoiceName.get(appInfo.getName());
				Log.e("jdoe", "appPackageName == null set " + appInfo.getName() + "," + appPackageName);
			}
			Log.v("jdoe", "getInstallAndUpdateApps()中: for循环中：appPackageName:" + appPackageName);
			Log.v("jdoe", "getInstallAndUpdateApps()中: for循环中：Name:" + appInfo.getName());
			Log.v("jdoe", "getInstallAndUpdateApps()中: for循环中：appid:" + appInfo.getAppId());
			appInfo.getPackageInfo().getCar();
			boolean isAppInstalled;

			// When the package is on the phone, the resolved name is written into the bean and
			// saved, so the next launch finds it in the DAO.
			if (AppUpdateUtils.isPackageInstalled(currentActivity, appPackageName)) {
				Log.e("jdoe", "WelcomeActivity isAppInstalled appInfo.getName:" + appInfo.getName());
				Log.e("jdoe", "WelcomeActivity isAppInstalled appPackageName:" + appPackageName);
				Log.e("jdoe", "WelcomeActivity isAppInstalled true");
				appInfo.setAppPackageName(appPackageName);
				AssistantDao.getInstance(currentActivity).saveAppPackage(appInfo);
				isAppInstalled = true;
			} else {
				Log.e("jdoe", "WelcomeActivity isAppInstalled appInfo.getName:" + appInfo.getName());
				Log.e("jdoe", "WelcomeActivity isAppInstalled appPackageName:" + appPackageName);
				Log.e("jdoe", "WelcomeActivity isAppInstalled false");
				isAppInstalled = false;
			}
				
			// An app found on the phone is still treated as not installed when its car package has
			// either of the two client file names. An app not found on the phone is treated as
			// installed when its car package is in the fixed list below.
			if (isAppInstalled) {
				if (appInfo.getPackageInfo().getCar().getPackageName().equals("NeuClient.7z") || appInfo.getPackageInfo().getCar().getPackageName().equals("NeuClient.apk")) {
					isAppInstalled = false;
				}
			} else {
				Log.v("jdoe", "getInstallAndUpdateApps(): if 2222222222222222222222" + appInfo.getName());
				
				if (appInfo.getPackageInfo().getCar().getPackageName().equals("SSPClendar.apk") 
						|| appInfo.getPackageInfo().getCar().getPackageName().equals("SSPMessage.apk") 
						|| appInfo.getPackageInfo().getCar().getPackageName().equals("SSPCallCar.apk") 
						|| appInfo.getPackageInfo().getCar().getPackageName().equals("Xiami.apk") 
						|| appInfo.getPackageInfo().getCar().getPackageName().equals("SSPWeatherCar.apk") 
						|| appInfo.getPackageInfo().getCar().getPackageName().equals("XiamiMusic.apk")
						|| appInfo.getPackageInfo().getCar().getPackageName().equals("Weibo.apk")
						) {

					Log.v("jdoe", "getInstallAndUpdateApps(): if 33333333333333333333333" + appInfo.getName());
					isAppInstalled = true;
				} else {
					Log.v("jdoe", "getInstallAndUpdateApps(): if 4444444444444444444444444" + appInfo.getName());
					isAppInstalled = false;
				}
			}
			// isInstall is true only when the app counts as installed and its car package file
			// exists in the link-car directory.
			boolean isInstall = false;

			StringBuilder file = new StringBuilder();

			String appPa = appInfo.getPackageInfo().getCar().getPackageName();
			file.append(StoragePaths.getInstance(currentActivity).getLinkCarDir()).append("/").append(appPa);
			Log.v("pk", "filePath:" + file.toString());
			Log.e("jdoe", "filePath:" + file.toString());
			File f = new File(file.toString());

			if (isAppInstalled) {

				if (f.exists()) {
					isInstall = true;
					Log.v("pk", "isInstall== true");
					Log.v("jdoe", "getInstallAndUpdateApps(): if 55555555555555555555555" + appInfo.getName());
				} else {
					Log.v("jdoe", "getInstallAndUpdateApps(): if 6666666666666666666666" + appInfo.getName());
				}

			}else{
				Log.v("jdoe", "getInstallAndUpdateApps(): if u777777777777777777777777" + appInfo.getName());
			}

			// 车端应用已下载到本地
			if (isInstall) {
				String installedVersion = AssistantDao.getInstance(currentActivity).getInstalledVersion(appInfo);
				Log.v("jdoe", "ProcessName======" + appInfo.getPackageInfo().getPhone().getProcessName());
				if (installedVersion != null) {
					AppConfig.downloadingApps.add(appInfo);
					Log.v("jdoe", "getInstallAndUpdateApps()中: 插入到已安装列表： " + appInfo.getName());
				} else if (appPackageName != null) {
					
					String localVersion = AppUpdateUtils.getPackageVersionName(appContext, appPackageName);
					Log.e("jdoe", "localVersion:" + localVersion);
					Log.e("jdoe", "appInfo.getVersion():" + appInfo.getVersion());
					int isVersionNotLatest = -1;
					if(localVersion != null){
						isVersionNotLatest = compareVersion(localVersion, appInfo.getVersion());
					}
					Log.e("jdoe", "比较本地与服务器版本号：" + isVersionNotLatest);
					if (isVersionNotLatest >= 0) {
						AppConfig.downloadingApps.add(appInfo);
					} 
					
				}
			}
		}

		// 取版本号
		for (AppInfoBean appInfo : AppConfig.downloadingApps) {
			String oldVersion = AssistantDao.getInstance(currentActivity).getInstalledVersion(appInfo);
			Log.v("jdoe", "已安装应用名称：" + appInfo.getName());
			Log.v("jdoe", "getInstallAndUpdateApps()中: 从已安装列表中读取版本号：Dao.getInstalledAppVersion: " + oldVersion);
			Log.v("jdoe", "服务器版本号" + appInfo.getVersion());
			// 与服务器的版本号进行比对,本地版本号与服务器版本号不一致则添加到待更新列表
			if (oldVersion != null && !oldVersion.equals(appInfo.getVersion())) {
				AppConfig.finishedApps.add(appInfo);
				MainActivity.updateAvailable = true;
				Log.v("jdoe", "getInstallAndUpdateApps()中: 插入到更新列表： " + appInfo.getName());
			}

			// If the car package file exists, the app leaves the recommended list. An app with no
			// stored version gets one saved, so the next launch takes the DAO branch above.
			if (appInfo != null && appInfo.getPackageInfo() != null && appInfo.getPackageInfo().getCar() != null) {
				String appPa = appInfo.getPackageInfo().getCar().getPackageName();

				StringBuilder file = new StringBuilder();
				file.append(installDirectory).append(appPa);

				File f = new File(file.toString());
				if (f.exists()) {
					AppConfig.installedApps.remove(appInfo);
					if (oldVersion == null) {
						AssistantDao.getInstance(appContext).saveInstalledVersion(appInfo);
					}
				}
			}
			Log.v("jdoe", "getInstallAndUpdateApps()中: 已安装列表中并且存在车机包从推荐列表中删除： " + appInfo.getName());
		}
		Log.v("jdoe", "getInstallAndUpdateApps(): end----------------------------");
	}

	/**
	 * Both versions are split on dots, and the shorter one is padded with 0, so 1.2 equals 1.2.0.
	 * Each segment is compared as an integer, so 1.10 is greater than 1.9. If either segment is
	 * not a number, String.compareTo is used, and its result can be any sign and size, so callers
	 * should test only the sign. Both arguments must be non-null.
	 */
	static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				int p = Integer.parseInt(x);
				int q = Integer.parseInt(y);
				c = p < q ? -1 : (p == q ? 0 : 1);
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public static void getDownloadApps3() {

		Log.v("jdoe", "getDownloadApps()中:");

		// Every stored download record goes into downloadAppMap keyed by appId. Its app bean is
		// appended to pendingApps, before any status handling.
		ArrayList<DownloadApp> downloadApps = AssistantDao.getInstance(currentActivity).getAllDownloadRecords();
		Log.v("jdoe", "getDownloadApps()中: Dao.getDownloadApps");
		for (DownloadApp appIn : downloadApps) {
			AppConfig.downloadAppMap.put(appIn.getAppId(), appIn);
			AppConfig.pendingApps.add(AssistantDao.getInstance(currentActivity).getAppById(appIn.getAppId()));
			// Records with status 5 or 0 are moved to status 1 and saved back. The map holds the
			// same object, so it sees the change.
			if (AppConfig.downloadAppMap.get(appIn.getAppId()) != null && AppConfig.downloadAppMap.get(appIn.getAppId()).getStatus() != null
					&& AppConfig.downloadAppMap.get(appIn.getAppId()).getStatus().intValue() == 5) {
				AppConfig.downloadAppMap.get(appIn.getAppId()).setStatus(Integer.valueOf(1));
				AssistantDao.getInstance(currentActivity).saveDownloadRecord(AppConfig.downloadAppMap.get(appIn.getAppId()));
				Log.v("jdoe", "getDownloadApps()中: 开始时候删除等待和正下载任务:" + appIn.getAppId());
			}
			if (AppConfig.downloadAppMap.get(appIn.getAppId()) != null && AppConfig.downloadAppMap.get(appIn.getAppId()).getStatus() != null
					&& AppConfig.downloadAppMap.get(appIn.getAppId()).getStatus().intValue() == 0) {
				AppConfig.downloadAppMap.get(appIn.getAppId()).setStatus(Integer.valueOf(1));
				AssistantDao.getInstance(currentActivity).saveDownloadRecord(AppConfig.downloadAppMap.get(appIn.getAppId()));
				Log.v("jdoe", "getDownloadApps()中: 开始时候暂停正下载任务:" + appIn.getAppId());
			}
			// Records with status 3 are deleted from the DAO and their beans removed from
			// pendingApps by appId. They stay in downloadAppMap.
			if (appIn.getStatus().intValue() == 3) {
				AssistantDao.getInstance(currentActivity).deleteDownloadRecord(appIn);
				Log.v("jdoe", "getDownloadApps()中: 开始时候删除完成的任务:" + appIn.getAppId());
				for (int j = 0; j < AppConfig.pendingApps.size(); j++) {
					if (AppConfig.pendingApps.get(j).getAppId().equals(appIn.getAppId())) {
						AppConfig.pendingApps.remove(j);
					}
				}
			}

		}
		// Runs once after all records have been processed.
		AssistantDao.getInstance(currentActivity).resetDownloadStatus();
		Log.v("jdoe", "getDownloadApps():end----------------------------------");

		// 添加是否已经有考拉插件，如果有删除下载OR安装的考拉，如果核心包存在标记已安装
		boolean isPlayerApkExist = false;

		// For the plugin entry with this name, a status 3 record is written to both the DAO and
		// the map. This needs three things: the player checker reports the client installed, the
		// player package is on the phone, and the car file exists.
		for (AppInfoBean appInfo : AppConfig.installedApps) {
			File f = new File(StoragePaths.getInstance(currentActivity).getLinkCarDir() + "/" + appInfo.getPackageInfo().getCar().getPackageName());
			if (appInfo.getName().equals("考拉插件") && PlayerAppChecker.getInstance(currentActivity).isClientInstalled() && isPackageInstalled(currentActivity, PlayerAppChecker.myRadioNeuPackage) && f.exists()) {
				DownloadApp t = new DownloadApp();
				t.setAppId(appInfo.getAppId());
				t.setStatus(Integer.valueOf(3));
				Log.i("rt", appInfo.getName() + "appInfo.getName()111");
				AssistantDao.getInstance(currentActivity).saveDownloadRecord(t);
				AppConfig.downloadAppMap.put(appInfo.getAppId(), t);
				isPlayerApkExist = true;
			}
		}
		
		// When the plugin was found, its first entry is removed from the recommended list, so it
		// is no longer offered.
		if (isPlayerApkExist) {
			// 清掉插件数据
			for (int m = 0; m < AppConfig.installedApps.size(); m++) {
				Log.e("jdoe", "AppName: " + AppConfig.installedApps.get(m).getName());
				Log.e("jdoe", "AppId: " + AppConfig.installedApps.get(m).getAppId());
				if (AppConfig.installedApps.get(m).getName().equals("考拉插件")) {
					AppConfig.installedApps.remove(m);
					m--;
					break;
				}
			}
			return;
		}
		
	}
	/**
	 * Rebuilds downloadingApps in this order: the first app with each of the four fixed names in
	 * turn, then every other app in its original order. Extra apps with one of those names after
	 * the first are dropped. Example: A, 短信, B, 日历 becomes 日历, 短信, A, B.
	 */
	public static void sortInstalledApps() {
		List<AppInfoBean> tempAppList = new ArrayList<AppInfoBean>();	
		for(AppInfoBean app:AppConfig.downloadingApps) {
			tempAppList.add(app);
		}
		AppConfig.downloadingApps.clear();	
		for(AppInfoBean app:tempAppList) {
	    	if(app.getName().equals("日历")) {
	    		AppConfig.downloadingApps.add(app);
	    		break;
	    	}
		}
		for(AppInfoBean app:tempAppList) {
	    	if(app.getName().equals("短信")) {
	    		AppConfig.downloadingApps.add(app);
	    		break;
	    	}
		}
		for(AppInfoBean app:tempAppList) {
	    	if(app.getName().equals("电话")) {
	    		AppConfig.downloadingApps.add(app);
	    		break;
	    	}
		}	
		for(AppInfoBean app:tempAppList) {
	    	if(app.getName().equals("虾米")) {
	    		AppConfig.downloadingApps.add(app);
	    		break;
	    	}
		}
		for(AppInfoBean app:tempAppList) {
	    	if(app.getName().equals("短信") || app.getName().equals("日历") || app.getName().equals("虾米") || app.getName().equals("电话")) {
	    		//do nothing
	    	}else {
	    		AppConfig.downloadingApps.add(app);
	    	}
		}	
	}

	/**
	 * 发送给服务器并获取应用信息
	 */
	final void requestAppList() {
		// A new DownLoadApi is created on each call with the same factory and type codes that
		// onCreate gives HttpUrl. The result arrives through WelcomeDownloadListener.
		downLoadApi = new DownLoadApi("CA", "CS75");
		downLoadApi.requestAppList(new WelcomeDownloadListener(this));

	}

	// 获取sd卡路径，sd卡未挂载时抛出NullPointerException
	private static String getSdCardPath() {
		// onCreate catches the exception and then uses the same server setting as when the marker
		// file is absent.
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File path = null;
		if (exist) {
			path = Environment.getExternalStorageDirectory();
		}
		return path.toString();
	}

	// 进入主界面或介绍界面
	final void gotoMain() {
		Log.e("tag", "gotoMain---" + hasNetwork);
		// This is the same firststart flag that onCreate checks before deleting the app directory.
		// Until gotoMain has run once, every launch repeats that deletion. commit writes
		// synchronously.
		prefs = getSharedPreferences("phone", MODE_PRIVATE);
		if (prefs.getBoolean("firststart", true)) {
			// 将标志符置为false，以后就判断为非第一次进入了
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("firststart", false);
			prefsEditor.commit();
			gotoPage(1);
		} else {
			gotoPage(2);
		}

	}

	final void initAddAllMirror() {
		// On the very first call the flag defaults to true, so the list is built from the core
		// API. Later calls only refilter the stored list through initMirrorList3.
		mirrorPrefs = getSharedPreferences("addallmirror", MODE_PRIVATE);
		if (mirrorPrefs.getBoolean("addallmirror", true)) {
			mirrorPrefsEditor = mirrorPrefs.edit();
			mirrorPrefsEditor.putBoolean("addallmirror", false);
			mirrorPrefsEditor.commit();
			// Must run before buildGridItems, which reads AppConfig.appPackageByName.
			AppConfig.initAppPackages();
			buildGridItems();
		} else {

			initMirrorList3();

		}
	}

	private void buildGridItems() {
		// The core API is given the CAN API instance before getAllApp is called.
		AppConfig.appInfoItems = new ArrayList<AppInfoItem>();

		AssistantCoreApi mAppInfoManager = AssistantCoreApi.getInstance(this);

		mAppInfoManager.setAPI(SSP_ASSISTANT_CAN_API.getInstance());

		final List<AppInfoItem> appInfoItems = mAppInfoManager.getAllApp();
		Log.e("jdoe", "AddMirrorAppActivity: all size" + appInfoItems.size());
		// An app from the core API is kept only when neither the DAO nor AppUpdateUtils maps its
		// appId to a bean, and its name or appId appears in appPackageByName. A DAO exception is
		// swallowed and treated as no match.
		for (AppInfoItem appInfo : appInfoItems) {

			AppInfoBean appInfoBean = null;
			try {
				appInfoBean = AssistantDao.getInstance(this).getAppByInstallPackage(appInfo.appId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (appInfoBean == null) {
				appInfoBean = AppUpdateUtils.getAppBeanByPackage(this, appInfo.appId);
			}
			if (appInfoBean == null) {
				Log.e("jdoe", "AddMirrorAppActivity: " + appInfo.appName);
				Log.e("jdoe", "AddMirrorAppActivity: " + appInfo.appId);
				if (AppConfig.appPackageByName.containsKey(appInfo.appName) || AppConfig.appPackageByName.containsValue(appInfo.appId)) {
					AppConfig.appInfoItems.add(appInfo);
					Log.e("jdoe", "AddMirrorAppActivity: add " + appInfo.appName);
				}

			}
		}

		// 初始化所有
		gridItems = new ArrayList<MirrorAppItem>();
		// One grid item is made for each name, with icons taken from the parallel arrays at the
		// same index. The inner loop sets type 0 on each miss and type 1 on the first match, then
		// stops, so any match ends as type 1. With an empty appInfoItems the type is never set
		// here.
		for (int i = 0; i < AppConfig.appNames.length; i++) {
			MirrorAppItem app = new MirrorAppItem();

			app.setName(AppConfig.appNames[i]);

			app.setDefaultIcon(AppConfig.appIconsDisabled[i]);
			app.setStatusOffIcon(AppConfig.appIcons[i]);
			app.setStatusOnIcon(AppConfig.appIconsPressed[i]);
			for (int j = 0; j < AppConfig.appInfoItems.size(); j++) {
				if (AppConfig.appNames[i].equals(AppConfig.appInfoItems.get(j).appName) || AppConfig.appPackages[i].equals(AppConfig.appInfoItems.get(j).appId)) {
					app.setType(1);
					app.setBitmap(mAppInfoManager.appIconMap.get(AppConfig.appInfoItems.get(j).appId) != null ? (Bitmap) mAppInfoManager.appIconMap
							.get(AppConfig.appInfoItems.get(j).appId) : null);
					// The matched item's appId becomes the package name, its version the title and
					// its exeFileName the detail.
					app.setPackageName(AppConfig.appInfoItems.get(j).appId);
					app.setTitle(AppConfig.appInfoItems.get(j).version);
					app.setRank(1);
					app.setDetail(AppConfig.appInfoItems.get(j).exeFileName);
					Log.e("jdoe", "AddMirrorAppActivity: set " + AppConfig.appInfoItems.get(j).appName);
					break;
				} else {
					app.setType(0);
				}
			}
			gridItems.add(app);
		}
		saveMirrorList();
	}

	private void saveMirrorList() {

		// Only type 1 items are kept. Those whose package is not installed are then dropped, and
		// the result replaces the stored mirror list.
		AppConfig.gridItemsFirst = new ArrayList<MirrorAppItem>();
		for (int i = 0; i < gridItems.size(); i++) {
			if (gridItems.get(i).getType() == 1) {
				AppConfig.gridItemsFirst.add(gridItems.get(i));
			}
		}

		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			Log.v("jdoe", "appid:" + AppConfig.gridItemsFirst.get(i).packageName);
			if (!isPackageInstalled(currentActivity, AppConfig.gridItemsFirst.get(i).packageName)) {
				Log.v("jdoe", "USBAccessoryActivity: remove:" + AppConfig.gridItemsFirst.get(i).name);
				AppConfig.gridItemsFirst.remove(i);
				i--;
			}

		}
		AssistantDao.getInstance(this).replacePushMirror(AppConfig.gridItemsFirst);
	}

	// 跳过
	public void JUMP(View v) {
		// Only flips the two static flags. Moving on is left to the code that reads them.
		Log.e("tag", "JUMP===============");
		jumpedToMain = false;
		hasNetwork = false;
	}
	

	/**
	 * 从assets拷贝文件到指定路径
	 */
	public boolean copyAssetFile(Context context, String assets, String dest) {
		// Copies in 1 KB chunks. If dest already exists it is overwritten, because
		// FileOutputStream truncates it. The parent directory must exist, which onCreate ensures.
		// Returns false on any IOException.
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			in = context.getAssets().open(assets);
			File to = new File(dest);
			to.createNewFile();

			fos = new FileOutputStream(to);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = in.read(buff)) > 0) {
				fos.write(buff, 0, len);
			}
			fos.close();
			in.close();

			return true;

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Activity was brought to front and not created,
			// Thus finishing this will get us to the last viewed activity
			finish();
			return;
		}

		inflateContent(R.layout.activity_welcomen);
		Log.e("jdoe", "WelcomeActivity");
		// Both static references are set before initThread starts and before isNetworkConnected
		// reads appContext.
		appContext = this;

		currentActivity = this;

		welcomeImage = (ImageView) findViewById(R.id.welcome_img);

		if (isNetworkConnected()) {
			Log.e("tag", "~~~~~~~~~~~~~~~~有网~~~~(>_<)~~~~");
			initThread.start();
		} else {
			// 没有网络直接出来，执行预置动作
			hasNetwork = false;
			Log.e("tag", "~~~~~~~~~~~~~~~~没有网络呀~~~~(>_<)~~~~");
		}

		// Reset on every creation of this screen.
		AppConfig.initialized = false;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		// 根据sd卡中是否存在/phoneassis/jwcl_zh文件以及（调试版时）是否安装com.example.gotoapk选择服务器地址

		try {
			// With no marker file, the first server setting is used with the flag true. With the
			// marker file, a debuggable build that also has the named package installed gets the
			// second setting. Any other case with the marker file gets the third.
			if (!new File(getSdCardPath() + "/phoneassis/jwcl_zh").exists()) {
				HttpUrl.setURL("http://203.0.113.10", true);
			} else {
				if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
						&& AppUpdateUtils.isPackageInstalled(currentActivity, "com.example.gotoapk")) {
					HttpUrl.setURL("http://10.10.88.7", false);
				} else {
					HttpUrl.setURL("http://203.0.113.20", false);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			HttpUrl.setURL("http://203.0.113.10", true);
			Log.e("jdoe", "Exception 正式服务器");
		}
		// The same factory and type codes are passed to DownLoadApi in requestAppList.
		HttpUrl.setVehicleFactoryName("CA");
		HttpUrl.setVehicleType("CS75");

		// 初始化设置是否第一次打开控制变量
		prefs = getSharedPreferences("phone", MODE_PRIVATE);

		// 第一次运行时删除应用目录
		if (prefs.getBoolean("firststart", true)) {
			// Runs before InitDataThread starts and before the link-car directory is recreated
			// below.
			Log.e("asmith", "删除文件夹 start");
			AppUpdateUtils.deleteFile(new File(StoragePaths.appDir));
			Log.e("asmith", "删除文件夹 end");
		}

		new InitDataThread(this).start();
		
		// 向应用目录下copy车机端程序
		StoragePaths storagePaths = StoragePaths.getInstance(currentActivity);

		// The directory may have just been deleted on first run; copyAssetFile needs it to exist.
		File desFile = new File(storagePaths.getLinkCarDir());
		if (!desFile.exists()) {
			desFile.mkdirs();
		}

		// The bundled car APK is copied on every launch, on the main thread, overwriting any
		// earlier copy.
		copyAssetFile(appContext, "CaCarAssistant.apk", storagePaths.getLinkCarDir() + "/CaCarAssistant.apk");
	}

	@Override
	protected void onDestroy() {

		// Cleared before super.onDestroy. A static method still running on another thread after
		// this gets a null context.
		currentActivity = null;
		super.onDestroy();
	}
	// 检查是否存在网络
	public boolean isNetworkConnected() {
		// Reads appContext, so it works only after onCreate has set it.
		ConnectivityManager cm = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

}
