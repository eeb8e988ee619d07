/*
 * Drives a desktop screen. After the layout is inflated and the annotated views are injected, a
 * timer refreshes the date and time labels every second on the UI thread, and the exit button ends
 * the process. initView reads the launcher activities from the package manager, saves two of their
 * package names as shortcut entries through Dao, reads the shortcuts back into the key and val
 * fields, and gives each bottom widget its image. initShotCutAPPs uses val to copy the matching
 * app's label and icon into Constants. toAppMain asks AssistantApi for the app list.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp;
import com.neusoft.ssp.ca.car.assistant.dao.Dao;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.util.DateUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;
import com.neusoft.ssp.ca.car.assistant.widget.DesktopAppWidget;
import com.neusoft.sspmain.AssistantApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 桌面
 */
public class DesktopMainActivity extends Activity {

	private ResolveInfo appInfo;

	private PackageManager pm;
	/**
	 * Holds the launcher activities filled in by initView; initShotCutAPPs reads this list, so it
	 * needs initView to have run first.
	 */
	ArrayList apps;

	private Timer timer;
	// 顶部的APP
	@ViewInject(R.id.appDeskTop1)
	private DesktopAppWidget app1;
	@ViewInject(R.id.appDeskTop2)
	private DesktopAppWidget app2;
	@ViewInject(R.id.appDeskTop3)
	private DesktopAppWidget app3;
	@ViewInject(R.id.appDeskTop4)
	private DesktopAppWidget app4;
	// 底部
	@ViewInject(R.id.btnMain)
	private Button btnMain;

	String fileName;
	String exeFileName;

	// 日期
	@ViewInject(R.id.date)
	TextView txtDate;
	// 时间
	@ViewInject(R.id.time)
	TextView txtTime;

	// 退出
	private Button exit;
	Activity activity;

	private XmlUtil xml;

	PreInstallAdp preAdp;

	@ViewInject(R.id.appLeft)
	private DesktopAppWidget appBottom1;

	@ViewInject(R.id.appRight1)
	private DesktopAppWidget appBottom2;
	@ViewInject(R.id.appRight2)
	private DesktopAppWidget appBottom3;
	@ViewInject(R.id.appRight3)
	private DesktopAppWidget appBottom4;
	@ViewInject(R.id.appRight4)
	private DesktopAppWidget appBottom5;

	/**
	 * These hold the last entry seen by the shortcut loop in initView; val is the package name
	 * that initShotCutAPPs matches against.
	 */
	String val;
	Object key;

	private void initShotCutAPPs() {
		// 设置APPs;
		for (int i = 0; i < apps.size(); i++) {
			appInfo = (ResolveInfo) apps.get(i);
			// When several entries share the package, the last match wins, because the loop keeps
			// overwriting the Constants fields.
			if (appInfo.activityInfo.packageName.equals(val)) {
				Constants.APPNAME_DESK = (String) appInfo.loadLabel(pm);
				Constants.APPICON_DESK = appInfo.loadIcon(pm);
			}

		}

	}

	/**
	 * 初始化时间
	 * */
	private void initTime() {
		timer = new Timer();
		// A delay of 0 and a period of 1000 ms draw the clock at once and then every second. The
		// TimerTask runs on the timer's own thread, so the label changes go through runOnUiThread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						txtDate.setText(DateUtil.getDate());
						txtTime.setText(DateUtil.getTime());
					}
				});
			}
		}, 0, 1000);

	}

	private void installAPK(String fileName){
	     Intent intent = new Intent(Intent.ACTION_VIEW);
	     String type = "application/vnd.android.package-archive";
	     intent.setDataAndType(Uri.parse("file://" + fileName), type);
	     startActivity(intent);
	    }

	/**
	 * 初始化
	 * */
	private void initView() {
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		apps = (ArrayList) packageManager.queryIntentActivities(intent, 0);

		HashMap dd = new HashMap();
		// Indexing from the end of the list needs at least three launcher activities; with fewer,
		// get throws IndexOutOfBoundsException.
		ResolveInfo resolveInfo = (ResolveInfo) apps.get(apps.size() -2);
		dd.put("left_1", resolveInfo.activityInfo.packageName);
		Dao.getInstance(activity).modifyShortcut(dd);
		
		
		
		HashMap dd1 = new HashMap();
		ResolveInfo resolveInfo2 = (ResolveInfo) apps.get(apps.size() -3);
		dd1.put("right_1", resolveInfo2.activityInfo.packageName);
		Dao.getInstance(activity).modifyShortcut(dd1);

		app1 = (DesktopAppWidget) findViewById(R.id.appDeskTop1);
		app2 = (DesktopAppWidget) findViewById(R.id.appDeskTop2);
		app3 = (DesktopAppWidget) findViewById(R.id.appDeskTop3);
		app4 = (DesktopAppWidget) findViewById(R.id.appDeskTop4);

		HashMap<Object, String> hashMap = Dao.getInstance(activity)
				.getShortcut();

		// key and val are overwritten on each pass, so after the loop they hold whichever entry
		// the HashMap iterates last, and that order is not defined.
		for (Map.Entry<Object, String> entry : hashMap.entrySet()) {
			key = entry.getKey();
			val = hashMap.get(key);
			System.out.println(key + "=====key");
			System.out.println(val + "=====val");
		}

		appBottom1 = (DesktopAppWidget) findViewById(R.id.appLeft);
		appBottom1.setBottomAppNormal(R.drawable.xmlh_left_music);

		appBottom2 = (DesktopAppWidget) findViewById(R.id.appRight1);
		appBottom2.setBottomAppNormal(R.drawable.xmlh_right_main);
		appBottom3 = (DesktopAppWidget) findViewById(R.id.appRight2);
		appBottom3.setBottomAppNormal(R.drawable.xmlh_right_phone);
		appBottom4 = (DesktopAppWidget) findViewById(R.id.appRight3);
		appBottom4.setBottomAppNormal(R.drawable.xmlh_right_navi);
		appBottom5 = (DesktopAppWidget) findViewById(R.id.appRight4);
		appBottom5.setBottomAppNormal(R.drawable.xmlh_right_trip);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desktop);
		// inject must follow setContentView so that the @ViewInject ids resolve against the
		// inflated layout.
		ViewUtils.inject(this);

		initTime();
		// activity has to be set before initView runs, because initView passes it to
		// Dao.getInstance.
		activity = this;
		pm = activity.getPackageManager();
		xml = new XmlUtil(activity, "deskTopApps");
		exit = (Button) findViewById(R.id.exit_btn);

		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				activity.finish();

				System.exit(0);

			}
		});

		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	AssistantApi assApi = null;

	/**
	 * 进入android系统的appList界面
	 */
	public void toAppMain(View v) {
		// The assApi field is reassigned from getInstance on each call.
		assApi = AssistantApi.getInstance(activity, "GEELY_ASSISTANT");
		assApi.requestAppList();
	}

}
