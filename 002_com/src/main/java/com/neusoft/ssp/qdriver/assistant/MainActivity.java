package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.accountfragment.FragmentAdapter;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentRecommend;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentSet;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentUpdate;
import com.neusoft.ssp.qdriver.assistant.dialog.SeeAppRightDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.UpGradeDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.UpdateSuccessDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.WifiDialog;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import com.neusoft.ssp.qdriver.assistant.util.AppAndGpsUseUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.neusoft.ssp.assis2.core.LinkListener;
import java.util.HashMap;
import java.util.TimerTask;
import android.content.DialogInterface;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import android.view.MotionEvent;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;

/**
 * 主页面: four pages (recommended, my apps, updates, settings) over one ViewPager with a bottom
 * tab bar, the download button with its badge, the self-upgrade check and the first-use tips.
 * The listeners and tasks it hands out are the XiamiServiceConnection classes of this package.
 */
public class MainActivity extends FragmentActivity {

	public static final int WIFI_AP_STATE_FAILED = 14;

	public static Context context;
	public static MainActivity instance = null;
	public static Activity INSTANCE;
	static FragmentManager fm;
	public static DownLoadApi downLoadApi;

	/** 已安装/推荐/升级/设置 */
	public static ViewPager viewPagerAppList;
	public static boolean isupdate = false;
	public static boolean isdownload = false;
	/** 编辑已安装应用时为false,下载按钮和角标隐藏 */
	public static boolean canpress = true;
	public static View btn_down;
	public static View yellow_points;
	public static TextView yellow_point;
	public static ImageView ic_up;
	public static ImageView img_top_left;
	public static ImageView img_top_right;
	public static ImageView img_flag_management_download_top_middle;

	ImageView img_bottom_left;
	ImageView img_bottom_right;
	ImageView ic_setup;
	TextView textview_bottom_left;
	TextView textview_bottom_mine;
	TextView textview_bottom_update;
	TextView textview_bottom_right;
	private View[] tabs;

	UpGradeDialog upgradedialog;
	UpGradeDialog checkgradedialog;
	WifiDialog wifidialog;
	SeeAppRightDialog seeAppRightDialog;
	UpdateSuccessDialog upSuccessDialog;
	Dialog tip_dialog;
	XmlUtil xml;

	String nowversion = "1.0";
	String newversion = "1.0";
	String phoneUrl;
	String phoneSize;
	String carUrl;
	String carSize;

	private AssisApi assApi;
	AppAndGpsUseUtil appAndGpsUseUtil;
	private Timer getWifiTimer;
	private WifiApStateTask getWifiTask;
	private final XiamiServiceConnection xiamiConnection = new XiamiServiceConnection(this);
	private final CallServiceConnection serviceCallConnection = new CallServiceConnection(this);
	private final MessageServiceConnection serviceMessageConnection = new MessageServiceConnection(this);
	private final ZakerServiceConnection zakerConnection = new ZakerServiceConnection(this);
	private final WeatherServiceConnection weatherConnection = new WeatherServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		context = this;
		INSTANCE = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qdriver_main);
		xml = new XmlUtil(this, "setting");
		if (!isPassCheckData()) {
			return;
		}
		findView();
		fm = getSupportFragmentManager();
		// All four pages stay attached: a tab can jump to any page, and the pages read their
		// activity as soon as they become visible.
		viewPagerAppList.setOffscreenPageLimit(3);
		viewPagerAppList.setAdapter(new FragmentAdapter(fm, appListPages()));
		viewPagerAppList.setOnPageChangeListener(new TabPageChangeListener(this));
		viewPagerAppList.setCurrentItem(0);
		new TabPageChangeListener(this).onPageSelected(0);
		refreshBadges();
		// 上报应用使用情况和GPS信息
		new Thread(new AppAndGpsUseRunnable(this)).start();
		assisApiConnect();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			nowversion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		downLoadApi = new DownLoadApi("JAC", com.neusoft.ssp.download.http.HttpUrl.vehicleType);
		// The first answer keeps the package addresses, the second decides on the upgrade dialog.
		downLoadApi.requestAppVersion(new VersionInfoListener(this), "2250");
		downLoadApi.requestAppVersion(new VersionCheckListener(this), "2250");
	}

	private static List<Fragment> appListPages() {
		List<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new AccountFragmentRecommend());
		pages.add(new AccountFragmentInstall());
		pages.add(new AccountFragmentUpdate());
		pages.add(new AccountFragmentSet());
		return pages;
	}

	private void findView() {
		viewPagerAppList = (ViewPager) findViewById(R.id.viewPagerAppList);
		btn_down = findViewById(R.id.btn_down);
		yellow_points = findViewById(R.id.yellow_points);
		yellow_point = (TextView) findViewById(R.id.yellow_point);
		ic_up = (ImageView) findViewById(R.id.ic_up);
		ic_setup = (ImageView) findViewById(R.id.ic_setup);
		img_top_left = (ImageView) findViewById(R.id.imageview_top_left);
		img_top_right = (ImageView) findViewById(R.id.imageview_top_right);
		img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
		img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);
		img_flag_management_download_top_middle = (ImageView) findViewById(R.id.imageview_flag_management_download_top_middle);
		textview_bottom_left = (TextView) findViewById(R.id.textview_bottom_left);
		textview_bottom_mine = (TextView) findViewById(R.id.textview_bottom_mine);
		textview_bottom_update = (TextView) findViewById(R.id.textview_bottom_update);
		textview_bottom_right = (TextView) findViewById(R.id.textview_bottom_right);
		// The four tabs select the pages in the order of the pager.
		tabs = new View[] { findViewById(R.id.ll_recommend), findViewById(R.id.ll_myapp),
				findViewById(R.id.ll_bottom_left), findViewById(R.id.setting) };
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewPagerAppList.setCurrentItem(page);
				}
			});
		}
		btn_down.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DownloadActivity.class));
			}
		});
	}

	/** 更新角标和下载角标 */
	private void refreshBadges() {
		ic_up.setVisibility(Config.UpdateInfoList != null && Config.UpdateInfoList.size() > 0 ? View.VISIBLE : View.GONE);
		if (Config.DownloadAppInfoList != null && Config.DownloadAppInfoList.size() > 0) {
			yellow_points.setVisibility(View.VISIBLE);
			yellow_point.setText("" + Config.DownloadAppInfoList.size());
		} else {
			yellow_points.setVisibility(View.GONE);
			yellow_point.setText("");
		}
	}

	/** 底部图标和文字都变成灰色 */
	void allConvertGray() {
		img_top_left.setImageResource(R.drawable.pic_main_mine);
		img_top_right.setImageResource(R.drawable.pic_main_right);
		img_bottom_left.setImageResource(R.drawable.pic_main_update);
		img_bottom_right.setImageResource(R.drawable.pic_main_install);
		int gray = getResources().getColor(R.color.main_textview_bottom_icon);
		textview_bottom_left.setTextColor(gray);
		textview_bottom_mine.setTextColor(gray);
		textview_bottom_update.setTextColor(gray);
		textview_bottom_right.setTextColor(gray);
	}

	/**
	 * The lists loaded by the welcome screen must be there; otherwise a dialog that only closes
	 * the screen is shown.
	 */
	private boolean isPassCheckData() {
		if (Config.AppInfoList == null || Config.InstallList == null) {
			AlertWidget confirmDialog = new AlertWidget(this);
			confirmDialog.setTitle("温馨提示");
			confirmDialog.setContent("因外部原因出现了进程异常，请关闭后重新打开");
			confirmDialog.setOKListener("关闭", new CloseActivityListener(this));
			confirmDialog.setMoveable(false);
			confirmDialog.show();
			return false;
		}
		return true;
	}

	/** 连接车机 */
	private void assisApiConnect() {
		assApi = AssisApi.getInstance(this, "com.neusoft.ssp.qdriver.assistant");
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || bundle.getString(com.neusoft.ssp.qdriver.assistant.entity.Constants.IS_FROM_ACCESORY) == null) {
			connectAccept();
		}
		bindService(new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService").setPackage(getPackageName()), xiamiConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent("com.neusoft.ssp.zarkerssp.ZARKER").setPackage(getPackageName()), zakerConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent("com.cn.dormeza.ssp.weather.service.WeatherService").setPackage(getPackageName()), weatherConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent("com.neusoft.ssp.AddressListService").setPackage(getPackageName()), serviceCallConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent("com.neusoft.ssp.msg.service").setPackage(getPackageName()), serviceMessageConnection, Context.BIND_AUTO_CREATE);
	}

	void connectAccept() {
		assApi = AssisApi.getInstance(context, "com.neusoft.ssp.qdriver.assistant");
		assApi.connectDevice(new CarLinkListener(this), AssisApi.PORT);
	}

	void startListerWifiState() {
		timeCancel();
		getWifiTimer = new Timer();
		getWifiTask = new WifiApStateTask(this);
		getWifiTimer.schedule(getWifiTask, 1000L, 1000L);
	}

	void timeCancel() {
		if (getWifiTimer != null) {
			getWifiTimer.cancel();
		}
		if (getWifiTask != null) {
			getWifiTask.cancel();
		}
	}

	/** 热点关闭(11)时断开连接 */
	int getWifiApState() {
		WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wm.getClass().getMethod("getWifiApState");
			int i = (Integer) method.invoke(wm);
			if (i == 11 && AssisApi.getLinkListener() != null) {
				AssisApi.getLinkListener().disConnect();
				timeCancel();
			}
			return i;
		} catch (Exception e) {
			Log.v("linkdev", "Cannot get WiFi AP state" + e);
			return WIFI_AP_STATE_FAILED;
		}
	}

	/** 升级对话框 */
	void showUpGradeDialog() {
		upgradedialog = new UpGradeDialog(this, 330, 245, R.layout.upgrade, R.style.MyDialog,
				new UpgradeDownloadDialogListener(this), nowversion, newversion);
		upgradedialog.setOnCancelListener(new ExitOnCancelListener(this));
		upgradedialog.show();
	}

	/** 升级包已下载时的安装对话框 */
	void showUpGradeDialogInstall() {
		upgradedialog = new UpGradeDialog(this, 330, 240, R.layout.upgrade, R.style.MyDialog,
				new UpgradeInstallDialogListener(this), nowversion, newversion);
		upgradedialog.setOnCancelListener(new ExitOnCancelListener(this));
		upgradedialog.show();
	}

	/** 检查更新对话框 */
	void showCheckGradeDialog() {
		checkgradedialog = new UpGradeDialog(this, 330, 245, R.layout.upgrade_checkgrade, R.style.MyDialog,
				new CheckGradeDialogListener(this), nowversion, newversion);
		checkgradedialog.show();
	}

	public void showWiFiDialog() {
		wifidialog = new WifiDialog(this, 300, 240, R.layout.wifidialog, R.style.MyDialog, new WifiDialogClickListener(this));
		wifidialog.show();
	}

	public void setAllTaskStart() {
		AccountFragmentDownload.setAllTaskStart(this);
	}

	public void setAllTaskPause() {
		AccountFragmentDownload.setAllTaskPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UpGradeProgress answers 3 once both packages are in place.
		if (requestCode == 1 && resultCode == 3) {
			upSuccessDialog = new UpdateSuccessDialog(this, 300, 200, R.layout.upgrade_success, R.style.MyDialog,
					new UpdateSuccessClickListener(this), new InstallOnDismissListener(this));
			upSuccessDialog.show();
			new Handler().postDelayed(new DismissUpdateSuccessRunnable(this), 2000L);
		}
	}

	/** 安装已下载的升级包 */
	void installApk() {
		File file = new File(FileCacheUtil.getInstance(this).getLinkAppPathName() + "/QdriverMobileAssistant.apk");
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * Goes on into the app: without the usage-access right (needed to see the foreground app for
	 * mirroring) it asks for it first.
	 */
	void OpenSeeApp() {
		if (hasUsageRight()) {
			return;
		}
		seeAppRightDialog = new SeeAppRightDialog(this);
		seeAppRightDialog.setCancle(new RightDialogCancelListener(this));
		seeAppRightDialog.setUp(new RightDialogUsageListener(this));
		seeAppRightDialog.show();
	}

	private boolean hasUsageRight() {
		AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
		return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
				Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
	}

	void gotoUsage() {
		startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
	}

	/** 首次使用提示: index is the key that marks the tip as seen */
	public void showtipDialog(int layout, int index) {
		if ("true".equals(xml.get("" + index))) {
			return;
		}
		tip_dialog = new Dialog(this, R.style.MyDialog);
		tip_dialog.setContentView(layout);
		tip_dialog.getWindow().getDecorView().setOnClickListener(new TipClickListener(this, index));
		tip_dialog.show();
	}

	/** Two tips in a row: touching the first shows the second. */
	public void showtipDialog2(int layout, int index, int nextLayout, int nextIndex) {
		if ("true".equals(xml.get("" + index))) {
			showtipDialog(nextLayout, nextIndex);
			return;
		}
		tip_dialog = new Dialog(this, R.style.MyDialog);
		tip_dialog.setContentView(layout);
		tip_dialog.getWindow().getDecorView().setOnTouchListener(new TipTouchListener(this, index, nextLayout, nextIndex));
		tip_dialog.show();
	}

	/** Rebuilds the pages (after a download task is deleted) and stays on the current page. */
	public static void refreshviewpaperdownload() {
		if (viewPagerAppList == null || fm == null) {
			return;
		}
		int page = viewPagerAppList.getCurrentItem();
		viewPagerAppList.setAdapter(new FragmentAdapter(fm, appListPages()));
		viewPagerAppList.setCurrentItem(page);
	}

	public static Activity getInstance() {
		return instance;
	}

	@Override
	protected void onDestroy() {
		timeCancel();
		if (viewPagerAppList != null) {
			unbindService(xiamiConnection);
			unbindService(zakerConnection);
			unbindService(weatherConnection);
			unbindService(serviceCallConnection);
			unbindService(serviceMessageConnection);
		}
		instance = null;
		INSTANCE = null;
		viewPagerAppList = null;
		super.onDestroy();
	}

	/**
	 * Service binding callback that only logs connect and disconnect; the binder passed in is never
	 * kept.
	 */
	static class XiamiServiceConnection implements ServiceConnection {

		final MainActivity activity;

		XiamiServiceConnection(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onServiceDisconnected(ComponentName componentname) {
			Log.v("linkdev", "call onServiceDisconnected");
		}

		public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
			Log.v("linkdev", "call onServiceConnected");
		}
	}

	static class AppAndGpsUseRunnable implements Runnable {

		final MainActivity activity;

		AppAndGpsUseRunnable(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void run() {
			// Gives this worker thread its own Looper so code inside can use Handlers; loop() blocks
			// until the Looper quits.
			Looper.prepare();
			activity.appAndGpsUseUtil = AppAndGpsUseUtil.getInstance(MainActivity.instance);
			activity.appAndGpsUseUtil.setAppUseSituation(false);
			AppAndGpsUseUtil.getInfo(MainActivity.instance);
			activity.appAndGpsUseUtil.setGpsInfoUp();
			Looper.loop();
		}
	}

	static class CarLinkListener implements LinkListener {

		final MainActivity activity;

		CarLinkListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		/**
		 * Receives link events and drives the main screen from the link state.
		 */
		public void refreshList(List<HashMap<String, Object>> list) {
			Log.v("linkdev", "refreshList");
		}

		public void connectFailed() {
			Log.v("linkdev", "connectFailed");
			// Listener callbacks may arrive off the UI thread, so activity finishing and UI work are
			// posted to it.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (UsbSuccessActivity.getInstance() != null) {
						UsbSuccessActivity.getInstance().finish();
					}
					activity.connectAccept();
				}
			});
			// Runs on the calling thread right away, so it may happen before the posted Runnable.
			activity.timeCancel();
		}

		public void connectSuccess() {
			Log.v("linkdev", "connectSuccess");
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// linked over Wi-Fi: the success screen, which connectFailed and disConnect close
					if (!AssisApi.usbConnectFlag) {
						IntentUtil.toNewActivity(activity, UsbSuccessActivity.class, null, false);
					}
				}
			});
			// Wifi state polling starts only once the link is up.
			activity.startListerWifiState();
		}

		public void disConnect() {
			Log.v("linkdev", "disConnect");
			// Same teardown as a failed connection: close the success screen if one exists, then
			// return to the accept state.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (UsbSuccessActivity.getInstance() != null) {
						UsbSuccessActivity.getInstance().finish();
					}
					activity.connectAccept();
				}
			});
			activity.timeCancel();
		}
	}

	/**
	 * Timer task that polls the wifi access point state on the timer's thread, not the UI thread.
	 */
	static class WifiApStateTask extends TimerTask {

		final MainActivity activity;

		WifiApStateTask(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void run() {
			activity.getWifiApState();
		}
	}

	/**
	 * Any button on this dialog closes the activity, whichever index is passed.
	 */
	static class CloseActivityListener implements android.content.DialogInterface.OnClickListener {

		final MainActivity activity;

		CloseActivityListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(DialogInterface dialoginterface, int i) {
			activity.finish();
		}
	}

	static class UpgradeInstallDialogListener implements UpGradeDialog.UpgradeDialogListener {

		final MainActivity activity;

		UpgradeInstallDialogListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(View view) {
			switch (view.getId()) {
			// Confirm dismisses the dialog before installing, so it does not stay over the installer.
			case R.id.upgradeBtn:
				activity.upgradedialog.dismiss();
				activity.installApk();
				break;

			case R.id.cancelBtn:
				activity.upgradedialog.dismiss();
				activity.finish();
				// Cancel ends the whole process, not just this activity.
				System.exit(0);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Cancelling the dialog (back key or outside touch) exits the process outright.
	 */
	static class ExitOnCancelListener implements android.content.DialogInterface.OnCancelListener {

		final MainActivity activity;

		ExitOnCancelListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onCancel(DialogInterface dialoginterface) {
			activity.finish();
			System.exit(0);
		}
	}

	static class WifiDialogClickListener implements com.neusoft.ssp.qdriver.assistant.dialog.WifiDialog.WifiDialogListener {

		final MainActivity activity;

		WifiDialogClickListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.wifiloginButton:
				// Confirm keeps net type 2 and only closes the dialog; tasks are not started here.
				Constants.netType = 2;
				activity.wifidialog.dismiss();
				break;

			case R.id.wificancleButton:
				activity.wifidialog.dismiss();
				// Cancel switches to net type 3, starts all tasks and stores the wifi-only download
				// setting as "off".
				Constants.netType = 3;
				activity.setAllTaskStart();
				activity.xml.set("download_wifi", "off");
				break;

			default:
				break;
			}
		}
	}

	static class CheckGradeDialogListener implements UpGradeDialog.UpgradeDialogListener {

		final MainActivity activity;

		CheckGradeDialogListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(View view) {
			switch (view.getId()) {
			default:
				break;

			// Passes both the phone and car package URLs and sizes from the last version check;
			// request code 1 marks the result.
			case R.id.upgradeBtn:
				activity.checkgradedialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(MainActivity.context, UpGradeProgress.class);
				intent.putExtra("phoneUrl", activity.phoneUrl);
				intent.putExtra("carUrl", activity.carUrl);
				intent.putExtra("phoneSize", activity.phoneSize);
				intent.putExtra("carSize", activity.carSize);
				activity.startActivityForResult(intent, 1);
				break;

			// Cancel only closes the check dialog and does nothing further.
			case R.id.cancelBtn:
				activity.checkgradedialog.dismiss();
				break;
			}
		}
	}

	static class UpgradeDownloadDialogListener implements UpGradeDialog.UpgradeDialogListener {

		final MainActivity activity;

		UpgradeDownloadDialogListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(View view) {
			switch (view.getId()) {
			default:
				break;

			// Same download launch as the check dialog, but driven by the upgrade dialog.
			case R.id.upgradeBtn:
				activity.upgradedialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(MainActivity.context, UpGradeProgress.class);
				intent.putExtra("phoneUrl", activity.phoneUrl);
				intent.putExtra("carUrl", activity.carUrl);
				intent.putExtra("phoneSize", activity.phoneSize);
				intent.putExtra("carSize", activity.carSize);
				activity.startActivityForResult(intent, 1);
				break;

			// Declining the upgrade continues into the normal app flow.
			case R.id.cancelBtn:
				activity.upgradedialog.dismiss();
				activity.OpenSeeApp();
				break;
			}
		}
	}

	/**
	 * Closes the rights dialog without any other action.
	 */
	static class RightDialogCancelListener implements android.view.View.OnClickListener {

		final MainActivity activity;

		RightDialogCancelListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(View view) {
			activity.seeAppRightDialog.dismiss();
		}
	}

	static class RightDialogUsageListener implements android.view.View.OnClickListener {

		final MainActivity activity;

		RightDialogUsageListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onClick(View view) {
			// Opens usage settings first, then closes the rights dialog.
			activity.gotoUsage();
			activity.seeAppRightDialog.dismiss();
		}
	}

	/**
	 * Logging-only service connection; the binder is not kept.
	 */
	static class CallServiceConnection implements ServiceConnection {

		final MainActivity activity;

		CallServiceConnection(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onServiceDisconnected(ComponentName componentname) {
			Log.v("svcdev", "xiamiConnection onServiceDisconnected");
		}

		public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
			Log.v("svcdev", "xiamiConnection onServiceConnected");
		}
	}

	static class UpdateSuccessClickListener implements com.neusoft.ssp.qdriver.assistant.dialog.UpdateSuccessDialog.UpdateSuccessDialogListener {

		final MainActivity activity;

		UpdateSuccessClickListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		/**
		 * Clicks on the update success dialog are ignored.
		 */
		public void onClick(View view) {
		}
	}

	/**
	 * Dismissing this dialog by any means starts the APK install.
	 */
	static class InstallOnDismissListener implements android.content.DialogInterface.OnDismissListener {

		final MainActivity activity;

		InstallOnDismissListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onDismiss(DialogInterface dialoginterface) {
			activity.installApk();
		}
	}

	static class DismissUpdateSuccessRunnable implements Runnable {

		final MainActivity activity;

		DismissUpdateSuccessRunnable(MainActivity mainactivity) {
			activity = mainactivity;
		}

		/**
		 * Null check covers the case where the dialog was never created before this ran.
		 */
		public void run() {
			if (activity.upSuccessDialog != null) {
				activity.upSuccessDialog.dismiss();
			}
		}
	}

	/**
	 * Marks tip number index as seen by storing "true" under its decimal string key, e.g. index 3 ->
	 * key "3".
	 */
	static class TipClickListener implements View.OnClickListener {

		final MainActivity activity;
		private final int index;

		TipClickListener(MainActivity mainactivity, int i) {
			activity = mainactivity;
			index = i;
		}

		public void onClick(View view) {
			activity.tip_dialog.dismiss();
			activity.xml.set((new StringBuilder()).append(index).toString(), "true");
		}
	}

	static class TipTouchListener implements View.OnTouchListener {

		final MainActivity activity;
		private final int index;
		private final int layout;
		private final int tip;

		TipTouchListener(MainActivity mainactivity, int i, int j, int k) {
			activity = mainactivity;
			index = i;
			layout = j;
			tip = k;
		}

		public boolean onTouch(View view, MotionEvent motionevent) {
			boolean flag = false;
			// Only action 0 (ACTION_DOWN) is handled; other actions return false and are not consumed.
			switch (motionevent.getAction()) {
			case 0:
				// Mark the current tip as seen and show the next one
				activity.tip_dialog.dismiss();
				activity.xml.set((new StringBuilder()).append(index).toString(), "true");
				// layout and tip select the next tip, so touches walk through a chain of tips.
				activity.showtipDialog(layout, tip);
				flag = true;
				break;

			}
			return flag;
		}
	}

	/**
	 * Logging-only connection for the message service.
	 */
	static class MessageServiceConnection implements ServiceConnection {

		final MainActivity activity;

		MessageServiceConnection(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onServiceDisconnected(ComponentName componentname) {
			Log.v("linkdev", "message serviceMessageDisconnected");
		}

		public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
			Log.v("linkdev", "message serviceMessageConnected");
		}
	}

	static class VersionCheckListener implements AppVersionListener {

		final MainActivity activity;

		VersionCheckListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onGetVersion(NewVersionInfoBean newversioninfobean) {
			Log.e("verdev", (new StringBuilder()).append("infooooooooooooooooooo").append(newversioninfobean).toString());
			activity.newversion = newversioninfobean.getVersionCode();
			// A result of 0 or more means the installed version is current or newer: hide the setup
			// badge and go on.
			if (VersionUtil.compareVersion(activity.nowversion, activity.newversion) >= 0) {
				activity.ic_setup.setVisibility(View.GONE);
				activity.OpenSeeApp();
			} else {
				activity.ic_setup.setVisibility(View.VISIBLE);
				// Shows no dialog while the activity is finishing, since its window may already be
				// gone.
				if (!activity.isFinishing()) {
					activity.showUpGradeDialog();
				}
			}
		}

		/**
		 * Failures are ignored here, so nothing follows.
		 */
		public void onFailure(String s) {
		}
	}

	static class VersionInfoListener implements AppVersionListener {

		final MainActivity activity;

		VersionInfoListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		/**
		 * Only stores the download details; the upgrade dialog reads them later.
		 */
		public void onGetVersion(NewVersionInfoBean newversioninfobean) {
			activity.newversion = newversioninfobean.getVersionCode();
			activity.phoneUrl = newversioninfobean.getPhoneAppUrl();
			activity.phoneSize = newversioninfobean.getPhonePackSize();
			activity.carUrl = newversioninfobean.getCarAppUrl();
			activity.carSize = newversioninfobean.getCarPackSize();
		}

		/**
		 * On failure, closes the check dialog if present and continues into the app.
		 */
		public void onFailure(String s) {
			if (activity.checkgradedialog != null) {
				activity.checkgradedialog.dismiss();
			}
			activity.OpenSeeApp();
		}
	}

	static class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

		final MainActivity activity;

		TabPageChangeListener(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onPageScrollStateChanged(int i) {
		}

		public void onPageScrolled(int i, float f, int j) {
		}

		/**
		 * Page index 0-3 picks which tab icon and label get highlighted after all are reset to gray.
		 */
		public void onPageSelected(int i) {
			int k = 0;
			if (i == 0) {
				activity.allConvertGray();
				MainActivity.img_top_left.setImageResource(R.drawable.pic_main_mine_bg);
				activity.textview_bottom_left
						.setTextColor(activity.getResources().getColor(
								R.color.main_textview_bottom_icon_hl));
				// k and gridsize are computed but not used by this method.
				k = Config.InstallList.size() + Config.PushMirrorList.size();
				 int gridsize= AccountFragmentInstall.gridsize;
			} else if (i == 1) {
				activity.allConvertGray();
				MainActivity.img_top_right
						.setImageResource(R.drawable.pic_main_right_bg);
				activity.textview_bottom_mine
						.setTextColor(activity.getResources().getColor(
								R.color.main_textview_bottom_icon_hl));
				k = Config.InstallList.size() + Config.PushMirrorList.size();
				int gridsize = AccountFragmentInstall.gridsize;
			} else if (i == 2) {
				activity.allConvertGray();
				activity.img_bottom_left
						.setImageResource(R.drawable.pic_main_update_bg);
				activity.textview_bottom_update
						.setTextColor(activity.getResources().getColor(
								R.color.main_textview_bottom_icon_hl));
			} else if (i == 3) {
				activity.allConvertGray();
				activity.img_bottom_right
						.setImageResource(R.drawable.pic_main_install_bg);
				activity.textview_bottom_right
						.setTextColor(activity.getResources().getColor(
								R.color.main_textview_bottom_icon_hl));
			}
		}
	}

	/**
	 * Logging-only connection for this service.
	 */
	static class ZakerServiceConnection implements ServiceConnection {

		final MainActivity activity;

		ZakerServiceConnection(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onServiceDisconnected(ComponentName componentname) {
			Log.v("svcdev", "zakerConnection onServiceDisconnected");
		}

		public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
			Log.v("svcdev", "zakerConnection onServiceConnected");
		}
	}

	/**
	 * Logging-only connection for the weather service.
	 */
	static class WeatherServiceConnection implements ServiceConnection {

		final MainActivity activity;

		WeatherServiceConnection(MainActivity mainactivity) {
			activity = mainactivity;
		}

		public void onServiceDisconnected(ComponentName componentname) {
			Log.v("svcdev", "weatherConnection onServiceDisconnected");
		}

		public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
			Log.v("svcdev", "weatherConnection onServiceConnected");
		}
	}
}
