/*
 * Runs the main screen: it checks cached app data, builds two tabbed pagers (installed and
 * recommended apps, and update, download and settings pages), starts helper services and opens the
 * device link through AssisApi. It also requests the latest app version and, when the server
 * version is newer, shows either a download dialog or an install dialog. The activity handles
 * touches for every tab itself and swaps which pager is visible, while static fields (instance,
 * context, fm, both pagers, flag images) let the static refresh methods rebuild adapters later.
 * After a successful link, a one-second timer polls hotspot state and turns a disabled hotspot
 * into a disConnect that reconnects. onDestroy pauses and saves downloads, finishes related
 * screens, unbinds the two bound connections and ends the process.
 */
package com.neusoft.ssp.botai.assistant;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.IBinder;
import android.widget.Toast;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import java.util.HashMap;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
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
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentRecommend;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentSet;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentUpdate;
import com.neusoft.ssp.botai.assistant.accountfragment.FragmentAdapter;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.dialog.UpGradeDialog;
import com.neusoft.ssp.botai.assistant.dialog.WifiDialog;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.botai.assistant.util.AppAndGpsUseUtil;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import com.neusoft.ssp.botai.assistant.util.ServerControlUtil;
import com.neusoft.ssp.botai.assistant.util.ToastUtil;
import com.neusoft.ssp.botai.assistant.util.WeatherUtil;
import com.neusoft.ssp.botai.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.botai.assistant.util.XmlUtil;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;
import com.neusoft.ssp.downloadfile.DownLoadApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;

/**
 * The activity is the touch listener for all tab views registered in setListener, and onTouch
 * returns true for every event, so these views never pass touches on to click handling.
 */
public class MainActivity extends FragmentActivity implements View.OnTouchListener {
	/******************************
	 * 变量区start
	 *******************************/
	public static final int WIFI_AP_STATE_DISABLING = 10;
	/**
	 * These codes are compared with the int returned by the reflected getWifiApState call; in this
	 * class only DISABLED (11) triggers any action, and FAILED (14) is what getWifiApState returns
	 * when reflection throws.
	 */
	public static final int WIFI_AP_STATE_DISABLED = 11;
	public static final int WIFI_AP_STATE_ENABLING = 12;
	public static final int WIFI_AP_STATE_ENABLED = 13;
	public static final int WIFI_AP_STATE_FAILED = 14;
	/**
	 * Set in onCreate from context.getPackageManager() and used there only to read this package's
	 * versionName.
	 */
	PackageManager manager;
	/**
	 * carPath, apkPath, the URLs and the sizes are filled by onGetVersion and mirrored into
	 * Config; showUpGradeDialog passes the URLs and sizes to UpGradeProgress as extras.
	 */
	String carPath;
	String phoneSize;
	String carUrl;
	String carSize;
	String apkPath;
	String phoneUrl;
	/**
	 * Starts true and is never reassigned in this class, so startListerWifiState and timeCancel
	 * always run their bodies.
	 */
	private boolean rdCheck = true;

	/**
	 * Both upgrade dialog builders overwrite this field, and their listeners dismiss through it,
	 * so a click always dismisses whichever dialog was created last.
	 */
	UpGradeDialog upgradedialog ;
	/**
	 * Written by showWiFiDialog; the button listener dismisses through this field.
	 */
	WifiDialog wifidialog ;
	/** 保存context */
	static Context context;
	/** 保存FragmentManager */
	static FragmentManager fm;
	/** 顶部左边的"我的应用" */
	private LinearLayout ll_myapp;
	/** 顶部右边的"推荐应用" */
	private LinearLayout ll_recommend;
	/** 顶部左边的文字 */
	static TextView tv_top_left;
	/** 顶部右边的文字 */
	static TextView tv_top_right;
	/** 顶部的linearlayout */
	private LinearLayout ll_top;
	/** 顶部左边的选择框 */
	static ImageView img_top_left;
	/** 顶部右边的选择框 */
	static ImageView img_top_right;
	/** 底部左边的文字 */
	private TextView tv_bottom_left;
	/** 底部右边的文字 */
	private TextView tv_bottom_right;
	/** 底部左边的图片 */
	private ImageView img_bottom_left;
	/** 底部右边的图片 */
	private ImageView img_bottom_right;
	/** 底部左边的linearlayout */
	LinearLayout ll_bottom_left;
	/** 底部右边的linearlayout */
	LinearLayout ll_bottom_right;
	/** 底部的relativelayout */
	public static RelativeLayout rel_table_bottom;
	/** 应用管理的顶部的线 */
	private LinearLayout lll_management_top_box;
	/** 应用管理的顶部的LinearLayout */
	private LinearLayout ll_management_top_box;
	/** 应用管理的顶部的走的版本更新的图片 */
	ImageView img_management_update_top_left;
	/** 应用管理的顶部的来的版本更新的图片 */
	public static ImageView img_flag_management_update_top_left;
	/** 应用管理的顶部走的下载的图片 */
	ImageView img_management_download_top_middle;
	/** 应用管理的顶部来的下载的图片 */
	public static ImageView img_flag_management_download_top_middle;
	/** 应用管理的顶部走的设置的图片 */
	ImageView img_management_set_top_right;
	/** 应用管理的顶部来的设置的图片 */
	private ImageView img_flag_management_set_top_right;
	/** 应用管理的顶部走的版本更新的线性布局 */
	private LinearLayout ll_management_update_top_left;
	/** 应用管理的顶部来的下载的线性布局 */
	private LinearLayout ll_management_download_top_middle;
	/** 应用管理的顶部来的设置的线性布局 */
	private LinearLayout ll_management_set_top_right;
	/** 应用管理的顶部版本更新的文字 */
	TextView tv_management_update_top_left;
	/** 应用管理的顶部下载的文字 */
	TextView tv_management_download_top_middle;
	/** 应用管理的顶部设置的文字 */
	TextView tv_management_set_top_right;
	/** 放大镜的图片 */
	private ImageView img_search;
	/** 推荐安装红绿点标识信息 */
	private int[] RecommendFlag_red_green = { 1, 2, 0, 0, 0, 0, 0, 0 };
	/** 应用标识 */
	private int Flag = 0;
	/** 应用图标信息 */
	private int[] AppIconList = { 2130837613, 2130837598, 2130837595, 2130837614, 2130837597, 2130837609 };
	/** 应用名称信息 */
	private String[] AppNameList = { "东软天气", "通讯录", "日历", "虾米音乐", "考拉车载电台", "蜻蜓FM" };

	/** 推荐应用图标信息 */
	private int[] RecommendAppIconList = { 2130837614, 2130837609, 2130837597, 2130837595, 2130837614, 2130837609,
			2130837597, 2130837595 };
	/** 推荐应用名称信息 */
	private String[] RecommendAppNameList = { "虾米音乐", "蜻蜓FM", "考拉车载电台", "今日头条", "虾米音乐", "蜻蜓FM", "考拉车载电台", "今日头条" };
	/** 推荐应用下载量信息 */
	private double[] RecommendDownedNumberList = { 1126.0, 530.3, 408.0, 6661.0 ,1126.0, 530.3, 408.0, 6661.0};
	/** 推荐应用大小信息 */
	private double[] RecommendDownedSizeList = { 16.26, 6.51, 4.17, 9.87 ,16.26, 6.51, 4.17, 9.87};
	/** 推荐应用介绍 */
	private String[] RecommendAppIntroduction = { "海量原创优质精选集，让你每天有新的音乐惊喜！", "下载量第一的电台收音机，新闻音乐相声全收罗。", "新闻，音乐，小说，相声娱乐电台！",
			"用户量过亿的新闻阅读客户端", "海量原创优质精选集，让你每天有新的音乐惊喜！", "下载量第一的电台收音机，新闻音乐相声全收罗。", "新闻，音乐，小说，相声娱乐电台！", "用户量过亿的新闻阅读客户端"
	};

	/* 已下载应用信息 */
	/** 已下载应用图标信息 */
	private int[] DownloadAppIconList = { 2130837614, 2130837609, 2130837597, 2130837595, 2130837614, 2130837609,
			2130837597, 2130837595 };
	/** 已下载应用名称信息 */
	private String[] DownloadAppNameList = { "虾米音乐", "蜻蜓FM", "考拉车载电台", "今日头条", "虾米音乐", "蜻蜓FM", "考拉车载电台", "今日头条" };
	/** 应用已下载信息 */
	private double[] DownloadAppCurrentSizeList = { 8.18, 1.03, 2.11, 8.18 ,1.03, 2.11, 8.18, 1.03};
	/** 应用大小信息 */
	private double[] DownloadAppSizeList = { 16.26, 6.51, 4.17, 16.26 ,6.51, 4.17, 16.26, 6.51};
	/** 应用下载速度信息 */
	private double[] DownloadAppSpeedList = { 212, 154, 123, 211, 112, 223, 231, 123 };
	/** 应用下载标识信息 */
	public static boolean isupdate = false;
	/**
	 * isupdate and isdownload are read by onTouch and refreshviewpaperdownload: true makes the
	 * matching flag image VISIBLE, false makes it INVISIBLE, which keeps its layout space.
	 */
	public static boolean isdownload = false;

	/** 应用管理底部的ViewPager */
	public static ViewPager viewPagerAppManagement;

	/** 底部左边显示已安装应用的ViewPager */
	public static ViewPager viewPagerAppList;

	/**
	 * Assigned by assisApiConnect and assigned again by each connectAccept call through
	 * AssisApi.getInstance; startService calls startCalendarService on it, so it must be set
	 * before startService runs.
	 */
	AssisApi assApi = null;
	/**
	 * Created in onCreate; because it is static, other classes can reach it after the first
	 * onCreate.
	 */
	public static DownLoadApi downLoadApi;
	/**
	 * instance and INSTANCE are both set at the start of onCreate and both cleared in onDestroy;
	 * getInstance returns instance, so it is null before creation and after destruction.
	 */
	public static MainActivity instance = null;
	public static Activity INSTANCE;
	boolean testFlag = false;
	private int count = 0;
	/**
	 * nowversion is replaced by the installed versionName in onCreate and newversion by the
	 * server's version code in onGetVersion; both are shown in the upgrade dialogs and compared by
	 * VersionUtil.compareVersion.
	 */
	String nowversion = "1.0";
	String newversion = "2.0";
	PackageInfo info = null;
	/**
	 * Set only inside onGetVersion; it is true when compareVersion reports the installed version
	 * as lower.
	 */
	boolean isUpgrade = false;
	private HttpUtils downloadHttp = new HttpUtils();
	/**
	 * Held so that onCreate can run its fixed sequence of WelcomeInitUtil steps on one instance.
	 */
	private WelcomeInitUtil weclomeInitUtil = null;
	/**
	 * Bound to the AddressListService action in startService when that service is not found
	 * running; both callbacks only log, so no binder is kept.
	 */
	private ServiceConnection serviceCallConnection = new ServiceConnection() {

	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	        Log.v("xy", "call onServiceConnected");
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	        Log.v("xy", "call onServiceDisconnected");
	    }
	};
	
	/** 虾米音乐 */
	// Service connection that only logs under tag "binder"; the binder is never kept.
	private ServiceConnection xiamiConnection = new ServiceConnection() {

	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	        Log.v("binder", "xiamiConnection onServiceConnected");
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	        Log.v("binder", "xiamiConnection onServiceDisconnected");
	    }
	};
	/** 天气后台服务连接 */
	// Service connection that only logs under tag "binder"; the binder is never kept.
	private ServiceConnection weatherConnection = new ServiceConnection() {

	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	        Log.v("binder", "weatherConnection onServiceConnected");
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	        Log.v("binder", "weatherConnection onServiceDisconnected");
	    }
	};

	/**
	 * 链接mirror服务
	 */
	private void assisApiConnect() {
		// Gets the shared AssisApi for this package and sets the system type before any connect or
		// service call is made on it.
		assApi = AssisApi.getInstance(this, "com.neusoft.ssp.botai.assistant");
		assApi.setSystemType("android");
		// If the launching intent has a non-null string extra under "is_from_accesory", only
		// Constants.connectWifiFlag is set and connectAccept is skipped; otherwise the link
		// listener is started here.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("is_from_accesory") != null) {
			Log.i("zhang","connectWifiFlag = true==========");
			Constants.connectWifiFlag = true;
		}else {
			Log.i("zhang","connectWifiFlag = false==========");
			connectAccept();
		}
		// Called on every assisApiConnect, and startService may call it a second time when no
		// service named "com.neusoft.ssp.CalendarService" is found running.
		assApi.startCalendarService();
		// These bindings name the action within this package. The matching unbind calls are in onDestroy.
		Intent in = new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService");
		in.setPackage(getPackageName());
		bindService(in, xiamiConnection, Context.BIND_AUTO_CREATE);
		Intent weatherIntent = new Intent(
				"com.cn.dormeza.ssp.weather.service.WeatherService");
		weatherIntent.setPackage(getPackageName());
		MainActivity.this.bindService(weatherIntent,
				weatherConnection, Context.BIND_AUTO_CREATE);
		// This is the private no-argument startService of this class, not
		// Context.startService(Intent); it reads assApi, so it has to come after the assignment
		// above.
		startService();
	}

	/**
	 * Called from assisApiConnect and again from the failure and disconnect callbacks, so every
	 * failed or lost link leads to a new connect attempt with a fresh listener. It takes the
	 * AssisApi instance through the static context field, which onCreate sets before this can run.
	 */
	public void connectAccept(){
		assApi = AssisApi.getInstance(context, "com.neusoft.ssp.botai.assistant");
		// 9993 is passed as-is to connectDevice. The connection result arrives in
		// the LinkListener below.
		// Link callbacks arrive off the UI thread, so each outcome posts its UI work through
		// runOnUiThread.
		// ConnectFailedTask: Runs on the UI thread after a failed link; closes the success screen unless the USB flag is set.
		// ConnectSuccessTask: Runs on the UI thread after a successful link, since Toast and starting an activity need it.
		// DisconnectTask: Runs on the UI thread after a disconnect; shows a toast and closes any open success screen.
		assApi.connectDevice(new LinkListener() {

		    @Override
		    public void connectFailed() {
		        Log.v("xy", "connectFailed");
		        // 连接车机失败
		        MainActivity.this.runOnUiThread(new Runnable() {

		            @Override
		            public void run() {
		                // When usbConnectFlag is false, a failed link closes any open
		                // UsbSuccessActivity before the retry starts.
		                if (!AssisApi.usbConnectFlag) {
		                    if (UsbSuccessActivity.getInstance() != null) {
		                        UsbSuccessActivity.getInstance().finish();
		                    }
		                }
		                // Each retry registers a new LinkListener, so the chain of attempts
		                // continues for as long as failures keep arriving.
		                MainActivity.this.connectAccept();
		            }
		        });
		        // Runs on the callback thread right after the runnable is posted, without waiting
		        // for the UI work, and stops any hotspot polling that is running.
		        MainActivity.this.timeCancel();
		    }

		    @Override
		    public void connectSuccess() {
		        Log.v("xy", "connectSuccess");
		        // 连接车机成功之后
		        MainActivity.this.runOnUiThread(new Runnable() {

		            @Override
		            public void run() {
		                Toast.makeText(MainActivity.this, "wifi连接成功", 500).show();
		                // The success screen opens only when usbConnectFlag is false.
		                if (!AssisApi.usbConnectFlag) {
		                    IntentUtil.toNewActivity(MainActivity.this,
		                            UsbSuccessActivity.class, null, false);
		                }
		            }
		        });
		        // Begins the one-second hotspot polling; this timer is the only path shown here by
		        // which a disabled hotspot is turned into a disConnect callback.
		        MainActivity.this.startListerWifiState();

		    }

		    @Override
		    public void disConnect() {
		        Log.v("xy", "disConnect");
		        MainActivity.this.runOnUiThread(new Runnable() {

		            @Override
		            public void run() {
		                Toast.makeText(MainActivity.this, "断开连接", 500).show();
		                if (!AssisApi.usbConnectFlag) {
		                    if (UsbSuccessActivity.getInstance() != null) {
		                        UsbSuccessActivity.getInstance().finish();
		                    }
		                }
		                // This check ignores usbConnectFlag, so a disconnect closes an open
		                // UsbSuccessActivity in every case before reconnecting.
		                if (UsbSuccessActivity.getInstance() != null) {
		                    UsbSuccessActivity.getInstance().finish();
		                }
		                MainActivity.this.connectAccept();
		            }
		        });
		        // Stops the polling timer, so a disconnect reported by getWifiApState does not
		        // keep firing every second.
		        MainActivity.this.timeCancel();

		    }

		    @Override
		    public void refreshList(List<HashMap<String, Object>> list) {
		        Log.v("xy", "refreshList");
		    }
		}, 9993);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static references are set before super.onCreate and before any setup, so code that
		// reaches MainActivity.context or instance during creation already sees this activity.
		instance = this;
		context = this;
		INSTANCE = this;
		super.onCreate(savedInstanceState);
		// When the cached data check fails, a closing dialog is shown and ViewUtils.inject and
		// initView are skipped, but the rest of onCreate still runs.
		if (isPassCheckData()) {
			ViewUtils.inject(this);
			initView();
		}
		// The layout is set here; findView, which every later view step relies on, must come after
		// this call.
		setContentView(2130903043);
		weclomeInitUtil = WelcomeInitUtil.getInstance(INSTANCE);
		// The WelcomeInitUtil steps run in a fixed order: load apps, collect install and update
		// apps, dedupe Config.UpdateInfoList, rebuild the install list, build the mirror list,
		// then dedupe Config.InstallList.
		weclomeInitUtil.initApps();
		String linkCarPath = FileCacheUtil.getInstance(INSTANCE).getLinkCarPathName() + "/";
		weclomeInitUtil.getInstallAndUpdateApps();
		Config.UpdateInfoList = weclomeInitUtil.removeRepeatApp(Config.UpdateInfoList);
		weclomeInitUtil.reInitInstallApps();
		weclomeInitUtil.initMirrorList();
		Config.InstallList = weclomeInitUtil.removeRepeatApp(Config.InstallList);
		// 统计APP使用情况及统计GPS使用情况
		AppAndGpsUseUtil appAndGpsUseUtil = AppAndGpsUseUtil.getInstance(this);
		// Records app use and GPS info through the shared AppAndGpsUseUtil before the screen is
		// built.
		appAndGpsUseUtil.setAppUseSituation();
		appAndGpsUseUtil.setGpsInfoUp();
		// 控制车机安装/卸载/下载
		ServerControlUtil.getInstance(this).startServerControlTread();
		// findView must come before setListener and the adapter setup, because both dereference
		// the fields it fills.
		findView();
		// 注册监听器
		setListener();
		// Page 0 is the install fragment and page 1 the recommend fragment; onPageSelected and the
		// ll_myapp and ll_recommend touch cases depend on this order.
		List<Fragment> viewpagerfirst = new ArrayList<Fragment>();
		viewpagerfirst.add(new AccountFragmentInstall());
		viewpagerfirst.add(new AccountFragmentRecommend());
		viewPagerAppList.setAdapter(new FragmentAdapter(getSupportFragmentManager(), viewpagerfirst));
		viewPagerAppList.setCurrentItem(0);
		// Pages are update (0), download (1) and settings (2); the management tab touches select
		// 0, 1 and 2, and refreshviewpaperdownload selects 1 by this order.
		List<Fragment> viewpagersecond = new ArrayList<Fragment>();
		viewpagersecond.add(new AccountFragmentUpdate());
		viewpagersecond.add(new AccountFragmentDownload());
		viewpagersecond.add(new AccountFragmentSet());
		viewPagerAppManagement.setAdapter(new FragmentAdapter(getSupportFragmentManager(), viewpagersecond));
		viewPagerAppManagement.setCurrentItem(0);
		// Stored statically so the static refresh methods can build new FragmentAdapters without
		// an activity reference.
		fm = getSupportFragmentManager();
		weatherUtil = WeatherUtil.getInstance(this);
		// Opens the city database through the shared WeatherUtil before the link and service setup
		// that follows.
		weatherUtil.openCityDB();
		// Runs after the pagers are set up, so link callbacks that touch the UI find the views in
		// place.
		assisApiConnect();
		manager = context.getPackageManager();
		try {
			// Flag 0 asks for no extra package details; only versionName is read from the result.
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		nowversion = info.versionName;
		// The API object is created with two fixed string arguments and then asked for the
		// version, passing Constants.id as the last argument.
		downLoadApi = new DownLoadApi("Geely", "NL3");
		// The result of the version request is handled by the AppVersionListener below. newversion keeps
		// its field default until something sets it.
		// Receives version info and mirrors every value into both the activity and the static Config.
		downLoadApi.requestAppVersion(new AppVersionListener() {

		    @Override
		    public void onFailure(String msg) {
		        Log.i("upgrade", "获取版本号失败");
		    }

		    @Override
		    public void onGetVersion(NewVersionInfoBean newversionbean) {
		        // Every field read from the bean is stored on the activity and copied into the
		        // matching static Config field; newversion is assigned again further down with the
		        // same value.
		        MainActivity.this.newversion = newversionbean.getVersionCode();
		        Config.newversion = MainActivity.this.newversion;
		        MainActivity.this.phoneUrl = newversionbean.getPhoneAppUrl();
		        Config.phoneUrl = MainActivity.this.phoneUrl;
		        MainActivity.this.phoneSize = newversionbean.getPhonePackSize();
		        Config.phoneSize = MainActivity.this.phoneSize;
		        MainActivity.this.carUrl = newversionbean.getCarAppUrl();
		        Config.carUrl = MainActivity.this.carUrl;
		        MainActivity.this.carSize = newversionbean.getCarPackSize();
		        Config.carSize = MainActivity.this.carSize;
		        MainActivity.this.newversion = newversionbean.getVersionCode();
		        // Both paths are fixed file names under the download folders that FileCacheUtil
		        // reports.
		        MainActivity.this.apkPath = FileCacheUtil.getInstance(MainActivity.this)
		                    .getDownloadAppPathName() + "/VendorMobileAssistant.apk";
		        Config.apkPath = MainActivity.this.apkPath;
		        MainActivity.this.carPath = FileCacheUtil.getInstance(MainActivity.this)
		                    .getDownloadCarPathName() + "/Vendor_CarAssistant.apk";
		        Config.carPath = MainActivity.this.carPath;


		        // apkPath and carPath are built by string concatenation, so they are never null
		        // here; both cached package files are deleted on every version response, whether
		        // or not an upgrade follows.
		        if (MainActivity.this.apkPath != null) {
		            try {
		                File apkfile = new File(MainActivity.this.apkPath);
		                apkfile.delete();
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }

		        if (MainActivity.this.carPath != null) {
		            try {
		                File apkfile = new File(MainActivity.this.carPath);
		                apkfile.delete();
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
		        // A negative comparison result marks an upgrade; any other result, including equal
		        // versions, clears isUpgrade.
		        if (VersionUtil.compareVersion(MainActivity.this.nowversion, MainActivity.this.newversion) < 0) {
		            MainActivity.this.isUpgrade = true;
		            Log.i("upgrade", "nowversion===newversion" + MainActivity.this.nowversion + "====" + MainActivity.this.newversion);
		        } else {
		            // 版本号未改变
		            MainActivity.this.isUpgrade = false;
		            Log.i("upgrade", "11nowversion===newversion" + MainActivity.this.nowversion + "====" + MainActivity.this.newversion);

		        }


		        // The existing package is looked up under getLinkAppPathName, not the download
		        // folder deleted above. If its archive versionName equals newversion, for example
		        // both "2.0", the install dialog opens; a missing file or a different version
		        // opens the download dialog. FindAPKVersion returns "1.0" for an unreadable
		        // archive, so a broken file leads to the download dialog unless newversion is also
		        // "1.0".
		        if (MainActivity.this.isUpgrade) {
		            String apkName = "/VendorMobileAssistant.apk";
		            FileCacheUtil fileutil = FileCacheUtil.getInstance(MainActivity.context);
		            File file = new File(fileutil.getLinkAppPathName() + apkName);

		            // 本次升级APK是不是已经安装过
		            if (file.exists()) {
		                String currentVer = MainActivity.this.FindAPKVersion(fileutil.getLinkAppPathName() + apkName);
		                if (MainActivity.this.newversion.equals(currentVer)) {
		                    //下载完成，可以安装
		                    MainActivity.this.showUpGradeDialogInsatall();
		                } else {
		                    //下载完未完成，需要再次下载
		                    MainActivity.this.showUpGradeDialog();
		                }
		            } else {
		                //下载完未完成，需要再次下载
		                MainActivity.this.showUpGradeDialog();
		            }
		        }
		    }
		}, Constants.id);
	}

	/**
	 * Builds and shows the download-upgrade dialog. Cancel only dismisses it; the confirm button
	 * dismisses it and starts UpGradeProgress with request code 1, passing the phone and car URLs
	 * and sizes taken from the last version response.
	 */
	public void showUpGradeDialog() {
		// The two upgrade dialogs differ only in height (245 versus 240) and in the closure that
		// handles the user's choice.
		// Listener for the upgrade download dialog; both known buttons dismiss it first.
		upgradedialog = new UpGradeDialog(context, 330, 245, 2130903070, 2131361805, new UpGradeDialog.UpgradeDialogListener() {

		    @Override
		    public void onClick(View v) {
		        switch (v.getId()) {
		            case R.id.upgrade_cancelBtn:
		                MainActivity.this.upgradedialog.dismiss();
		                break;
		            case R.id.delete_UpgradeBtn:
		                MainActivity.this.upgradedialog.dismiss();
		                // The extra keys "phoneUrl", "carUrl", "phoneSize" and "carSize" are the
		                // names UpGradeProgress receives; the values are null if no version
		                // response has arrived yet.
		                Intent intent = new Intent();
		                intent.setClass(MainActivity.context, UpGradeProgress.class);
		                intent.putExtra("phoneUrl", MainActivity.this.phoneUrl);
		                intent.putExtra("carUrl", MainActivity.this.carUrl);

		                intent.putExtra("phoneSize", MainActivity.this.phoneSize);
		                intent.putExtra("carSize", MainActivity.this.carSize);

		                MainActivity.this.startActivityForResult(intent, 1);
		                break;
		            default:
		                break;
		        }
		    }
		},
				nowversion, newversion) ;
		upgradedialog.show();
	}

	/**
	 * Same dialog as showUpGradeDialog, but its confirm button hands off to installApk instead of
	 * starting a download.
	 */
	public void showUpGradeDialogInsatall() {
		upgradedialog = new UpGradeDialog(context, 330, 240, 2130903070, 2131361805, new UpGradeDialog.UpgradeDialogListener() {

		    @Override
		    public void onClick(View v) {
		        switch (v.getId()) {
		            case R.id.upgrade_cancelBtn:
		                MainActivity.this.upgradedialog.dismiss();
		                break;
		            case R.id.delete_UpgradeBtn:
		                MainActivity.this.upgradedialog.dismiss();
		                MainActivity.this.installApk();
		                break;
		            default:
		                break;
		        }
		    }
		},
				nowversion, newversion) ;
		upgradedialog.show();
	}
	/**
	 * Results for request code 1, from UpGradeProgress or from the installer that installApk
	 * starts, are only passed to super; nothing here acts on them.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the Wi-Fi prompt and records the choice in Constants: cancel sets netType to 2, the
	 * settings button sets netType to 3, and both clear isShowWifiDialog before dismissing.
	 */
	public void showWiFiDialog() {
		wifidialog = new WifiDialog(context, 300, 240, 2130903081, 2131361805, new WifiDialog.WifiDialogListener() {

		    @Override
		    public void onClick(View v) {
		        switch (v.getId()) {
		            case R.id.wifi_cancel:
		                Constants.isShowWifiDialog = false;
		                Constants.netType = 2;
		                MainActivity.this.wifidialog.dismiss();
		                break;
		            case R.id.wifi_setting:
		                Constants.isShowWifiDialog = false;
		                MainActivity.this.wifidialog.dismiss();
		                Constants.netType = 3;
		                break;
		            default:
		                break;
		        }
		    }
		}) ;
		wifidialog.show();
		// The cancel listener is attached after show, so it takes effect only for cancels that
		// happen after this call.
		// Back or outside-touch cancel clears the shown flag without changing netType.
		wifidialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

		    @Override
		    public void onCancel(DialogInterface dialog) {
		        Constants.isShowWifiDialog = false;
		    }
		});
	}
	
	/**
	 * Returns false at once for a null or empty name. Otherwise it asks PackageManager with
	 * GET_UNINSTALLED_PACKAGES, which also matches packages that were uninstalled but kept their
	 * data, and maps NameNotFoundException to false.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Reads the versionName straight from an archive file without installing it. When
	 * getPackageArchiveInfo returns null, for a missing or unparseable file, the result is the
	 * default "1.0"; otherwise it is the archive's versionName.
	 */
	public String FindAPKVersion(String apkPath) {
    	String versionName = "1.0";
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
							PackageManager.GET_ACTIVITIES);

		if (packageInfo != null) {
		ApplicationInfo appInfo = packageInfo.applicationInfo;
		String appName = pm.getApplicationLabel(appInfo).toString();
		String packageName = appInfo.packageName; // 得到安装包名称
		String version = packageInfo.versionName;// 得到版本信息
		versionName =version;
		}
		return versionName;
		}
	/**
	 * The data is rejected when Config.AppInfoList is null, or when both the install and app lists
	 * are empty while the stored "is_first" value is non-empty. The null check comes first, so the
	 * size calls never run on a null AppInfoList; Config.InstallList must not be null when
	 * AppInfoList is set. On rejection a fixed dialog whose button finishes the activity is shown
	 * and false is returned.
	 */
	private boolean isPassCheckData() {
		if (Config.AppInfoList == null
				|| (Config.InstallList.size() == 0 && Config.AppInfoList.size() == 0
						&& !new XmlUtil(this, "is_first").get("is_first").equals(""))) {
			AlertWidget confirmDialog = new AlertWidget(this);
			confirmDialog.setTitle("温馨提示");
			confirmDialog.setContent("因外部原因出现了进程异常，请关闭后重新打开");
			confirmDialog.setOKListener("关闭", new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        MainActivity.this.finish();
			    }
			});
			confirmDialog.setMoveable(false);
			confirmDialog.show();
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 初始化View
	 */
	private void initView() {
		// Sets INSTANCE again; onCreate has already set it, so this only matters if initView is
		// called from somewhere else.
		INSTANCE = this;
		// The service is started only when no running service matches the full class name, which
		// avoids a second start request.
		if (!AppUtil.isServiceWorked(this, "com.neusoft.ssp.botai.assistant.service.AssisCheryService")) {
			startService(new Intent(this, AssisCheryService.class));
		}
		// Keeps the soft keyboard hidden when the window first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		startConnectActivity();
	}

	/**
	 * Decodes a bitmap from a file path; it returns null when the file cannot be opened, and also
	 * when BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/** 天气 */
	private WeatherUtil weatherUtil;
	/**
	 * 安装已下载的升级包
	 */
	final void installApk() {
		// The package path is the link-app folder plus a fixed file name; when no file exists
		// there, the method returns without doing anything.
		String name = FileCacheUtil.getInstance(this).getLinkAppPathName();
		name = name + "/PATEOMobileAssistant.apk";
		File file = new File(name);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 实例化所有组件
	 */
	private void findView() {
		// Each lookup casts the view for an id in the layout set in onCreate; the static fields
		// filled here are the ones the static refresh methods use later.
		ll_myapp = (LinearLayout) findViewById(R.id.ll_myapp);
		ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
		tv_top_left = (TextView) findViewById(R.id.tv_top_left);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		img_top_left = (ImageView) findViewById(R.id.img_top_left);
		img_top_right = (ImageView) findViewById(R.id.img_top_right);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
		img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
		img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);
		ll_bottom_left = (LinearLayout) findViewById(R.id.ll_bottom_left);
		ll_bottom_right = (LinearLayout) findViewById(R.id.ll_bottom_right);
		rel_table_bottom = (RelativeLayout) findViewById(R.id.rel_table_bottom);

		lll_management_top_box = (LinearLayout) findViewById(R.id.lll_management_top_box);
		ll_management_top_box = (LinearLayout) findViewById(R.id.ll_management_top_box);

		ll_management_update_top_left = (LinearLayout) findViewById(R.id.ll_management_update_top_left);
		ll_management_download_top_middle = (LinearLayout) findViewById(R.id.ll_management_download_top_middle);
		ll_management_set_top_right = (LinearLayout) findViewById(R.id.ll_management_set_top_right);

		tv_management_update_top_left = (TextView) findViewById(R.id.tv_management_update_top_left);
		tv_management_download_top_middle = (TextView) findViewById(R.id.tv_management_download_top_middle);
		tv_management_set_top_right = (TextView) findViewById(R.id.tv_management_set_top_right);

		img_flag_management_update_top_left = (ImageView) findViewById(R.id.img_flag_management_update_top_left);
		img_flag_management_download_top_middle = (ImageView) findViewById(R.id.img_flag_management_download_top_middle);
		img_flag_management_set_top_right = (ImageView) findViewById(R.id.img_flag_management_set_top_right);

		img_management_update_top_left = (ImageView) findViewById(R.id.img_management_update_top_left);
		img_management_download_top_middle = (ImageView) findViewById(R.id.img_management_download_top_middle);
		img_management_set_top_right = (ImageView) findViewById(R.id.img_management_set_top_right);

		img_search = (ImageView) findViewById(R.id.img_search);

		viewPagerAppList = (ViewPager) findViewById(R.id.viewpager_app_list);
		viewPagerAppManagement = (ViewPager) findViewById(R.id.viewpager_app_management);

	}

	/**
	 * 初始化所有listener实现
	 */
	private void setListener() {
		// All eight tab views send touches to onTouch; img_search gets no listener here and is
		// hidden with GONE, so its case in onTouch is not reached from this registration.
		ll_myapp.setOnTouchListener(this);
		ll_recommend.setOnTouchListener(this);
		rel_table_bottom.setOnTouchListener(this);
		ll_bottom_left.setOnTouchListener(this);
		ll_bottom_right.setOnTouchListener(this);
		ll_management_update_top_left.setOnTouchListener(this);
		ll_management_download_top_middle.setOnTouchListener(this);
		ll_management_set_top_right.setOnTouchListener(this);
		img_search.setVisibility(View.GONE);
		// Opens the "setting" preferences and sets "download_wifi" to "on" each time listeners are
		// set, replacing any earlier value.
		xml = new XmlUtil(this, "setting");
		xml.set("download_wifi", "on");
		viewPagerAppList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		    }

		    @Override
		    public void onPageSelected(int position) {
		        // Keeps the top labels and markers in step with swipes: page 0 turns the left
		        // label green and hides the right marker with GONE, while page 1 turns the right
		        // label green and hides the left marker with INVISIBLE.
		        if (position == 0) {
		            MainActivity.tv_top_left.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.green));
		            MainActivity.tv_top_right.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.img_top_left.setVisibility(View.VISIBLE);
		            MainActivity.img_top_right.setVisibility(View.GONE);
		        } else if (position == 1) {
		            MainActivity.tv_top_left.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.tv_top_right.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.green));
		            MainActivity.img_top_left.setVisibility(View.INVISIBLE);
		            MainActivity.img_top_right.setVisibility(View.VISIBLE);
		        }

		    }

		    @Override
		    public void onPageScrollStateChanged(int state) {

		    }
		});
		viewPagerAppManagement.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		    }

		    @Override
		    public void onPageSelected(int position) {
		        // Each of the three positions turns only its own label green and shows only its
		        // own marker; position 1 also refreshes the download flag image from isdownload.
		        if (position == 0) {
		            MainActivity.this.tv_management_update_top_left.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.green));
		            MainActivity.this.tv_management_download_top_middle.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.this.tv_management_set_top_right.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.this.img_management_update_top_left.setVisibility(View.VISIBLE);
		            MainActivity.this.img_management_download_top_middle.setVisibility(View.INVISIBLE);
		            MainActivity.this.img_management_set_top_right.setVisibility(View.INVISIBLE);
		        } else if (position == 1) {
		            MainActivity.this.tv_management_update_top_left.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.this.tv_management_download_top_middle.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.green));
		            MainActivity.this.tv_management_set_top_right.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.this.img_management_update_top_left.setVisibility(View.INVISIBLE);
		            MainActivity.this.img_management_download_top_middle.setVisibility(View.VISIBLE);
		            MainActivity.this.img_management_set_top_right.setVisibility(View.INVISIBLE);
		            if (MainActivity.isdownload) {
		                MainActivity.img_flag_management_download_top_middle.setVisibility(View.VISIBLE);
		            } else {
		                MainActivity.img_flag_management_download_top_middle.setVisibility(View.INVISIBLE);
		            }
		        } else if (position == 2) {
		            MainActivity.this.tv_management_update_top_left.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.this.tv_management_download_top_middle.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.top_cotent_color));
		            MainActivity.this.tv_management_set_top_right.setTextColor(MainActivity.this.getResources()
		                    .getColor(R.color.green));
		            MainActivity.this.img_management_update_top_left.setVisibility(View.INVISIBLE);
		            MainActivity.this.img_management_download_top_middle.setVisibility(View.INVISIBLE);
		            MainActivity.this.img_management_set_top_right.setVisibility(View.VISIBLE);
		        }

		    }

		    @Override
		    public void onPageScrollStateChanged(int state) {

		    }
		});
	}

	/**
	 * Created in setListener; it stays null until setListener has run.
	 */
	XmlUtil xml;

	/**
	 * The success screen opens only when the intent carries the "is_from_accesory" extra and
	 * Constants.connectSuccess is already true.
	 */
	private void startConnectActivity() {
		Log.i("zhang", "main启动了:");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("is_from_accesory") != null && Constants.connectSuccess) {
			IntentUtil.toNewActivity(this, UsbSuccessActivity.class, null, false);
			Log.i("zhang", "main启动遮罩了:");
		}
	}

	private void startService() {
		// This request is sent even if initView already started the same service.
		startService(new Intent(this, AssisCheryService.class));
		System.out.println("启动奇瑞手机助手服务.....");
		// Each helper service is bound only when its name is not found among the running
		// services. The assistant service above is always started.
		if (!AppUtil.isServiceWorked(this, "com.neusoft.ssp.msg.service")) {
			// The intent names an action and is limited to this package; serviceMessageConnection
			// is a field initializer, so it already exists when this runs, even though it is
			// declared at the end of the class.
			Intent sms = new Intent("com.neusoft.ssp.msg.service");
			sms.setPackage(getPackageName());
			bindService(sms, serviceMessageConnection, Context.BIND_AUTO_CREATE);
			System.out.println("启动短信服务.....");
		}
		// Goes through assApi, which is why startService must run after assisApiConnect has
		// assigned it.
		if (!AppUtil.isServiceWorked(this, "com.neusoft.ssp.CalendarService")) {
			assApi.startCalendarService();
			System.out.println("启动日历服务.....");
		}

		if (!AppUtil.isServiceWorked(this, "com.neusoft.ssp.AddressListService")) {
			System.out.println("启动address服务.....");
			Intent intent = new Intent("com.neusoft.ssp.AddressListService");
			intent.setPackage(getPackageName());
			bindService(intent, serviceCallConnection, Context.BIND_AUTO_CREATE);
		}
	}



	/** 停止横屏控制服务 */
	private void stopScreenService() {
		// Stops the service by action within this package; onDestroy calls it during teardown.
		Intent intent = new Intent();
		intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		intent.setPackage(getPackageName());
		stopService(intent);
	}

	/*
	 * 用户监听点击事件
	 * 
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dispatches on the view id. Each tab restyles itself on ACTION_DOWN and changes the page
		// on ACTION_UP, other actions such as MOVE and CANCEL are ignored, and the method returns
		// true for every event.
		switch (v.getId()) {
		case R.id.img_search:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				img_search.setImageResource(2130837542);
				break;
			case MotionEvent.ACTION_UP:
				img_search.setImageResource(2130837541);
				Intent intents = new Intent();
				intents.setClass(MainActivity.this, Search.class);
				startActivity(intents);
				break;
			}
			break;
		case R.id.ll_recommend:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The press recolors the top labels and swaps the markers before ACTION_UP selects
				// page 1, so the highlight changes as soon as the finger goes down.
				tv_top_left.setTextColor(getResources().getColor(2131165198));
				tv_top_right.setTextColor(getResources().getColor(2131165197));
				img_top_left.setVisibility(View.INVISIBLE);
				img_top_right.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				viewPagerAppList.setCurrentItem(1);
				break;
			}
			break;
		case R.id.ll_bottom_left:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 底部左边的选择框变成灰色
				img_bottom_left.setImageResource(2130837605);
				// 底部右边的选择框变蓝色
				img_bottom_right.setImageResource(2130837610);
				// 底部文字左边改成灰色
				tv_bottom_left.setTextColor(getResources().getColor(2131165193));
				// 底部文字右边改成蓝色
				tv_bottom_right.setTextColor(getResources().getColor(2131165200));
				// The press restyles the bottom bar; ACTION_UP below does the actual switch to the
				// app list pager.
				rel_table_bottom.setBackgroundResource(2130837515);
				break;
			case MotionEvent.ACTION_UP:
				// 如果显示的不是已安装的应用
				if (viewPagerAppList.getVisibility() != View.VISIBLE) {
					// 顶部默认显示"已安装应用"和"推荐安装"
					tv_top_left.setTextColor(getResources().getColor(2131165197));
					tv_top_right.setTextColor(getResources().getColor(2131165198));
					img_top_left.setVisibility(View.VISIBLE);
					img_top_right.setVisibility(View.GONE);
					ll_top.setVisibility(View.VISIBLE);
					lll_management_top_box.setVisibility(View.GONE);
					viewPagerAppList.setVisibility(View.VISIBLE);
					viewPagerAppList.setCurrentItem(0);
					viewPagerAppManagement.setVisibility(View.GONE);
					viewPagerAppManagement.setCurrentItem(0);
					// Both pagers are reset to page 0 before the adapter is told that its data
					// changed, so the list opens on the install page.
					viewPagerAppList.getAdapter().notifyDataSetChanged();
					// While downloads exist, the other bottom tab is disabled and
					// a task that enables it again is scheduled to run after 2000 ms. This gives the pager
					// time to settle.
					if (Config.DownloadAppInfoList.size() != 0) {
						ll_bottom_right.setEnabled(false);
						Handler handle = new Handler();
						handle.postDelayed(new Runnable() {

						    @Override
						    public void run() {
						        MainActivity.this.ll_bottom_right.setEnabled(true);
						    }
						}, 2000L);
					}
				}
				break;
			}
			break;
		case R.id.ll_bottom_right:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 底部左边的选择框变蓝色
				img_bottom_left.setImageResource(2130837604);
				// 底部右边的选择框变灰色
				img_bottom_right.setImageResource(2130837611);
				// 底部文字左边改成蓝色
				tv_bottom_left.setTextColor(getResources().getColor(2131165199));
				// 底部文字右边改成灰色
				tv_bottom_right.setTextColor(getResources().getColor(2131165193));
				// The press restyles the bottom bar for the management side; ACTION_UP below does
				// the switch.
				rel_table_bottom.setBackgroundResource(2130837516);
				break;
			case MotionEvent.ACTION_UP:// 应用管理
				// Unlike the pager swap below, these visibility changes and the flag refresh run
				// on every ACTION_UP, even when the management pager is already showing; ll_top is
				// made INVISIBLE, so its space stays in the layout.
				ll_top.setVisibility(View.INVISIBLE);
				lll_management_top_box.setVisibility(View.VISIBLE);
				if (isupdate) {
					img_flag_management_update_top_left.setVisibility(View.VISIBLE);
				} else {
					img_flag_management_update_top_left.setVisibility(View.INVISIBLE);
				}
				if (isdownload) {
					img_flag_management_download_top_middle.setVisibility(View.VISIBLE);
				} else {
					img_flag_management_download_top_middle.setVisibility(View.INVISIBLE);
				}
				// The swap happens only while the management pager is hidden, and then it opens on
				// the update page (0).
				if (viewPagerAppManagement.getVisibility() != View.VISIBLE) {
					tv_management_update_top_left.setTextColor(getResources().getColor(2131165197));
					tv_management_download_top_middle.setTextColor(getResources().getColor(2131165198));
					tv_management_set_top_right.setTextColor(getResources().getColor(2131165198));
					img_management_update_top_left.setVisibility(View.VISIBLE);
					img_management_download_top_middle.setVisibility(View.INVISIBLE);
					img_management_set_top_right.setVisibility(View.INVISIBLE);
					viewPagerAppList.setVisibility(View.GONE);
					viewPagerAppList.setCurrentItem(0);
					viewPagerAppManagement.setVisibility(View.VISIBLE);
					viewPagerAppManagement.setCurrentItem(0);
					viewPagerAppManagement.getAdapter().notifyDataSetChanged();
					// The same 2000 ms lock applies in this direction, using a task
					// and disabling the left tab.
					if (Config.DownloadAppInfoList.size() != 0) {
						ll_bottom_left.setEnabled(false);
						Handler handle = new Handler();
						handle.postDelayed(new Runnable() {

						    @Override
						    public void run() {
						        MainActivity.this.ll_bottom_left.setEnabled(true);
						    }
						}, 2000L);
					}
				}
				break;
			}
			break;
		case R.id.ll_myapp:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Same styling as page 0 in onPageSelected; ACTION_UP then selects page 0 of the
				// list pager.
				tv_top_left.setTextColor(getResources().getColor(2131165197));
				tv_top_right.setTextColor(getResources().getColor(2131165198));
				img_top_left.setVisibility(View.VISIBLE);
				img_top_right.setVisibility(View.GONE);
				break;
			case MotionEvent.ACTION_UP:
				viewPagerAppList.setCurrentItem(0);
				break;
			}
			break;
		case R.id.ll_management_update_top_left:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The press highlights the update tab; ACTION_UP refreshes its flag from isupdate
				// and selects management page 0.
				tv_management_update_top_left.setTextColor(getResources().getColor(2131165197));
				tv_management_download_top_middle.setTextColor(getResources().getColor(2131165198));
				tv_management_set_top_right.setTextColor(getResources().getColor(2131165198));
				img_management_update_top_left.setVisibility(View.VISIBLE);
				img_management_download_top_middle.setVisibility(View.INVISIBLE);
				img_management_set_top_right.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				if (isupdate) {
					img_flag_management_update_top_left.setVisibility(View.VISIBLE);
				} else {
					img_flag_management_update_top_left.setVisibility(View.INVISIBLE);
				}
				viewPagerAppManagement.setCurrentItem(0);
				break;
			}
			break;
		case R.id.ll_management_download_top_middle:

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The press highlights the download tab; ACTION_UP refreshes its flag from
				// isdownload and selects page 1.
				tv_management_update_top_left.setTextColor(getResources().getColor(2131165198));
				tv_management_download_top_middle.setTextColor(getResources().getColor(2131165197));
				tv_management_set_top_right.setTextColor(getResources().getColor(2131165198));
				img_management_update_top_left.setVisibility(View.INVISIBLE);
				img_management_download_top_middle.setVisibility(View.VISIBLE);
				img_management_set_top_right.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				if (isdownload) {
					img_flag_management_download_top_middle.setVisibility(View.VISIBLE);
				} else {
					img_flag_management_download_top_middle.setVisibility(View.INVISIBLE);
				}
				viewPagerAppManagement.setCurrentItem(1);
				break;
			}
			break;
		case R.id.ll_management_set_top_right:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The press highlights the settings tab; ACTION_UP selects page 2 with no flag
				// refresh, since the settings tab has no flag image here.
				tv_management_update_top_left.setTextColor(getResources().getColor(2131165198));
				tv_management_download_top_middle.setTextColor(getResources().getColor(2131165198));
				tv_management_set_top_right.setTextColor(getResources().getColor(2131165197));
				img_management_update_top_left.setVisibility(View.INVISIBLE);
				img_management_download_top_middle.setVisibility(View.INVISIBLE);
				img_management_set_top_right.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				viewPagerAppManagement.setCurrentItem(2);
				break;
			}
			break;
		}
		// Returning true consumes the event, which ViewGroups need in order to go on receiving
		// MOVE and UP events after the DOWN.
		return true;
	}

	/**
	 * Teardown order: pause running downloads, prune the database, clear static state, finish
	 * related screens, unbind, save mirrors, then end the process.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		Log.i("zhang", "main死啦:");
		// 保存下载状态为暂停
		if (Config.HttpHandlerMap != null) {
			for (String key : Config.HttpHandlerMap.keySet()) {
				if (Config.DownloadTaskMap.get(key) != null && Config.DownloadTaskMap.get(key).getStatus() != null
						&& Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOADING) {
					Config.HttpHandlerMap.get(key).cancel();
					Config.DownloadTaskMap.get(key).setStatus(Constants.PAUSE);
					Dao.getInstance(this).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
				}
			}
		}
		// Download records that are already INSTALLED are deleted, and setAllDownloadPause then
		// marks all remaining records as paused.
		List<DownloadTaskInfo> downloadApps = Dao.getInstance(this).getDownloadApps();
		for (DownloadTaskInfo appInfoItem : downloadApps) {
			if (appInfoItem.getStatus() == Constants.INSTALLED) {
				Dao.getInstance(this).delDownloadApp(appInfoItem);
			}
		}
		Dao.getInstance(this).setAllDownloadPause();
		// Config.AppInfo and Config.DownloadApp are each set to null twice; the second pair has no
		// further effect.
		Config.AppInfo = null;
		Config.DownloadApp = null;
		Config.DownloadListener = null;
		Config.AppInfo = null;
		Config.DownloadApp = null;
		ToastUtil.toast = null;
		INSTANCE = null;
		stopScreenService();
		// Finishes the related screens held in static references and clears the references that
		// are assignable here, so they do not keep finished activities reachable.
		if (USBAccessoryActivity.getInstance() != null) {
			USBAccessoryActivity.getInstance().finish();
		}
		if (WelcomeActivity.INSTANCE != null) {
			WelcomeActivity.INSTANCE.finish();
			WelcomeActivity.INSTANCE = null;
		}
		if (UsbWelcomeActivity.activity != null) {
			UsbWelcomeActivity.activity.finish();
			UsbWelcomeActivity.activity = null;
		}
		MainActivity.instance = null;
		// Only the weather and xiami connections, bound in assisApiConnect, are unbound here.
		unbindService(weatherConnection);
		unbindService(xiamiConnection);
		// Saves Config.PushMirrorList through Dao before the process ends.
		Dao.getInstance(this).insertAppM(Config.PushMirrorList);
			// System.exit(0) ends the process here, so super.onDestroy and anything placed after
			// this line never run.
			System.exit(0);
		super.onDestroy();
	}

	/**
	 * Returns the activity set in onCreate, or null before creation and after onDestroy.
	 */
	public static Activity getInstance() {
		return instance;
	}

	/**
	 * Delegates to the static pause method of AccountFragmentDownload; the start method below does
	 * the same with the static context.
	 */
	public void setDownloadTaskPause() {
		AccountFragmentDownload.setDownloadTaskPause();
	}

	public void setDownloadTaskStart() {
		AccountFragmentDownload.setDownloadTaskStart(context);
	}

	/**
	 * Static, so it depends on fm and viewPagerAppManagement set by an earlier onCreate. It
	 * replaces the adapter with three new fragments in the same update, download, settings order,
	 * selects page 1 and refreshes the download flag from isdownload.
	 */
	public static void refreshviewpaperdownload() {

		Log.i("zhang", "MainActivity refreshviewpaperdownload==========");
		List<Fragment> viewpagersecond = new ArrayList<Fragment>();
		viewpagersecond.add(new AccountFragmentUpdate());

		viewpagersecond.add(new AccountFragmentDownload());
		viewpagersecond.add(new AccountFragmentSet());
		viewPagerAppManagement.setAdapter(new FragmentAdapter(fm, viewpagersecond));
		viewPagerAppManagement.setCurrentItem(1);
		if (isdownload) {
			img_flag_management_download_top_middle.setVisibility(View.VISIBLE);
		} else {
			img_flag_management_download_top_middle.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Rebuilds the list pager with new install and recommend fragments, selects page 0 and resets
	 * the top labels and markers to match; it reads the static context for resources.
	 */
	public static void refreshviewpaperinstall() {
		List<Fragment> fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new AccountFragmentInstall());
		fragmentsList.add(new AccountFragmentRecommend());
		viewPagerAppList.setAdapter(new FragmentAdapter(fm, fragmentsList));
		viewPagerAppList.setCurrentItem(0);
		tv_top_left.setTextColor(context.getResources().getColor(2131165197));
		tv_top_right.setTextColor(context.getResources().getColor(2131165198));
		img_top_left.setVisibility(View.VISIBLE);
		img_top_right.setVisibility(View.GONE);
	}

	/**
	 * Both are replaced on each startListerWifiState call and cancelled by timeCancel.
	 */
	TimerTask getWifiTask;
	Timer getWifiTimer;

	/**
	 * The previous timer is cancelled first, so only one polling timer runs at a time; a cancelled
	 * Timer cannot be scheduled again, which is why a new one is created. The first check runs
	 * after one second and then once every second, on the timer's own thread.
	 */
	public void startListerWifiState() {
		if (rdCheck) {
			timeCancel();
			getWifiTimer = new Timer();
			getWifiTask = new TimerTask() {

			    @Override
			    public void run() {
			        MainActivity.this.getWifiApState();
			    }
			};
			getWifiTimer.schedule(getWifiTask, 1000L, 1000L);
		}
	}

	/**
	 * Null checks let this run before any timer exists, for example from connectFailed on the
	 * first attempt.
	 */
	public void timeCancel() {
		if (rdCheck) {
			if (getWifiTimer != null) {
				getWifiTimer.cancel();
			}
			if (getWifiTask != null) {
				getWifiTask.cancel();
			}
		}
	}

	/**
	 * Called on the timer thread. It reads the hotspot state by reflection; when the state is
	 * DISABLED (11) and a link listener is registered, it calls disConnect, whose UI work is
	 * posted to the main thread, and stops polling. Any reflection failure is logged and returned
	 * as FAILED (14).
	 */
	public int getWifiApState() {

		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		try {
			// 热点状态接口为隐藏API，需通过反射调用
			Method method = wm.getClass().getMethod("getWifiApState");
			int apState = (Integer) method.invoke(wm); 
			Log.v("xy", "wifi state:  " + apState);
			if (apState == WIFI_AP_STATE_DISABLED) {
				Log.v("xy", "wifi state:disConnect");
				if (AssisApi.getLinkListener() != null) {
					AssisApi.getLinkListener().disConnect();
					timeCancel();
				}
			}
			return apState;
		} catch (Exception e) {
			Log.v("xy", "Cannot get WiFi AP state" + e);
			return WIFI_AP_STATE_FAILED;
		}
	}
	public String getLocalIpAddress() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// A value of 0 means no address has been assigned, so the method returns null instead of a
		// dotted string.
		if (ipAddress == 0) return null;
		// The int holds the address with its first part in the lowest byte. Masking each shifted
		// value with 0xff keeps it between 0 and 255 even when the int is negative; for example,
		// low byte 0x0A and top byte 0x02 give a string that starts with 10 and ends with 2.
		return ((ipAddress & 0xff)+"."+ 
				(ipAddress>>8 & 0xff)+"."+ 
				(ipAddress>>16 & 0xff)+"."+ 
				(ipAddress>>24 & 0xff));
	}

	/**
	 * Bound in startService to the "com.neusoft.ssp.msg.service" action; like the other
	 * connections, it only logs and keeps no binder.
	 */
	private ServiceConnection serviceMessageConnection = new ServiceConnection() {

	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	        Log.v("xy", "message serviceMessageConnected");
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	        Log.v("xy", "message serviceMessageDisconnected");
	    }
	};
}
