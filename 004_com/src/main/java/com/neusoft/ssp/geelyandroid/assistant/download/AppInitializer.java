/*
 * Turns the downloadable-app catalogue and the local database into the shared lists in AppGlobals
 * that the screens read: downloaded, installed, update, download-task and system apps.
 * requestAppList and refreshAppList start a catalogue request, and its listener then runs the
 * steps here in sequence. initApps comes first because it reloads AppGlobals.downloadedApps, which
 * checkInstalledApps splits into installed and not-installed entries. sortAppList comes last to
 * reorder what checkInstalledApps collected. The single instance also holds the activity, the
 * preferences and the dataValid flag, which those listeners read and write directly.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.AppIcon;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;
import com.neu.radio.config.AppDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AppInitializer {
	/**
	 * context and activity hold the same Activity; the listeners use activity for preferences,
	 * navigation and runOnUiThread.
	 */
	Context context;
	private HttpUtils httpUtils = new HttpUtils();
	private DownLoadApi downLoadApi;
	/**
	 * Created by the listeners just before a valid catalogue is saved.
	 */
	PrefsStore firstRunStore;
	/**
	 * Loaded from the "phone" preferences by the listeners, which read its "firststart" flag to
	 * pick the first screen.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	Activity activity;
	private static AppInitializer instance;
	/**
	 * Cleared by the listeners when any catalogue entry fails validation; while it is false, a
	 * received catalogue is not saved to the database.
	 */
	boolean dataValid = true;
	/** 是否正在刷新应用数据 **/
	private boolean refreshing = false;

	/**
	 * The first Activity passed is kept; later calls return that same instance and ignore their
	 * argument.
	 */
	public static AppInitializer getInstance(Activity context) {
		if (instance == null) {
			instance = new AppInitializer(context);
		}
		return instance;
	}

	private AppInitializer(Activity context) {
		this.context = context;
		this.activity = context;
	}

	/**
	 * Copies each sub-app icon from the database into AppGlobals.appIcons keyed by the icon's
	 * name, replacing an earlier entry with the same name; icons whose bitmap is null are logged
	 * and left out.
	 */
	final void loadSubAppIcons() {
		ArrayList<AppIcon> subIcons = AppDatabase.getInstance(context).getSubIcons();
		Log.e("IconTrace", "WelcomeActivity getSubAppIconList size "+subIcons.size());
		for(AppIcon icon : subIcons){
			String id = icon.getName();
			Bitmap bm = icon.getIcon();
			Log.e("IconTrace", "WelcomeActivity getSubAppIconList id ====== "
					+ id);
			if(bm !=null) {
				Log.e("IconTrace", "WelcomeActivity getSubAppIconList bm not null ");
				AppGlobals.appIcons.put(id, icon);
			}else {
				Log.e("IconTrace", "WelcomeActivity getSubAppIconList bm is null ");
			}
		}
	}

	/**
	 * Appends a local-music placeholder that has only an id and a name set. checkInstalledApps
	 * calls this last, so each of its runs adds one more such entry to installedApps, and
	 * sortAppList then moves one to the front.
	 */
	private void addLocalMusicApp() {
		AppInfoBean appInfo = new AppInfoBean();
		appInfo.setAppId("localmusic_id");

		appInfo.setName("本地音乐");
		AppGlobals.installedApps.add(appInfo);

	}

	/**
	 * Returns the external storage root path, or null when the storage state is not mounted.
	 */
	private String getSdcardPath() {
		String path = null;
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (sdDir != null) {
			path = sdDir.toString();
		}
		return path;
	}

	/**
	 * 去重
	 */
	public ArrayList<AppInfoBean> removeDuplicateApps(
			ArrayList<AppInfoBean> duplicateList) {
		// Keeps the first entry for each appId and preserves input order by checking every item
		// against the kept list; for ids a, b, a, c the result is a, b, c. The input list itself
		// is not changed.
		int repeat;
		ArrayList<AppInfoBean> deduplicationList = new ArrayList<AppInfoBean>();
		for (int i = 0; i < duplicateList.size(); i++) {
			AppInfoBean appInfoBean = new AppInfoBean();

			appInfoBean = duplicateList.get(i);
			repeat = 1;
			for (int j = 0; j < deduplicationList.size(); j++) {
				if (deduplicationList.get(j).getAppId()
						.equals(appInfoBean.getAppId())) {
					repeat = 0;
				}
			}
			if (repeat != 0) {
				deduplicationList.add(appInfoBean);
			}
		}
		return deduplicationList;
	}

	/**
	 * Starts the first-load catalogue request; the answer goes to FirstLoadListener, which builds
	 * the lists and opens the next screen.
	 */
	public void requestAppList(){
		downLoadApi = new DownLoadApi("Geely", "Geely");
		downLoadApi.requestAppList(new FirstLoadListener(this));
	}

	/**
	 * Returns false for a null context or a null or empty package name; the
	 * GET_UNINSTALLED_PACKAGES flag also lets the lookup find packages uninstalled with their data
	 * kept.
	 */
	public boolean isPackageInstalled(Context context, String packageName) {
		boolean installed;
		if (packageName != null && !"".equals(packageName) && context != null) {
			try {
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		} else {
			installed = false;
		}
		return installed;
	}

	/**
	 * Copies an asset to filePath in 1 KB chunks and returns true only if the whole copy finishes.
	 * The parent directory must already exist, and an existing file is overwritten because
	 * FileOutputStream truncates it.
	 */
	public boolean copyAssetFile(Context mContext, String fileName,
			String filePath) {
		boolean res = false;
		try {
			InputStream fis = mContext.getAssets().open(fileName);
			File file = new File(filePath);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = fis.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			fos.close();
			fis.close();
			res = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Sends the same request as requestAppList, but RefreshLoadListener answers it and updates the
	 * lists without changing screens; this method also marks refreshing.
	 */
	public void refreshAppList(){
		refreshing = true;
		downLoadApi = new DownLoadApi("Geely", "Geely");
		downLoadApi.requestAppList(new RefreshLoadListener(this));
	}

	public void initApps() {
		Log.v("InitTrace", "initApps...");
		// Reloads the catalogue entries saved in the database, replacing the list left by any
		// earlier run.
		AppGlobals.downloadedApps = AppDatabase.getInstance(context).getAllApps();
		ArrayList<AppInfoBean> titleList = new ArrayList<AppInfoBean>();
		for (int i = 0; i < AppGlobals.downloadedApps.size(); i++) {
			DownloadApp downloadApp = AppDatabase.getInstance(context).getDownloadTask(AppGlobals.downloadedApps.get(i).getAppId());
			if (downloadApp != null && downloadApp.getStatus() != null) {
				// For a task with status 2, the task record is deleted when the phone apk is
				// missing from the apk download directory or the car file is missing from the car
				// download directory. The phone apk is checked only if a name is set. Example:
				// with the phone apk present but the car file gone, isDelete becomes true.
				if (downloadApp.getStatus() == 2) {
					String apkName = AppGlobals.downloadedApps.get(i).getPackageInfo().getPhone().getPackageName();
					Log.v("PkgTrace", apkName + "===============apkName");
					String carName = AppGlobals.downloadedApps.get(i).getPackageInfo().getCar().getPackageName();
					Log.v("PkgTrace", carName + "===============carName");
					boolean isDelete = false;
					if (apkName != null) {
						File apk = new File(StorageManager.getInstance(context).getApkDownloadDir() + "/" + apkName);
						if (!apk.exists()) {
							isDelete = true;
						}
					}
					File carLink =  new File(StorageManager.getInstance(context).getCarDownloadDir() + "/" + carName);
					if (!carLink.exists()) {
						isDelete = true;
					}
					if (isDelete) {
						AppDatabase.getInstance(context).deleteDownloadTask(downloadApp);
					}

				}
			}
		}

	}

	public void loadInstalledApps() {
		AppGlobals.mirrorAppItems = AppDatabase.getInstance(context).getAllPushMirrorItems();
	}

	/**
	 * Sorts each downloaded app into the installed or update lists. AppGlobals.installedApps is
	 * appended to here, not cleared, and the method reads whatever list initApps last loaded.
	 */
	public void checkInstalledApps() {
		boolean isInstall;
		String appVersion;
		String carLinkDir = StorageManager.getInstance(context).getCarLinkDir() + "/" ;
		String filePath;
		String appPackageName;
		for (AppInfoBean appInfo : AppGlobals.downloadedApps) {
			Log.i("AppTrace", "AppInfoList getInstallandupdate========"
					+ appInfo.getName());
			appInfo.getPackageInfo().getPhone();
			// The package name and version checked below come from the database record for the
			// app, not from the catalogue entry; appVersion is null when no version is recorded.
			appPackageName = AppDatabase.getInstance(context).getInstallPackage(appInfo);
			appVersion = AppDatabase.getInstance(context).getInstalledVersion(appInfo);
			appInfo.getPackageInfo().getCar();

			Log.i("AppTrace", "appPackageName========" + appPackageName);
			// An app counts as installed only when both AppUtils2 and the PackageManager lookup
			// report its package.
			if (AppUtils2.isAppInstalled(context, appPackageName)) {
				isInstall = isPackageInstalled(context, appPackageName);
			} else {
				isInstall = false;
			}
			// Six fixed car package names count as installed even without a phone package, though
			// they still need the car file checked below.
			if (!isInstall
					&& (appInfo.getPackageInfo().getCar().getPackageName()
					.equals("SSPClendar.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName()
					.equals("SSPMessage.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName()
					.equals("SSPCallCar.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName()
					.equals("Xiami.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName()
					.equals("QDriveAssistant.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName()
					.equals("weather.apk")
			)) {
				isInstall = true;
			}
			filePath =  StorageManager.getInstance(context).getCarLinkDir() + "/"
					+ appInfo.getPackageInfo().getCar().getPackageName();
			Log.v("FileTrace","filePath:"+filePath);
			// An installed result is kept only if the car file exists in the car link directory.
			if (isInstall) {
				File file = new File(filePath);
				if (file.exists()) {
					isInstall = true;
					Log.v("FileTrace","isInstall== true");
				} else {
					isInstall = false;
				}
			}
			String apkName = appInfo.getPackageInfo().getCar().getPackageName();
			File apk = new File(
					StorageManager.getInstance(context).getCarLinkDir() + "/"
							+ apkName);
			// The two radio entries, matched by display name, count as installed whenever their
			// car file exists and both the launcher and detector checks pass, whatever the earlier
			// result was.
			if("蜻蜓FM".equals(appInfo.getName())){
				if(apk.exists() && AppUtils2.isLauncherPackage(context,AppDetector.qingtingPackage)
						&& AppDetector.getInstance(context).isQingtingInstalled()) {
					isInstall = true;
				}
			}else if("考拉车载电台".equals(appInfo.getName()) ){
				if(apk.exists() && AppUtils2.isLauncherPackage(context,AppDetector.radioPackage)
						&& AppDetector.getInstance(context).isKaolaInstalled()){
					isInstall = true;
				}
			}else if("考拉插件".equals(appInfo.getName())){
				if (appVersion != null) {
					// Versions are compared part by part as numbers, so "9" is older than "10".
					if (AppUtils2.compareVersion(appVersion, appInfo.getVersion()) < 0) {
						MainActivity.hasUpdate = true;
						AppGlobals.updateApps.add(appInfo);
						// Deduplicating after each add keeps updateApps unique by appId, since the
						// loop below or an earlier run can queue the same app again.
						AppGlobals.updateApps = removeDuplicateApps(AppGlobals.updateApps);
						Log.i("AppTrace", "Config.UpdateInfoList.add========" + appInfo.getName());
						Log.i("AppTrace", "appVersion========appInfo.getVersion()" + appVersion + "=====" + appInfo.getVersion());
					}
				}
				if(appVersion == null && AppUtils2.isAppInstalled(context,AppDetector.kaolaPackage)){
					AppGlobals.updateApps.add(appInfo);
					AppGlobals.updateApps = removeDuplicateApps(AppGlobals.updateApps);
					Log.i("AppTrace", "Config.UpdateInfoList.add11========" + appInfo.getName());
				}
				isInstall = false;
			}
			// A recorded version is also required, so an installed package with no database
			// version stays out of installedApps.
			if (isInstall && appVersion != null) {
				AppGlobals.installedApps.add(appInfo);
				Log.i("AppTrace", "InstallList==========" + appInfo.getName());
			}
		}

		// The second pass over installedApps skips the local-music placeholder. It flags updates
		// and drops the download task for an up-to-date app whose car file exists. It also removes
		// every installed app from downloadedApps, so that list ends up holding only apps that are
		// not installed.
		for (AppInfoBean appInfo : AppGlobals.installedApps) {
			if(appInfo.getName().equals("本地音乐")){
				continue;
			}
			appVersion = AppDatabase.getInstance(context).getInstalledVersion(
					appInfo);
			Log.i("AppTrace", "111111appVersion========" + appVersion
					+ "appInfo.getVersion()=====" + appInfo.getVersion());
			if (appVersion != null) {
				if (AppUtils2.compareVersion(appVersion, appInfo.getVersion()) < 0) {
					MainActivity.hasUpdate = true;
					AppGlobals.updateApps.add(appInfo);
					AppGlobals.updateApps = removeDuplicateApps(AppGlobals.updateApps);
					Log.i("AppTrace", "Config.UpdateInfoList.add22========" + appInfo.getName());
					Log.i("AppTrace", "appVersion========appInfo.getVersion()22" + appVersion + "=====" + appInfo.getVersion());
				}
			}
			String carPkg = appInfo.getPackageInfo().getCar().getPackageName();
			File apk = new File(carLinkDir + "/" + carPkg);
			if (apk.exists() && appVersion != null) {
				// Example: a recorded 1.2 against a catalogue 1.2 compares as 0, so the app's
				// pending task is dropped from downloadAppMap.
				if (AppUtils2.compareVersion(appVersion, appInfo.getVersion()) >= 0) {
					AppGlobals.downloadAppMap.remove(appInfo.getAppId());
					Log.i("AppTrace", "Refresh remove=====" + appInfo.getName());
				}
			}
			AppGlobals.downloadedApps.remove(appInfo);
		}
		// When the detector reports its client installed, the first plugin entry is removed from
		// downloadedApps, and the loop stops after that single removal.
		int i = 0;
		int listSize = AppGlobals.downloadedApps.size();
		while (i < listSize) {
			if (AppDetector.getInstance(context).isClientInstalled() && AppGlobals.downloadedApps.get(i).getName().equals("考拉插件")) {
				Log.e("AppTrace", "AppName: " + AppGlobals.downloadedApps.get(i).getName());
				Log.e("AppTrace", "AppId: " + AppGlobals.downloadedApps.get(i).getAppId());
				AppGlobals.downloadedApps.remove(i);
				Log.i("AppTrace", "考拉插件已安装，从应用列表中删除====");
				--i;
				--listSize;
				break;
			}
			++i;
		}

		//本地音乐客户端
		this.addLocalMusicApp();

	}

	/**
	 * Fills downloadAppMap with every stored download task keyed by appId, a later task with the
	 * same id replacing an earlier one. For each task it also appends the matching catalogue entry
	 * from the database to systemApps.
	 */
	public void loadDownloadTasks() {
		for (DownloadApp downloadTaskInfo : AppDatabase.getInstance(context)
				.getAllDownloadTasks()) {
			AppGlobals.downloadAppMap.put(downloadTaskInfo.getAppId(), downloadTaskInfo);
			AppGlobals.systemApps.add(AppDatabase.getInstance(context).getAppById(
					downloadTaskInfo.getAppId()));
		}
	}

	/**
	 * 刷新时删除已完成的下载任务
     */
	public void removeFinishedDownloads() {
		 // Only tasks with status 3 are touched, and each of their records is deleted. The
		 // downloadAppMap entry is dropped when the app is in installedApps, or whenever the
		 // detector reports the client installed. systemApps entries with the same appId are
		 // removed too. Tasks of any other status stay as they are.
		 for (DownloadApp currentDownloadTaskInfo : AppDatabase.getInstance(context)
				 .getAllDownloadTasks()) {
			 if (currentDownloadTaskInfo.getStatus()==3) {
				 AppDatabase.getInstance(context).deleteDownloadTask(
						 currentDownloadTaskInfo);
				 Log.v("IconTrace", "getDownloadApps()中: 开始时候删除完成的任务:"
				 + currentDownloadTaskInfo.getAppId());
				 for (AppInfoBean appInfo : AppGlobals.installedApps) {
					 if (TextUtils.equals(appInfo.getAppId(), currentDownloadTaskInfo.getAppId())) {
						 AppDatabase.getInstance(context).deleteDownloadTask(
								 currentDownloadTaskInfo);
						 AppGlobals.downloadAppMap.remove(appInfo.getAppId());
						 Log.i("AppTrace", "refreshDownload remove ===" + appInfo.getName());
					 }
				 }

				 if (AppDetector.getInstance(context).isClientInstalled()) {
					 AppDatabase.getInstance(context).deleteDownloadTask(
							 currentDownloadTaskInfo);
					 AppGlobals.downloadAppMap.remove(currentDownloadTaskInfo.getAppId());
					 Log.i("AppTrace", "refreshDownload remove 考拉插件===" + currentDownloadTaskInfo.getAppId());
				 }

				 for(int index = 0; index < AppGlobals.systemApps.size(); ++ index) {
					 if(AppGlobals.systemApps.get(index).getAppId().equals(currentDownloadTaskInfo.getAppId())) {
						 AppGlobals.systemApps.remove(index);
					 }
				 }
			 }
		 }
	}


	/**
	 * Rebuilds installedApps in a fixed order: local music, calendar, SMS, phone and one more
	 * named entry, each placed once if present, followed by all other entries in their previous
	 * order. Example: A, SMS, local music, B becomes local music, SMS, A, B. Extra entries that
	 * share one of the five names are dropped.
	 */
	public void sortAppList() {
		ArrayList<AppInfoBean> temp = new ArrayList<AppInfoBean>();
		for (AppInfoBean appInfo : AppGlobals.installedApps) {
			temp.add(appInfo);
		}

		AppGlobals.installedApps.clear();

		for (AppInfoBean appInfo : temp) {
			if (appInfo.getName().equals("本地音乐")) {
				AppGlobals.installedApps.add(appInfo);
				break;
			}
		}

		for (AppInfoBean appInfo : temp) {
			if (appInfo.getName().equals("日历")) {
				AppGlobals.installedApps.add(appInfo);
				break;
			}
		}

		for (AppInfoBean appInfo : temp) {
			if (appInfo.getName().equals("短信")) {
				AppGlobals.installedApps.add(appInfo);
				break;
			}
		}

		for (AppInfoBean appInfo : temp) {
			if (appInfo.getName().equals("电话")) {
				AppGlobals.installedApps.add(appInfo);
				break;
			}
		}

		// 虾米音乐
		for (AppInfoBean appInfo : temp) {
			if (appInfo.getName().equals("虾米")) {
				AppGlobals.installedApps.add(appInfo);
				break;
			}
		}

        for (AppInfoBean appInfo : temp) {
            if(appInfo.getName().equals("短信") || appInfo.getName().equals("日历")
                    || appInfo.getName().equals("虾米") || appInfo.getName().equals("电话")
                    || appInfo.getName().equals("本地音乐")) {
            } else {
                AppGlobals.installedApps.add(appInfo);
            }

        }


	}

    /**
     * A marker file under external storage chooses between two server base URLs and version codes.
     * In a debuggable build an installed com.example.gotoapk overrides both at the end.
     */
    public void configureServerUrl() {
        // With storage unmounted, getSdcardPath returns null, and string concatenation turns that
        // into the text "null" at the start of a relative path.
        File files = new File(getSdcardPath() + "/phoneassis/jwcl_zh");
        HttpUrl.setVehicleFactoryName("Geely");
        HttpUrl.setVehicleType("Geely");
        try {
            // If the marker is absent, or the check throws, the first base URL is chosen with flag
            // true and its version code; if the marker is present, the second is chosen with flag
            // false.
            if (!files.exists()) {
                HttpUrl.setURL("http://203.0.113.10", true);
                DownloadConfig.versionCode = "2423";
            } else {
                HttpUrl.setURL("http://203.0.113.20", false);
                DownloadConfig.versionCode = "2242";
            }
        } catch (Exception e) {
            HttpUrl.setURL("http://203.0.113.10", true);
            DownloadConfig.versionCode = "2423";
            e.printStackTrace();
        }
		// 调试时，判断手机上是否安装了指向开发服务器的APK，若安装了则修改服务器地址指向开发服务器
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				&& AppUtils2.isAppInstalled(context, "com.example.gotoapk")) {
			// This runs after the marker choice, so these values replace both of those set above.
			Log.v("AppTrace","WelcomeActivity---指向开发服务器---");
			HttpUrl.setURL("http://10.10.88.7", false);
			DownloadConfig.versionCode = "37";
		}
    }

}
