/*
 * Polls a remote switch every five minutes on a background thread. When the reply parses as true,
 * it stores the flag through XmlUtil, stops the screen-control and assistant services, finishes
 * the known activities and kills the process. getInstance builds the single instance with the
 * first context passed, and startServerControlTread begins the polling.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.UsbWelcomeActivity;
import com.neusoft.ssp.botai.assistant.WelcomeActivity;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

public class ServerControlUtil {

	private static ServerControlUtil instance;
	private static Context context;

	boolean serverResult = false;
	/**
	 * Loop condition of the polling thread; only the true-reply branch clears it.
	 */
	boolean runningFlag = true;

	public XmlUtil xml;
	public DownLoadApi downLoadApi;

	// 每5分钟向服务器查询一次是否禁用应用
	Thread requestServerThread = new Thread(new Runnable() {

		@Override
		public void run() {
			Log.i("zhang", "request=============start");
			// Each pass issues one request and then sleeps 300000 ms (5 × 60 × 1000), so the first
			// check happens as soon as the thread starts.
			while (runningFlag) {
				downLoadApi.getDisableValue("Geely", "NL3-16",
						new DownLoadListener() {
							@Override
							public void onSuccess(FirstJsonBean result) {

							}

							@Override
							public void onSuccess(String str) {
								
								Log.i("zhang", "request onSuccess============="
								 + str);
								 // Boolean.parseBoolean gives true only for "true", ignoring case;
								 // any other reply, including null, leaves polling running.
								 serverResult =
								 Boolean.parseBoolean(str);
								 if (serverResult) {
									 // The flag is stored before the shutdown steps run, which end
									 // with the process being killed.
									 xml.setBoolean("serverControl",
									 serverResult);
									 stopScreenService();
									 closeApp();
									 exit();
									 runningFlag = false;
								 }
							}

							@Override
							public void onFailure(String failure) {

							}
						});
				
				try {
					Thread.sleep(60 * 1000 * 5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});

	// 结束车机端服务服务
	final void stopScreenService() {
		Log.v("xy", "usb unconnect stopScreenService start");
		// 停止控制服务
		Intent stopServiceIntent = new Intent();
		stopServiceIntent
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		// Restricts the stop request to this app's own package.
		stopServiceIntent.setPackage(context.getPackageName());
		context.stopService(stopServiceIntent);
	}

	// 关闭应用界面
	final void closeApp() {
		// 停止服务
		if (AppUtil
				.isServiceWorked(context,
						"com.neusoft.ssp.botai.assistant.service.AssisCheryService")) {
			Log.v("luning", "USBAccessoryActivity onDestroy stopService");
			// Each static activity reference below is finished and then set to null, so the check
			// on the next call sees it gone.
			Intent intent = new Intent(context, AssisCheryService.class);
			context.stopService(intent);
		}
		// 关闭activity
		if (MainActivity.INSTANCE != null) {
			MainActivity.INSTANCE.finish();
			MainActivity.INSTANCE = null;
		}
		if (WelcomeActivity.context != null) {
			((Activity) WelcomeActivity.context).finish();
			WelcomeActivity.context = null;
		}
		if (UsbWelcomeActivity.activity != null) {
			UsbWelcomeActivity.activity.finish();
			UsbWelcomeActivity.activity = null;
		}
	}

	/**
	 * Kills this app's own process by its pid, then calls System.exit.
	 */
	public static void exit() {
		// 结束进程
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private ServerControlUtil(Context context) {
		// Stored in a static field because stopScreenService and closeApp read it.
		ServerControlUtil.context = context;
		xml = new XmlUtil(context, "is_server_allow");
		downLoadApi = new DownLoadApi("Geely", "NL3-16");
	}

	public static ServerControlUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ServerControlUtil(context);
		}
		return instance;
	}

	public void startServerControlTread() {
		// Wraps requestServerThread as a Runnable in a new Thread, so its run method executes on
		// that new thread.
		new Thread(requestServerThread).start();
	}
}
