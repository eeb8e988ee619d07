/*
 * Prepares the phone side of a USB accessory link: it closes other screens, rebuilds the app lists
 * kept in static AppConfig fields from the local DAO and storage, copies bundled files to external
 * storage, binds several companion services, starts the assistant service and connects the client.
 * The static helpers share state through the static instance field and the AppConfig lists, so
 * onCreate must set instance before it calls them. onCreate runs them in a fixed order: initApps,
 * getInstallAndUpdateApps, a mirror list build or load, then getDownloadApps. onDestroy unbinds
 * and stops the services, finishes other screens and exits the process.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import cn.com.dalrifen.yd_changan.GuideViewActivity;
import cn.com.dalrifen.yd_changan.HelpsActivity;
import cn.com.dalrifen.yd_changan.Home1Activity;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.assis2.AssisServiceClient;
import com.neusoft.ssp.caandroidca.assistant.About;
import com.neusoft.ssp.caandroidca.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.Opinion;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidca.assistant.viewpager.OperateGuideActivity;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.service.AssisCheryService;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class USBAccessoryActivity extends Activity {

	/**
	 * Set in onCreate; the static helpers pass it as the Context for AssistantDao and
	 * StoragePaths, so they can only run after onCreate has assigned it.
	 */
	public static Activity instance;
    /**
     * Holds the same object as instance; getActivity returns it, and onCreate uses it for storage
     * paths, asset copying and raw resources.
     */
    public static USBAccessoryActivity activityInstance = null;
	private Context appContext;

    /**
     * Filled by buildMirrorList with one entry per preset app name and read by savePushMirrorList
     * right after.
     */
    private List<MirrorAppItem> mirrorAppList;
	/**
	 * The "phone" preferences file holds the firststart flag that decides between building the
	 * mirror list and loading it.
	 */
	private SharedPreferences phonePrefs;
	private SharedPreferences.Editor phoneEditor;
	/**
	 * The "addallmirror" preferences file holds a flag of the same name, checked by initMirrorApps
	 * after the first start.
	 */
	private SharedPreferences addMirrorPrefs;
	private SharedPreferences.Editor addMirrorEditor;

	long timestamp = 0;

	// 连接管理类
	AssisServiceClient assisClient = null;
	// can 服务类
	SSP_ASSISTANT_CAN_API canApi = null;

	AssistantCoreApi serviceManager = AssistantCoreApi.getInstance(this);

	String lastAction = "";

	ScmanagerServer hclinkServer = null;

	// 服务连接
	private ServiceConnection msgServiceConnection = new MessageServiceConnection(this);
	/**
	 * Each connection is bound in onCreate and unbound in onDestroy; unbindService needs the same
	 * object that was bound, so these fields must not be replaced.
	 */
	private ServiceConnection xiamiServiceConnection = new XiamiServiceConnection(this);
	private ServiceConnection calendarServiceConnection = new CalendarServiceConnection(this);
	private ServiceConnection weatherServiceConnection = new WeatherServiceConnection(this);

	private ServiceConnection callServiceConnection = new CallServiceConnection(this);

	/**
	 * The weather database is copied into this folder under the external storage root, once, if
	 * the file is absent.
	 */
	private final String weatherDbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WeatherDB";
	private String weatherDbName = "weather_all_city.db";

	/**
	 * Runs the whole startup; the order of the steps below matters because each list step reads
	 * lists filled by the step before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("assistant", "USBAccessoryActivity onCreate start");
		super.onCreate(savedInstanceState);
        instance = this;
        activityInstance = this;
		appContext = this;
		// Finishes the other screens that are still open, so only this flow stays on screen during
		// the link.
		if (cn.com.dalrifen.yd_changan.MainActivity.getInstance() != null)
			cn.com.dalrifen.yd_changan.MainActivity.getInstance().finish();
        if (Home1Activity.getInstance() != null) {
            Home1Activity.getInstance().finish();
        }
        if (GuideViewActivity.getInstance() != null) {
            GuideViewActivity.getInstance().finish();
        }
        if (AddMirrorAppActivity.getActivity() != null) {
        	AddMirrorAppActivity.getActivity().finish();
        }
        if (OperateGuideActivity.getInstance() != null) {
        	OperateGuideActivity.getInstance().finish();
        }
        if (Opinion.getActivity() != null) {
        	Opinion.getActivity().finish();
        }
        if (About.getActivity() != null) {
        	About.getActivity().finish();
        }
        if (HelpsActivity.getInstance() != null) {
            HelpsActivity.getInstance().finish();
        }
		// A null MainActivity.currentActivity sends startup down the full rebuild path; otherwise
		// the existing lists may be kept.
		if (MainActivity.currentActivity == null) {
			phonePrefs = getSharedPreferences("phone", MODE_PRIVATE);
			// On the first start the app folder is emptied before any list is built; firststart is
			// only set to false further down, so the later check still sees true.
			if(phonePrefs.getBoolean("firststart", true)) {
				// 清下数据
				Log.e("cleanup", "删除文件夹 start");
				AppUpdateUtils.deleteFile(new File(StoragePaths.appDir));
				Log.e("cleanup", "删除文件夹 end");
			}			
			
			Log.e("assistant", "USBAccessoryActivity MainActivity.INSTANCE is null start--------------------");
			// 初始化各应用列表
			AppConfig.installedApps = new ArrayList<AppInfoBean>();

			// The lists are replaced with empty ones before they are filled: initApps then
			// replaces installedApps from the DAO, and the later steps add to downloadingApps,
			// finishedApps and pendingApps.
			AppConfig.downloadingApps = new ArrayList<AppInfoBean>();

			AppConfig.pendingApps = new ArrayList<AppInfoBean>();

			AppConfig.updatingApps = new ArrayList<>();

			AppConfig.downloadAppMap = new HashMap<String, DownloadApp>();

			AppConfig.httpHandlerMap = new HashMap<>();

			AppConfig.checkedFlags = new ArrayList<>();

			AppConfig.finishedApps = new ArrayList<AppInfoBean>();

			// 初始化已安装列表
			initApps();

			// 获取已安装列表，并且将已安装信息从获取到的全部app列表中去除
			getInstallAndUpdateApps();

			// On the first start the flag is saved as false, the preset packages are loaded and
			// the mirror list is built from the core API; later starts go to initMirrorApps.
			if (phonePrefs.getBoolean("firststart", true)) {
				phoneEditor = phonePrefs.edit();
				phoneEditor.putBoolean("firststart", false);
				phoneEditor.commit();

				AppConfig.initAppPackages();
				buildMirrorList();
			} else {
				initMirrorApps();
			}

			// 初始化下载列表
			getDownloadApps();

			Log.v("order", "USBAccessoryActivity : initMirrorList() : OK");
			
			Log.e("assistant", "USBAccessoryActivity MainActivity.INSTANCE is null end--------------------");

		} else {
			Log.e("assistant", "USBAccessoryActivity MainActivity.INSTANCE not null -------------------------");
			// The lists are rebuilt only when downloadingApps and gridItemsFirst are both empty;
			// otherwise the existing state is kept and only entries whose car file is gone are
			// pruned.
			if (AppConfig.downloadingApps.size() == 0 && AppConfig.gridItemsFirst.size() == 0) {
				// 初始化各应用列表
				AppConfig.installedApps = new ArrayList<AppInfoBean>();

				AppConfig.downloadingApps = new ArrayList<AppInfoBean>();

				AppConfig.pendingApps = new ArrayList<AppInfoBean>();

				AppConfig.updatingApps = new ArrayList<>();

				AppConfig.downloadAppMap = new HashMap<String, DownloadApp>();

				AppConfig.httpHandlerMap = new HashMap<>();

				AppConfig.checkedFlags = new ArrayList<>();

				AppConfig.finishedApps = new ArrayList<AppInfoBean>();

				// 初始化已安装列表
				initApps();

				// 获取已安装列表，并且将已安装信息从获取到的全部app列表中去除
				getInstallAndUpdateApps();

                // Loaded here because phonePrefs is only assigned in the other branch.
                phonePrefs = getSharedPreferences("phone", MODE_PRIVATE);
				if (phonePrefs.getBoolean("firststart", true)) {

					phoneEditor = phonePrefs.edit();
					phoneEditor.putBoolean("firststart", false);
					phoneEditor.commit();

					AppConfig.initAppPackages();
					buildMirrorList();
				} else {
					initMirrorApps();
				}
			} else {
				Log.e("assistant", "carfile() start");
				removeMissingCarFiles();
				Log.e("assistant", "carfile() end");
			}
		}

		// The link car folder is created before the APK is copied into it, because
		// FileOutputStream fails when the parent folder is missing.
		StoragePaths sp = StoragePaths.getInstance(activityInstance);
		Log.e("order", "UsbWelcomeActivity: 3");
		File dir = new File(sp.getLinkCarDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The boolean result is ignored; a failed copy is only printed as a stack trace.
		copyAssetToFile(activityInstance, "CaCarAssistant.apk", sp.getLinkCarDir() + "/CaCarAssistant.apk");

		// 拷贝天气数据库文件到外部存储
		try {
			String file = weatherDbDir + "/" + weatherDbName;
			File weatherDbDirFile = new File(weatherDbDir);
			// mkdir creates only the last folder level, which is enough because the parent is the
			// external storage root.
			if (!weatherDbDirFile.exists()) {
				// 如果该文件夹不存在；
				weatherDbDirFile.mkdir();
			}
			// The copy only runs when the file is absent, so an existing database file is never
			// replaced.
			if (!new File(file).exists()) {
				// 如果该文件不存在
				Resources r = activityInstance.getResources();
				InputStream is = r.openRawResource(R.raw.weather_all_city);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count = 0;
				// Reads 8192-byte blocks and writes exactly the count read, so the last short
				// block is not padded; the loop ends when read returns -1.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// 取得服务并进行初始化
		assisClient = AssisServiceClient.getInstance(appContext, "com.neusoft.ssp.caandroidcar.assistant");
		// The service name and platform are set before connect is called further down.
		assisClient.setServiceName("com.neusoft.ssp.caandroidcar.service");
		assisClient.setPlatform("android");

		// Registers a callback built on this activity, together with the number 9995, on the
		// client.
		assisClient.setHclinkCallback(new NoOpHclinkCallback(this), 9995);

		// The CAN API singleton is given this activity as its context and the same service name as
		// the client.
		canApi = SSP_ASSISTANT_CAN_API.getInstance();
		canApi.setContext(this);
		canApi.setAllServiceName("com.neusoft.ssp.caandroidcar.service");

		// 绑定第三方服务
		// 绑定日历
		Intent CalendarServiceInt = new Intent(
				"com.neusoft.ssp.CalendarService.ca");
		// Each bind uses an action with the package set to this app, because bindService rejects
		// implicit intents on current Android versions; BIND_AUTO_CREATE creates the service if it
		// is not running.
		bindService(CalendarServiceInt.setPackage(getPackageName()), calendarServiceConnection,
				Service.BIND_AUTO_CREATE);

		// 绑定MsgService
		Intent routeMsgServiceInt = new Intent(
				"com.neusoft.ssp.msg.service.ca");
		bindService(routeMsgServiceInt.setPackage(getPackageName()), msgServiceConnection,
				Service.BIND_AUTO_CREATE);
		// 绑定虾米音乐
		Intent XiamiServiceInt = new Intent(
				"com.neusoft.ssp.xiami.sdk.XiaMiService.ca");
		bindService(XiamiServiceInt.setPackage(getPackageName()), xiamiServiceConnection,
				Service.BIND_AUTO_CREATE);
		// 绑定天气
		Intent WeatherServiceInt = new Intent(
				"com.cn.dormeza.ssp.weather.service.WeatherService.ca");
		bindService(WeatherServiceInt.setPackage(getPackageName()), weatherServiceConnection,
				Service.BIND_AUTO_CREATE);
		// 绑定电话
		Intent CallServiceInt = new Intent("com.neusoft.ssp.call.service.ca");
		bindService(CallServiceInt.setPackage(getPackageName()), callServiceConnection,
				Service.BIND_AUTO_CREATE);

		// Started, not just bound, so the service keeps running until stopService in onDestroy.
		Intent assisServie = new Intent(this,AssisCheryService.class);
		startService(assisServie);

		Log.e("order", "USBAccessoryActivity: 7");
		Log.e("order", "USBAccessoryActivity: 8");
		// 链接
		assisClient.connect();
		Log.e("order", "USBAccessoryActivity: 9");
		// The connect callback is registered after connect() has been called.
		initCallbacks();

		Log.e("order", "USBAccessoryActivity: 10");
		Log.e("assistant", "USBAccessoryActivity the end --------------------------");
	}

	/**
	 * Undoes onCreate: the five connections are unbound, the assistant service is stopped, the
	 * linked screens are finished and the process is ended.
	 */
	@Override
	protected void onDestroy() {
		Log.i("assistant", "USBAccessoryActivity onDestroy start");
		unbindService(msgServiceConnection);
		unbindService(xiamiServiceConnection);
		unbindService(callServiceConnection);
		unbindService(weatherServiceConnection);
		unbindService(calendarServiceConnection);
		// The service is stopped only if it is found running, by its full class name.
		if (AppUpdateUtils.isServiceRunning(this,
				"com.neusoft.ssp.caandroidcar.assistant.service.AssisCheryService")) {
			Log.v("assistant", "USBAccessoryActivity onDestroy stopService");
			Intent assisServie = new Intent(this,AssisCheryService.class);
			stopService(assisServie);
		}
		Log.i("assistant", "USBAccessoryActivity onDestroy end");
		if (LogoPageSuccessActivity.getInstance() != null)
			LogoPageSuccessActivity.getInstance().finish();
		if (cn.com.dalrifen.yd_changan.MainActivity.getInstance() != null)
	    	 cn.com.dalrifen.yd_changan.MainActivity.getInstance().finish();
	     if (MainActivity.getInstance() != null) {
	    	 MainActivity.getInstance().finish();
	     }
         if (Home1Activity.getInstance() != null) {
             Home1Activity.getInstance().finish();
         }
         if (GuideViewActivity.getInstance() != null) {
             GuideViewActivity.getInstance().finish();
         }
         if (UsbWelcomeActivity.getInstance()!=null) {
             UsbWelcomeActivity.getInstance().finish();
        }
		super.onDestroy();
		// Ends the process after super.onDestroy, so the static fields of this class and of
		// AppConfig are gone on the next start.
		System.exit(0);
		Log.v("hclnk=================", "onDestroyEnd");
	}

	/**
	 * Back moves the whole task to the background instead of finishing this activity, so onDestroy
	 * and the process exit do not run; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		Log.v("lifecycle","USBAccessoryActivity onResume start");
	}

	public static Activity getActivity() {
		return activityInstance;
	}

	/**
	 * Returns false for a null or empty name without a lookup; otherwise true when
	 * getApplicationInfo finds the package. GET_UNINSTALLED_PACKAGES also matches packages that
	 * were removed but kept their data.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean installed = false;
		if (packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				// 未安装
			}
		}
		return installed;
	}

	/**
	 * 回调监听连接
	 */
	final void hclinkConnect() {
		// Attaches a listener built on this activity to the hclinkServer field; the field must be
		// set before this is called.
		Log.v("carfile","usbaccesssoryActi...hclinkConnect start");
		Log.v("assistant","usbaccesssoryActi...hclinkConnect start");
		hclinkServer.setClientListener(new HclinkConnectListener(this));
	}

	/**
	 * Registers a connect callback built on this activity on the client.
	 */
	private void initCallbacks() {
		assisClient.setConnectCallback(new UsbConnectCallback(this));
	}

	// 回到桌面
	final void goHome() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
	}

	// 停止横竖屏服务
	final void stopScreenService() {
		Log.v("carfile","usb unconnect stopScreenService start");
		Intent screenService = new Intent();
		screenService
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		screenService.putExtra("orientation", "Landscape");
		screenService.setPackage(appContext.getPackageName());
		stopService(screenService);
	}

	/**
	 * Builds the preset mirror grid: core API apps with no known bean and a name or id in
	 * appPackageByName go into appInfoItems, then each preset name gets an item filled from the
	 * first matching entry.
	 */
	private void buildMirrorList() {
		AppConfig.appInfoItems = new ArrayList<AppInfoItem>();
		AssistantCoreApi serviceManager = AssistantCoreApi.getInstance(this);
		serviceManager.setAPI(SSP_ASSISTANT_CAN_API.getInstance());
		List<AppInfoItem> result = serviceManager.getAllApp();
		Log.e("assistant", "AddMirrorAppActivity: all size" + result.size());
		// A bean is looked up in the DAO first, then through AppUpdateUtils; a DAO exception is
		// only printed, and the second lookup still runs.
		for (AppInfoItem item : result) {
			AppInfoBean bean = null;
			try {
				bean = AssistantDao.getInstance(this).getAppByInstallPackage(
						item.appId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bean == null) {
				bean = AppUpdateUtils.getAppBeanByPackage(this, item.appId);
			}
			if (bean == null) {
				Log.e("assistant", "AddMirrorAppActivity: " + item.appName);
				Log.e("assistant", "AddMirrorAppActivity: " + item.appId);
				if (AppConfig.appPackageByName.containsKey(item.appName)
						|| AppConfig.appPackageByName
								.containsValue(item.appId)) {
					AppConfig.appInfoItems.add(item);
					Log.e("assistant", "AddMirrorAppActivity: add "
							+ item.appName);
				}
			}
		}

		mirrorAppList = new ArrayList<MirrorAppItem>();
		String[] appNames = AppConfig.appNames;
		// Index i is shared by appNames, appIconsDisabled, appIcons, appIconsPressed and
		// appPackages, so each of these arrays needs at least as many entries as appNames.
		for (int i = 0; i < appNames.length; i++) {
			MirrorAppItem mirrorItem = new MirrorAppItem();
			mirrorItem.setName(appNames[i]);
			mirrorItem.setDefaultIcon(AppConfig.appIconsDisabled[i]);
			mirrorItem.setStatusOffIcon(AppConfig.appIcons[i]);
			mirrorItem.setStatusOnIcon(AppConfig.appIconsPressed[i]);

			// The first entry that matches by name or package sets status 1 and ends the loop.
			// Example: appNames [A, B] and a single entry for B: A's loop sets status 0, B's sets
			// status 1. If appInfoItems is empty, setStatus is never called.
			for (int k = 0; k < AppConfig.appInfoItems.size(); k++) {
				if (appNames[i].equals(AppConfig.appInfoItems.get(k).appName)
						|| AppConfig.appPackages[i]
								.equals(AppConfig.appInfoItems.get(k).appId)) {
					mirrorItem.setStatus(1);
					// The icon comes from the core API icon map keyed by appId; it stays null when
					// that id has no icon.
					mirrorItem
							.setBitmap(serviceManager.appIconMap
									.get(AppConfig.appInfoItems.get(k).appId) == null ? null
									: (Bitmap) serviceManager.appIconMap
											.get(AppConfig.appInfoItems.get(k).appId));
					mirrorItem.setPackageName(AppConfig.appInfoItems.get(k).appId);
					mirrorItem.setTitle(AppConfig.appInfoItems.get(k).version);
					mirrorItem.setType(1);
					mirrorItem.setDetail(AppConfig.appInfoItems.get(k).exeFileName);
					Log.e("assistant", "AddMirrorAppActivity: set "
							+ AppConfig.appInfoItems.get(k).appName);

					break;
				} else {
					mirrorItem.setStatus(0);
				}
			}
			mirrorAppList.add(mirrorItem);
		}
		savePushMirrorList();
	}

	/**
	 * Keeps only the status 1 items, drops those whose package is not installed, and makes the
	 * result both the in-memory grid and the stored mirror list.
	 */
	private void savePushMirrorList() {
		AppConfig.gridItemsFirst = new ArrayList<MirrorAppItem>();
		for (int i = 0; i < mirrorAppList.size(); i++) {
			if (mirrorAppList.get(i).getStatus() == 1) {
				AppConfig.gridItemsFirst.add(mirrorAppList.get(i));
			}
		}

		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			Log.v("assistant", "appid:"+AppConfig.gridItemsFirst.get(i).packageName);
			if (!isAppInstalled(instance, AppConfig.gridItemsFirst.get(i).packageName)) {
				Log.v("assistant", "USBAccessoryActivity: remove:"+AppConfig.gridItemsFirst.get(i).name);
				AppConfig.gridItemsFirst.remove(i);
				// Steps back after a removal so the element that moved into slot i is checked too.
				i--;
			}
		}		
		AssistantDao.getInstance(this).replacePushMirror(
				AppConfig.gridItemsFirst);
	}

	/**
	 * Drops downloadingApps entries whose car package file is missing from the link car folder; i
	 * is stepped back after each removal for the same shifting reason.
	 */
	private void removeMissingCarFiles() {
		for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
			StoragePaths sp = StoragePaths.getInstance(instance);
			String carDir = sp.getLinkCarDir();
			String carFilePath = carDir
					+ "/"
					+ AppConfig.downloadingApps.get(i).getPackageInfo()
							.getCar().getPackageName();
			File carFile = new File(carFilePath);
			if (!carFile.exists()) {
				Log.e("assistant", "carfile not exists "
						+ AppConfig.downloadingApps.get(i).getName());
				AppConfig.downloadingApps.remove(i);
				i--;
			}
		}

	}

	/**
	 * The first call after the first start (flag still true) saves the flag as false and rebuilds
	 * the mirror list from the core API; later calls load the stored list through initMirrorList.
	 */
	private void initMirrorApps() {
		addMirrorPrefs = getSharedPreferences("addallmirror", MODE_PRIVATE);

		if(addMirrorPrefs.getBoolean("addallmirror", true)) {
    		addMirrorEditor = addMirrorPrefs.edit();
		    addMirrorEditor.putBoolean("addallmirror", false);
		    addMirrorEditor.commit();

			AppConfig.initAppPackages();
			buildMirrorList();
		} else {
			// 初始化镜像列表
			initMirrorList();
		}
	}

	/**
	 * Returns true only when the whole asset was copied. An existing target file is overwritten,
	 * and the parent folder must already exist; any IOException gives false.
	 */
	public boolean copyAssetToFile(Context context, String fromAssetPath,
			String newPath) {
		boolean ret = false;

		try {
			InputStream is = context.getAssets().open(fromAssetPath);
			File f = new File(newPath);
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reloads installedApps from the DAO. Each app whose download record has status 2 is checked:
	 * its record is deleted when the phone APK is missing from the download APK folder (checked
	 * only if it has a name) or the car package is missing from the download car folder.
	 */
	public static void initApps() {
		Log.v("assistant", "initApps()中:");
		AppConfig.installedApps = AssistantDao.getInstance(instance).getAllApps();
		Log.v("assistant", "initApps()中:" + "Dao.getApps()");

		List<AppInfoBean> deletePendingAppInfo = new ArrayList<AppInfoBean>();
		for (int i = 0; i < AppConfig.installedApps.size(); i++) {
			Log.v("assistant", "initApps()中: for循环: ");

		    DownloadApp downloadApp = AssistantDao.getInstance(instance).getDownloadRecord(
					AppConfig.installedApps.get(i).getAppId());
		    Log.v("assistant", "initApps()中: for循环: Dao.getDownloadAppByAppId:"+ AppConfig.installedApps.get(i).getName());
		    // The status is a boxed value, so it is null-checked before the == 2 comparison, which
		    // would unbox it and throw on null.
		    if (downloadApp != null && downloadApp.getStatus() != null && downloadApp.getStatus() == 2) {
		    	String apkName = AppConfig.installedApps.get(i).getPackageInfo().getPhone().getPackageName();
		    	Log.v("apkinfo", apkName + "===============apkName");
		    	String carName = AppConfig.installedApps.get(i).getPackageInfo().getCar().getPackageName();
		    	Log.v("apkinfo", carName + "===============carName");
		    	boolean mustDeletePndingApp = false;
		    	if (apkName != null) {
		    		StoragePaths sp = StoragePaths.getInstance(instance);
		    		String apkDir = sp.getDownloadApkDir();
		    		String apkFilePath = apkDir + "/" + apkName;
		    		File apkFile = new File(apkFilePath);
					if (!apkFile.exists()) {
						mustDeletePndingApp = true;
					}
				}
				
				StoragePaths sp = StoragePaths.getInstance(instance);
				String carDir = sp.getDownloadCarDir();
				String carFilePath = carDir + "/" + carName;
				File carFile = new File(carFilePath);
				if (!carFile.exists()) {
					mustDeletePndingApp = true;
				}
				
				if (mustDeletePndingApp) {
					AssistantDao.getInstance(instance).deleteDownloadRecord(downloadApp);
					Log.v("assistant", "initApps()中: for循环: 删除下载任务Dao.delDownloadApp");
				}
			}
		}

		Log.v("assistant","initApps():end-------------------------------------");
	}

	/**
	 * Sorts installedApps into downloadingApps when the phone package and the car file are both
	 * present, moves apps whose stored version differs from the server version into finishedApps,
	 * and removes from installedApps every app whose car file is in the link folder.
	 */
	public static void getInstallAndUpdateApps() {
		StoragePaths sp = StoragePaths.getInstance(instance);
		String filePath = sp.getLinkCarDir() + "/";
		// 从AppInfoList中去除已安装列表中的APP列表
		Log.v("assistant", "getInstallAndUpdateApps()中: "+ "获取已安装列表，并且将已安装信息从获取到的全部app列表中去除");
		for (AppInfoBean appInfo : AppConfig.installedApps) {
			Log.v("assistant", "getInstallAndUpdateApps()中: for循环中："+ "Config.AppInfoList");
			String appId = null;
			
			appInfo.getPackageInfo().getPhone();
			// The installed package id comes from the DAO; when that is null, the voice package
			// map is loaded and searched by app name instead.
			appId = AssistantDao.getInstance(instance).getInstallPackage(appInfo);
			
			if(appId == null)
			{
				AppConfig.initVoicePackages();
				appId = AppConfig.packageByVoiceName.get(appInfo.getName());
				
				Log.e("assistant", "appPackageName == null set "+appInfo.getName()+","+appId);
			}
			
			Log.v("assistant", "getInstallAndUpdateApps()中: for循环中："+ "appPackageName:" + appId);
			Log.v("assistant", "getInstallAndUpdateApps()中: for循环中："+ "Name:" + appInfo.getName());
			Log.v("assistant", "getInstallAndUpdateApps()中: for循环中："+ "appid:" + appInfo.getAppId());
			appInfo.getPackageInfo().getCar();

			boolean isInstall = false;
			// When the phone package is installed, its id is stored on the bean and saved through
			// the DAO.
			if (AppUpdateUtils.isPackageInstalled(instance, appId)) {
				Log.e("assistant", "USBAccessoryActivity isAppInstalled appInfo.getName:"+appInfo.getName());
				Log.e("assistant", "USBAccessoryActivity isAppInstalled appPackageName:"+appId);
				Log.e("assistant", "USBAccessoryActivity isAppInstalled true");
				isInstall = true;
				appInfo.setAppPackageName(appId);
				AssistantDao.getInstance(instance).saveAppPackage(appInfo);
			} else {
				Log.e("assistant", "USBAccessoryActivity isAppInstalled appInfo.getName:"+appInfo.getName());
				Log.e("assistant", "USBAccessoryActivity isAppInstalled appPackageName:"+appId);
				Log.e("assistant", "USBAccessoryActivity isAppInstalled false");
			}
        
            // An installed app still counts as not installed when its car package is named
            // NeuClient.7z or NeuClient.apk; an app that is not installed counts as installed when
            // its car package is one of the seven names listed below.
            if (isInstall) {
			// 当该app安装时判断是 车机包、还是手机包
			String carApkName = appInfo.getPackageInfo().getCar().getPackageName();
			if (carApkName.equals("NeuClient.7z") || carApkName.equals("NeuClient.apk")) {
				isInstall = false;
			}
		} else {
			Log.v("assistant", "getInstallAndUpdateApps(): if 2222222222222222222222" + appInfo.getName());
			if (appInfo.getPackageInfo().getCar().getPackageName().equals("SSPClendar.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName().equals("SSPMessage.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName().equals("SSPCallCar.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName().equals("Xiami.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName().equals("SSPWeatherCar.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName().equals("XiamiMusic.apk")
					|| appInfo.getPackageInfo().getCar().getPackageName().equals("Weibo.apk")) {
				Log.v("assistant", "getInstallAndUpdateApps(): if 33333333333333333333333" + appInfo.getName());
				isInstall = true;
			} else {
				Log.v("assistant", "getInstallAndUpdateApps(): if 4444444444444444444444444" + appInfo.getName());
				isInstall = false;
			}
		}

		// isCar is true only when the app counts as installed and its car package file exists in
		// the link car folder.
		String carFilePath = sp.getLinkCarDir() + "/" + appInfo.getPackageInfo().getCar().getPackageName();
		Log.v("carfile", "filePath:" + carFilePath);
		Log.e("assistant", "filePath:" + carFilePath);
		boolean isCar = false;
		if (isInstall) {
			File file = new File(carFilePath);
			if (file.exists()) {
				Log.v("carfile", "isInstall== true");
				Log.v("assistant", "getInstallAndUpdateApps(): if 55555555555555555555555" + appInfo.getName());
				isCar = true;
			}
			else
			{
				Log.v("assistant", "getInstallAndUpdateApps(): if 6666666666666666666666" + appInfo.getName());
			}
		}
		else
		{
			Log.v("assistant", "getInstallAndUpdateApps(): if u777777777777777777777777" + appInfo.getName());
		}

		// With a stored version the app is added directly. Otherwise the local and server versions
		// are compared, and the app is added when the result is 0 or above; a null local version
		// leaves commp at -1 and the app is not added.
		if (isCar) {
			String version = null;
			version = AssistantDao.getInstance(instance).getInstalledVersion(appInfo);
			if (version != null) {
				AppConfig.downloadingApps.add(appInfo);
				Log.v("assistant", "getInstallAndUpdateApps()中: " + "插入到已安装列表： "+ appInfo.getName());
			} else {
				if (appId != null) {
					String localVersion = AppUpdateUtils.getPackageVersionName(instance, appId);
					Log.e("assistant", "localVersion:" + localVersion);
					Log.e("assistant", "appInfo.getVersion():" + appInfo.getVersion());
					int commp = -1;
					if (localVersion != null) {
						// Versions are compared part by part as numbers, so "2.0" is below "10.0".
						commp = WelcomeActivity.compareVersion(localVersion, appInfo.getVersion());
					}
					Log.e("assistant", "比较本地与服务器版本号：" + commp);
					if (commp >= 0) {
						AppConfig.downloadingApps.add(appInfo);
					}
				}
			}
		}
		}

		// Second pass: a stored version that differs from the server version marks an update.
		// Example: stored "1.0", server "1.1" gives finishedApps plus updateAvailable; stored
		// "1.1", server "1.1" gives neither.
		for (AppInfoBean appInfo : AppConfig.downloadingApps) {
			String version = AssistantDao.getInstance(instance).getInstalledVersion(appInfo);
			
			Log.v("assistant", "已安装应用名称："+appInfo.getName());
			Log.v("assistant", "getInstallAndUpdateApps()中: "
					+ "从已安装列表中读取版本号：Dao.getInstalledAppVersion: "
					+ version);
					Log.v("assistant", "服务器版本号"+appInfo.getVersion());
			if (version != null && !version.equals(appInfo.getVersion())) {
				AppConfig.finishedApps.add(appInfo);
				MainActivity.updateAvailable=true;
				Log.v("assistant", "getInstallAndUpdateApps()中: " + "插入到更新列表： "+ appInfo.getName());
			}

			// The app leaves installedApps once its car file is in the link folder; when no
			// version is stored yet, the current one is saved, so the next start takes the direct
			// path above.
			if (appInfo != null && appInfo.getPackageInfo() != null
					&& appInfo.getPackageInfo().getCar() != null) {
				File carFile = new File(filePath + "/"
						+ appInfo.getPackageInfo().getCar().getPackageName());
				if (carFile.exists()) {

					AppConfig.installedApps.remove(appInfo);
					if (version == null) {
						AssistantDao.getInstance(instance).saveInstalledVersion(appInfo);
					}

				}
			}
			Log.v("assistant", "getInstallAndUpdateApps()中: "+ "已安装列表中并且存在车机包从推荐列表中删除： "	+ appInfo.getName());
		}

		Log.v("assistant", "getInstallAndUpdateApps(): end----------------------------");

	}

	/**
	 * Loads every download record into downloadAppMap and the matching app into pendingApps.
	 * Records with status 5 or 0 are set to 1 and saved; records with status 3 are deleted and
	 * their app is removed from pendingApps.
	 */
	public static void getDownloadApps() {
		Log.v("assistant", "getDownloadApps()中:");
		ArrayList<DownloadApp> downloadApps = AssistantDao.getInstance(instance).getAllDownloadRecords();
		Log.v("assistant", "getDownloadApps()中: " + "Dao.getDownloadApps");
		for (DownloadApp downloadApp : downloadApps) {
			
			AppConfig.downloadAppMap.put(downloadApp.getAppId(), downloadApp);
			AppConfig.pendingApps.add(AssistantDao.getInstance(instance).getAppById(downloadApp.getAppId()));
			// The map lookup returns the record that was just put, so these checks are made on
			// downloadApp itself.
			if (AppConfig.downloadAppMap.get(downloadApp.getAppId()) != null
					&& AppConfig.downloadAppMap.get(downloadApp.getAppId()).getStatus() != null && 
					AppConfig.downloadAppMap.get(downloadApp.getAppId()).getStatus() == 5) {	
				AppConfig.downloadAppMap.get(downloadApp.getAppId()).setStatus(1);
				AssistantDao.getInstance(instance).saveDownloadRecord(
						AppConfig.downloadAppMap.get(downloadApp.getAppId()));
				Log.v("assistant",	"getDownloadApps()中: " + "开始时候删除等待和正下载任务:"+ downloadApp.getAppId());
			}
			if (AppConfig.downloadAppMap.get(downloadApp.getAppId()) != null
					&& AppConfig.downloadAppMap.get(downloadApp.getAppId()).getStatus() != null && 
					AppConfig.downloadAppMap.get(downloadApp.getAppId()).getStatus() == 0) {
				
				AppConfig.downloadAppMap.get(downloadApp.getAppId()).setStatus(1);
				AssistantDao.getInstance(instance).saveDownloadRecord(
						AppConfig.downloadAppMap.get(downloadApp.getAppId()));
				Log.v("assistant", "getDownloadApps()中: " + "开始时候暂停正下载任务:"	+ downloadApp.getAppId());
			}
			if (downloadApp.getStatus() == 3) {
				AssistantDao.getInstance(instance).deleteDownloadRecord(
						downloadApp);
				Log.v("assistant", "getDownloadApps()中: " + "开始时候删除完成的任务:"	+ downloadApp.getAppId());
				for (int i = 0; i < AppConfig.pendingApps.size(); i++) {
					if (AppConfig.pendingApps.get(i).getAppId()
							.equals(downloadApp.getAppId())) {
						AppConfig.pendingApps.remove(i);
					}
				}
			}
		}

		// Runs after every record has been handled, so the loop above works on the statuses as
		// they were before this reset.
		AssistantDao.getInstance(instance).resetDownloadStatus();

		Log.v("assistant", "getDownloadApps():end----------------------------------");
			
			// For the installed app with that exact name, when the player client and the
			// myRadioNeuPackage package are both installed and its car file exists, a status 3
			// record is saved and mapped, and the flag is raised.
			boolean isShowXiamiApp = false;
			for (AppInfoBean appInfo : AppConfig.installedApps) {
				StoragePaths sp = StoragePaths.getInstance(instance);
				File carFile = new File(sp.getLinkCarDir() + "/" + appInfo.getPackageInfo().getCar().getPackageName());
				
				if (appInfo.getName().equals("考拉插件")) {
					if (PlayerAppChecker.getInstance(instance).isClientInstalled()&&isAppInstalled(instance, PlayerAppChecker.myRadioNeuPackage)){
						if (carFile.exists()) {
							DownloadApp downloadedApp = new DownloadApp();
							downloadedApp.setAppId(appInfo.getAppId());
							downloadedApp.setStatus(3);
							Log.i("apkinfo", appInfo.getName() + "appInfo.getName()111");
							AssistantDao.getInstance(instance).saveDownloadRecord(downloadedApp);
							AppConfig.downloadAppMap.put(appInfo.getAppId(), downloadedApp);
							isShowXiamiApp = true;
						}
					} 
				}
			}
			
			if (isShowXiamiApp) {
				// When the flag is raised, only the first installedApps entry with that name is
				// removed, because the loop breaks right after the removal.
				for (int i = 0; i < AppConfig.installedApps.size(); i++) {
			        Log.e("assistant", "AppName: " + AppConfig.installedApps.get(i).getName());
			        Log.e("assistant", "AppId: " + AppConfig.installedApps.get(i).getAppId());
		        if (AppConfig.installedApps.get(i).getName().equals("考拉插件")) {
		        	AppConfig.installedApps.remove(i); 
				     i--;
				     break;
				}
		  	    }
			}
		
		
	}

	/**
	 * Loads the stored mirror list and keeps only items whose name or package matches a preset
	 * entry, then drops items whose package is not installed. Example: stored [A, X], preset [A,
	 * B], A installed: the result is [A].
	 */
	public static void initMirrorList() {
		AppConfig.gridItemsFirst = AssistantDao.getInstance(instance).getAllPushMirrors();
		Log.v("assistant", "initMirrorList()中: 获取镜像列表：Dao.getAppM");
		ArrayList<MirrorAppItem> mirrorItems = new ArrayList<MirrorAppItem>();
		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			MirrorAppItem mirrorItem = new MirrorAppItem();
			mirrorItem = AppConfig.gridItemsFirst.get(i);
			// 只保留预置镜像应用中存在的项
			boolean matched = false;
			for (int k = 0; k < AppConfig.appNames.length; k++) {
				// Both name and packageName of a stored item must be non-null, because equals is
				// called on them.
				if (mirrorItem.name.equals(AppConfig.appNames[k])
						|| mirrorItem.packageName.equals(AppConfig.appPackages[k])) {
					matched = true;
					break;
				}
			}
			if (matched) {
				mirrorItems.add(mirrorItem);
				Log.v("assistant", "USBAccessoryActivity: add" + mirrorItem.name);
			}
		}
		AppConfig.gridItemsFirst = mirrorItems;
		Log.e("assistant", "USBAccessoryActivity: PushMirrorList size " + AppConfig.gridItemsFirst.size());
		for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
			Log.v("assistant", "appid:" + AppConfig.gridItemsFirst.get(i).packageName);
			if (!isAppInstalled(instance, AppConfig.gridItemsFirst.get(i).packageName)) {
				Log.v("assistant", "remove:" + AppConfig.gridItemsFirst.get(i).name);
				AppConfig.gridItemsFirst.remove(i);
				i--;
			}
		}
		Log.e("assistant", "USBAccessoryActivity: 判断是否安装后的PushMirrorList size "
				+ AppConfig.gridItemsFirst.size());
	}
	
	
    }
