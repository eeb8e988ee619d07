/*
 * Runs as a sticky background service that keeps the phone side of a car link: it installs a
 * listener on SSP_ASSISTANT_CHERY_API, answers the car's requests about app lists, installs,
 * uninstalls, downloads and app launches, and reports phone package changes back to the car. Each
 * car request arrives as a callback with an opaque request object, which the matching reply call
 * hands back to assisApi. Shared state lives in static Config lists and maps, the Dao database,
 * preference files written through XmlUtil, and static fields here that the nested
 * AppStateReceiver also uses. When the car opens a phone app, a timer polls the foreground
 * package, reports the open to the car once, and sends the phone home when the user leaves that
 * app. onCreate has to run before the static helpers, because they read the context field it sets.
 */
package com.neusoft.ssp.qdriver.assistant.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.CallbackFromAssis;
import com.neusoft.ssp.api.LocationItem;
import com.neusoft.ssp.api.MLAppInfoItem;
import com.neusoft.ssp.api.MainCallBackFromMain;
import com.neusoft.ssp.api.MotionInfo;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.api.SSP_MAIN_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.WelcomeActivity;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.entity.RequestDownApp;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;
import com.cn.dormeza.ssp.weather.common.FileLogUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.neusoft.ssp.qdriver.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentUpdate;
import android.telephony.PhoneStateListener;

/**
 * Static fields here are shared with AppStateReceiver and the static helpers, so they outlive a
 * single service instance; onDestroy starts the service again, and each new onCreate refills
 * appPackageList and re-registers the receivers and the car listener.
 */
public class AssisCheryService extends Service {

	boolean flag = false;
	/**
	 * Apps reported to the car as installed; getInstallAndUpdateApps clears and refills it on
	 * every app list request, and notifylist reads it right after.
	 */
	private static ArrayList<AppInfoBean> tocarInstalls = new ArrayList<AppInfoBean>();
	/**
	 * Catalog apps that initApps loads from the Dao; getInstallAndUpdateApps walks this list to
	 * decide what the car sees.
	 */
	private static ArrayList<AppInfoBean> tocarAppInfoList = new ArrayList<AppInfoBean>();
	/** 此类为与车机进行连接时需要使用的 */
	SSP_ASSISTANT_CHERY_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();

	/**
	 * Keyed by a display name, with a package or app id as value; filled in setAppPackageList.
	 * onAppUninstall matches against the keys, notifylist takes the ids it sends from here, and
	 * the package-removed branch uses it to find InstallList entries.
	 */
	static HashMap<String, String> appPackageList = new HashMap<String, String>();
	/**
	 * Two slots: [0] a package id and [1] a file name under the car cache directory.
	 * onAppUninstall and the package-removed branch write it; the package-replaced branch reads it
	 * to move a car file back out of temp.
	 */
	static String[] uninstallPara = new String[2];
	/** appId */
	String appId;
	/** 库文件 */
	AssisApi connectAssisApi;
	/** 工具类 */
	AssistantCoreApi assisToolApi = AssistantCoreApi.getInstance(this);
	/** 跳转的顶层Activity的包名 */
	String packageNameTopActivity = "";
	/** 保存车机传过来的passInApp()的参数 */
	Object carToPhoneObject = null;
	/**
	 * Created on each onAppStart in AppStateTopOrBackground and cancelled by its own task once the
	 * opened app leaves the foreground.
	 */
	Timer timer = null;
	TimerTask task = null;
	/** app首次启动标志 */
	boolean appOpenFirstFlag = false;

	/**
	 * 下载文件路径
	 */
	String filePath;
	/**
	 * 传递下载参数 appBean 应用相关信息, FVersion:版本号,FUrl:下载链接,FExeFileName:exe文件名,ZipWD
	 * 压缩包相对路径，unZipPwd解压密码
	 */
	Hashtable<String, Object> hash;

	/** 下载文件对象 */
	DownLoadApi downLoadApi;

	/** 跳转透传标志 **/
	int display;

	/**
	 * Set first thing in onCreate; the static helpers, including those AppStateReceiver calls,
	 * read it, so they depend on the service having been created.
	 */
	static Context context;

	HashMap<String, String> appApkList = new HashMap<String, String>();

	// 下载用的
	private HttpUtils downloadHttp = new HttpUtils();
	String fileName = "BjevCarAssistant.apk";
	/**
	 * Incremented on each progress callback of donwloadCar.
	 */
	int count = 0;
	/**
	 * Last call state written by PhoneListener, one of the values 0, 1 or 2 handled in its switch.
	 */
	int RING = 0;
	/**
	 * Read in onRequestInformation as an alternative to isHome() when deciding whether the app can
	 * be answered.
	 */
	private boolean isOpened = false;


	/**
	 * Returns null, so clients cannot bind; the service only runs through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.v("xy", "AssisService ...onBind");
		return null;
	}

	/**
	 * 设置APP的PACKAGENAME
	 */
	public void setAppPackageList() {
		// Keys are display names that are matched against pkgName in onAppUninstall and against
		// getName() in notifylist and AppStateReceiver; putting a key again overwrites it, so
		// repeated onCreate calls still leave eight entries.
		appPackageList.put("虾米音乐", "com.neusoft.ssp.xiami.sdk");
		appPackageList.put("电话", "com.neusoft.ssp.car.sspcallcar");
		appPackageList.put("考拉车载电台", PlayerAppChecker.myRadioAutoPackage);
		appPackageList.put("蜻蜓FM", PlayerAppChecker.qingtingPackage);
		appPackageList.put("短信", "com.android.mms");
		appPackageList.put("日历", "com.jac.calendar");
		appPackageList.put("天气", "com.android");
		appPackageList.put("新闻", "com.zaker");
	}


	@Override
	public void onCreate() {
		// Has to come first: the static helpers and the callbacks below read context.
		context = this;
		setAppPackageList();
		// 注册Home键广播接收器
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));// 注册广播
		// The home-key and screen-off receivers only log or do nothing, and they receive
		// broadcasts only while this service is registered.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		// 车机的暂停, 取消下载请求 (onRequestPause, onRequestCancel 发出的广播)
		IntentFilter downloadRequests = new IntentFilter(ChatService.PAUSEDOWNLOAD_ACTION);
		// A new ChatService instance handles the pause and stop broadcasts that onRequestPause and
		// onRequestCancel send below with an appId extra.
		downloadRequests.addAction(ChatService.STOPDOWNLOAD_ACTION);
		registerReceiver(new ChatService(), downloadRequests);
		// 注册Wifi连接广播的接收器
		registWifiReceiver();

		// The context is set before the listener is installed, and startWork waits until the end
		// of onCreate.
		assisApi.setContext(this);
		// 在这里查询wifi是否开启
		ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager, Wi-Fi is recorded as off. With one, only a connected
		// Wi-Fi writes true here; any other state leaves the stored flag at its last value until
		// mWifiReceiver changes it.
		if (connect == null) {
			new XmlUtil(context, "setting").set("isWifiCon", "false");
		} else {
			NetworkInfo info = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 如果获取到的结果是连接上的
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				// 说明是已经连接上网络了
				new XmlUtil(context, "setting").set("isWifiCon", "true");
			}
		}
		// Each callback receives an opaque request object from the car side, and the replies hand
		// that same object back to assisApi.
		assisApi.setListener(new CallbackFromAssis() {
			@Override
			public void onAppUpdate(Object request, String pkgName) {
				Log.v("luning", "onAppUpdate = pkgName:" + pkgName);
				// While carConnectState is 0, update notices are ignored. changeInstalledApkStatus
				// cuts off the first eight characters, so pkgName has to carry the same
				// eight-character prefix as a package broadcast's data string.
				if (Config.carConnectState == 0) {
					return;
				}
				changeInstalledApkStatus(pkgName);
			}

			@Override
			public void onAppUninstall(Object request, String pkgName) {
				// 保存参数数组
				uninstallPara[0] = pkgName;
				uninstallPara[1] = "pkgName";
				// The parameters are stored in the tool API's car-to-phone map under this request:
				// the map is fetched, the entry is put, and the map is set back. Every stored
				// entry is then logged.
				HashMap<Object, String[]> carToPhoneMap = new HashMap<>();
				carToPhoneMap = assisToolApi.getCarToPhoneMap();
				carToPhoneMap.put(request, uninstallPara);
				assisToolApi.setCarToPhoneMap(carToPhoneMap);

				Log.v("xy", "接收到车机卸载请求");
				HashMap<Object, String[]> storedMap = assisToolApi.getCarToPhoneMap();
				Iterator iter = storedMap.entrySet().iterator();
				while (iter.hasNext()) {
					HashMap.Entry entry = (HashMap.Entry) iter.next();
					String[] params = (String[]) entry.getValue();
					for (int i = 0; i < (params.length); i++) {
						Log.e("xy", params[i]);
					}
				}
				// 判断对应的appId是否存在
				boolean appIdIsExist = false;
				String appId = null;
				// pkgName is compared with the map keys, which are display names, and the mapped
				// value becomes appId. Example: a matching key gives replyStopDownload with that
				// value and code 0; no match gives replyUnInstall with code 1.
				for (Map.Entry<String, String> map : appPackageList.entrySet()) {
					String appName = map.getKey();
					Log.e("xy", "appName______---------=======" + appName);
					if (appName.equals(pkgName)) {
						appIdIsExist = true;
						// 取出appId
						appId = appPackageList.get(appName);
						Log.e("xy", "appId/////////" + appId);
						break;
					}
				}
				Log.e("xy", "appIdIsExist~~~~~~~~~~~~~~~~~~~~~~" + appIdIsExist + "________" + appId);
				if (!appIdIsExist) {
					// 应用不存在，直接通知车机卸载失败
					/** 发送卸载失败 */
					assisApi.replyUnInstall(request, 1);
				} else {
					// 通过pkgName确定卸载的具体应用
					/** 发送取消下载请求 */
					assisApi.replyStopDownload(request, appId, 0);
				}
			}

			@Override
			public void onSetSSPid(AppInfoItem appinfo) {
			}

			@Override
			public void onStopDownload(Object request, String appId) {
				// Only logs; downloads are actually stopped through onRequestCancel.
				Log.i("JYW", "(Car)停止下载 处理待加 appId: " + appId);
			}

			@Override
			public void onReceiverDeviceInfo(Object request, int number, String IMEI, String uuid) {
				Log.e("jiang", "number: " + number);
				Log.e("jiang", "IMEI: " + IMEI);
				Log.e("jiang", "uuid: " + uuid);

				// Each value goes into the devicesInfo preference file, then registerMainApi runs
				// again with a new listener.
				new XmlUtil(context, "devicesInfo").set("number", number);
				new XmlUtil(context, "devicesInfo").set("IMEI", IMEI);
				new XmlUtil(context, "devicesInfo").set("uuid", uuid);

				registerMainApi();
			}

			public void onRequestMsgData(Object request) {
				
			}

			public void onRequestPermission(Object request) {
				Log.e("jiang", "onRequestPermission");
			};
			@Override
			public void onRequestPause(Object carObject, String appId) {
				// 暂停
				if (appId != null) {
					// Only a task whose Dao status is DOWNLOADING gets paused; an unknown appId or
					// any other status is ignored, and the car gets no reply from this method.
					Dao dao = Dao.getInstance(context);
					DownloadTaskInfo dti = dao.getDownloadAppByAppId(appId);
					if (dti != null && dti.getStatus() == Constants.DOWNLOADING) {
						Intent i = new Intent();
						i.setAction(ChatService.PAUSEDOWNLOAD_ACTION);
						i.putExtra("appId",appId);
						sendBroadcast(i);

						Log.v("xy------","onRequestPause: appId: "+appId);
					}
				}
			}

			@Override
			public void onRequestDownload(Object request, String para) {
				Log.e("xy", "--------------接收到车机下载请求");
				/** appId */
				String appId = null;
				/** 下载文件对象 */
				DownLoadApi downLoadApi;

				// 解析appId
				if (para != null) {
					// para is JSON parsed into RequestDownApp, and only the appId of its appinfo
					// is used. The download starts only if DownLoadApi already holds an
					// AppInfoBean for that id; a null para does nothing.
					Gson gson = new Gson();
					RequestDownApp requestDownApp = new RequestDownApp();
					try {
						requestDownApp = gson.fromJson(para, RequestDownApp.class);
					} catch (Exception e) {
						Log.v("xy", "File format error!");
						FileLogUtil.fileLog("File format error!");
					}
					appId = requestDownApp.getAppinfo().getAppId();
					Log.v("xy", "para:" + para);
					// 通过downLoadApi类获取到AppBean对象
					downLoadApi = DownLoadApi.getInstance(context);
					AppInfoBean appBean = downLoadApi.getApp(appId);
					if (appBean != null) {
						downLoadApi.downloadApp(appId);
					}
				}
			}

			@Override
			public void onRequestInformation(final Object request, final String appId) {
				// Reply codes traced from the branches: 1 with no ConnectivityManager or no
				// connected Wi-Fi; 0 on a home screen (or isOpened) when MirrorPushMap holds
				// appId; 6 one second later when it does not; 2 when the map is null, or when the
				// phone is not on a home screen, after setHomeState(false).
				ConnectivityManager connect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				if (connect == null) {
					// App中无网络连接功能
					assisApi.replyAppInformation(request, appId, 1);
					return;
				}
				NetworkInfo info = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// 如果获取到的结果是连接上的
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					// 说明是已经连接上网络了
					if (isHome() || isOpened) {
						// 在主界面 或者 处于亮屏状态
						if (Config.MirrorPushMap != null) {
							Log.v("luning", "Config.MirrorPushMap.size():" + Config.MirrorPushMap.size());
							if (Config.MirrorPushMap.get(appId) != null) {
								assisApi.replyAppInformation(request, appId, 0);
							} else {
								// appID 在手机端已经被卸载
								new Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
									// The delayed reply is posted on the main looper, so it runs
									// on the main thread whichever thread delivered this callback.
									public void run() {
										assisApi.replyAppInformation(request, appId, 6);
									}
								}, 1000);
							}
						} else {
							assisApi.replyAppInformation(request, appId, 2);
						}
					} else {
						// 苏醒屏幕
						assisApi.setHomeState(false);
						assisApi.replyAppInformation(request, appId, 2);
					}
				} else {
					// 若网络不支持
					assisApi.replyAppInformation(request, appId, 1);
					return;
				}
			}

			@Override
			public void onRequestCancel(Object request, String appId) {
				// 取消下载
				if (appId != null) {
					// A cancel also covers queued tasks: DOWNLOADING or WAITTING sends the stop
					// broadcast; any other status or unknown appId is ignored.
					Dao dao = Dao.getInstance(context);
					DownloadTaskInfo dti = dao.getDownloadAppByAppId(appId);
					if (dti != null && (dti.getStatus() == Constants.DOWNLOADING || dti.getStatus() == Constants.WAITTING)) {

						Intent i = new Intent();
						i.setAction(ChatService.STOPDOWNLOAD_ACTION);
						i.putExtra("appId",appId);
						sendBroadcast(i);

						Log.v("xy","onRequestCancel: appId: "+appId);
					}
				}
			}

			@Override
			public void onRequestAppInfoList(Object request, int flag) {
				// flag is not used; getinstall builds and sends the whole reply.
				Log.v("xy", "onRequestAppInfoList");
				// 调用引擎库中获取应用列表的获取的方法
				getinstall(request);
			}

			@Override
			public void onReceiverCarInfo(Object request, String manuName, String carName) {
				Log.e("jiang", "manuName: " + manuName);
				Log.v("xy","carName:"+carName);

				// Both names are kept in the devicesInfo preference file, next to the device data
				// from onReceiverDeviceInfo.
				new XmlUtil(context, "devicesInfo").set("manuName", manuName);
				new XmlUtil(context, "devicesInfo").set("carName", carName);
			}

			@Override
			public void onCarDisconect(Object request) {
				FileLogUtil.fileLog("onCarDisconect");
				Log.e("xy", "Service onCarDisconect");
			}

			@Override
			public void onConnect(Object request) {
				FileLogUtil.fileLog("onConnect");
				Log.e("xy", "Service onConnect");
				// The connect request is kept in Config.carToPhoneObject, the main API listener is
				// registered, and screens receive the connect broadcast.
				Config.carToPhoneObject = request;

				registerMainApi();
				sendBroadcast(new Intent(Constants.MainActivity_CarConnect));
				// WelcomeActivity.count is set to 100 directly. The car package list is then
				// reloaded from the Dao, with an empty list if the read throws, so later code
				// never sees it null here.
				WelcomeActivity.count = 100;
				try {
					Config.CAR_PACKAGE_LIST = Dao.getInstance(context).getCarPackageDownload();
				} catch (Exception e) {
					Config.CAR_PACKAGE_LIST = new ArrayList<AppInfoBean>();
				}

				// Unless KALALI_POWER equals 1000, MAX_BUTTON_STATE becomes 3 and the connect
				// broadcast goes out a second time so receivers see the new state.
				if (Config.KALALI_POWER != 1000) {
					Config.MAX_BUTTON_STATE = 3;
					sendBroadcast(new Intent(Constants.MainActivity_CarConnect));
				}

				// When the zy preference isNeedUpdateAssit is true, the cached car package list is
				// emptied in memory and in the Dao, and listeners get MainActivity_AppUpdate.
				// CLEAR_CHECK_LIST is emptied together with CAR_PACKAGE_LIST because
				// addCarPackageList keeps the two lists the same length.
				if (new XmlUtil(context, "zy").getValue("isNeedUpdateAssit", false)) {
					Config.CAR_PACKAGE_LIST.clear();
					Config.CLEAR_CHECK_LIST.clear();
					Dao.getInstance(context).delCarPackageDownload();
					sendBroadcast(new Intent(Constants.MainActivity_AppUpdate));
				}
			}

			@Override
			public void onAppList(Object request, int flag, ArrayList<AppInfoItem> appList) {
				// Only logs the list; nothing is stored or answered.
				Log.e("jiang", "appList: "+appList+" size: "+appList.size());

			}

			@Override
			public void onAppInformation(Object request, String appId, int error) {

			}

			public void onAppInstall(Object request, String pkgName) {
				FileLogUtil.fileLog("接收到安装包：" + pkgName);

				Log.e("jiang", "接收到投屏卸载"+pkgName);

				String aspectRatio = null;
				ArrayList<String> supportOs = new ArrayList<>();

				DownLoadApi dlApi=DownLoadApi.getInstance(context);
				// The download API's permission callback runs for every install request, before
				// any check below.
				dlApi.mCallback.onRequestPermission(pkgName);

				// Checks apply only with a car connected and API level above 20; otherwise the
				// reply is 0 at once.
				if (Config.carConnectState != 0 && Build.VERSION.SDK_INT > 20) {

					// 考拉车载电台
					if (pkgName.equals(PlayerAppChecker.myRadioAutoPackage)) {
						aspectRatio = AppUtil.getAspectRatio(context, PlayerAppChecker.myRadioAutoPackage);
						supportOs = AppUtil.getSupportOs(context, PlayerAppChecker.myRadioAutoPackage);
					}
					// 蜻蜓FM
					else if (pkgName.equals(PlayerAppChecker.qingtingPackage)) {
						aspectRatio = AppUtil.getAspectRatio(context, PlayerAppChecker.qingtingPackage);
						supportOs = AppUtil.getSupportOs(context, PlayerAppChecker.qingtingPackage);
					}
					// 不是投屏
					else if (AppUtil.getInstalledAppByPackageName(context, pkgName)) {
						aspectRatio = AppUtil.getAspectRatio(context, pkgName);
						supportOs = AppUtil.getSupportOs(context, pkgName);
					}
					else {
						// 没有这个包名
						Log.e("zy", "aspectRatio======cansss1111");
						aspectRatio = "1080*1920";
						supportOs.add("6.0-6.0");
					}
					// 横竖屏
					SharedPreferences homePixPrefs = context.getSharedPreferences("zy", Context.MODE_PRIVATE);


					// aspectRatio has the form width*height and is split on the literal asterisk.
					// Example: 1080*1920 passes only if the zy preferences hold mHomePixWidth 1080
					// and mHomePixHeight 1920, both defaulting to AppUtil.HomePix_H. A mismatch
					// replies 1; a match replies 0 if AppUtil.getTelephoneModel accepts supportOs,
					// otherwise 2.
					if (aspectRatio.split("\\*")[0].equals(String.valueOf(homePixPrefs.getInt("mHomePixWidth", AppUtil.HomePix_H))) && aspectRatio.split("\\*")[1]
							.equals(String.valueOf(homePixPrefs.getInt("mHomePixHeight", AppUtil.HomePix_H)))) {
						// 判断版本型号
						boolean b = AppUtil.getTelephoneModel(supportOs);
						if (b)
							assisApi.replyAppInstall(request, 0);
						else {
							Log.e("zy", "版本不匹配");
							assisApi.replyAppInstall(request, 2);
							// The rejected model name is written to the model preferences under
							// rejectModel; commit writes it synchronously.
							SharedPreferences sp = context.getSharedPreferences("model", Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = sp.edit();
							ed.putString("rejectModel", Build.MODEL);
							ed.commit();
						}
					}
					else {
						Log.e("zy", "分辨不匹配");
						assisApi.replyAppInstall(request, 1);
					}
				}
				else {
					// 车机为高版本
					assisApi.replyAppInstall(request, 0);
				}

			}

			public void onAppStart(Object request, String pkgName, String para) {
				// the car opens a phone app: it is started, and the car is answered once it is in front
				carToPhoneObject = request;
				packageNameTopActivity = pkgName;
				// Clearing appOpenFirstFlag makes the new timer wait until pkgName is seen in
				// front before it treats a foreground change as leaving; the timer starts even if
				// openPackage found nothing to start.
				appOpenFirstFlag = false;
				openPackage(context, pkgName);
				AppStateTopOrBackground();
			}

			@Override
			public void onAppSetting(Object request, int size, LocationItem pos) {

			}

			@Override
			public void onShowHideAppList(Object request, boolean isShow) {

			}

			@Override
			public boolean onAppActive(Object request, String pkgName, int screenType, Object uiObject) {
				// Returns true for any request without acting on it.
				Log.e("xy", "----onAppActive----");
				return true;
			}

			@Override
			public void onAppBackstage(Object request, String pkgName) {
				Log.e("xy", "----onAppBackstage----");
			}

			@Override
			public void onReleaseMulFinger(Object request) {
				Log.e("xy", "------onReleaseMulFinger-----");
			}

			@Override
			public void onReceiveMutilFinger(Object request, MotionInfo mi) {
				Log.e("xy", "------onReceiveMutilFinger-----");
			}

			@Override
			public void onReceiveFullSdrData(Object request, byte[] fulldata, int size) {
				Log.e("xy", "--------onReceiveFullSdrData----");
			}
		});
		// Work on the car API starts only once the listener above is in place.
		assisApi.startWork();
		super.onCreate();
	}

	/**
	 * Installs a listener on SSP_MAIN_API and starts it. It runs on every onConnect and
	 * onReceiverDeviceInfo, each time passing a new listener to setListener and calling startWork
	 * again. Only download progress and mirror app lists are acted on; the other callbacks just
	 * log.
	 */
	private void registerMainApi() {
		SSP_MAIN_API api  = SSP_MAIN_API.getInstance(context);
		api.setContext(this);
		api.setListener(new MainCallBackFromMain() {
				
				@Override
				public void onRequestMsgData(Object request) {
					Log.e("111","onRequestMsgData:"+request);
				}
				
				@Override
				public void onRequestAppInfoList(Object request, int flag) {
					Log.e("111","onRequestAppInfoList");
				}
				
				@Override
				public void onInstallApkSuccess(String strPackageName) {
					Log.e("111","onInstallApkSuccess");
				}
				
				@Override
				public void onDownloadUpdateInfo(String strAppid, String strExefilename, int nStatus, int nProgress) {
					Log.e("111","onDownloadUpdateInfo strAppid:"+strAppid);
					// Progress for a mirror app download is passed unchanged to DownLoadApi.
					DownLoadApi dlApi = DownLoadApi.getInstance(context);
					dlApi.MirrorConferenceCallback(strAppid, strExefilename, nStatus, nProgress);
				}

				@Override
				public void onAppInfoList(Object request, int updateFlag, int listLength,
						ArrayList<MLAppInfoItem> appInfoList) {
					Log.e("111","onAppInfoList:"+appInfoList.toString());
					// Each MLAppInfoItem is wrapped in a MirrorApp, keeping the list order, and
					// the whole list goes to DownLoadApi at once.
					List<MirrorApp> ml = new ArrayList<>();
					for(int i=0;i<appInfoList.size();i++){
						ml.add(new MirrorApp(appInfoList.get(i)));
					}
					DownLoadApi dlApi = DownLoadApi.getInstance(context);
					dlApi.MirrorConferenceCallback(ml);
				}
			});
		api.startWork();
	}

	/**
	 * Wifi状态广播
	 */
	private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered for Wi-Fi network state, Wi-Fi state and connectivity changes. Each one
			// recomputes the flag from the current Wi-Fi NetworkInfo, not from the intent:
			// connected stores true, disconnected or missing info stores false, and states in
			// between such as connecting leave it as it was.
			String action = intent.getAction();
			if (action != null) {
				ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (info == null) {
					new XmlUtil(context, "setting").set("isWifiCon", "false");
				} else if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
					if (info.getState() == NetworkInfo.State.CONNECTED) { // 如果已经连接
						new XmlUtil(context, "setting").set("isWifiCon", "true");
					} else if (info.getState() == NetworkInfo.State.DISCONNECTED) {// 如果wifi网络没有连接，移动网络开启
						new XmlUtil(context, "setting").set("isWifiCon", "false");
					}
				}
			}
		}
	};

	/**
	 * 仪表状态的广播
	 */
	private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 状态
			int b = (char) intent.getIntExtra("Filter1", 0);
			if (b == 98) {
				Config.progzy = -1;
				Config.KALALI_POWER = -1;
				Config.RADIO_POWER = -1;
				sendBroadcast(new Intent(Constants.Activity_CLOSE));
				sendBroadcast(new Intent(Constants.MainActivity_LostConnent));
				Config.MAX_BUTTON_STATE = 1;
				sendBroadcast(new Intent(Constants.MainActivity_CarConnect));
			} else {
				new XmlUtil(AssisCheryService.this, "setting").set("BatteryChanged", intent.getIntExtra("Filter1", 0) - 48 == 2 ? "true" : "false");
			}
		}
	};

	/**
	 * 屏幕关闭的广播
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		// Registered for screen-off in onCreate but takes no action.
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Home监听
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only logs. A reason of homekey or recentapps is told apart, and other reasons or a
			// missing extra are ignored.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (reason != null) {
					if (reason.equals(SYSTEM_HOME_KEY)) {// 短按Home键
						Log.e("xy", "-------------Home按键短按----------");
					} else if (reason.equals(SYSTEM_RECENT_APPS)) {// 长按Home键
						Log.e("xy", "-------------Home按键长按----------");
					}
				}
			}
		}
	};

	/**
	 * 注册Wifi广播
	 */
	private void registWifiReceiver() {
		// All three actions reach mWifiReceiver, which reads the current Wi-Fi state itself each
		// time.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mWifiReceiver, intentFilter);
	}

	/**
	 * 注册电量广播
	 */
	private void registBatteryService() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last one to
		// mBatteryReceiver at once.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryReceiver, filter);
	}

	public void AppStateTopOrBackground() {
		// Polls every 200 ms after a 3000 ms delay, on the Timer's own thread. The session ends
		// only when getTopActivity returns true, meaning the opened package was in front and now
		// another one is: the screen service stops, the phone goes home and this timer is
		// cancelled, so polling stops only on that path.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// getTopActivity is evaluated before the empty-name check, so its side effects run
				// on every tick.
				if (AssisCheryService.this.getTopActivity(packageNameTopActivity) && packageNameTopActivity != null
						&& !packageNameTopActivity.equals("")) {
					Log.e("xy", "-------------出触发事件");
					// 停止透传
					AssisCheryService.this.stopScreenService();
					// 转到主页面
					AssisCheryService.this.goHomePage();
					// 销毁计时器
					timer.cancel();
					appOpenFirstFlag = false;
					FileLogUtil.fileLog("appOpenFirstFlag==false");
					Log.e("luning", "出触发事件 getTopActivity end");
				}
			}
		};
		timer.schedule(task, 3000, 200);
		Log.e("luning", "监听应用前后台  AppStateTopOrBackground end");
	}


	/**
	 * Finds the foreground package and compares it with packgeName. A match sets appOpenFirstFlag,
	 * and the first match after onAppStart replies 0 to the car, starts the landscape screen
	 * service and clears carToPhoneObject so this happens once; a match returns false. Another
	 * package in front returns true only after an earlier match. A null foreground package returns
	 * false.
	 */
	public boolean getTopActivity(String packgeName) {
		Log.e("luning", "getTopActivity start");
		FileLogUtil.fileLog("getTopActivity start");
		String topPackageName = "";
		topPackageName =  getTopAppPackageName();
		Log.e("luning", "packageName======" + packgeName);
		Log.e("luning", "topPackageName======" + topPackageName);
		Log.v("xy", "topPackageName:" + topPackageName);
		// Only a null result triggers the usage-stats fallback; an empty string from
		// getTopAppPackageName is compared as it is.
		if(topPackageName == null){
			topPackageName = getForegroundApp();
		}
		Log.e("luning", "topPackageName:" + topPackageName);
		if (topPackageName != null) {
			Log.e("JYW", "topPackageName != null");
			if (topPackageName.equals(packgeName)) {
				Log.e("JYW", "topPackageName.equals(packageName) = true");
				appOpenFirstFlag = true;
				if (carToPhoneObject != null) {
					Log.e("JYW", "carToPhoneObject != null");
					assisApi.replyAppOpenStateToCar(carToPhoneObject, 0);
					Log.e("luning", "告诉车机镜像应用已开启");
					startScreenService();
					carToPhoneObject = null;
				}
				Log.e("luning", "getTopActivity return false1");
				return false;
			} else {
				Log.v("xy", "TOP后台" + packgeName);
				Log.e("luning", "TOP后台" + packgeName);
				if (appOpenFirstFlag) {
					Log.e("luning", "TOP后台  appOpenFirstFlag true");
					Log.v("xy", "TOP后台" + appOpenFirstFlag);
					Log.e("luning", "getTopActivity return true");
					FileLogUtil.fileLog(topPackageName);
					return true;
				} else {
					Log.e("luning", "TOP后台 appOpenFirstFlag false");
					Log.v("xy", "TOP后台" + appOpenFirstFlag);
					// isRunning is called here only for the log.
					Log.e("luning", "isRunning:" + isRunning(packgeName));
					Log.e("luning", "getTopActivity return false2");
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Up to API 20, the package of the top task's activity is used. Later, processState is read by
	 * reflection from each process with IMPORTANCE_FOREGROUND, and the first with state 2 supplies
	 * its process name. Returns an empty string when context, the manager, the field or a read is
	 * missing, and null when processes exist but none matches.
	 */
	public static String getTopAppPackageName() {
		if (context == null) return "";
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(activityManager == null) return "";
		String topPackageNameLessL = "";
		if (Build.VERSION.SDK_INT <= 20) {
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			if (runningTaskInfos == null || runningTaskInfos.isEmpty()) return topPackageNameLessL;
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			if (topActivity == null) return topPackageNameLessL;
			return topActivity.getPackageName();

		} else {  // 兼容安卓5.x设备
			Field fieldProcState;
			try {
				fieldProcState = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			} catch (Exception ex) {
				return topPackageNameLessL;
			}
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			if (processes != null && !processes.isEmpty()) {
				ActivityManager.RunningAppProcessInfo topAppProcInfo = null;
				for (ActivityManager.RunningAppProcessInfo proc : processes) {
					if (proc != null && proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						Integer procState;
						try {
							procState = fieldProcState.getInt(proc);
						} catch (Exception e) {
							return topPackageNameLessL;
						}
						if (procState != null && procState == 2) { // 判断进程在前台
							topAppProcInfo = proc;
							break;
						}
					}
				}
				return topAppProcInfo != null ? topAppProcInfo.processName : null;
			}
		}
		return topPackageNameLessL;
	}

	/**
	 * 改变安装列表中应用的状态
	 */
	static void changeInstalledApkStatus(String packageName) {

		// Takes a data string of the form package:<name>; the first eight characters, the scheme
		// and colon, are cut off. Example: package:com.a.b becomes com.a.b. A string shorter than
		// eight characters throws.
		packageName = packageName.substring(8, packageName.length());
		// For the package compared here the method returns before any list or adapter changes.
		if (packageName.equals("com.neusoft.ssp.bjev.assistant")) {
			return;
		}
		// Without a catalog entry for the package, only IS_SHOW_ALL_SIZE and the adapter refresh
		// at the end take effect.
		AppInfoBean appInfo = Dao.getInstance(context).getAppByAppPackageName(packageName);
		// 状态保存到数据库
		if (appInfo != null) {
			// The install is recorded twice in the Dao: the download task becomes INSTALLED and
			// the app is inserted into the installed table.
			DownloadTaskInfo download = new DownloadTaskInfo();
			download.setAppId(appInfo.getAppId());
			download.setStatus(Constants.INSTALLED);
			Dao.getInstance(context).setDownloadStatus(download);
			Dao.getInstance(context).insertInstalledApp(appInfo);
		}
		if (appInfo != null) {
			// The in-memory task map follows the Dao: an existing task is set to INSTALLED,
			// otherwise a new INSTALLED entry is put under the appId so later lookups find it.
			if (Config.DownloadTaskMap != null) {
				if (Config.DownloadTaskMap.get(appInfo.getAppId()) != null) {
					Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.INSTALLED);
				} else {
					DownloadTaskInfo download = new DownloadTaskInfo();
					download.setAppId(appInfo.getAppId());
					download.setStatus(Constants.INSTALLED);
					Config.DownloadTaskMap.put(appInfo.getAppId(), download);
				}
			}
		}
		
		// 如果安装列表包含此安装包，则不添加到安装列表
		if (Config.InstallList != null) {
			// InstallList gets the app only if no entry has the same appId. myRadioNeuPackage is
			// never added; the two player packages are added only when PlayerAppChecker reports
			// either player as installed.
			boolean isExist = false;
			if(appInfo != null){
			for (int i = 0; i < Config.InstallList.size(); i++) {
				if (appInfo.getAppId().equals(Config.InstallList.get(i).getAppId())) {
					isExist = true;
					break;
				}
			}

				if (!isExist) {
					if(packageName.equals(PlayerAppChecker.myRadioNeuPackage)){
					}
					else if (packageName.equals(PlayerAppChecker.qingtingPackage) ||packageName.equals(PlayerAppChecker.myRadioAutoPackage) ) {
						if(PlayerAppChecker.getInstance(context).isQingtingInstalled() || PlayerAppChecker.getInstance(context).isKaolaInstalled()){
							Config.InstallList.add(appInfo);
							Log.i("zhang", "InstallList add222 ========" + appInfo.getName());
						}
					} else {
						Config.InstallList.add(appInfo);
						Log.i("zhang", "InstallList add11111 ========" + appInfo.getName());
					}
				}
			}
		}
		
		if(appInfo != null){
			// Only the first entry with this appId leaves DownloadAppInfoList; then the finished
			// file is moved and the car package list is updated.
			if (Config.DownloadAppInfoList != null) {
				boolean find = false;
				int positon = 0;
				for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
					if (Config.DownloadAppInfoList.get(i).getAppId().equals(appInfo.getAppId())) {
						find = true;
						positon = i;
						break;
					}
				}

				if (find) {
					Config.DownloadAppInfoList.remove(positon);
				}
			}
			
			AppUtil.moveDoneFile(context, appInfo);

			addCarPackageList(appInfo);
		}

		Config.IS_SHOW_ALL_SIZE = true;
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * Adds appInfo to CAR_PACKAGE_LIST only if no entry shares its appId and its car package file
	 * exists under the link car directory. CLEAR_CHECK_LIST gets a false at the same time, keeping
	 * both lists the same length and index-aligned.
	 */
	private static void addCarPackageList(AppInfoBean appInfo) {
		boolean isAppExist = false;
		for (int i = 0; i < Config.CAR_PACKAGE_LIST.size(); i++) {
			if (Config.CAR_PACKAGE_LIST.get(i).getAppId().equals(appInfo.getAppId())) {
				isAppExist = true;
				break;
			}
		}

		if (!isAppExist) {
			String carPush = FileCacheUtil.getInstance(context).getLinkCarPathName() + "/"
					+ appInfo.getPackageInfo().getCar().getPackageName();
			File file = new File(carPush);
			if (file.exists()) {
				Config.CAR_PACKAGE_LIST.add(appInfo);
				Config.CLEAR_CHECK_LIST.add(false);
			}
		}
	}

	/**
	 * 改变卸载列表中应用的状态
	 */
	static void changeUnInstalledApkStatus(String packageName) {
		// Undoes the install side for a package:<name> data string, cut the same way as in
		// changeInstalledApkStatus: Dao rows, the task map, the install and download lists, and it
		// may put the app back among installable apps.
		Log.v("cn", "卸载了" + packageName);
		packageName = packageName.substring(8, packageName.length());
		if (packageName.equals("com.neusoft.ssp.bjev.assistant")) {
			return;
		}

		// 从数据库删除记录
		AppInfoBean appInfo = Dao.getInstance(context).getAppByAppPackageName(packageName);
		if (appInfo != null) {
			DownloadTaskInfo download = new DownloadTaskInfo();
			download.setAppId(appInfo.getAppId());
			Dao.getInstance(context).delDownloadApp(download);
			Dao.getInstance(context).delInstalledApp(appInfo);
		}

		// 如果下载列表中有，则删除，若是下载中才删除
		if (appInfo != null) {
			// A task still in the map is dropped and its HTTP handler, if there is one, is
			// cancelled so a running download stops.
			if (Config.DownloadTaskMap != null) {

				if (Config.DownloadTaskMap.get(appInfo.getAppId()) != null) {
					Config.DownloadTaskMap.remove(appInfo.getAppId());
					if (Config.HttpHandlerMap.get(appInfo.getAppId()) != null) {
						Config.HttpHandlerMap.get(appInfo.getAppId()).cancel();
					}
				}
			}
		}

		// 如果可安装列表没有则添加
		if (Config.AppInfoList != null && appInfo != null) {
			// If the app is already listed as installable, only a stale download row is deleted.
			// Otherwise it is added back to AppInfoList unless UpdateInfoList already holds it.
			boolean flag = false;
			for (int i = 0; i < Config.AppInfoList.size(); i++) {
				if (Config.AppInfoList.get(i).getAppId().equals(appInfo.getAppId())) {
					flag = true;
					break;
				}
			}

			if (flag) {
				DownloadTaskInfo staleDownload = Dao.getInstance(context).getDownloadAppByAppId(appInfo.getAppId());
				if (staleDownload != null) {
					Dao.getInstance(context).delDownloadApp(staleDownload);
				}
			} else {
				// 更新列表没有的话
				boolean update_flag = false;
				for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
					if (Config.UpdateInfoList.get(i).getAppId().equals(appInfo.getAppId())) {
						update_flag = true;
						break;
					}
				}

				if (!update_flag) {
					Config.AppInfoList.add(appInfo);
				}
			}
		}

		// 从安装列表中删除
		if (Config.InstallList != null && appInfo != null) {
			boolean isExist = false;
			int i = 0;
			// i keeps the matching index after the break, so exactly one entry is removed.
			for (i = 0; i < Config.InstallList.size(); i++) {
				if (Config.InstallList.get(i).getAppId().equals(appInfo.getAppId())) {
					isExist = true;
					break;
				}
			}

			if (isExist) {
				Config.InstallList.remove(i);
			}
		}

		// 从下载列表中删除
		boolean found = false;
		int index = 0;
		// Removes the first matching entry; the pass after the DownloadApp update removes a second
		// one, so up to two entries with this appId go.
		if (Config.DownloadAppInfoList != null && appInfo != null) {
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
				if (Config.DownloadAppInfoList.get(i).getAppId().equals(appInfo.getAppId())) {
					found = true;
					index = i;
					break;
				}
			}
			if (found) {
				Config.DownloadAppInfoList.remove(index);
			}
		}

		// 下载状态
		if (Config.DownloadApp != null) {
			Config.DownloadApp.setStatus(Constants.INSTALLED);
		}

		Config.IS_SHOW_ALL_SIZE = true;
		if (Config.DownloadAppInfoList != null && appInfo != null) {
			found = false;
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
				if (Config.DownloadAppInfoList.get(i).getAppId().equals(appInfo.getAppId())) {
					found = true;
					index = i;
					break;
				}
			}
			if (found) {
				Config.DownloadAppInfoList.remove(index);
			}
		}
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * 启动屏幕控制service
	 */
	private void startScreenService() {

		Log.v("xy", "startScreenService start");

		// setPackage limits the action to this app's own package, so only a service inside it can
		// match; the orientation extra Landscape is passed along.
		Intent intent = new Intent();
		intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		// 横屏
		intent.putExtra("orientation", "Landscape");
		intent.setPackage(context.getPackageName());
		startService(intent);

		Log.v("xy", "startScreenService end");

	}

	/**
	 * 停止屏幕控制service
	 */
	final void stopScreenService() {
		Log.v("xy", "stopScreenService start");
		// Uses the same action and package as startScreenService so the same service is stopped,
		// then closes the opened app.
		Intent intent = new Intent();
		intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		intent.setPackage(context.getPackageName());
		stopService(intent);
		closeApp(packageNameTopActivity);
		Log.v("xy", "stopScreenService end");
	}

	/**
	 * 转到主页面
	 */
	final void goHomePage() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		// The home intent's flags must include FLAG_ACTIVITY_NEW_TASK,
		// because startActivity is called from a Service.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(i);
		// On the timer path closeApp runs a second time here, since stopScreenService already
		// called it.
		closeApp(packageNameTopActivity);
	}

	/**
	 * 关闭其他app
	 */
	private void closeApp(String packgeName) {
		// Checks at most 20 running services and stops each one whose process name contains
		// packgeName. It is a substring match: com.a matches com.a.b. A SecurityException skips
		// only that service. killBackgroundProcesses then needs the KILL_BACKGROUND_PROCESSES
		// permission to act.
		Log.v("xy", "closeApp START:" + packgeName);
		ActivityManager myManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo ra : myManager.getRunningServices(20)) {
			if (ra.process.contains(packgeName)) {
				Log.v("xy", "closeApp---ra.processName=====service:" + packgeName);
				try {
					Intent it = new Intent();
					it.setComponent(ra.service);
					this.stopService(it);
				} catch (SecurityException e) {
					Log.v("xy", "----closeApp---SecurityException");
				}
			}
		}
		Log.v("xy", "killBackgroundProcesses:" + packgeName);
		myManager.killBackgroundProcesses(packgeName);
	}

	// 后台服务器进程被杀死后自动重启
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after its process is killed,
		// calling onStartCommand again, possibly with a null intent; the intent is not read here.
		Log.v("luning", "后台服务器进程被杀死后自动重启");
		return Service.START_STICKY;
	}

	// 当服务被销毁，再重新启动
	@Override
	public void onDestroy() {
		// After teardown it starts itself again, so a stop is followed by a new onCreate that
		// re-registers receivers and the car listener.
		super.onDestroy();
		// 重启Service
		Intent intent = new Intent();
		intent.setClass(this, AssisCheryService.class);
		this.startService(intent);
	}

	/**
	 * 下载车机
	 */
	protected void donwloadCar() {
		// A new HttpUtils is created on each call, and the file at Config.carUrl is saved to
		// Config.carPath. The callbacks only log, apart from count.
		downloadHttp = new HttpUtils();
		Log.v("luning", "1111111111111111");
		RequestCallBack<File> callBack = new RequestCallBack<File>() {
			@Override
			public void onStart() {
				Log.v("luning", "开始下载");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				count++;
			}

			@Override
			public void onSuccess(ResponseInfo<File> info) {
				Log.v("luning", "1.下载成功");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.v("luning", "2.下载失败");
			}
		};
		// 调用download方法开始下载
		downloadHttp.download(Config.carUrl, Config.carPath, true, true, callBack);
	}

	/**
	 * 唤醒屏幕并解锁
	 */
	public static void wakeUpAndUnlock(Context context) {
		// 获取键盘锁管理器对象
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard lock named unLock disables the keyguard. The wake lock with
		// ACQUIRE_CAUSES_WAKEUP turns the screen on as it is acquired and is released at once, so
		// afterwards the screen follows its normal timeout.
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
		// 屏幕解锁
		kl.disableKeyguard();
		// 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
		// 点亮屏幕
		mWakelock.acquire();
		// 释放
		mWakelock.release();
	}

	/**
	 * The app's own package returns the given context. Any other package gets a new context with
	 * CONTEXT_IGNORE_SECURITY and CONTEXT_INCLUDE_CODE; a missing package prints the trace and
	 * returns null.
	 */
	public static Context getPackageContext(Context context, String appPackage) {
		Context pkgContext = null;
		if (context.getPackageName().equals(appPackage)) {
			pkgContext = context;
		} else {
			// 创建第三方应用程序的上下文环境
			try {
				pkgContext = context.createPackageContext(appPackage, Context.CONTEXT_IGNORE_SECURITY
						| Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return pkgContext;
	}

	/**
	 * 打开应用
	 */
	public static boolean openPackage(Context context, String packageName) {
		// Starts the launcher activity from the target package's context; true only if both the
		// context and the launch intent could be built.
		Context pkgContext = getPackageContext(context, packageName);
		Intent intent = getAppOpenIntentByPackageName(context, packageName);
		if (pkgContext != null && intent != null) {
			pkgContext.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Queries every launcher activity on the device and takes the first one whose package matches;
	 * no match returns null. FLAG_ACTIVITY_NEW_TASK is needed because callers start it from a
	 * non-activity context.
	 */
	public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
		String mainAct = null;
		PackageManager pkgMag = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		for (int i = 0; i < list.size(); i++) {
			ResolveInfo info = list.get(i);
			if (info.activityInfo.packageName.equals(packageName)) {
				mainAct = info.activityInfo.name;
				break;
			}
		}
		if (TextUtils.isEmpty(mainAct)) {
			return null;
		}
		intent.setComponent(new ComponentName(packageName, mainAct));
		return intent;
	}


	private String getForegroundApp() {

		String foregroundApp = null;
		// Looks back two hours of usage stats and picks the package with the largest lastTimeUsed.
		// Example: A used at 100 and B at 250 gives B. Returns null when the query gives null or
		// an empty list.
		final int INTERVAL = 2 * 60 * 60 * 1000; // 2小时
		final long end = System.currentTimeMillis();
		final long begin = end - INTERVAL;
		final UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		final List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);
		if (stats != null && !stats.isEmpty())
		{
			UsageStats tempStats = null;
			for (UsageStats stat : stats)
			{
				// The strict comparison keeps the earlier entry when two share the same
				// lastTimeUsed.
				if (tempStats == null || tempStats.getLastTimeUsed() < stat.getLastTimeUsed())
				{
					tempStats = stat;
				}
			}

			foregroundApp = tempStats.getPackageName();

		}
		else
			{
			if (stats == null) {
				Log.e("luning", "queryUsageStats == null is true");
			}
			if (stats != null && stats.isEmpty()) {
				Log.e("luning", "queryUsageStats.isEmpty() is true");
			}
		}
		return foregroundApp;
	}

	/**
	 * Exact match on a running process name; a process named com.a:remote does not match com.a.
	 */
	public boolean isRunning(String packageName) {

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo appProcess : infos) {

			if (appProcess.processName.equals(packageName)) {

				return true;

			}

		}

		return false;
	}

	/**
	 * Builds a new list that keeps the first entry for each appId in the original order. Example:
	 * ids a, b, a, c give a, b, c. The input list is left unchanged.
	 */
	public static ArrayList<AppInfoBean> removeRepeatApp(ArrayList<AppInfoBean> list) {
		ArrayList<AppInfoBean> arrList = new ArrayList<AppInfoBean>();
		for (int i = 0; i < list.size(); i++) {
			AppInfoBean mirrorApp = new AppInfoBean();
			mirrorApp = list.get(i);

			boolean same = true;
			for (int j = 0; j < arrList.size(); j++) {
				if (arrList.get(j).getAppId().equals(mirrorApp.getAppId())) {
					same = false;
				}
			}
			if (same) {
				arrList.add(mirrorApp);
			}
		}
		return arrList;
	}

	/**
	 * Null or empty names give false. GET_UNINSTALLED_PACKAGES also finds packages removed with
	 * their data kept; NameNotFoundException gives false.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds the car's app list: first each entry of tocarInstalls as type 0 with name, car
	 * process name and version, then each deduplicated PushMirrorList entry as type 1 with empty
	 * file name and version. Replies to request with flag 0.
	 */
	private void notifylist(Object request) {
		Log.v("xy", "notifyAppInfoList...");
		FileLogUtil.fileLog("notifyAppInfoList...");
		Log.e("jiang", "notifylist" + tocarInstalls.size());
		List<AppInfoItem> newlist = new ArrayList<AppInfoItem>();
		if (tocarInstalls != null) {
			// 将所有非投屏和SSP应用添加到列表
			for (int i = 0; i < tocarInstalls.size(); i++) {
				AppInfoItem appinfo = assisApi.appInfoItemNew();
				appinfo.typeSspOrMl = 0;
				appinfo.appName = tocarInstalls.get(i).getName();
				// The id sent for type 0 apps is looked up by display name in appPackageList; a
				// name not in the map sends a null appId, not the catalog id logged below.
				appinfo.appId = appPackageList.get(appinfo.appName);
				Log.v("luning", "appInfo.appId:" + tocarInstalls.get(i).getAppId());
				appinfo.exeFileName = tocarInstalls.get(i).getPackageInfo().getCar().getProcessName();
				appinfo.version = tocarInstalls.get(i).getVersion();
				newlist.add(appinfo);
			}
		}
			// 镜像投屏
			Config.PushMirrorList = CongRemoveRepeatApp(Config.PushMirrorList);
			int mirSize = 0;
			if (Config.PushMirrorList != null) {
				mirSize = Config.PushMirrorList.size();
				Log.v("xy", "mirror size" + mirSize);
				for (int i = 0; i < mirSize; i++) {
					AppInfoItem appinfo = assisApi.appInfoItemNew();
					appinfo.typeSspOrMl = 1;
					appinfo.exeFileName = "";
					appinfo.version = "";
					appinfo.appId = Config.PushMirrorList.get(i).getAppId();
					appinfo.appName = Config.PushMirrorList.get(i).getAppName();
					newlist.add(appinfo);
				}
			}
			for (int i = 0;i<newlist.size();i++){
				FileLogUtil.fileLog("jiang appId"+newlist.get(i).appId);
				FileLogUtil.fileLog("jiang appName"+newlist.get(i).appName);
				FileLogUtil.fileLog("jiang exeFileName"+newlist.get(i).exeFileName);
				FileLogUtil.fileLog("jiang typeSspOrMl"+newlist.get(i).typeSspOrMl);
				Log.v("zhang","newlist:"+newlist.get(i).appId);
				Log.v("zhang","newlist:"+newlist.get(i).appName);
				Log.v("zhang","newlist:"+newlist.get(i).exeFileName);
				Log.v("zhang","newlist:"+newlist.get(i).typeSspOrMl);
			}
			assisApi.replyAppList(request, 0, newlist);
			FileLogUtil.fileLog("assisApi.replyAppList(arg0, 0, toCarList)"+newlist);
	}
	/**
	 * 获得已安装应用
	 */
	final void getinstall(Object request) {
		// Order matters: initApps loads the catalog that getInstallAndUpdateApps walks to fill
		// tocarInstalls, which notifylist then sends. The car package list is reloaded afterwards,
		// empty if the Dao read throws.
		initApps();
		getInstallAndUpdateApps();
		notifylist(request);

		try {
			Config.CAR_PACKAGE_LIST = Dao.getInstance(context).getCarPackageDownload();
		} catch (Exception e) {
			Config.CAR_PACKAGE_LIST = new ArrayList<AppInfoBean>();
		}

	}

	public static void initApps() {
		// Replaces tocarAppInfoList with the Dao's current app list.
		tocarAppInfoList = Dao.getInstance(context).getApps();
		ArrayList<AppInfoBean> tocarJni = new ArrayList<>();
	}

	public static void getInstallAndUpdateApps() {
		// For each catalog app, decides whether it counts as installed for the car and collects
		// update candidates. An app counts when its phone package is installed or its car package
		// is in Constants.OnlyCar7zList, and its car package file exists in the link car
		// directory; it is then kept only if the Dao has an installed version.
		String carCacheDir = FileCacheUtil.getInstance(context).getLinkCarPathName() + "/";
		Log.e("jiang","Config.AppInfoList_Ass"+Config.AppInfoList.size());
		// tocarInstalls is static; it is cleared and refilled here on each request.
		tocarInstalls.clear();
		for (AppInfoBean appInfo : tocarAppInfoList) {
			String dataPkg = Dao.getInstance(context).getAppPackageName(appInfo);
			String carCachePkg = appInfo.getPackageInfo().getCar().getPackageName();
			String installVersion = Dao.getInstance(context).getInstalledAppVersion(appInfo);
			// checkApkExist checks with the package manager again, and only when AppUtil already
			// reports the phone package installed.
			boolean installflag = AppUtil.isAppInstalled(context,dataPkg) ? true : false;
			boolean havaSoPkg = false;
			if(installflag){
				havaSoPkg = checkApkExist(context, dataPkg);
			}
			if(!havaSoPkg){
				if(Arrays.asList(Constants.OnlyCar7zList).contains(appInfo.getPackageInfo().getCar().getPackageName())){
					havaSoPkg = true;
				}
			}
			boolean isInstall = false;
			// 检查车机版本
			String  carCachePathName = FileCacheUtil.getInstance(context).getLinkCarPathName();
			String carPush = carCachePathName+"/"+carCachePkg;
			Log.v("xy","filePath:"+carPush);
			
			if(havaSoPkg){
				File driverPkg = new File(carPush);
				if(driverPkg.exists()){
					isInstall = true;
					Log.v("xy","isInstall== true");
				}
			}
			
			// 用于不同appID判断是否符合车机版本的分支
			File driverPkg = new File(carCacheDir+carCachePkg);
			boolean haveHomeNavi = false;
			boolean installHomeNavi = false;
			// The two named player entries instead need the car file, the player's phone package
			// and PlayerAppChecker's flag all true. The third named entry is never sent to the
			// car; it is only queued for update when its installed version compares lower.
			if("蜻蜓FM".equals(appInfo.getName())){
				haveHomeNavi = driverPkg.exists();
				installHomeNavi = AppUtil.getInstalledAppByPackageName(context, PlayerAppChecker.qingtingPackage);
				if(haveHomeNavi && installHomeNavi && PlayerAppChecker.getInstance(context).isQingtingInstalled()){
					isInstall = true;
				}
			}else if("考拉车载电台".equals(appInfo.getName())){
				haveHomeNavi = driverPkg.exists();
				installHomeNavi = AppUtil.getInstalledAppByPackageName(context, PlayerAppChecker.myRadioAutoPackage);
				if(haveHomeNavi && installHomeNavi && PlayerAppChecker.getInstance(context).isKaolaInstalled()){
					isInstall = true;
				}
			}else if("考拉插件".equals(appInfo.getName())){
				// A negative result from VersionUtil.compareVersion of installed and catalog
				// versions puts the app in UpdateInfoList, which is then rebuilt without duplicate
				// appIds.
				if(installVersion != null && VersionUtil.compareVersion(installVersion, appInfo.getVersion())< 0){
					MainActivity.isupdate=true;
					Config.UpdateInfoList.add(appInfo);
					Config.UpdateInfoList = removeRepeatApp(Config.UpdateInfoList);
					Log.i("zhang", "Config.UpdateInfoList.add========" + appInfo.getName());
					Log.i("zhang", "appVersion========appInfo.getVersion()" + installVersion + "=====" + appInfo.getVersion());
				}
				isInstall = false;
			}
			
			if (isInstall) {
				if (installVersion!=null) {
					tocarInstalls.add(appInfo);
					Log.i("zhang","WelcomeActivity Config.InstallList.add======="+appInfo.getName());
				}
			}
		}
		Log.e("jiang","tocarInstalls.size()"+tocarInstalls.size());
		// Second pass over the apps sent to the car: an installed version comparing lower than the
		// catalog version sets MainActivity.isupdate and queues the app for update, deduplicated
		// by appId.
		for(int i = 0;i < tocarInstalls.size();i++){
			String installVersion = Dao.getInstance(context).getInstalledAppVersion(tocarInstalls.get(i));
			Log.i("zhang","111111appVersion========" + installVersion +"appInfo.getVersion()====="+tocarInstalls.get(i).getVersion());
			if(installVersion!=null){
				if(VersionUtil.compareVersion(installVersion, tocarInstalls.get(i).getVersion())< 0){
					MainActivity.isupdate=true;
					Config.UpdateInfoList.add(tocarInstalls.get(i));
					Config.UpdateInfoList = removeRepeatApp(Config.UpdateInfoList);
					Log.i("zhang", "Config.UpdateInfoList.add22========" + tocarInstalls.get(i).getName());
					Log.i("zhang", "appVersion========appInfo.getVersion()22" + installVersion + "=====" + tocarInstalls.get(i).getVersion());						
					if (new File(carCacheDir + "/" + tocarInstalls.get(i).getPackageInfo().getCar().getPackageName()).exists()) {
						Log.i("zhang", "Config.AppInfoList======111" + tocarInstalls.get(i).getName());
					}

					if (VersionUtil.compareVersion(installVersion, tocarInstalls.get(i).getVersion()) >= 0) {
							Log.i("zhang", "Refresh remove=====" + tocarInstalls.get(i).getName());
					}
				}
			}
		} 
	}

	/**
	 * Removes later duplicates by appId in place, keeping the first. j walks back from the end, so
	 * a removal does not shift entries still to be checked. Example: a, b, a, a: with i at 0,
	 * index 3 then index 2 are removed, leaving a, b. Null entries are skipped, not removed.
	 */
	public static  ArrayList<MirrorApp> CongRemoveRepeatApp(ArrayList<MirrorApp> list){
		Log.e("jiang","remove before"+Arrays.toString(list.toArray()));
        for(int i=0;i<list.size()-1;i++){ 
            for(int j=list.size()-1;j>i;j--){ 
                MirrorApp later = list.get(j); MirrorApp earlier = list.get(i); 
                    if(later != null && earlier != null){
                        if(later.getAppId().equals(earlier.getAppId())){ 
                        list.remove(j);
                        }
                    }
            } 
        }
        Log.e("jiang","remove after"+Arrays.toString(list.toArray()));
        return list; 
    }
	
	/**
	 * True if the foreground package is one of those that answer the HOME intent. The usage-stats
	 * fallback runs only when getTopAppPackageName returns null.
	 */
	public boolean isHome() {
        String homePackageName = "";
        homePackageName = getTopAppPackageName();
        if(homePackageName == null){
        	homePackageName = getForegroundApp();
        }
        FileLogUtil.fileLog("foreapp"+homePackageName);
        Log.e("luning", "foreapp: " + homePackageName);
        List<String> strs = getHomes();
        Log.e("luning", "strs: " + strs.size() + strs.get(0));
        if (strs != null && strs.size() > 0) {
        	return strs.contains(homePackageName);
        } else {
        	return false;
        }
    }
	/**
     * 获得属于桌面的应用的应用包名称
     * @return 返回包含所有包名的字符串列表
     */
    private List<String> getHomes() {
        // Collects the packages of activities that answer ACTION_MAIN with CATEGORY_HOME under
        // MATCH_DEFAULT_ONLY; several launchers give several entries.
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        //属性
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

	/**
	 * App状态广播接收器
	 */
	public static class AppStateReceiver extends BroadcastReceiver {
		/**
		 * Handles package added, replaced and removed broadcasts; each data string has the form
		 * package:<name>, and substring(8) leaves the name, used as the car-side appId.
		 */
		SSP_ASSISTANT_CHERY_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				String sPackage = intent.getDataString();
				Log.v("xy", "安装了:xy" + sPackage + "包名的程序");
				AppInfoItem item = assisApi.appInfoItemNew();
				item.appId = sPackage.substring(8);
				Log.v("xy", "appId:" + item.appId);
				// When myRadioNeuPackage is installed and the named plugin entry waits in
				// UpdateInfoList, the update is recorded as installed, the entry is removed,
				// adapters refresh and the receiver returns without telling the car.
				if (PlayerAppChecker.myRadioNeuPackage.equals(item.appId)) {
					for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
						if (Config.UpdateInfoList.get(i).getName().equals("考拉插件")) {
							DownloadTaskInfo taskInfo = new DownloadTaskInfo();
							taskInfo.setAppId(Config.UpdateInfoList.get(i)
									.getAppId());
							taskInfo.setStatus(Constants.INSTALLED);
							Dao.getInstance(context)
									.setDownloadStatus(taskInfo);
							Dao.getInstance(context).insertInstalledApp(
									Config.UpdateInfoList.get(i));
							Config.UpdateInfoList.remove(i);
							RefreshUtil.notifyAllAdp();
							return;
						}
					}
				}
				/**
				 * 考拉插件相关包安装时，按插件状态决定是否通知车机
				 */
				boolean update = true;
				if (PlayerAppChecker.myRadioAutoPackage.equals(item.appId)
						|| PlayerAppChecker.myRadioNeuPackage.equals(item.appId)) {
					Log.e("jiang", "install_kaola");
					// If both a() and b() hold, the install is reported under id PlayerAppChecker.myRadioAutoPackage. If only one of
					// them holds, nothing is sent. If neither holds, the original id is reported.
					if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
							&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
						item.appId = PlayerAppChecker.myRadioAutoPackage;
					} else if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
							&& !PlayerAppChecker.getInstance(context).isClientInstalled()) {
						update = false;
					} else if (!PlayerAppChecker.getInstance(context).isKaolaInstalled()
							&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
						update = false;
					}
				} else if (PlayerAppChecker.qingtingPackage.equals(item.appId)) {
					if (!PlayerAppChecker.getInstance(context).isQingtingInstalled()) {
						update = false;
					}
				}

				AppInfoBean appInfo = Dao.getInstance(context).getAppByAppPackageName(
								item.appId);
				// Every download record with status INSTALLED is deleted, for any app, not only
				// the one just installed.
				List<DownloadTaskInfo> downloadtaskInfos = Dao.getInstance(context)
						.getDownloadApps();
				for (DownloadTaskInfo downloadTaskInfo : downloadtaskInfos) {
					if (downloadTaskInfo.getStatus() == Constants.INSTALLED) {
						Dao.getInstance(context).delDownloadApp(
								downloadTaskInfo);
					}
				}
				// Removal here is by object equality with the AppInfoBean the Dao returned.
				Config.DownloadAppInfoList.remove(appInfo);
				if (appInfo != null) {
					item.appName = appInfo.getName();
					item.exeFileName = appInfo.getPackageInfo().getCar()
							.getProcessName();
				} else {
					item.appName = AppUtil.getAppNameByPackageName(
							context, item.appId);
				}
				// Action value 1 reports an install to the car; the removed branch uses 0.
				if (update) {
					assisApi.replyAppModifyStateToCar(0, 1, item);
				}
				// Exceptions are swallowed, so a null MainActivity.viewPagerAppList does not stop
				// the receiver. changeInstalledApkStatus gets the full data string because it cuts
				// the prefix itself.
				try {
					AssisCheryService.changeInstalledApkStatus(sPackage);
					MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
				} catch (Exception e) {
				}

			}
			if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
				String sPackage = intent.getDataString();
				Log.v("xy", "安装了:xy" + sPackage + "包名的程序");
				AppInfoItem item = assisApi.appInfoItemNew();
				item.appId = sPackage.substring(8);
				Log.v("xy", "appId:" + item.appId);
				// A replace sends removed before replaced. The removed branch moved the car file
				// into temp and recorded it in uninstallPara, so a matching package id moves that
				// file back.
				if (AssisCheryService.uninstallPara[0] != null && AssisCheryService.uninstallPara[0].equals(item.appId)) {
					String path = FileCacheUtil.getInstance(context).getLinkCarPathName() + "/temp/" + AssisCheryService.uninstallPara[1];
					Log.e("jiang", "替换时临时路径是：" + path);
					FileCacheUtil.moveFileToDir(path, FileCacheUtil.getInstance(context).getLinkCarPathName());
				}

			}
			if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				String sPackage = intent.getDataString();
				if (!"com.neusoft.ssp.qdriver.assistant".equals(sPackage)) {
					Log.v("xy", "卸载了:xy" + sPackage + "包名的程序");
					AppInfoItem item = assisApi.appInfoItemNew();
					// The phone-side cached file is deleted, and the car file is moved into the
					// temp folder under the link car directory, with uninstallPara recording the
					// id and file name for a following replace.
					item.appId = sPackage.substring(8);
					AppInfoBean appInfo = Dao.getInstance(context)
							.getAppByAppPackageName(item.appId);
					if (appInfo != null) {
						item.appName = appInfo.getName();
						item.exeFileName = appInfo.getPackageInfo().getCar()
								.getProcessName();

						String path = FileCacheUtil.getInstance(context)
								.getLinkAppPathName()
								+ "/"
								+ appInfo.getPackageInfo().getPhone()
										.getPackageName();
						if (path != null) {
							try {
								File file = new File(path);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						String cpath = FileCacheUtil.getInstance(context)
								.getLinkCarPathName()
								+ "/"
								+ appInfo.getPackageInfo().getCar()
										.getPackageName();
						if (cpath != null) {
							try {
								File file = new File(cpath);
								String nFilePath = FileCacheUtil
										.getInstance(context).getLinkCarPathName()
										+ "/temp";
								FileCacheUtil.moveFileToDir(cpath, nFilePath);
							
								AssisCheryService.uninstallPara[0] = item.appId;
								AssisCheryService.uninstallPara[1] = appInfo.getPackageInfo().getCar().getPackageName();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} else {
						item.appName = AppUtil
								.getAppNameByPackageName(context, item.appId);
					}
					Log.v("xy", "appId:" + item.appId);

					if (Config.PushMirrorList != null) {
						Log.e("jiang", "Config.PushMirrorList.size()"
								+ Config.PushMirrorList.size());
						// The install grid lists InstallList entries first and mirror apps after
						// them, so mirror index i sits at i plus InstallList.size() in
						// AccountFragmentInstall.grids. The shortened mirror list is written back
						// through insertAppM.
						for (int i = 0; i < Config.PushMirrorList.size(); i++) {
							Log.e("jiang", "Config.PushMirrorList.get(i).getAppId()"
									+ Config.PushMirrorList.get(i).getAppName());
							Log.e("jiang", "Config.PushMirrorList.get(i).getAppId()"
									+ Config.PushMirrorList.get(i).getAppId());
							Log.e("jiang", "packageName" + item.appId);
							if (Config.PushMirrorList.get(i).getAppId()
									.equals(item.appId)) {
								Config.PushMirrorList.remove(i);
								AccountFragmentInstall.grids.remove(i
										+ Config.InstallList.size());

								AccountFragmentInstall.gridadapter
										.notifyDataSetChanged();

								Dao.getInstance(context).insertAppM(
										Config.PushMirrorList);

								break;
							}

						}

					}

					if (AddMirrorAppActivity.gridAddMirror != null) {
						Log.e("jiang", "AddMirrorAppActivity.gridAddMirror"
								+ AddMirrorAppActivity.gridAddMirror.size());
						for (int i = 0; i < AddMirrorAppActivity.gridAddMirror
								.size(); i++) {
							Log.e("jiang",
									"AddMirrorAppActivity.gridAddMirror.getAppId()"
											+ AddMirrorAppActivity.gridAddMirror
													.get(i).getAppName());
							Log.e("jiang",
									"AddMirrorAppActivity.gridAddMirror.get(i).getAppId()"
											+ AddMirrorAppActivity.gridAddMirror
													.get(i).getAppId());
							Log.e("jiang", "packageName" + item.appId);
							// A selected entry (isClicked not 0) also lowers the add counter and
							// leaves tempMirrorList, and the button label shows the new count.
							if (AddMirrorAppActivity.gridAddMirror.get(i)
									.getAppId().equals(item.appId)) {
								if (AddMirrorAppActivity.gridAddMirror.get(i)
										.isClicked() != 0) {
									AddMirrorAppActivity.count--;
									Config.tempMirrorList
											.remove(AddMirrorAppActivity.gridAddMirror
													.get(i));
								}
								AddMirrorAppActivity.gridAddMirror.remove(i);
								AddMirrorAppActivity.tv_complete.setText(""
										+ "添加(" + AddMirrorAppActivity.count + ")");
								AddMirrorAppActivity.mirrorappgridadapter
										.notifyDataSetChanged();
								break;
							}

						}

					}

					if (Config.InstallList != null) {
						Log.e("jiang",
								"Config.install.size()" + Config.InstallList.size());
						for (int i = 0; i < Config.InstallList.size(); i++) {
							Log.e("jiang",
									"Config.InstallList.get(i).getAppId()"
											+ Config.InstallList.get(i).getAppId());
							Log.e("jiang", "packageName" + item.appId);
							Log.e("jiang", "packageName.........."
									+ (Config.InstallList.get(i).getName()));
							Log.e("jiang", "packageName.........."
									+ (AssisCheryService.appPackageList.get(""
											+ Config.InstallList.get(i).getName())));
							// InstallList entries are matched through appPackageList: the entry's
							// name has to map to the removed package id.
							if (null != item.appId
									&& null != Config.InstallList.get(i).getName()
									&& null != AssisCheryService.appPackageList
											.get("" + Config.InstallList.get(i).getName())
									&& AssisCheryService.appPackageList.get(""
											+ Config.InstallList.get(i).getName())
											.equals(item.appId)) {
								Config.InstallList.remove(i);
								AccountFragmentInstall.grids.remove(i);

								AccountFragmentInstall.gridadapter
										.notifyDataSetChanged();
								break;
							}

						}

					}
					if (PlayerAppChecker.myRadioAutoPackage.equals(item.appId)
							|| PlayerAppChecker.myRadioNeuPackage.equals(item.appId)) {
						// Both related plugin packages are reported to the car under the single id
						// PlayerAppChecker.myRadioAutoPackage.
						item.appId = PlayerAppChecker.myRadioAutoPackage;
					}
					// Action value 0 reports the removal to the car, using the merged id for the
					// two plugin packages.
					assisApi.replyAppModifyStateToCar(0, 0, item);
				}
				// Runs for every removal broadcast, before the status update below.
				if (AccountFragmentUpdate.updatelistadapter != null) {
					AccountFragmentUpdate.updatelistadapter.notifyDataSetChanged();
				}
		
				try {
					// changeUnInstalledApkStatus cuts the prefix itself; its exceptions are
					// printed, not rethrown.
					AssisCheryService.changeUnInstalledApkStatus(sPackage);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	static class PhoneListener extends PhoneStateListener {
	    /**
	     * Writes the telephony call state into the service's RING field; the private constructor
	     * ties each listener to one service instance.
	     */
	    private PhoneListener(AssisCheryService service) {
	        super();
	        assisCheryService = service;
	    }

	    final AssisCheryService assisCheryService;

	    @Override
	    public void onCallStateChanged(int state, String phoneNumber) {
	        super.onCallStateChanged(state, phoneNumber);
	        // 0: 空闲, 1: 来电, 2: 接听
	        switch (state) {
	            case 0:
	                assisCheryService.RING = 0;
	                FileLogUtil.fileLog("空闲");
	                Log.v("jyw", "空闲");
	                break;
	            case 1:
	                assisCheryService.RING = 1;
	                Log.v("jyw", "来电");
	                FileLogUtil.fileLog("来电");
	                break;
	            case 2:
	                assisCheryService.RING = 2;
	                FileLogUtil.fileLog("接听");
	                Log.v("jyw", "接听");
	                break;
	            default:
	                break;
	        }
	    }
	}
}
