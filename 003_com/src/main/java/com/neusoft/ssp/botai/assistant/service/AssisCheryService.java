package com.neusoft.ssp.botai.assistant.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.lidroid.xutils.HttpUtils;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.entity.SubApp;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * AssisCheryService is to listen data from car
 * 
 */

public class AssisCheryService extends Service {
	static Context context = null;
	static SSP_ASSISTANT_GEELY_API assisApi = SSP_ASSISTANT_GEELY_API
			.getInstance();
	boolean flag = false;
	WifiBroadcastReceiver mWifiReceiver;
	String packageNameTopActivity = "";
	Object carToPhoneObject = null;
	Timer timer = null;
	TimerTask task = null;
	boolean appOpenFirstFlag = false;
	AssisApi connectAssisApi;
	HashMap<String, String> appApkList = new HashMap<String, String>();
	Hashtable<String, Object> hash;
	private HttpUtils downloadHttp = new HttpUtils();
	String filePath;
	String appId;
	String carType = null;
	String huType = null;
	String fileName = "TEO_CarAssistant.apk";
	AssistantCoreApi assisToolApi;

	@Override
	public void onCreate() {
		context = this;
		setAppPackageList();
		assisToolApi = AssistantCoreApi.getInstance(AssisCheryService.this);
		assisToolApi.setAPI(assisApi);
		mWifiReceiver = new WifiBroadcastReceiver();
		mWifiReceiver.startCheckNetwork(AssisCheryService.this);
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
		registWifiReceiver();
		assisApi.setContext(this);
		assisApi.setServiceName("com.neusoft.ssp.botai.assistant");
		// The listener is registered before startWork so that no car callback arrives without a
		// handler.
		assisApi.setListener(new AssisCheryServiceClosure5(this));

		Log.i("kowal", "AssisCheryService oncreate start");
		assisApi.startWork();
		Log.i("kowal", "AssisCheryService oncreate end");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// restart the service when it gets destroyed
		Intent sevice = new Intent();
		sevice.setClass(this, AssisCheryService.class);
		// The service restarts itself on destroy. Together with START_STICKY, this keeps it
		// running for as long as the process can be started.
		startService(sevice);
	}

	private BroadcastReceiver mWifiReceiver1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ConnectivityManager connectivityManager = (ConnectivityManager) AssisCheryService.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				NetworkInfo networkInfo = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

				if (networkInfo.getState() == NetworkInfo.State.CONNECTED
						&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Log.v("cn", "wifi connected");
				} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED
						&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Log.v("cn", "wifi disconnected");
				}
			}
		}
	};
	private BroadcastReceiver mBatteryReceiver = new AssisCheryServiceClosure2(this);

	private BroadcastReceiver mBatInfoReceiver = new AssisCheryServiceClosure3(this);

	static void changeUnInstalledApkStatus(String packageName) {
		Log.v("cn",
				"卸载了"
						+ packageName);
		// Removes the leading "package:" prefix that package broadcast data carries. The input
		// must start with that prefix and be at least 8 characters long, otherwise substring
		// throws.
		packageName = packageName.substring("package:".length(),
				packageName.length());
		// The assistant's own package is ignored, so uninstalling itself never touches the
		// download tables or lists.
		if (packageName.equals("com.neusoft.ssp.botai.assistant")) {
			return;
		}
		AppInfoBean app = Dao.getInstance(AssisCheryService.context)
				.getAppByAppPackageName(packageName);

		if (app != null) {
			DownloadTaskInfo task = new DownloadTaskInfo();
			task.setAppId(app.getAppId());
			Dao.getInstance(AssisCheryService.context)
					.delDownloadApp(task);
			Dao.getInstance(AssisCheryService.context)
					.delInstalledApp(app);
		}
		// The download task is cancelled and unmapped only when a known app has an entry in
		// DownloadTaskMap. In every other case this step does nothing.
		if (app == null || Config.DownloadTaskMap == null
				|| Config.DownloadTaskMap.get(app.getAppId()) == null) {
		} else {
			Config.DownloadTaskMap.remove(app.getAppId());
			if (Config.HttpHandlerMap.get(app.getAppId()) != null) {
				com.lidroid.xutils.http.HttpHandler handlerTemp = Config.HttpHandlerMap
						.get(app.getAppId());
				handlerTemp.cancel();
			}
		}
		// If the app is still listed as available, only its stale download row is cleared.
		// Otherwise it is added back to AppInfoList, unless UpdateInfoList already holds it. That
		// loop reads UpdateInfoList without a null check.
		if (Config.AppInfoList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.AppInfoList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			if (b) {
				DownloadTaskInfo task = Dao.getInstance(AssisCheryService.context)
						.getDownloadAppByAppId(app.getAppId());
				if (task != null) {
					Dao.getInstance(AssisCheryService.context).delDownloadApp(
							task);
				}
			} else {
				b = false;
				i = 0;
				for (AppInfoBean aif : Config.UpdateInfoList) {
					if (aif.getAppId().equals(app.getAppId())) {
						b = true;
						break;
					}
					i++;
				}
				if (!b) {
					Config.AppInfoList.add(app);
				}
			}
		}
		if (Config.InstallList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.InstallList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			if (b) {
				for (AppInfoBean a1 : Config.InstallList) {
					Log.i("kowal", "assis delete before" + a1.getName());
				}
				// Index i is the position found by the loop above, so exactly the first entry with
				// a matching appId is removed.
				Config.InstallList.remove(i);
				MainActivity.refreshviewpaperinstall();
				for (AppInfoBean a1 : Config.InstallList) {
					Log.i("kowal", "assis delete " + a1.getName());
				}
			}
		}
		if (Config.DownloadAppInfoList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.DownloadAppInfoList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			if (b) {
				Config.DownloadAppInfoList.remove(i);
			}
		}
		// Marks whatever app is held in DownloadApp with status 3, whichever package was
		// uninstalled.
		if (Config.DownloadApp != null) {
			Config.DownloadApp.setStatus(3);
		}

		// Every list change above is followed by one adapter refresh, so the UI redraws once per
		// uninstall event.
		Config.IS_SHOW_ALL_SIZE = true;
		RefreshUtil.notifyAllAdp();
	}

	private static void addCarPackageList(AppInfoBean app) {
		boolean b = false;
		// Skips apps already present by appId, so duplicate install events never add twice.
		for (AppInfoBean a : Config.CAR_PACKAGE_LIST) {
			if (a.getAppId().equals(app.getAppId())) {
				b = true;
				break;
			}
		}
		if (!b) {
			String path = FileCacheUtil.getInstance(context).getLinkCarPathName();
			File file = new File(path + "/" + app.getPackageInfo().getCar().getPackageName());
			// The app is tracked only when its car package file exists under the link-car cache
			// path. CLEAR_CHECK_LIST gets a parallel false entry, so both lists must stay the same
			// length.
			if (file.exists()) {
				Config.CAR_PACKAGE_LIST.add(app);
				Config.CLEAR_CHECK_LIST.add(false);
			}
		}
	}

	private BroadcastReceiver mHomeKeyEventReceiver = new AssisCheryServiceClosure4(this);

	final void goHomePage() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(home);
		// The home screen is started before the previous top package is closed, so the user is not
		// left on a dying activity.
		closeApp(packageNameTopActivity);
	}

	final void getSubAppIconList() {
		ArrayList<SubApp> subAppIconList = Dao.getInstance(
				MainActivity.getInstance()).getSubApps();
		Log.e("brenner",
				"AssisCheryService getSubAppIconList size "
						+ subAppIconList.size());
		for (SubApp s : subAppIconList) {
			String packageName = s.getSubapp_package();
			Bitmap bm = s.getSubappicon();
			Log.e("brenner",
					"AssisCheryService getSubAppIconList id ====== "
							+ packageName);
			if (bm != null) {
				Log.e("brenner",
						"AssisCheryService getSubAppIconList bm not null ");
				Config.SubAppIconMap.put(packageName, s);
			} else {
				Log.e("brenner", "AssisCheryService getSubAppIconList bm is null ");
			}
		}
	}

	private void registWifiReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(mWifiReceiver, filter);
	}

	private void registBatteryService() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryReceiver, filter);
	}

	final void startScreenService() {

	}

	final void stopScreenService() {
		Log.v("xy", "stopScreenService start");
		Log.v("xy", "stopScreenService end");
	}

	final boolean isCarAssistantExists(String carPath) {
		File carApk = new File(carPath);
		return carApk.exists();
	}

	public static void appInstall(String app) {
		boolean needSendDownloadSuccess = true;
		AppInfoItem appInfoItem = assisApi.appInfoItemNew();
		// Removes the "package:" prefix in the same way as the uninstall path. The remaining
		// package name is used as the appId sent to the car.
		appInfoItem.appId = app.substring("package:".length(), app.length());
		Log.v("xy", "appId:" + appInfoItem.appId);

		// For the packages named by PlayerAppChecker.myRadioAutoPackage, PlayerAppChecker.myRadioNeuPackage and PlayerAppChecker.qingtingPackage, whether success is reported depends on the
		// checks isKaolaInstalled, isClientInstalled and isQingtingInstalled. If the first two both hold, the id is rewritten to PlayerAppChecker.myRadioAutoPackage. If
		// exactly one of them holds, nothing is reported.
		if (PlayerAppChecker.myRadioAutoPackage.equals(appInfoItem.appId)
				|| PlayerAppChecker.myRadioNeuPackage.equals(appInfoItem.appId)) {
			if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
					&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
				appInfoItem.appId = PlayerAppChecker.myRadioAutoPackage;
			} else if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
					&& !PlayerAppChecker.getInstance(context).isClientInstalled()) {
				needSendDownloadSuccess = false;
			} else if (!PlayerAppChecker.getInstance(context).isKaolaInstalled()
					&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
				needSendDownloadSuccess = false;
			}
		} else if (PlayerAppChecker.qingtingPackage.equals(appInfoItem.appId)) {
			if (!PlayerAppChecker.getInstance(context).isQingtingInstalled()) {
				needSendDownloadSuccess = false;
			}
		}
		if (context != null){
			Log.e("kowal", "助手安装2："+context);
			AppInfoBean installeInfoBean = Dao.getInstance(context).getAppByAppPackageName(appInfoItem.appId);
			List<DownloadTaskInfo> downloadTaskList = Dao.getInstance(context).getDownloadApps();
			// Download rows with status 3 count as finished and are purged on every install event,
			// not only for this app.
			for (DownloadTaskInfo downloadTaskInfo : downloadTaskList) {
				if(downloadTaskInfo.getStatus()==3){
					Dao.getInstance(context).delDownloadApp(downloadTaskInfo);
				}
			}
			if (installeInfoBean != null)
				Config.DownloadAppInfoList.remove(installeInfoBean);
			if (installeInfoBean != null) {
				// Removing while indexing forward skips the element that follows each removal, so
				// two adjacent matches would leave one behind.
				for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
					Log.v("brenner","安装时删除更新列表for循环中："+ Config.UpdateInfoList.get(i).getName());
					if (Config.UpdateInfoList.get(i).getAppId().equals(installeInfoBean.getAppId())) {
						Config.UpdateInfoList.remove(i);
						Log.v("brenner","安装时删除更新列表for循环中if中：删除后"+ installeInfoBean.getName());
					}
				}
			}
			if (installeInfoBean != null) {
				appInfoItem.appName = installeInfoBean.getName();
				// A known app supplies its car process name as exeFileName. An unknown one gets
				// only a display name resolved from the package manager.
				appInfoItem.exeFileName = installeInfoBean.getPackageInfo().getCar()
						.getProcessName();
			} else {
				appInfoItem.appName = AppUtil.getAppNameByPackageName(
						context, appInfoItem.appId);
			}
			if (needSendDownloadSuccess)
				assisApi.replyAppModifyStateToCar(0, 1, appInfoItem);
			// Failures in the status update or the adapter refresh are swallowed so the car reply
			// above is not undone. MainActivity's view pager may not exist yet.
			try {
				changeInstalledApkStatus(app);
				MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
			} catch (Exception e) {
			}

		}else {
			Log.e("kowal", "Pateo助手安装1："+context);
		}
	}

	private static void changeInstalledApkStatus(String packageName) {

		packageName = packageName.substring("package:".length(),
				packageName.length());

		if (packageName.equals("com.neusoft.ssp.botai.assistant")) {
			return;
		}
		AppInfoBean app = Dao.getInstance(AssisCheryService.context)
				.getAppByAppPackageName(packageName);

		if (app != null) {
			DownloadTaskInfo task = new DownloadTaskInfo();
			task.setAppId(app.getAppId());
			// Status 3 is the installed state. It is written to both the database and the
			// in-memory task map so that both agree.
			task.setStatus(3);
			Dao.getInstance(AssisCheryService.context).setDownloadStatus(task);
			Dao.getInstance(AssisCheryService.context).insertInstalledApp(app);
		}
		if (app == null || Config.DownloadTaskMap == null) {
		} else {
			if (Config.DownloadTaskMap.get(app.getAppId()) != null) {
				Config.DownloadTaskMap.get(app.getAppId()).setStatus(3);
			} else {
				DownloadTaskInfo task = new DownloadTaskInfo();
				task.setAppId(app.getAppId());
				task.setStatus(3);
				Config.DownloadTaskMap.put(app.getAppId(), task);
			}
		}

		if (Config.InstallList != null && app != null) {
			int i = 0;
			boolean b = false;
			for (AppInfoBean aif : Config.InstallList) {
				if (aif.getAppId().equals(app.getAppId())) {
					b = true;
					break;
				}
				i++;
			}
			// The package PlayerAppChecker.myRadioNeuPackage is never shown in InstallList. The packages PlayerAppChecker.myRadioAutoPackage and PlayerAppChecker.qingtingPackage are shown
			// only when the check a() or c() holds. All other packages are always added.
			if (!b && !packageName.equals(PlayerAppChecker.myRadioNeuPackage)) {
				if (!packageName.equals(PlayerAppChecker.qingtingPackage) && !packageName.equals(PlayerAppChecker.myRadioAutoPackage)) {
					Config.InstallList.add(app);
					Log.i("kowal",
							"InstallList add11111 ========" + app.getName());
				} else if (PlayerAppChecker.getInstance(AssisCheryService.context).isQingtingInstalled()
						|| PlayerAppChecker.getInstance(AssisCheryService.context).isKaolaInstalled()) {
					Config.InstallList.add(app);
					Log.i("kowal",
							"InstallList add222 ========" + app.getName());
				}
			}
		}
		if (app != null) {
			if (Config.DownloadAppInfoList != null) {
				int i = 0;
				boolean b = false;
				for (AppInfoBean aif : Config.DownloadAppInfoList) {
					if (aif.getAppId().equals(app.getAppId())) {
						b = true;
						break;
					}
					i++;
				}
				if (b) {
					Config.DownloadAppInfoList.remove(i);
				}
			}
			// Downloaded files are moved, and the car package registered, only for apps known to
			// the database.
			AppUtil.moveDoneFile(AssisCheryService.context, app);
			addCarPackageList(app);
		}
		Config.IS_SHOW_ALL_SIZE = true;
		RefreshUtil.notifyAllAdp();
	}

	private void closeApp(String packageNameTopActivity2) {
		Log.v("xy", "closeApp START:" + packageNameTopActivity2);
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager
				.getRunningServices(20);
		for (ActivityManager.RunningServiceInfo ra : serviceInfos) {
			if (ra.process.contains(packageNameTopActivity2)) {
				Log.v("xy",
						"closeApp---ra.processName=====service:"
								+ packageNameTopActivity2);
				try {
					Intent intent = new Intent();
					intent.setComponent(ra.service);
					stopService(intent);
				} catch (java.lang.SecurityException e) {
					Log.v("xy", "----closeApp---SecurityException");
				}
			}
		}
		Log.v("xy", "killBackgroundProcesses:" + packageNameTopActivity2);
		activityManager.killBackgroundProcesses(packageNameTopActivity2);
	}

	protected void donwloadCar() {
		// A fresh HttpUtils is created for each download. The two true flags are passed to xUtils
		// download as auto-resume and auto-rename.
		downloadHttp = new HttpUtils();
		Log.v("brenner", "1111111111111111");
		downloadHttp.download(Config.carUrl, Config.carPath, true,
				true, new AssisCheryServiceClosure7(this));
	}

	private void addAllInstallMirror() {
		List<AppInfoItem> appInfoItems = assisToolApi.getAllApp();
		Log.e("kowal", "AddMirrorAppActivity: all size" + appInfoItems.size());

		// 安装的服务添加图标
		for (AppInfoItem a : appInfoItems) {
			if ((Config.WhiteList.containsKey(a.appName)
					|| Config.WhiteList.containsValue(a.appId))) {
				Log.e("kowal", "AddMirror3: add " + a.appName);
				MirrorApp ma=new MirrorApp();
				Bitmap bm = null;
				if (a.appId != null) {
					bm = (Bitmap) assisToolApi.appIconMap
							.get(a.appId);
				}
				ma.setAppName(a.appName);
				ma.setBitmap(bm);
				ma.setAppId(a.appId);
				ma.setVersion(a.version);
				// Type 1 tags entries as installed mirror apps taken from the core API. Only apps
				// whitelisted by name (as a key) or by id (as a value) are pushed.
				ma.setTypeSspOrMl(1);
				ma.setExeFileName(a.exeFileName);
				Log.e("kowal", "AddMirrorAppActivity: set " + a.appName);
				Config.PushMirrorList.add(ma);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v("xy", "AssisService ...onBind");
		return null;
	}

	public void setAppPackageList() {
		Config.appPackageList.put("虾米音乐", "com.neusoft.ssp.xiami");
		Config.appPackageList.put("电话", "com.neusoft.ssp.car.sspcallcar");

		Config.appPackageList.put("考拉车载电台", PlayerAppChecker.myRadioAutoPackage);
		Config.appPackageList.put("蜻蜓FM", PlayerAppChecker.qingtingPackage);
		Config.appPackageList.put("短信", "com.android.mms");
		Config.appPackageList.put("日历", "com.android.calendar");
		Config.appPackageList.put("天气", "com.android");
		Config.appPackageList.put("腾讯车联", "com.tencent.wecarphone");
		Config.appPackageList.put("萌驾", "com.neusoft.ssp.assistant");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("brenner", "后台服务器进程被杀死后自动重启");
		return START_STICKY;
	}

	public void AppStateTopOrBackground() {
		timer = new Timer();
		task = new AssisCheryServiceClosure6(this);
		// Polls every second after a one second delay. Each call creates a new Timer, so repeated
		// calls stack up pollers.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * 判断指定包名的应用是否在前台
	 * 
	 * @param packageNameTopActivity2
	 * 
	 * @return 应用刚从前台切到后台时返回 true
	 */
	public boolean getTopActivity(String packageNameTopActivity2) {
		boolean changeState = false;
		String pkgName = getTopAppPackageName();
		Log.v("xy", "topPackageName:" + pkgName);
		if (pkgName != null && pkgName.equals(packageNameTopActivity2)) {
			Log.v("xy", "TOP前台" + packageNameTopActivity2);
			// appOpenFirstFlag records that the target app was seen in front. The pending car open
			// request, if any, is answered exactly once and then cleared.
			appOpenFirstFlag = true;
			if (carToPhoneObject != null) {
				assisApi.replyAppOpenStateToCar(carToPhoneObject, 0);
				carToPhoneObject = null;
			}
		} else {
			Log.v("xy", "TOP后台" + packageNameTopActivity2);
			// True is returned only on the first poll after a foreground-to-background change.
			// Later polls in the background return false.
			if (appOpenFirstFlag) {
				Log.v("xy", "TOP后台" + appOpenFirstFlag);
				changeState = true;
				appOpenFirstFlag = false;
			} else {
				Log.v("xy", "TOP后台" + appOpenFirstFlag);
			}
		}

		return changeState;
	}

	public static String getTopAppPackageName() {
		if (context == null)
			return "";

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		if (activityManager == null)
			return "";

		// Up to API 20, getRunningTasks still reports the top activity. Later versions restrict
		// it, so the code reads the hidden processState field by reflection instead.
		if (Build.VERSION.SDK_INT <= 20) {
			List<ActivityManager.RunningTaskInfo> taskList = activityManager
					.getRunningTasks(1);
			if (taskList != null && !taskList.isEmpty()) {
				ComponentName component = taskList.get(0).topActivity;
				if (component != null) {
					return component.getPackageName();
				}
			}
		} else {
			Field processStateField;
			try {
				processStateField = ActivityManager.RunningAppProcessInfo.class
						.getDeclaredField("processState");
			} catch (Exception e) {
				// If the field is missing, "" is returned, meaning no top app is known.
				return "";
			}

			List<ActivityManager.RunningAppProcessInfo> procList = activityManager
					.getRunningAppProcesses();

			if (procList != null && !procList.isEmpty()) {
				ActivityManager.RunningAppProcessInfo foregroundProcess = null;

				for (ActivityManager.RunningAppProcessInfo process : procList) {
					if (process == null
							|| process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
						continue;

					// check the process state
					Integer processState = null;

					try {
						processState = processStateField.getInt(process);
					} catch (Exception e) {
						return "";
					}

					// process state 2 marks the top process
					if (processState != null
							&& processState == 2) {
						// found the process in the foreground
						foregroundProcess = process;
						break;
					}
				}

				// When there are foreground processes but none of them is in the top state, this
				// returns null, not "". Callers must handle both values.
				return foregroundProcess != null ? foregroundProcess.processName : null;
			}
		}
		return "";
	}
}
