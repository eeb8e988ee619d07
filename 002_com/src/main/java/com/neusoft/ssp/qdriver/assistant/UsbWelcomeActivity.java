/*
 * Sets up the welcome screen shown for a USB connection. On creation it reports app use and GPS
 * data on one worker thread, and picks the server base URL and vehicle type according to whether a
 * file exists at FileCacheUtil.sdTestPath. A second thread replaces every shared Config collection
 * with an empty one and then calls WelcomeInitUtil.getAppList(false). The static activity field is
 * set before either thread starts, so both threads reach this instance through it. The screen
 * finishes itself when it stops and stays registered with ActivityControl while it is alive.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.util.ActivityControl;
import com.neusoft.ssp.qdriver.assistant.util.AppAndGpsUseUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import com.neusoft.ssp.qdriver.assistant.util.WelcomeInitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * usb欢迎界面
 * 
 */
public class UsbWelcomeActivity extends BaseActivity {
	/**
	 * Latest created instance, assigned in onCreate before the worker threads read it.
	 */
	public static Activity activity;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private DownLoadApi downLoadApi;
	WelcomeInitUtil welcomeInitUtil;
	AppAndGpsUseUtil appAndGpsUseUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("zhang", "UsbWelcomeActivity is oncreate");
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_usb_welcome);
		activity = this;
		// 上报应用使用情况和GPS信息
		new Thread(new Runnable() {
			public void run() {
				// Looper.prepare here, with Looper.loop at the end, gives this thread its own
				// message queue so handlers built inside the AppAndGpsUseUtil calls can run here;
				// loop blocks and keeps the thread alive until the looper quits.
				Looper.prepare();
				appAndGpsUseUtil = AppAndGpsUseUtil
						.getInstance(UsbWelcomeActivity.activity);
				appAndGpsUseUtil.setAppUseSituation(false);
				AppAndGpsUseUtil.getInfo(UsbWelcomeActivity.activity);
				appAndGpsUseUtil.setGpsInfoUp();
				Looper.loop();
			}
		}).start();
		welcomeInitUtil = WelcomeInitUtil.getInstance(activity);
		File f = new File(FileCacheUtil.sdTestPath);
		// With the file present, the first base URL is set with false and the vehicle type comes
		// from Constants; otherwise the second base URL is set with true and a fixed type string.
		if (f.exists()) {
			HttpUrl.setURL("http://203.0.113.1", false);
			HttpUrl.setVehicleFactoryName("JAC");
			HttpUrl.setVehicleType(Constants.VehcicleType);
		} else {
			HttpUrl.setURL("http://203.0.113.2", true);
			HttpUrl.setVehicleFactoryName("JAC");
			HttpUrl.setVehicleType("S2/S3(2)");
		}
		new Thread() {
			public void run() {

				// The collections are replaced rather than cleared, so code still holding an old
				// instance keeps it; getAppList runs only after all nine are new.
				Config.appPackageList = new HashMap<>();
				Config.AppInfoList = new ArrayList<>();
				Config.InstallList = new ArrayList<>();
				Config.DownloadAppInfoList = new ArrayList<>();
				Config.CAR_PACKAGE_LIST = new ArrayList<>();
				Config.DownloadTaskMap = new HashMap<>();
				Config.HttpHandlerMap = new HashMap<>();
				Config.CLEAR_CHECK_LIST = new ArrayList<>();
				Config.UpdateInfoList = new ArrayList<>();
				welcomeInitUtil.getAppList(false);
			}
		}.start();
		// 不显示主页面的title
		isShowTitle(false);
		FileCacheUtil.getInstance(UsbWelcomeActivity.activity);
		ActivityControl.getInstance().addActivity(this);

	}

	@Override
	protected void onStop() {
    	// Finishing on stop keeps this screen out of the back stack once another screen covers it.
    	this.finish();
		Log.e("zhang", "Weclome is on stop");
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		this.finish();
		super.onDestroy();
		// Balances the addActivity call in onCreate.
		ActivityControl.getInstance().removeActivity(this);
	}
	/**
	 * Opens UsbSuccessActivity, then MainActivity with IS_FROM_ACCESORY set to "yes", passing
	 * false as the last flag both times.
	 */
	private void startConnectActivity() {
		IntentUtil.toNewActivity(this, UsbSuccessActivity.class, null, false);
		Bundle bundle = new Bundle();
		bundle.putString(Constants.IS_FROM_ACCESORY, "yes");
		IntentUtil.toNewActivity(this, MainActivity.class, bundle, false);
	}

}
