/*
 * Builds the app-store state kept in Config's static lists, both at startup and on refresh: it
 * requests the app list from the server, stores a valid result through Dao, then rebuilds the
 * installed, update and download-task lists from the database. The order matters: initApps reloads
 * AppInfoList and prunes download records, getInstallAndUpdateApps moves installed entries into
 * InstallList and out of AppInfoList, the download-task step fills or prunes DownloadTaskMap, and
 * reInitInstallApps fixes the display order last. getAppList then opens the next screen through
 * goToMain, while refreshAppList redraws MainActivity's app pager instead. setDownloadPath chooses
 * the server settings from a marker directory on external storage and has to run before a request
 * is made.
 */
package com.neusoft.ssp.botai.assistant.util;

import com.neusoft.ssp.qdriver.assistant.util.CheckUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.lidroid.xutils.HttpUtils;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.entity.SubApp;
import com.neusoft.ssp.botai.assistant.viewpager.GuideViewPagersActivity;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;
import java.util.ArrayList;

public class WelcomeInitUtil {
	/**
	 * Replaced on every getInstance call, so it always holds the instance built for the most
	 * recent activity.
	 */
	private static WelcomeInitUtil instance;
	Context context;
	Activity activity;
	private HttpUtils downloadHttp = new HttpUtils();
	private DownLoadApi downLoadApi;
	private long time;
	private SharedPreferences.Editor editor;
	SharedPreferences preferences;
	XmlUtil xml;
	private String path;
	/**
	 * Starts true and is set false once any server entry fails CheckUtil, after which the list is
	 * not written to Dao; no shown code sets it back, but getInstance builds a fresh object each
	 * time.
	 */
	boolean isPass = true;
	private boolean isRefresh = false;

	private WelcomeInitUtil(Activity activity) {
		this.context = activity;
		this.activity = activity;
	}

	/**
	 * Builds a new instance on every call rather than reusing the stored one, so per-instance
	 * state such as isPass does not carry over between activities.
	 */
	public static WelcomeInitUtil getInstance(Activity mMainActivity) {
		instance = new WelcomeInitUtil(mMainActivity);

		return instance;
	}

	/**
	 * The contacts entry is added only when an entry named 短信 (SMS) is already in InstallList; the
	 * loop stops at the first match, so a single contacts entry is added per call.
	 */
	private void addTempContactApp() {

		boolean isAdd = false;
		for (AppInfoBean appInfo : Config.InstallList)
		// （清单应用无法获取到）当短信时，通讯录应该在已安装应用中，现在没有将通讯录缓存放入应用已安装列表时的处理
		{
			if (appInfo.getName().equals("短信")) {
				isAdd = true;
				break;
			}
		}
		if (isAdd) {
			AppInfoBean appInfo = new AppInfoBean();
			appInfo.setAppId("contact_app_id");
			appInfo.setName("通讯录");
			IconPhoneCarBean iconPath = new IconPhoneCarBean();
			iconPath.setPhone("http://203.0.113.10:8080/upload/photo/contact.png");
			appInfo.setIconPath(iconPath);
			Config.InstallList.add(appInfo);
		}
	}

	/**
	 * Appends unconditionally, so each call adds another phone entry.
	 */
	private void addTempTelephoneApp() {
		AppInfoBean appInfo = new AppInfoBean();
		appInfo.setAppId("telephone_id");
		appInfo.setName("电话");
		Config.InstallList.add(appInfo);
	}

	/**
	 * Returns the external storage root only while it is mounted, otherwise null.
	 */
	private String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();// 获取跟目录
		} else {
			return null;
		}

	}

	/**
	 * 
	 * 功能： 构建三方应用图标列表
	 * 
	 * @return void
	 */
	final void getSubAppIconList() {

		// Entries are added to Config.SubAppIconMap keyed by package name, and only when a bitmap
		// is present; the map is never cleared here, so entries from earlier runs remain and the
		// same key is overwritten.
		ArrayList<SubApp> subapp_list = Dao.getInstance(context).getSubApps();
		Log.e("dev_a", "WelcomeActivity getSubAppIconList size "
				+ subapp_list.size());
		for (SubApp subapp : subapp_list) {
			String subapp_id = subapp.getSubapp_package();
			Bitmap bm = subapp.getSubappicon();
			Log.e("dev_a", "WelcomeActivity getSubAppIconList id ====== "
					+ subapp_id);
			if (bm != null) {
				Log.e("dev_a", "WelcomeActivity getSubAppIconList bm not null ");
				Config.SubAppIconMap.put(subapp_id, subapp);
			} else {
				Log.e("dev_a", "WelcomeActivity getSubAppIconList bm is null ");
			}
		}

	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * non-empty directory; when listFiles returns null or nothing, the directory is deleted
	 * directly. The results of delete are not checked.
	 */
	public void DeleteFile(File file) {
		if (file.exists() == false) {
			return;
		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
				file.delete();
			}
		}
	}

	// AppId为localmusic_id为本地音乐预置，写死
	public void addLocalMusicApp() {

		// This entry has only an id and a name, with no package info; the second loop of
		// getInstallAndUpdateApps and reInitInstallApps both check for it by its name.
		AppInfoBean appInfo = new AppInfoBean();
		appInfo.setAppId("localmusic_id");
		appInfo.setName("本地音乐");
		Config.InstallList.add(appInfo);

	}

	public void addTempWeatherApp() {
		AppInfoBean appInfo = new AppInfoBean();
		appInfo.setAppId("com.neusoft.ssp.weather");
		appInfo.setName("天气");
		Config.InstallList.add(appInfo);

	}

	public void addTempXiaMiApp() {
		AppInfoBean appInfo = new AppInfoBean();
		appInfo.setAppId("com.neusoft.ssp.xiami");
		appInfo.setName("虾米音乐");
		Config.InstallList.add(appInfo);

	}

	public void initMirrorList() {

	}

	/**
	 * Splits the server list into installed and not-installed entries. An entry counts as
	 * installed when its car APK file is in the link-car folder and its phone package is
	 * installed, or its car package is one of six preset names, and Dao also has a recorded
	 * version for it. Installed entries move from AppInfoList to InstallList, and outdated ones
	 * are also added to UpdateInfoList.
	 */
	public void getInstallAndUpdateApps() {
		String path = FileCacheUtil.getInstance(context).getLinkCarPathName()
				+ "/";

		for (AppInfoBean appInfo : Config.AppInfoList) {
			Log.i("dev_b", "AppInfoList getInstallandupdate========"
					+ appInfo.getName());
			appInfo.getPackageInfo().getPhone();
			String phonePackage = Dao.getInstance(context).getAppPackageName(
					appInfo);
			String appVersion = Dao.getInstance(context)
					.getInstalledAppVersion(appInfo);
			appInfo.getPackageInfo().getCar();

			boolean isInstall = false;
			boolean exist = false;

			Log.i("dev_b", "appPackageName========" + phonePackage);
			isInstall = AppUtil.isAppInstalled(context, phonePackage);
			if (isInstall == true) {
				// The PackageManager check runs only when AppUtil already reports the phone
				// package as installed.
				exist = checkApkExist(context, phonePackage);
			}

			// 考虑清单里面删除的应用也要安装上
			if (exist == false
					&& (appInfo.getPackageInfo().getCar().getPackageName()
							.equals("SSPClendar.apk")
							|| appInfo.getPackageInfo().getCar()
									.getPackageName().equals("SSPMessage.apk")
							|| appInfo.getPackageInfo().getCar()
									.getPackageName().equals("SSPCallCar.apk")
							|| appInfo.getPackageInfo().getCar()
									.getPackageName().equals("Xiami.apk")
							|| appInfo.getPackageInfo().getCar()
									.getPackageName().equals("QDriveNavi.apk") || appInfo
							.getPackageInfo().getCar().getPackageName()
							.equals("Geelyweather_BoTai.apk"))) {
				// These six car packages count as present even without the phone package, so they
				// are listed as installed whenever their car APK file exists.
				exist = true;
			}

			String apkName = appInfo.getPackageInfo().getCar().getPackageName(); // carpackagename直接组包

			String filePath = FileCacheUtil.getInstance(context)
					.getLinkCarPathName() + "/" + apkName;
			Log.v("xy", "filePath:" + filePath);

			File file = new File(filePath);

			// Both conditions are needed; a phone app without its car APK file counts as not
			// installed.
			if (exist == true && file.exists() == true) {
				Log.v("xy", "isInstall== true");
				isInstall = true;
			} else {
				isInstall = false;
			}

			String carPackageName = appInfo.getPackageInfo().getCar().getPackageName();

			file = new File(FileCacheUtil.getInstance(context).getLinkCarPathName() + "/" + carPackageName);
			// The two radio-player entries are switched to installed only when the car file exists
			// and both package checks pass; otherwise they keep the value set just above.
			if ("蜻蜓FM".equals(appInfo.getName())) {
				if (file.exists() && AppUtil.getInstalledAppByPackageName(context, PlayerAppChecker.qingtingPackage) && PlayerAppChecker.getInstance(
						context).isQingtingInstalled()) {
					isInstall = true;
				}
			} else if ("考拉车载电台".equals(appInfo.getName())) {
				if (file.exists() && AppUtil.getInstalledAppByPackageName(context, PlayerAppChecker.myRadioAutoPackage) && PlayerAppChecker.getInstance(
						context).isKaolaInstalled()) {
					isInstall = true;
				}
			} else if ("考拉插件".equals(appInfo.getName())) {
				// The plugin entry is only ever checked for an update: a negative compareVersion
				// result (installed version against server version) flags MainActivity.isupdate
				// and queues the entry.
				if (appVersion != null
						&& VersionUtil.compareVersion(appVersion, appInfo.getVersion()) < 0) {
					MainActivity.isupdate = true;
					Config.UpdateInfoList.add(appInfo);
					// removeRepeatApp returns a new list, so Config.UpdateInfoList points to a
					// different object after each addition.
					Config.UpdateInfoList = removeRepeatApp(Config.UpdateInfoList);
					Log.i("dev_b", "Config.UpdateInfoList.add========"
							+ appInfo.getName());
					Log.i("dev_b", "appVersion========appInfo.getVersion()"
							+ appVersion + "=====" + appInfo.getVersion());
				}
				// This keeps the plugin entry out of InstallList in every case.
				isInstall = false;
			}
			// A null installed version (nothing recorded in Dao) keeps the entry out of
			// InstallList even when the files exist.
			if (isInstall == true && appVersion != null) {
				Config.InstallList.add(appInfo);
				Log.i("dev_b",
						"InstallList==========" + appInfo.getName());
			}
		}
		// Second pass over every installed entry, including ones added by earlier calls, because
		// InstallList is never cleared in this method.
		for (AppInfoBean appInfo : Config.InstallList) {

			// Skipped because the local-music entry has no package info, which the car-path step
			// below reads.
			if (appInfo.getName().equals("本地音乐")) {
				continue;
			}
			Log.e("dev_b", "111111appVersion========" + appInfo.getName());
			String appVersion = Dao.getInstance(context)
					.getInstalledAppVersion(appInfo);
			Log.i("dev_b", "111111appVersion========" + appVersion
					+ "appInfo.getVersion()=====" + appInfo.getVersion());
			if (appVersion != null
					&& VersionUtil.compareVersion(appVersion, appInfo.getVersion()) < 0) {
				MainActivity.isupdate = true;
				Config.UpdateInfoList.add(appInfo);
				Config.UpdateInfoList = removeRepeatApp(Config.UpdateInfoList);
				Log.i("dev_b", "Config.UpdateInfoList.add22========"
						+ appInfo.getName());
				Log.i("dev_b", "appVersion========appInfo.getVersion()22"
						+ appVersion + "=====" + appInfo.getVersion());
			}

			String carPath = path
					+ "/"
					+ appInfo.getPackageInfo().getCar().getPackageName(); // carpackagename直接组包
			File fileCar = new File(carPath);
			// A finished download task is dropped once the car APK exists and the installed
			// version is not older than the server version.
			if (fileCar.exists() == true
					&& appVersion != null
					&& VersionUtil.compareVersion(appVersion, appInfo.getVersion()) >= 0) {
				Config.DownloadTaskMap.remove(appInfo.getAppId());
				Log.i("dev_b", "Refresh remove=====" + appInfo.getName());
			}

			// Removes the installed entry from AppInfoList, matched by List.remove, so AppInfoList
			// ends up holding only not-installed apps.
			Config.AppInfoList.remove(appInfo);
		}

		// Removes at most one plugin entry, and only when PlayerAppChecker reports its client
		// installed; the loop stops at the first match.
		for (int i = 0; i < Config.AppInfoList.size(); i++) {
			if (PlayerAppChecker.getInstance(context).isClientInstalled()
					&& Config.AppInfoList.get(i).getName().equals("考拉插件")) {
				Log.e("dev_b",
						"AppName: " + Config.AppInfoList.get(i).getName());
				Log.e("dev_b",
						"AppId: " + Config.AppInfoList.get(i).getAppId());
				Config.AppInfoList.remove(i);
				Log.i("dev_b", "考拉插件已安装，从应用列表中删除====");
				break;
			}
		}
		// Added last, and reInitInstallApps later moves it to the front.
		addLocalMusicApp();
	}

	/**
	 * Reloads AppInfoList from Dao and checks the download record of each app. Only records with
	 * status INSTALL are examined; missing records or other statuses are skipped. A record is
	 * deleted when the car APK is missing from the download-car folder, or when a phone package
	 * name is set and that APK is missing from the download folder.
	 */
	public void initApps() {
		Log.v("dev_c", "initApps...");

		Config.AppInfoList = Dao.getInstance(context).getApps();
		ArrayList<AppInfoBean> list_new = new ArrayList<AppInfoBean>();
		for (int i = 0; i < Config.AppInfoList.size(); i++) {

			DownloadTaskInfo app = Dao.getInstance(context)
					.getDownloadAppByAppId(
							Config.AppInfoList.get(i).getAppId());
			if (app == null
					|| (app != null && (app.getStatus() == null || app
							.getStatus().intValue() != Constants.INSTALL))) {
				continue;
			}
			String phoneName = Config.AppInfoList.get(i).getPackageInfo()
					.getPhone().getPackageName();
			Log.v("hq", phoneName + "===============apkName");
			String carName = Config.AppInfoList.get(i).getPackageInfo()
					.getCar().getPackageName();
			Log.v("hq", carName + "===============carName");
			boolean isDelete = false;
			// A null phone name skips the phone-file check, so only the car file decides in that
			// case.
			if (phoneName != null) {
				String phonePath = FileCacheUtil.getInstance(context)
						.getDownloadAppPathName() + "/" + phoneName;
				File phoneFile = new File(phonePath);
				if (phoneFile.exists() == false) {
					isDelete = true;
				}
			}

			String carPath = FileCacheUtil.getInstance(context)
					.getDownloadCarPathName() + "/" + carName;
			File carFile = new File(carPath);
			if (carFile.exists() == false) {
				isDelete = true;
			}
			if (isDelete) {
				Dao.getInstance(context).delDownloadApp(app);
			}
		}
	}

	/**
	 * Flag 1 is the normal launch path: the guide pages open only on the first start, and
	 * firststart is written with commit so the flag is saved before the activity changes. Flag 2
	 * is a USB-accessory launch, which forwards the intent extras only when is_from_accesory is
	 * present. Any other flag does nothing.
	 */
	public void goToMain(int MainActivityFlag) {
		preferences = activity.getSharedPreferences("phone", Context.MODE_PRIVATE);
		boolean isFirst = preferences.getBoolean("firststart", true);
		if (1 == MainActivityFlag) {
			if (isFirst) {
				editor = preferences.edit();
				editor.putBoolean("firststart", false);
				editor.commit();

				IntentUtil.toNewActivity(activity,
						GuideViewPagersActivity.class, null, true);
			} else {
				Log.i("dev_b", "getAppList toNewActivity success== " + activity);
				IntentUtil
						.toNewActivity(activity, MainActivity.class, null, true);
			}
		}else if (2 == MainActivityFlag) {
			Log.i("dev_b", "助手被usb拉起:" + activity);
			Intent intent = activity.getIntent();
			Log.i("dev_b", "助手被usb拉起:" + intent.getStringExtra("is_from_accesory"));
			if (intent.getStringExtra("is_from_accesory") == null) {
				IntentUtil
						.toNewActivity(activity, MainActivity.class, null, true);
			} else {
				IntentUtil.toNewActivity(activity, MainActivity.class,
						intent.getExtras(), true);
			}
		}
	}


	/**
	 * Loads every stored task into DownloadTaskMap by app id, so a later task with the same id
	 * replaces the earlier one, and appends the matching app to DownloadAppInfoList. That list is
	 * not cleared, so repeated calls append again.
	 */
	public void getDownloadApps() {

		ArrayList<DownloadTaskInfo> list_task = Dao.getInstance(context)
				.getDownloadApps();

		for (DownloadTaskInfo task : list_task) {
			Config.DownloadTaskMap.put(task.getAppId(), task);
			AppInfoBean app = Dao.getInstance(context).getAppByAppId(
					task.getAppId());
			Config.DownloadAppInfoList.add(app);

		}

	}

	/**
	 * The vendor and model strings passed to DownLoadApi are fixed. On success or failure, the
	 * same rebuild chain runs on the database, then goToMain opens the next screen with the given
	 * flag.
	 */
	public void getAppList(final int MainActivityFlag) {
		downLoadApi = new DownLoadApi("Geely", "NL3-16");
		downLoadApi.requestAppList(new DownLoadListener() {

			@Override
			public void onSuccess(String start) {
			}

			@Override
			public void onSuccess(FirstJsonBean firstJsonBean) {
				AppInfoBean[] appInfoBeans = firstJsonBean.getResult();
				for (int i = 0; i < appInfoBeans.length; i++) {
					if (CheckUtil.checkAppInfoValid(appInfoBeans[i]) == false) {
						// The toast goes through runOnUiThread, as Android requires for UI work,
						// so it works whichever thread the callback runs on; only the first
						// invalid entry is reported because of the break.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								ToastUtil.show(context, "服务器数据异常！");
							}
						});
						isPass = false;
						break;
					}
				}

				// The new list is written to Dao before initApps, which reads the apps back from
				// Dao.
				if (isPass) {
					xml = new XmlUtil(activity, "is_first");
					Dao.getInstance(context).insertApps(appInfoBeans);
				}
				// Set true on every successful response, even when the list failed validation and
				// was not stored.
				Constants.isHasApp = true;
				initApps();
				getInstallAndUpdateApps();
				getDownloadApps();
				// 构建已安装应用图列表
				getSubAppIconList();
				reInitInstallApps();
				try {
					// Any failure while reading the car package list leaves an empty list instead
					// of null for later readers.
					Config.CAR_PACKAGE_LIST = Dao.getInstance(context)
							.getCarPackageDownload();
				} catch (Exception e) {
					Config.CAR_PACKAGE_LIST = new ArrayList<>();
				}
				goToMain(MainActivityFlag);

			}

			@Override
			public void onFailure(String errorString) {
				System.out.println("访问失败：" + errorString);
				initApps();
				getInstallAndUpdateApps();
				getDownloadApps();
				reInitInstallApps();

				// 500 keeps apps available and 204 means none; any other code leaves isHasApp
				// unchanged. The network toast appears only while isHasApp is true.
				if(errorString.equals("500")){
					Constants.isHasApp = true;
				}else if(errorString.equals("204")){
					Constants.isHasApp = false;
				}
				try {
					Config.CAR_PACKAGE_LIST = Dao.getInstance(context).getCarPackageDownload();
				} catch (Exception e) {
					Config.CAR_PACKAGE_LIST = new ArrayList<>();
				}
				if (Constants.isHasApp) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.show(context, "网络连接异常！");
						}
					});
				}
				goToMain(MainActivityFlag);
				Log.v("cn", errorString);
			}
		});

	}

	/**
	 * Rebuilds InstallList from a snapshot: first the first local-music entry, then the first
	 * entry named 虾米音乐, then the first weather entry, then every other entry in its original
	 * order. Later copies of the three preset names are dropped. Example: [A, 天气, 本地音乐, B, 本地音乐]
	 * becomes [本地音乐, 天气, A, B].
	 */
	public void reInitInstallApps() {
		ArrayList<AppInfoBean> list = new ArrayList<AppInfoBean>();
		for (int i = 0; i < Config.InstallList.size(); i++) {
			AppInfoBean app = Config.InstallList.get(i);
			list.add(app);
		}
		Config.InstallList.clear();
		for (int i = 0; i < list.size(); i++) {
			AppInfoBean app = list.get(i);
			if (app.getName().equals("本地音乐")) {
				Config.InstallList.add(app);
				break;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			AppInfoBean app = list.get(i);
			if (app.getName().equals("虾米音乐")) {
				Config.InstallList.add(app);
				break;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			AppInfoBean app = list.get(i);
			if (app.getName().equals("天气")) {
				Config.InstallList.add(app);
				break;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			AppInfoBean app = list.get(i);
			if (!app.getName().equals("本地音乐") && !app.getName().equals("虾米音乐")
					&& !app.getName().equals("天气")) {
				Config.InstallList.add(app);
			}
		}
	}

	/**
	 * When the marker directory exists, the test server URL and the id 2276 are set; otherwise,
	 * and on any exception, the default URL and the id 2271 are set. The vehicle factory and type
	 * are the same in every branch.
	 */
	public void setDownloadPath() {
		File sdCardFile = new File(getSDPath() + "/phoneassis/jwcl_zh");
		try {
			if (sdCardFile.exists() == false) {
				HttpUrl.setURL();
				HttpUrl.setVehicleFactoryName("Geely");
				HttpUrl.setVehicleType("NL3");
				Constants.id = "2271";
				Log.i("dev_b", "正式服务器");
			} else {
				HttpUrl.setURL("http://203.0.113.20");
				HttpUrl.setVehicleFactoryName("Geely");
				HttpUrl.setVehicleType("NL3");
				Constants.id = "2276";
				Log.i("dev_b", "测试服务器");
			}
		} catch (Exception e) {
			HttpUrl.setURL();
			HttpUrl.setVehicleFactoryName("Geely");
			HttpUrl.setVehicleType("NL3");
			Constants.id = "2271";
			e.printStackTrace();
		}
	}

	/**
	 * 功能：检测某Apk是否存在 参数：上下文，包名
	 * */
	public boolean checkApkExist(Context context, String packageName) {
		// A null or empty package name, or a null context, returns false without querying the
		// PackageManager.
		if (packageName == null || "".equals(packageName))
			return false;
		if(context == null){
			return false;
		}
		try {
			// The call throws NameNotFoundException for an unknown package; with
			// GET_UNINSTALLED_PACKAGES it also finds apps that were uninstalled but whose data was
			// kept.
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Copies the asset in 1 KB chunks; createNewFile does nothing if the file exists, and
	 * FileOutputStream then truncates it. The method returns true only when the whole copy
	 * finishes and false on an IOException.
	 */
	public boolean copyApkFromAssets(Context context, String fileName,
			String path) {
		boolean copyIsFinish = false;
		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copyIsFinish;
	}

	/**
	 * Runs the same request and rebuild as getAppList, but uses refreshDownloadApps instead of
	 * getDownloadApps, does not navigate, and ends by notifying MainActivity's pager adapter so
	 * the screen shows the rebuilt lists.
	 */
	public void refreshAppList() {

		isRefresh = true;

		downLoadApi = new DownLoadApi("Geely", "NL3-16");
		downLoadApi.requestAppList(new DownLoadListener() {

		    @Override
		    public void onSuccess(String result) {
		    }

		    @Override
		    public void onSuccess(FirstJsonBean firstJsonBean) {
		        AppInfoBean[] appInfoBeen = firstJsonBean.getResult();
		        for (int i = 0; i<appInfoBeen.length;i++){
		            if(!CheckUtil.checkAppInfoValid(appInfoBeen[i])){
		                WelcomeInitUtil.this.activity.runOnUiThread(new Runnable() {


		                	@Override
		                	public void run() {
		                		ToastUtil.show(WelcomeInitUtil.this.context, "服务器数据异常！");
		                	}
		                });
		                WelcomeInitUtil.this.isPass = false;
		                break;
		            }
		        }
		        //被标记为违法，则不用走下面的逻辑了
		        if (WelcomeInitUtil.this.isPass){
		            WelcomeInitUtil.this.xml = new XmlUtil(WelcomeInitUtil.this.activity, "is_first");
		            //将apps数组插入到数据库
		            Dao.getInstance(WelcomeInitUtil.this.context).insertApps(appInfoBeen);
		        }

		        Constants.isHasApp = true;
		        WelcomeInitUtil.this.initApps();
		        WelcomeInitUtil.this.getInstallAndUpdateApps();
		        WelcomeInitUtil.this.refreshDownloadApps();
		        WelcomeInitUtil.this.getSubAppIconList();
		        WelcomeInitUtil.this.reInitInstallApps();
		        try {
		            Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.this.context).getCarPackageDownload();
		        }catch (Exception e){
		            Config.CAR_PACKAGE_LIST = new ArrayList<>();
		        }

		        WelcomeInitUtil.this.preferences = WelcomeInitUtil.this.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);

		        // Called only after every Config list has been rebuilt, so the pager reads the
		        // final state.
		        MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();

		    }

		    @Override
		    public void onFailure(final String arg) {

		        System.out.println("访问失败：" + arg);
		        WelcomeInitUtil.this.initApps();
		        WelcomeInitUtil.this.getInstallAndUpdateApps();
		        WelcomeInitUtil.this.refreshDownloadApps();
		        WelcomeInitUtil.this.reInitInstallApps();
		        //接口失败时，500 仍视为有应用，204 视为无应用
		        if (arg.equals("500")){
		            Constants.isHasApp = true;
		        }else if (arg.equals("204")){
		            Constants.isHasApp = false;
		        }

		        try {
		            Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.this.context).getCarPackageDownload();
		        }catch (Exception e){
		            Config.CAR_PACKAGE_LIST = new ArrayList<>();
		        }
		        // Unlike getAppList, the network toast is shown for every failure code.
		        WelcomeInitUtil.this.activity.runOnUiThread(new Runnable() {


		        	@Override
		        	public void run() {
		        		ToastUtil.show(WelcomeInitUtil.this.context, "网络连接异常！");
		        	}
		        });
		        WelcomeInitUtil.this.preferences = WelcomeInitUtil.this.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);

		        Log.v("cn", arg);

		        MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();

		    }
		});

	}

	/**
	 * Handles only tasks with status INSTALLED: it deletes each one's record, removes it from
	 * DownloadTaskMap when its app is in InstallList, and removes it from DownloadAppInfoList.
	 * Unlike getDownloadApps, it adds nothing to the map.
	 */
	public void refreshDownloadApps() {
		ArrayList<DownloadTaskInfo> list_task = Dao.getInstance(context)
				.getDownloadApps();

		for (DownloadTaskInfo task : list_task) {
			if (task.getStatus() != null && task.getStatus().intValue() == Constants.INSTALLED) {
				// 删除已经完成的任务
				Dao.getInstance(context).delDownloadApp(task);
				Log.v("dev_a",
						"getDownloadApps()中: 开始时候删除完成的任务:" + task.getAppId());

				for (int i = 0; i < Config.InstallList.size(); i++) {
					AppInfoBean appInfo = Config.InstallList.get(i);
					if (TextUtils.equals(appInfo.getAppId(), task.getAppId())) {
						Dao.getInstance(context).delDownloadApp(task);
						Config.DownloadTaskMap.remove(appInfo.getAppId());
						Log.i("dev_b", "refreshDownload remove ==="
								+ appInfo.getName());
					}
				}

				// This runs for every completed task, not just the plugin's, so once the plugin
				// client is installed, every completed task leaves the map.
				if (PlayerAppChecker.getInstance(context).isClientInstalled())
				// 如果考拉插件安装上，就从下载列表删除
				{
					Dao.getInstance(context).delDownloadApp(task);
					Config.DownloadTaskMap.remove(task.getAppId());
					Log.i("dev_b", "refreshDownload remove 考拉插件===" + task.getAppId());
				}

				for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
					AppInfoBean downloadAppInfo = Config.DownloadAppInfoList
							.get(i);
					if (downloadAppInfo.getAppId().equals(task.getAppId())) {
						Config.DownloadAppInfoList.remove(i);

					}
				}
			}
		}

	}

	/**
	 * Keeps the first entry for each app id and preserves order, comparing each entry against all
	 * kept ones; the input list is not changed. Example: [a1(id x), b(id y), a2(id x)] returns
	 * [a1, b].
	 */
	public ArrayList<AppInfoBean> removeRepeatApp(ArrayList<AppInfoBean> appInfoList) {
		ArrayList<AppInfoBean> returnList = new ArrayList<AppInfoBean>();
		for (int i = 0; i < appInfoList.size(); i++) {
			AppInfoBean newAppInfo = new AppInfoBean();
			newAppInfo = appInfoList.get(i);
			boolean isAdd = true;
			for (int j = 0; j < returnList.size(); j++) {
				AppInfoBean appInfoBean = returnList.get(j);
				if (appInfoBean.getAppId().equals(newAppInfo.getAppId())) {
					isAdd = false;
				}
			}
			if (isAdd == true) {
				returnList.add(newAppInfo);
			}
		}
		return returnList;
	}
}
