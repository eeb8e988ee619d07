/*
 * Process-wide entry point that sets up a ConnectionManager and routes USB, Wi-Fi and
 * service-connection work through it. getInstance builds the single instance, whose constructor
 * stores the application context and creates a ProgressUtil and the ConnectionManager; later
 * methods delegate to that engine. Listeners and flags are static fields shared by every caller,
 * so setters such as setListener and setCallback replace whatever was registered before. A
 * CalendarServiceConnection tied to this instance keeps the connected flag current.
 */
package com.neusoft.ssp.assis2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;

import com.neusoft.ssp.assis2.core.AssisLogger;
import com.neusoft.ssp.assis2.core.ConnectionManager;
import com.neusoft.ssp.assis2.core.DeviceScanListener;
import com.neusoft.ssp.assis2.core.ProgressUtil;
import com.neusoft.ssp.assis2.core.StatusListener;
import com.neusoft.ssp.assis2.core.BtConnectResultListener;
import com.neusoft.ssp.assis2.core.UsbCallback;
import com.neusoft.ssp.assis2.core.UsbStatusListener;
import com.neusoft.ssp.assis2.state.AppConfig;

@SuppressLint("SdCardPath") 
public class SspAssisManager {
	private static Context appContext; 
	public static boolean systemTypeFlag = false;	
	public static boolean usbDisconnectFlag = false;
	private static SspAssisManager instance = null;
	public static boolean initFlag = false;
	public static boolean readyFlag = false;
	public static String serviceAction = "com.neusoft.ssp.aidl.service";
	public static String systemName = "";
	public static ProgressUtil helper = null;
	public static int listenPort = 9998;
	private static StatusListener coreManager;	
	private static DeviceScanListener config;
	private static UsbStatusListener callback;
	private static BtConnectResultListener settings;
	private static UsbCallback listener;	
	private ConnectionManager engine;

	private String externalDir = "" + Environment.getExternalStorageDirectory();
	private String downloadPath = "/mnt/sdcard/ssp_download_file/appid";

	private Context context = null;
	Intent serviceIntent = null;
	Intent calendarIntent = null;
	private boolean connecting = false;
	boolean connected = false;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private SspAssisManager(Context context) {
		this.context = context;

		init(context);
	}
	
	/**
	 * Only the first call uses context and SystemType, writing SystemType into both serviceAction
	 * and systemName; later calls return the existing instance and ignore both arguments. The
	 * second null check inside the lock keeps two racing threads from each building an instance.
	 */
	public static SspAssisManager getInstance(Context context,String SystemType){
		if(instance==null){
			synchronized(SspAssisManager.class){
				if(instance==null){
					SspAssisManager.initFlag = false;	
					SspAssisManager.serviceAction = SystemType;
					SspAssisManager.systemName = SystemType;
					instance = new SspAssisManager(context);
					AssisLogger.log("devlog", "getInstance SystemType:"+AppConfig.platformName);

				}
			}
		}
		return instance;
	}
	public static void setCoreManager(StatusListener settings){
		coreManager=settings;
	}
	public static void setCallback(UsbStatusListener callback){
		SspAssisManager.callback=callback;
}
	public static void setListener(UsbCallback listener){
		SspAssisManager.listener= listener;
	}
	public static StatusListener getCoreManager(){
		return coreManager;
	}
	public static DeviceScanListener getConfig(){
		return config;
	}
	public static UsbStatusListener getCallback(){
		return callback;
	}
	public static BtConnectResultListener getSettings(){
		return settings;
	}
	public static UsbCallback getListener(){
		return listener;
	}
	public void release(){
		engine.createAccessory();
	}
	@SuppressWarnings("static-access")
	public void setAppContext(Context t)
	{
		this.appContext = t;
	}
	public void setSystemType(String systemType) {
		// The platform name is replaced only when it differs from AppConfig.nullText; nullText is
		// then set to the same value, so any later call only logs.
		if (AppConfig.nullText.equals(AppConfig.platformName)) {
			AssisLogger.log("devlog", "setSystemType1:"+AppConfig.platformName);
		} else {
			AppConfig.platformName = systemType;
			AppConfig.nullText = AppConfig.platformName;
			AssisLogger.log("devlog", "setSystemType2:"+AppConfig.platformName+":"+AppConfig.nullText);
		}
	}
	public void setHelper(ProgressUtil helper){
		this.helper = helper;
	}
	public void bindListener(UsbCallback listener){
		// The listener is stored first so getListener already returns it when USB detection
		// starts.
		setListener(listener);
		
		engine.detectUsb();
	
		}
	public void setCallbackAndPort(UsbStatusListener callback,int listenPort){
		setCallback(callback);
		
		engine.startWifiServer();
		this.listenPort=listenPort;
	}
	public void onUsbDisconnect(){
		// Both static flags are cleared after the engine disconnects, so code reading
		// AssisApi.usbConnectFlag sees the USB link as down.
		engine.disconnect();
		this.usbDisconnectFlag = false;
		AssisApi.usbConnectFlag = false;
		AssisLogger.log("xy", "usb discont flg:"+this.usbDisconnectFlag);

	}
	/**
	 * 初始化
	 * @param context
	 */
private void init(Context context) {
		
		setAppContext(context.getApplicationContext());
		helper = new ProgressUtil(context);
		setHelper(helper);
		engine = new ConnectionManager(context);
		
	}

	public void stopCalendarService(){
		AssisLogger.log("xy", "stopCalendarService start");
		context.unbindService(connection);
		AssisLogger.log("xy", "stopCalendarService end");

		// unbindService does not invoke onServiceDisconnected, so the flag is cleared here
		// directly.
		connected = false;
	}
	/**
	 * As a field initializer this runs before the constructor body, so the connection exists from
	 * construction and refers to this manager.
	 */
	private ServiceConnection connection = new CalendarServiceConnection(this);
}
