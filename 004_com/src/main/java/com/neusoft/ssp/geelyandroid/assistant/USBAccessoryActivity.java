/*
 * Starts the assistant's background services and links this screen to the assistant manager when
 * the USB accessory activity is created. onCreate stores the activity in the static instance, gets
 * the SspAssisManager for this app's package and sets its system type. It then starts
 * AssisCheryService, binds the message and calendar services, releases the manager and finally
 * registers a state callback on it. onDestroy unbinds the same two connections.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.appinfo.AppInfoLoader;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService;

public final class USBAccessoryActivity extends Activity {
	/**
	 * Assigned in onCreate so other classes can reach the running activity through getInstance.
	 */
	public static USBAccessoryActivity instance = null;
	long startTime = 0;
	SspAssisManager assisClient = null;
	AppInfoLoader serviceBridge = AppInfoLoader.getInstance(this);
	String pendingAction = "";
	ScmanagerServer scmanagerServer = null;

	/**
	 * Kept in fields so onDestroy passes unbindService the exact connection objects that
	 * startServices bound with.
	 */
	private ServiceConnection assisConn = new UsbAccessoryServiceCalendarConnection(
			this);
	private ServiceConnection msgConn = new UsbAccessoryServiceNullConnection(this);

	public static Activity getInstance() {
		return instance;
	}

	/**
	 * Each action Intent is limited to this app's package with setPackage, because Android
	 * requires explicit service intents from API 21. The assistant service is started, not bound,
	 * so unbinding in onDestroy does not stop it.
	 */
	private void startServices() {
		Log.v("xy", "usbwelcome startService start");

		Intent assisIntent = new Intent(this, AssisCheryService.class);
		startService(assisIntent);
		Log.v("xy", "usbwelcome startService Assis");

		Intent smsIntent = new Intent("com.neusoft.ssp.msg.service.geely");
		smsIntent.setPackage(getPackageName());
		bindService(smsIntent, msgConn, Context.BIND_AUTO_CREATE);
		Log.v("xy", "usbwelcome startService sms");

		Log.v("xy", "usbwelcome startService calendar");
		Intent calendarIntent = new Intent(
				"com.neusoft.ssp.CalendarService.geely");
		calendarIntent.setPackage(getPackageName());
		bindService(calendarIntent, assisConn, Context.BIND_AUTO_CREATE);
		Log.v("xy", "calendar end");

		Log.v("xy", "usbwelcome startService end");
	}

	/**
	 * scmanagerServer is used directly, so it must be assigned before this is called.
	 */
	final void connectHclink() {
		Log.v("xy", "usbaccesssoryActi...hclinkConnect start");

		scmanagerServer.setConnectListener(new UsbAccessoryConnectionCallback(this));
	}

	/**
	 * Needs assisClient, which onCreate assigns before calling this.
	 */
	private void initAssis() {
		UsbAccessoryStateCallback listener = new UsbAccessoryStateCallback(this);

		assisClient.bindListener(listener);
	}

	/**
	 * Stops the screen-control service by its action, limited to this package just as the bindings
	 * in startServices are.
	 */
	final void stopScreenService() {
		Log.v("xy", "usb unconnect stopScreenService start");

		Intent startScreenServiceIntent = new Intent();
		startScreenServiceIntent
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		startScreenServiceIntent.setPackage(getPackageName());
		stopService(startScreenServiceIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("jl", "USBAccessoryActivity onCreate start");
		super.onCreate(savedInstanceState);

		Toast.makeText(this, "USB等待连接", 500).show();

		System.out.println("USBAccessoryActivity---------------------Open");

		instance = this;
		// Must be assigned before initAssis, which calls bindListener on it.
		this.assisClient = SspAssisManager.getInstance(this,
				"com.neusoft.ssp.geelyandroid.assistant");

		this.assisClient.setSystemType("android");
		startServices();

		this.assisClient.release();

		initAssis();
	}

	@Override
	protected void onDestroy() {
		Log.v("jl", "USBAccessoryActivity onDestroy start");
		super.onDestroy();
		// Only unbinds. The service started with startService keeps running.
		unbindService(msgConn);
		unbindService(assisConn);

		Log.v("hclnk=================", "onDestroyEnd");

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		Log.v("jl", "USBAccessoryActivity onResume start");
		Toast.makeText(this, "USBAccessoryActivity onResume", 500).show();
		super.onResume();

	}
}
