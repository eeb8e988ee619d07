/*
 * Runs the main screen, where a bottom bar switches between two ViewPagers: one with app-list and
 * recommend pages, and one with update, download-management and settings pages. onCreate works in
 * a fixed order: it checks the shared app lists, fills AppGlobals through AppInitializer, finds
 * the views, wires the listeners, starts a looper thread and server polling, sets the pager
 * adapters, copies the weather database, binds services and then requests the remote app version.
 * The views, pagers and fragment manager are static, so the static refresh methods can rebuild a
 * pager without holding a reference to the activity. onDestroy pauses running downloads, saves the
 * download tasks and mirror items, clears the shared globals and unbinds the services that
 * onCreate bound.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.AppListFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.AppUpdateFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.DownloadManageFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.FragmentListPagerAdapter;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.RecommendFragment;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.SettingsFragment;
import com.neusoft.ssp.geelyandroid.assistant.dialog.UpgradeDialog;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.ActivityNavigator;
import com.neusoft.ssp.geelyandroid.assistant.download.AppInitializer;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.PrefsStore;
import com.neusoft.ssp.geelyandroid.assistant.download.ServerControlManager;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;
import com.neusoft.ssp.geelyandroid.assistant.download.ToastUtil2;
import com.neusoft.ssp.geelyandroid.assistant.download.UploadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.WeatherDbManager;
import com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService;
import com.neusoft.ssp.geelyandroid.assistant.widget.DialogHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements View.OnTouchListener {

	/**
	 * Read each time the management tabs are shown, to choose whether the update flag and the
	 * download flag are visible.
	 */
	public static boolean hasUpdate = false;
	public static boolean hasDownloadTask = false;

	/**
	 * Assigned at the start of onCreate and set to null near the end of onDestroy, so getInstance
	 * returns null before the first creation and after destruction.
	 */
	public static MainActivity instance = null;

	public static Activity currentActivity;

	public static Activity getInstance() {
		return instance;
	}

	private TextView bottomLeftText;
	private TextView bottomRightText;

	private ImageView bottomLeftImage;
	private ImageView bottomRightImage;

	/**
	 * Filled by initViews and read by refreshAppListPager; they refer to the views of whichever
	 * activity last ran onCreate.
	 */
	static TextView topLeftText, topRightText;
	static ImageView topLeftImage, topRightImage;
	private ImageView searchImage;
	/**
	 * Gives the static refresh method access to resources, and serves as the context for the
	 * upgrade dialogs.
	 */
	static Context appContext;

	private LinearLayout managementOuterBox;
	private LinearLayout managementTopBox;
	private LinearLayout managementUpdateLayout;
	private LinearLayout managementDownloadLayout;
	private LinearLayout managementSetLayout;
	TextView managementUpdateText;
	TextView managementDownloadText;
	TextView managementSetText;
	public static ImageView managementUpdateFlag;
	public static ImageView managementDownloadFlag;
	private ImageView managementSetFlag;
	ImageView managementUpdateImage;
	ImageView managementDownloadImage;
	ImageView managementSetImage;
	/**
	 * Static so that refreshAppListPager and refreshManagementPager can swap the adapters from
	 * outside the activity.
	 */
	public static ViewPager appListPager;
	public static ViewPager appManagementPager;
	public static RelativeLayout tableBottomLayout;
	public static DownLoadApi downLoadApi;
	private LinearLayout myAppLayout;
	private LinearLayout recommendLayout;
	LinearLayout bottomLeftLayout, bottomRightLayout;
	private LinearLayout topBarLayout;

	private int[] menuIcons = { R.drawable.icon_weather, R.drawable.icon_message, R.drawable.icon_calendar,
			R.drawable.icon_xiami, R.drawable.icon_koala, R.drawable.icon_qingting };
	private String[] menuTitles = { "晴雨预报", "通讯录", "日历", "虾米音乐", "考拉车载电台", "蜻蜓FM" };

	private int[] recommendIcons = { R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala,
			R.drawable.icon_calendar, R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala,
			R.drawable.icon_calendar };
	private String[] recommendTitles = { "虾米音乐", "蜻蜓FM", "考拉车载电台", "今日头条", "虾米音乐", "蜻蜓FM", "考拉车载电台",
			"今日头条" };

	private int[] modes = { 1, 2, 0, 0, 0, 0, 0, 0 };
	private int selectedIndex = 0;
	private double[] sizeValues = { 1126, 530.3, 408.0, 6661.0, 1126, 530.3, 408.0, 6661.0 };
	private double[] priceValues = { 16.26, 6.51, 4.17, 9.87, 16.26, 6.51, 4.17, 9.87 };
	private String[] descriptions = { "海量原创优质精选集，让你每天有新的音乐惊喜！", "下载量第一的电台收音机，新闻音乐相声全收罗。",
			"新闻，音乐，小说，相声娱乐电台！", "用户量过亿的新闻阅读客户端", "海量原创优质精选集，让你每天有新的音乐惊喜！", "下载量第一的电台收音机，新闻音乐相声全收罗。",
			"新闻，音乐，小说，相声娱乐电台！", "用户量过亿的新闻阅读客户端" };
	private int[] itemIcons = { R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala,
			R.drawable.icon_calendar, R.drawable.icon_xiami, R.drawable.icon_qingting, R.drawable.icon_koala,
			R.drawable.icon_calendar };
	private String[] itemTitles = { "虾米音乐", "蜻蜓FM", "考拉车载电台", "今日头条", "虾米音乐", "蜻蜓FM", "考拉车载电台",
			"今日头条" };
	private double[] itemSizes = { 8.18, 1.03, 2.11, 8.18, 1.03, 2.11, 8.18, 1.03 };
	private double[] itemPrices = { 16.26, 6.51, 4.17, 16.26, 6.51, 4.17, 16.26, 6.51 };
	private double[] itemCounts = { 212.0, 154.0, 123.0, 211.0, 112.0, 223.0, 231.0, 123.0 };

	/**
	 * Set in both initServices and initAssisConnection through the same getInstance call with the
	 * same package string.
	 */
	SspAssisManager assisManager = null;
	boolean connected = false;
	private int pendingState = 0;

	UpgradeDialog upgradeDialog;
	boolean upgradeChecked;
	String phoneUrl;
	String phoneSize;
	String carUrl;
	String carSize;
	String phoneApkPath;
	String carApkPath;
	PackageManager packageManager;
	/**
	 * These defaults are passed to the upgrade dialogs; onCreate replaces currentVersion with the
	 * installed package's versionName.
	 */
	String currentVersion = "1.0";
	String latestVersion = "2.0";
	PackageInfo packageInfo = null;
	/**
	 * Every body of startTimer and cancelTimer runs only while this flag is true.
	 */
	private boolean timerEnabled = true;

	/**
	 * Builds three new fragments and a new adapter, so any state in the old page fragments is
	 * dropped. It lands on page 1 and syncs the download flag with hasDownloadTask. It needs
	 * onCreate to have set appManagementPager, fragmentManager and managementDownloadFlag.
	 */
	public static void refreshManagementPager() {
		Log.i("mainlog", "MainActivity refreshviewpaperdownload==========");// 刷新页面用
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new AppUpdateFragment());
		fragmentList.add(new DownloadManageFragment());
		fragmentList.add(new SettingsFragment());
		// Uses the static fragmentManager, which onCreate assigns only after its own first
		// adapters are in place.
		appManagementPager.setAdapter(new FragmentListPagerAdapter(fragmentManager, fragmentList));
		appManagementPager.setCurrentItem(1);
		if (MainActivity.hasDownloadTask) {
			managementDownloadFlag.setVisibility(View.VISIBLE);
		} else {
			managementDownloadFlag.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Resets the list pager to page 0 and repaints the top tabs the same way an ACTION_DOWN on
	 * ll_myapp does, so the highlighted tab matches the page shown.
	 */
	public static void refreshAppListPager() {// 刷新页面用
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new AppListFragment());
		fragmentList.add(new RecommendFragment());
		appListPager.setAdapter(new FragmentListPagerAdapter(fragmentManager, fragmentList));
		appListPager.setCurrentItem(0);

		topLeftText.setTextColor(appContext.getResources().getColor(R.color.blue));
		topRightText.setTextColor(appContext.getResources().getColor(R.color.whitetop));
		topLeftImage.setVisibility(View.VISIBLE);
		topRightImage.setVisibility(View.GONE);

	}

	/**
	 * Sends every tab and bottom-bar touch through onTouch. It must run after initViews, because
	 * it dereferences the views that initViews finds.
	 */
	private void initListeners() {

		myAppLayout.setOnTouchListener(this);
		recommendLayout.setOnTouchListener(this);
		tableBottomLayout.setOnTouchListener(this);
		bottomLeftLayout.setOnTouchListener(this);
		bottomRightLayout.setOnTouchListener(this);
		managementUpdateLayout.setOnTouchListener(this);
		managementDownloadLayout.setOnTouchListener(this);
		managementSetLayout.setOnTouchListener(this);
		searchImage.setVisibility(View.GONE);
		// On every launch this writes "on" under download_wifi in the "setting" store, replacing
		// any value saved before.
		settingsStore = new PrefsStore(this, "setting");
		settingsStore.putString("download_wifi", "on");

		// The page-change listeners keep the tab highlight in step when the user swipes instead of
		// tapping a tab.
		appListPager.setOnPageChangeListener(new TwoTabPageListener(this));
		appManagementPager.setOnPageChangeListener(new TabColorPageListener(this));

	}

	/**
	 * Works only after setContentView(R.layout.activity_mainn); before that, each findViewById
	 * returns null.
	 */
	private void initViews() {
		myAppLayout = (LinearLayout) findViewById(R.id.ll_myapp);
		recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
		topLeftText = (TextView) findViewById(R.id.textview_top_left);
		topRightText = (TextView) findViewById(R.id.textview_top_right);
		topBarLayout = (LinearLayout) findViewById(R.id.ll_top);
		topLeftImage = (ImageView) findViewById(R.id.imageview_top_left);
		topRightImage = (ImageView) findViewById(R.id.imageview_top_right);

		bottomLeftText = (TextView) findViewById(R.id.textview_bottom_left);
		bottomRightText = (TextView) findViewById(R.id.textview_bottom_right);
		bottomLeftImage = (ImageView) findViewById(R.id.img_bottom_left);
		bottomRightImage = (ImageView) findViewById(R.id.img_bottom_right);
		bottomLeftLayout = (LinearLayout) findViewById(R.id.ll_bottom_left);
		bottomRightLayout = (LinearLayout) findViewById(R.id.ll_bottom_right);
		tableBottomLayout = (RelativeLayout) findViewById(R.id.rel_table_bottom);
		managementOuterBox = (LinearLayout) findViewById(R.id.lll_management_top_box);
		managementTopBox = (LinearLayout) findViewById(R.id.ll_management_top_box);
		managementUpdateLayout = (LinearLayout) findViewById(R.id.ll_management_update_top_left);
		managementDownloadLayout = (LinearLayout) findViewById(R.id.ll_management_download_top_middle);
		managementSetLayout = (LinearLayout) findViewById(R.id.ll_management_set_top_right);
		managementUpdateText = (TextView) findViewById(R.id.textview_management_update_top_left);
		managementDownloadText = (TextView) findViewById(R.id.textview_management_download_top_middle);
		managementSetText = (TextView) findViewById(R.id.textview_management_set_top_right);
		managementUpdateFlag = (ImageView) findViewById(R.id.imageview_flag_management_update_top_left);
		managementDownloadFlag = (ImageView) findViewById(R.id.imageview_flag_management_download_top_middle);
		managementSetFlag = (ImageView) findViewById(R.id.imageview_flag_management_set_top_right);
		managementUpdateImage = (ImageView) findViewById(R.id.imageview_management_update_top_left);
		managementDownloadImage = (ImageView) findViewById(R.id.imageview_management_download_top_middle);
		managementSetImage = (ImageView) findViewById(R.id.imageview_management_set_top_right);

		searchImage = (ImageView) findViewById(R.id.imageview_search);

		appListPager = (ViewPager) this.findViewById(R.id.viewPagerAppList);
		appManagementPager = (ViewPager) this.findViewById(R.id.viewPagerAppManagement);

	}

	/**
	 * A launch whose extras hold "is_from_accesory" only sets DownloadConfig.isDownloading; any
	 * other launch registers the connection callback through initAssisConnection. Either way,
	 * three services are bound and AssisCheryService is started.
	 */
	private void initServices() {
		assisManager = SspAssisManager.getInstance(this, "com.neusoft.ssp.geelyandroid.assistant");
		assisManager.setSystemType("android");
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("is_from_accesory") != null) {
			Log.i("mainlog", "connectWifiFlag = true==========");
			DownloadConfig.isDownloading = true;
		} else {
			Log.i("mainlog", "connectWifiFlag = false==========");
			initAssisConnection();
		}
		// 绑定日历服务
		Intent intent = new Intent("com.neusoft.ssp.CalendarService.geely");
		// setPackage limits each action-based intent to this app's own package, which Android
		// requires for bindService with an implicit action on newer releases.
		intent.setPackage(getPackageName());
		bindService(intent, calendarServiceConn, Context.BIND_AUTO_CREATE);
		// 绑定虾米服务
		Intent xiamiIntent = new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService.geely");
		xiamiIntent.setPackage(getPackageName());
		bindService(xiamiIntent, xiamiServiceConn, Context.BIND_AUTO_CREATE);
		// 绑定天气服务
		Intent weatherIntent = new Intent("com.cn.dormeza.ssp.weather.service.WeatherService.geely");
		weatherIntent.setPackage(getPackageName());
		bindService(weatherIntent, weatherServiceConn, Context.BIND_AUTO_CREATE);

		// prepareActivity may already have started this service; a second startService call
		// reaches the running instance instead of creating a new one.
		Intent service = new Intent(this, com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService.class);
		startService(service);

	}

	/**
	 * Returns false and shows a dialog that cannot be cancelled when downloadedApps is null, or
	 * when installedApps and downloadedApps are both empty while the "is_first" preference is not
	 * an empty string. For example, with both lists of size 0 and a stored is_first value, the
	 * dialog appears and its only button goes to ExitDialogListener. A false result makes onCreate
	 * skip only the injection and prepareActivity; the rest of the setup still runs.
	 */
	private boolean checkProcessState() {
		boolean result = false;
		if (AppGlobals.downloadedApps == null || (AppGlobals.installedApps.size() == 0
				&& AppGlobals.downloadedApps.size() == 0
				&& !new PrefsStore(this, "is_first").getString("is_first").equals(""))) {
			DialogHelper dialog = new DialogHelper(this);
			dialog.setTitleText("温馨提示");
			dialog.setMessage("因外部原因出现了进程异常，请关闭后重新打开");
			dialog.setNeutralButton("关闭", new ExitDialogListener(this));
			dialog.setCancelable(false);
			dialog.show2();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Starts AssisCheryService only when AppUtils2 reports that it is not running, keeps the soft
	 * keyboard hidden and then handles an accessory launch.
	 */
	private void prepareActivity() {
		currentActivity = this;
		if (!AppUtils2.isServiceRunning(this, "com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService")) {
			Intent service = new Intent(this, AssisCheryService.class);
			startService(service);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		handleAccessoryLaunch();
	}

	/**
	 * Uses the same extras test as initServices, so an accessory launch both sets the download
	 * flag and opens UsbSuccessActivity.
	 */
	private void handleAccessoryLaunch() {// 来自配件时直接进入USB成功页面
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("is_from_accesory") != null) {
			ActivityNavigator.navigate(this, UsbSuccessActivity.class, null, false);
		}
	}

	/**
	 * Stops the service by action within this package; onDestroy calls this before it unbinds
	 * anything.
	 */
	private void stopScreenControlService() {
		Intent intent = new Intent();
		intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		intent.setPackage(getPackageName());
		stopService(intent);
	}

	public MainActivity() {
		uploadManager = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private HttpUtils httpUtils = new HttpUtils();
	private AppInitializer appInitializer = null;

	static FragmentManager fragmentManager;
	private WeatherDbManager weatherDbManager = null;

	UploadManager uploadManager;

	/**
	 * onDestroy passes these same instances to unbindService, so the objects given to bindService
	 * must stay in these fields for the whole life of the activity.
	 */
	private ServiceConnection calendarServiceConn = new MainServiceConnection(this),
			accessoryServiceConn = new BasicServiceConnection(this),
			xiamiServiceConn = new XiamiServiceConnection(this),
			weatherServiceConn = new WeatherServiceConnection(this);

	/**
	 * The statics are assigned before super.onCreate, so code that runs during the superclass call
	 * already sees this activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		appContext = this;
		currentActivity = this;
		super.onCreate(savedInstanceState);
		if (checkProcessState()) {
			ViewUtils.inject(this);
			prepareActivity();
		}
		setContentView(R.layout.activity_mainn);

		// The app lists are prepared in a fixed order: initialize, check what is installed, remove
		// duplicates from updateApps, sort, load the download tasks, and then remove duplicates
		// from installedApps. removeDuplicateApps returns a list that replaces the global one.
		appInitializer = AppInitializer.getInstance(currentActivity);
		appInitializer.initApps();
		StorageManager storageManager = StorageManager.getInstance(currentActivity);
		// 应用目录路径
		String str = storageManager.getApkDownloadDir() + "/";
		appInitializer.checkInstalledApps();
		AppGlobals.updateApps = appInitializer.removeDuplicateApps(AppGlobals.updateApps);
		appInitializer.sortAppList();
		appInitializer.loadDownloadTasks();
		AppGlobals.installedApps = appInitializer.removeDuplicateApps(AppGlobals.installedApps);

		initViews();
		initListeners();

		// Each call starts a new thread; onCreate is the only caller shown.
		startServiceLooper();

		ServerControlManager.getInstance(appContext).startPolling();

		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new AppListFragment());
		fragmentList.add(new RecommendFragment());
		// The first adapters take getSupportFragmentManager() directly; the static fragmentManager
		// below holds the same manager for the refresh methods.
		appListPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
		appListPager.setCurrentItem(0);
		List<Fragment> managementFragmentList = new ArrayList<Fragment>();
		managementFragmentList.add(new AppUpdateFragment());
		managementFragmentList.add(new DownloadManageFragment());
		managementFragmentList.add(new SettingsFragment());
		appManagementPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), managementFragmentList));
		appManagementPager.setCurrentItem(0);
		fragmentManager = getSupportFragmentManager();
		weatherDbManager = WeatherDbManager.getInstance(appContext);
		weatherDbManager.copyDatabase();

		// Runs after the pagers are set, so the connection and service callbacks it registers
		// start with the views already in place.
		initServices();

		packageManager = appContext.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// currentVersion is taken from the installed package's versionName, replacing the "1.0"
		// default.
		currentVersion = packageInfo.versionName;
		downLoadApi = new DownLoadApi("YOUR_APP_ID", "YOUR_APP_ID");
		// The version reply goes to VersionCheckListener, and DownloadConfig.versionCode is sent
		// with the request.
		downLoadApi.requestAppVersion(new VersionCheckListener(this), DownloadConfig.versionCode);

	}

	/**
	 * Each download whose handler exists and whose status is 0 is cancelled, set to status 1 and
	 * saved. Tasks stored with status 3 are then deleted, and resetDownloadStatus runs last. For
	 * example, a task at status 0 is saved at 1 and kept, while a task at status 3 is removed from
	 * the database.
	 */
	@Override
	protected void onDestroy() {
		UploadManager.saveTimestamp(0);
		// 保存下载任务
		if (AppGlobals.downloadHandlers != null) {
			// Entries with no DownloadApp in downloadAppMap, or with a null status, are skipped
			// and left as they are.
			for (String key : AppGlobals.downloadHandlers.keySet()) {
				if (AppGlobals.downloadAppMap.get(key) != null) {
					if (AppGlobals.downloadAppMap.get(key).getStatus() != null
							&& AppGlobals.downloadAppMap.get(key).getStatus().intValue() == 0) {
						AppGlobals.downloadHandlers.get(key).cancel();
						AppGlobals.downloadAppMap.get(key).setStatus(1);
						AppDatabase.getInstance(MainActivity.this).saveDownloadTask(AppGlobals.downloadAppMap.get(key));
					}
				}
			}
		}

		// This second pass reads the tasks back from the database, so it also covers tasks that
		// have no live handler.
		List<DownloadApp> list = AppDatabase.getInstance(MainActivity.this).getAllDownloadTasks();
		for (DownloadApp item : list) {
			if (item.getStatus().intValue() == 3) {
				AppDatabase.getInstance(MainActivity.this).deleteDownloadTask(item);
			}
		}
		// reset database status
		AppDatabase.getInstance(this).resetDownloadStatus();
		AppGlobals.selectedAppInfo = null;
		AppGlobals.downloadApp = null;
		AppGlobals.refreshCallback = null;
		AppGlobals.selectedAppInfo = null;
		AppGlobals.downloadApp = null;
		ToastUtil2.toast = null;
		// currentActivity and instance are cleared; the static views, pagers and appContext keep
		// this activity until the next onCreate replaces them, as the service and download callbacks
		// still use them. instance is cleared before the mirror items are saved, which only uses
		// this activity as a context.
		currentActivity = null;
		// Each of these three unbind calls matches a bind in initServices, which onCreate always
		// reaches; unbinding a connection that was never bound throws IllegalArgumentException.
		stopScreenControlService();
		unbindService(calendarServiceConn);
		unbindService(xiamiServiceConn);
		unbindService(weatherServiceConn);
		// Closes any USBAccessoryActivity still open, so it does not stay on screen after the main
		// screen is gone.
		if (USBAccessoryActivity.getInstance() != null) {
			USBAccessoryActivity.getInstance().finish();
		}
		instance = null;
		// 保存推屏项目
		AppDatabase.getInstance(MainActivity.this).savePushMirrorItems(AppGlobals.mirrorAppItems);
		super.onDestroy();
	}

	/**
	 * Each tab repaints its highlight on ACTION_DOWN and changes the page only on ACTION_UP.
	 * Returning true for every event consumes it, so no click handling on these views runs.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {

		case R.id.imageview_search:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				searchImage.setImageResource(R.drawable.btn_check_p);
				break;
			case MotionEvent.ACTION_UP:
				searchImage.setImageResource(R.drawable.btn_check_n);
				Intent intent = new Intent();
				intent.setClass(this, Search.class);
				startActivity(intent);
				break;
			}
			break;

		case R.id.ll_myapp:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				topLeftText.setTextColor(getResources().getColor(R.color.blue));
				topRightText.setTextColor(getResources().getColor(R.color.whitetop));
				topLeftImage.setVisibility(View.VISIBLE);
				topRightImage.setVisibility(View.GONE);
				break;

			case MotionEvent.ACTION_UP:
				appListPager.setCurrentItem(0);
				break;
			}

			break;
		case R.id.ll_recommend:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				topLeftText.setTextColor(getResources().getColor(R.color.whitetop));
				topRightText.setTextColor(getResources().getColor(R.color.blue));
				topLeftImage.setVisibility(View.INVISIBLE);
				topRightImage.setVisibility(View.VISIBLE);
				break;

			case MotionEvent.ACTION_UP:
				appListPager.setCurrentItem(1);

				break;
			}

			break;

		case R.id.ll_management_update_top_left:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				managementUpdateText.setTextColor(getResources().getColor(R.color.blue));
				managementDownloadText.setTextColor(getResources().getColor(R.color.whitetop));
				managementSetText.setTextColor(getResources().getColor(R.color.whitetop));
				managementUpdateImage.setVisibility(View.VISIBLE);
				managementDownloadImage.setVisibility(View.INVISIBLE);
				managementSetImage.setVisibility(View.INVISIBLE);
				break;

			case MotionEvent.ACTION_UP:
				// The update flag is refreshed from hasUpdate at release time, so a value changed
				// while the tab was visible shows up here.
				if (MainActivity.hasUpdate) {
					managementUpdateFlag.setVisibility(View.VISIBLE);
				} else {
					managementUpdateFlag.setVisibility(View.INVISIBLE);
				}
				appManagementPager.setCurrentItem(0);
				break;
			}
			break;

		case R.id.ll_management_download_top_middle:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				managementUpdateText.setTextColor(getResources().getColor(R.color.whitetop));
				managementDownloadText.setTextColor(getResources().getColor(R.color.blue));
				managementSetText.setTextColor(getResources().getColor(R.color.whitetop));
				managementUpdateImage.setVisibility(View.INVISIBLE);
				managementDownloadImage.setVisibility(View.VISIBLE);
				managementSetImage.setVisibility(View.INVISIBLE);
				break;

			case MotionEvent.ACTION_UP:
				if (MainActivity.hasDownloadTask) {
					managementDownloadFlag.setVisibility(View.VISIBLE);
				} else {
					managementDownloadFlag.setVisibility(View.INVISIBLE);
				}
				appManagementPager.setCurrentItem(1);
				break;
			}
			break;

		case R.id.ll_management_set_top_right:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				managementUpdateText.setTextColor(getResources().getColor(R.color.whitetop));
				managementDownloadText.setTextColor(getResources().getColor(R.color.whitetop));
				managementSetText.setTextColor(getResources().getColor(R.color.blue));
				managementUpdateImage.setVisibility(View.INVISIBLE);
				managementDownloadImage.setVisibility(View.INVISIBLE);
				managementSetImage.setVisibility(View.VISIBLE);
				break;

			case MotionEvent.ACTION_UP:
				appManagementPager.setCurrentItem(2);
				break;
			}
			break;

		case R.id.ll_bottom_left:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				bottomLeftImage.setImageResource(R.drawable.icon_pic_2_p);
				bottomRightImage.setImageResource(R.drawable.icon_set_2_n);
				bottomLeftText.setTextColor(getResources().getColor(R.color.white));
				bottomRightText.setTextColor(getResources().getColor(R.color.rightwhitebottom));
				tableBottomLayout.setBackgroundResource(R.drawable.bg_down1);
				break;

			case MotionEvent.ACTION_UP:

				// Acts only when the list pager is hidden, so tapping the active tab again does
				// nothing. Both pagers go back to page 0, so the next switch starts from the first
				// tab.
				if (appListPager.getVisibility() != View.VISIBLE) {
					topLeftText.setTextColor(getResources().getColor(R.color.blue));
					topRightText.setTextColor(getResources().getColor(R.color.whitetop));
					topLeftImage.setVisibility(View.VISIBLE);
					topRightImage.setVisibility(View.GONE);
					topBarLayout.setVisibility(View.VISIBLE);
					managementOuterBox.setVisibility(View.GONE);
					appListPager.setVisibility(View.VISIBLE);
					appListPager.setCurrentItem(0);
					appManagementPager.setVisibility(View.GONE);
					appManagementPager.setCurrentItem(0);
					appListPager.getAdapter().notifyDataSetChanged();
					// While systemApps is not empty, the other bottom tab is disabled, and
					// EnableBottomRightRunnable is posted to run 2000 ms later on the main
					// thread's handler.
					if (AppGlobals.systemApps.size() != 0) {
						bottomRightLayout.setEnabled(false);
						new Handler().postDelayed(new EnableBottomRightRunnable(this), 2000);
					}
				}
				break;
			}
			break;

		case R.id.ll_bottom_right:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				bottomLeftImage.setImageResource(R.drawable.icon_pic_2_n);
				bottomRightImage.setImageResource(R.drawable.icon_set_2_p);
				bottomLeftText.setTextColor(getResources().getColor(R.color.whitebottom));
				bottomRightText.setTextColor(getResources().getColor(R.color.white));
				tableBottomLayout.setBackgroundResource(R.drawable.bg_down2);
				break;

			case MotionEvent.ACTION_UP:
				// The top bar and flags are refreshed on every release. The tab highlight and
				// pager reset happen only on the first switch away from the list pager.
				topBarLayout.setVisibility(View.INVISIBLE);
				managementOuterBox.setVisibility(View.VISIBLE);
				if (MainActivity.hasUpdate) {
					managementUpdateFlag.setVisibility(View.VISIBLE);
				} else {
					managementUpdateFlag.setVisibility(View.INVISIBLE);

				}
				if (MainActivity.hasDownloadTask) {
					managementDownloadFlag.setVisibility(View.VISIBLE);
				} else {
					managementDownloadFlag.setVisibility(View.INVISIBLE);
				}
				if (appManagementPager.getVisibility() != View.VISIBLE) {

					managementUpdateText.setTextColor(getResources().getColor(R.color.blue));
					managementDownloadText.setTextColor(getResources().getColor(R.color.whitetop));
					managementSetText.setTextColor(getResources().getColor(R.color.whitetop));
					managementUpdateImage.setVisibility(View.VISIBLE);
					managementDownloadImage.setVisibility(View.INVISIBLE);
					managementSetImage.setVisibility(View.INVISIBLE);
					appListPager.setVisibility(View.GONE);
					appListPager.setCurrentItem(0);
					appManagementPager.setVisibility(View.VISIBLE);
					appManagementPager.setCurrentItem(0);

					appManagementPager.getAdapter().notifyDataSetChanged();
					// Mirrors the left tab: the left button is disabled, and
					// EnableBottomLeftRunnable is posted to run after 2000 ms.
					if (AppGlobals.systemApps.size() != 0) {
						bottomLeftLayout.setEnabled(false);
						new Handler().postDelayed(new EnableBottomLeftRunnable(this), 2000);
					}
				}

				break;
			}
			break;

		}
		return true;
	}

	public void startServiceLooper() {
		Thread serviceLooperThread = new Thread(new ServiceLooperRunnable(this));
		serviceLooperThread.start();
	}

	boolean started = false;

	private PrefsStore settingsStore;

	/**
	 * Registers ConnectionStateListener with port 9998 on the shared manager instance.
	 */
	public void initAssisConnection() {
		assisManager = SspAssisManager.getInstance(this, "com.neusoft.ssp.geelyandroid.assistant");
		assisManager.setSystemType("android");
		assisManager.setCallbackAndPort(new ConnectionStateListener(this), 9998);
	}

	boolean polling = false;

	boolean foreground = true;

	Thread backgroundThread = new Thread(new DisableFlagPoller(this));

	/**
	 * A Timer cannot schedule again once it is cancelled, which is why startTimer always builds a
	 * new Timer after calling this.
	 */
	public void cancelTimer() {
		if (timerEnabled) {
			if (wifiTimer != null) {
				wifiTimer.cancel();
			}
			if (wifiTimerTask != null) {
				wifiTimerTask.cancel();
			}
		}
	}

	Timer wifiTimer = null;
	TimerTask wifiTimerTask = null;

	private ServiceConnection extraServiceConn = new MessageServiceConnection(this);

	/**
	 * Cancels any earlier timer and then runs RefreshTimerTask every 1000 ms after a first delay
	 * of 1000 ms. The task runs on the Timer's own thread, not the UI thread, so any view updates
	 * it makes must be posted to the main thread.
	 */
	public void startTimer() {
		if (timerEnabled) {
			cancelTimer();
			wifiTimer = new Timer();
			wifiTimerTask = new RefreshTimerTask(this);
			wifiTimer.schedule(wifiTimerTask, 1000, 1000);
		}
	}

	/**
	 * getWifiApState is not part of the public WifiManager API, so it is looked up by reflection.
	 * When the call returns 11 and a callback is registered, the calendar service and the timer
	 * are stopped. If the reflection fails, the error is logged and 14 is returned.
	 */
	public int getWifiApState() {
		int wifiState;
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		try {
			// 通过反射读取热点状态
			Method getApStateMethod = wifiManager.getClass().getMethod("getWifiApState");
			wifiState = (Integer) getApStateMethod.invoke(wifiManager);
			Log.v("wifilog", "wifi state:  " + wifiState);
			if (wifiState == 11) {
				Log.v("wifilog", "wifi state:disConnect");
				if (SspAssisManager.getCallback() != null) {
					assisManager.stopCalendarService();
					cancelTimer();
				}
			}
		} catch (Exception e) {
			Log.v("wifilog", "Cannot get WiFi AP state" + e);
			wifiState = 14;
		}
		return wifiState;
	}

	/**
	 * getPackageArchiveInfo parses the APK file at apkPath and returns null when the file is
	 * missing or cannot be read, in which case "1.0" is returned.
	 */
	public String getApkVersion(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		String version = "1.0";

		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			String appName = pm.getApplicationLabel(appInfo).toString();
			String packageName = appInfo.packageName;
			version = info.versionName;
		}
		return version;// 得到版本信息
	}

	/**
	 * Each call builds a new dialog and replaces upgradeDialog; it differs from
	 * showUpgradeConfirmDialog only in height (245 versus 240) and in its click listener.
	 */
	public void showUpgradeDialog() {
		upgradeDialog = new UpgradeDialog(appContext, 330, 245, R.layout.upgradedialog, R.style.MyDialog,
				new UpgradeStartClickListener(this), currentVersion, latestVersion);
		upgradeDialog.show();
	}

	public void showUpgradeConfirmDialog() {
		upgradeDialog = new UpgradeDialog(appContext, 330, 240, R.layout.upgradedialog, R.style.MyDialog,
				new UpgradeConfirmClickListener(this), currentVersion, latestVersion);
		upgradeDialog.show();
	}

	/**
	 * Both of these delegate to static methods of DownloadManageFragment; startDownloadTask passes
	 * appContext along.
	 */
	public void stopUpdateTask() {
		DownloadManageFragment.cancelAllDownloads();
	}

	public void startDownloadTask() {
		DownloadManageFragment.restoreDownloads(appContext);
	}

	/**
	 * Does nothing when the APK is not present in the link directory. Otherwise it opens the
	 * installer with a file URI and the package-archive MIME type, using request code 1;
	 * onActivityResult only calls super, so the result is not used.
	 */
	final void installApk() {
		String apkFileName = StorageManager.getInstance(this).getApkLinkDir() + "/GeelyMobileAssistant.apk";
		File apkFile = new File(apkFileName);
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			MainActivity.this.startActivityForResult(intent, 1);
		}
	}

}
