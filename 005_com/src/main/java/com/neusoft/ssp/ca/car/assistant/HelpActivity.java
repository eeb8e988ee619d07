/*
 * Runs the main assistant screen: it starts the native SSP server, waits for its connection
 * callback, and then opens PreInstallActivity for a result. The activity's result decides the
 * shutdown path: each handled result code asks AssistantApi to exit the connection and
 * uninitialises the SDK. State shared with other classes goes through the static instance and the
 * Constants flags flagConnectFlag, ConnectState and voiceState. Alongside this, a one-second timer
 * drives the clock text, a receiver follows ringer-mode changes, and a second timer shows a Wi-Fi
 * prompt if no connection arrives first. It also fills the shared Config app maps on a worker
 * thread.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.dialog.BTConnDialog;
import com.neusoft.ssp.ca.car.assistant.dialog.WifiConnDialog;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.util.DateUtil;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget;
import com.neusoft.sspmain.AssistantApi;
import com.neusoft.sspmain.JNIInterfaceConnect_wifi;
import com.neusoft.sspmain.SSPMainSDK;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HelpActivity extends Activity{
	private Activity activity;
	private ScrollLayoutWidget mScrollLayout;
	private LinearLayout lltNavigation;
	private LayoutInflater oInflater;
	private RelativeLayout exit_btn;
	private ImageView iv_next;
	TextView time;
	ImageView voice_img;
	private Timer timer;
	private RelativeLayout helpView4;
	private ArrayList imgViews;
	private int pageCount = 1;
	private ImageView bt_img;
	private RelativeLayout helpView1;
	private RelativeLayout helpView2;
	private RelativeLayout helpView3;
	/**
	 * PRECODE is the request code used to start PreInstallActivity; UPDATE_CARASSISTANT and
	 * APP_EXIT are result codes it may send back, compared in onActivityResult next to RESULT_OK.
	 */
	public static final int PRECODE = 0x0A10;
	public static final int UPDATE_CARASSISTANT = 0x0A11;
	public static final int APP_EXIT = 0x0A12;
	private AssistantApi assApi = null;
	private SSPMainSDK sspMainSdk = null;
	private String carConnBtAddress = null;
	private String phoneMacAddress = null;
	BTConnDialog btConnDialog = null;
	WifiConnDialog wifiConnDialog = null;

	/**
	 * Set by the native Wi-Fi callback: 0 when the reported phone device type is 0, and 1 for any
	 * other value.
	 */
	public int connPhoneType = 0;
	/**
	 * Assigned in onCreate and not reset in this class, so it refers to the most recently created
	 * HelpActivity.
	 */
	private static HelpActivity instance = null;

	public static Activity getinstance() {
		return instance;
	}

	/**
	 * Opens the pre-install flow again, as after a fresh connection (TopAppService calls it when
	 * the assistant comes back from the reverse camera).
	 */
	public void saf() {
		gotoNextIconPage();
	}

	/**
	 * Clears the way before a new pre-install flow starts. It broadcasts connect "no", finishes
	 * any open PreInstallActivity, dismisses the Wi-Fi dialog and cancels the Wi-Fi alert timer so
	 * the prompt cannot pop up over the new screen.
	 */
	private void finishPreInsActivity(){
		Intent wifiIntent = new Intent("com.neusoft.ssplink.connect");
		wifiIntent.putExtra("connect", "no");
		sendBroadcast(wifiIntent);

		if(PreInstallActivity.getInstance()!=null){
			PreInstallActivity.getInstance().finish();
		}
		if(wifiConnDialog != null){
			wifiConnDialog.dismiss();
			wifiConnDialog = null;
		}
		if(null != showWifiAlertTimer){
			showWifiAlertTimer.cancel();
			showWifiAlertTimer = null;
		}

	}

	/**
	 * Fills four Config lookups on a worker thread. Two of them map apk name to package and
	 * package back to apk name, and the others map apk name to launch activity and icon. The eight
	 * apps shared with the splash screen's table get the same values, and only SSPCar.apk is added
	 * here.
	 */
	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Config.appsPackageName.put("SSPClendar.apk", "com.ca.neusoft.sspclendar");
				Config.appsPackageName.put("SSPMessage.apk", "com.example.ssp.message");
				Config.appsPackageName.put("SSPKoalaFMNEW.apk", "com.ca.neusoft.sspkoalafm");
				Config.appsPackageName.put("SSPQingTingFM.apk", "com.neusoft.ssp.qingting");
				Config.appsPackageName.put("weather.apk", "com.neusoft.ssp.weather");
				Config.appsPackageName.put("Xiami.apk", "com.neusoft.ssp.xiami");
				Config.appsPackageName.put("SSPCallCar.apk", "com.neusoft.ssp.car.sspcallcar");
				Config.appsPackageName.put("SSPLocalMusicCar.apk", "com.neusoft.ssp.localmusiccar");
				Config.appsPackageName.put("SSPCar.apk", "com.cn.dormeza.ssplink.activity");

				Config.appsApkName.put("com.ca.neusoft.sspclendar", "SSPClendar.apk");
				Config.appsApkName.put("com.example.ssp.message", "SSPMessage.apk");
				Config.appsApkName.put("com.ca.neusoft.sspkoalafm", "SSPKoalaFMNEW.apk");
				Config.appsApkName.put("com.neusoft.ssp.qingting", "SSPQingTingFM.apk");
				Config.appsApkName.put("com.neusoft.ssp.weather", "weather.apk");
				Config.appsApkName.put("com.neusoft.ssp.xiami", "Xiami.apk");
				Config.appsApkName.put("com.neusoft.ssp.car.sspcallcar", "SSPCallCar.apk");
				Config.appsApkName.put("com.neusoft.ssp.localmusiccar", "SSPLocalMusicCar.apk");
				Config.appsApkName.put("com.cn.dormeza.ssplink.activity", "SSPCar.apk");

				Config.MainActivityName.put("SSPClendar.apk", "com.ca.neusoft.sspclendar.MainActivity");
				Config.MainActivityName.put("SSPMessage.apk", "com.neusoft.ssp.message.activity.Main_Message_Activity");
				Config.MainActivityName.put("SSPKoalaFMNEW.apk", "com.neusoft.sspkoalafmnew.MainActivity");
				Config.MainActivityName.put("SSPQingTingFM.apk",
						"com.neusoft.ssp.qingting.activity.MainSplash_ActivityN");
				Config.MainActivityName.put("weather.apk", "com.neusoft.ssp.weather.MainSplash_Activity");
				Config.MainActivityName.put("Xiami.apk", "com.neusoft.ssp.xiami.MainSplash_Activity");
				Config.MainActivityName.put("SSPCallCar.apk", "com.neusoft.ssp.car.sspcallcar.MainActivity");
				Config.MainActivityName.put("SSPLocalMusicCar.apk", "com.neusoft.ssp.localmusiccar.MainSplashActivity");
				Config.MainActivityName.put("SSPCar.apk", "com.cn.dormeza.ssplink.activity.MainActivity");

				Config.appIcons.put("SSPClendar.apk", R.drawable.sspclendar);
				Config.appIcons.put("SSPMessage.apk", R.drawable.sspmessage);
				Config.appIcons.put("SSPKoalaFMNEW.apk", R.drawable.sspkoalafm);
				Config.appIcons.put("SSPQingTingFM.apk", R.drawable.qingting);
				Config.appIcons.put("weather.apk", R.drawable.weather);
				Config.appIcons.put("Xiami.apk", R.drawable.xiami);
				Config.appIcons.put("SSPCallCar.apk", R.drawable.sspcallcar);
				Config.appIcons.put("SSPLocalMusicCar.apk", R.drawable.localmusiccar);
				Config.appIcons.put("SSPCar.apk", R.drawable.connect_master);
			}
		}).start();
	}

	/**
	 * The first tick fires at once and then every 1000 ms. TimerTask runs on the Timer's own
	 * thread, so the TextView update is posted through runOnUiThread.
	 */
	private void initTime() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						time.setText(DateUtil.getTime());
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * The exit button finishes the activity, which leads to onDestroy ending the process.
	 */
	private void initView() {
		exit_btn = (RelativeLayout) findViewById(R.id.exit_btn);
		time = (TextView) findViewById(R.id.tv_time);
		voice_img = (ImageView) findViewById(R.id.exit_voice);
		exit_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	/**
	 * Records a Wi-Fi connection. The ConnectState check lets only the first callback open the
	 * pre-install flow; while the flag stays true, later callbacks only rewrite flagConnectFlag.
	 */
	final void wifiConnWithBt() {

		Constants.flagConnectFlag = "WifiConnect";
		if(!Constants.ConnectState){
			Constants.ConnectState = true;
			gotoNextIconPage();
		}
	}

	/**
	 * Closes any earlier pre-install screen first, then starts a new one with PRECODE so its
	 * outcome comes back through onActivityResult.
	 */
	public void gotoNextIconPage(){
		finishPreInsActivity();

		Intent intent = new Intent();
		intent.setClass(this, PreInstallActivity.class);
		startActivityForResult(intent, PRECODE);
	}

	/**
	 * Handles only PRECODE results; any other result code for that request leaves the activity
	 * running.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		MyLog.hqDebug_Log_d("helpActivity onActivityResult");

		if (requestCode == PRECODE) {

			Log.i("hq", "requestCode:" + requestCode);
			if (resultCode == RESULT_OK) {

				MyLog.hqDebug_Log_d("helpActivity finish by RESULT_OK---start");

				// On RESULT_OK the exit request gets 500 ms on the UI thread before the native
				// layer is uninitialised. The receiver is then unregistered, the activity finished
				// and the process killed.
				assApi.requestConnectExit();

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				sspMainSdk.JNI_SSP_MainApp_UnInit();

				unregisterReceiver(mCarRingerBC);
				finish();
				MyLog.hqDebug_Log_d("helpActivity finish by RESULT_OK---end111");
				android.os.Process.killProcess(android.os.Process.myPid());
				MyLog.hqDebug_Log_d("helpActivity finish by RESULT_OK---end222");
			} else if (resultCode == UPDATE_CARASSISTANT) {

				// UPDATE_CARASSISTANT exits the connection and uninitialises without the pause or
				// process kill; finish then reaches onDestroy, which unregisters the receiver and
				// exits.
				assApi.requestConnectExit();

				sspMainSdk.JNI_SSP_MainApp_UnInit();

				finish();
			} else if (resultCode == APP_EXIT) {
				assApi.requestConnectExit();

				sspMainSdk.JNI_SSP_MainApp_UnInit();

				finish();
			}
		}
	}

	/**
	 * timerSize counts the one-second ticks of showWifiAlertTimer; it is reset whenever the timer
	 * is recreated.
	 */
	Timer showWifiAlertTimer = null;
	int timerSize = 0;
	/**
	 * Shows the Wi-Fi prompt about six seconds after start unless a connection comes first. The
	 * ticks at 0, 1000, … 6000 ms raise timerSize to 7 on the UI thread, which shows the dialog
	 * and cancels the timer. If finishPreInsActivity runs before the seventh tick, the timer is
	 * cancelled and the dialog never appears.
	 */
	public void initShowWifiTimer(){
		timerSize = 0;
		showWifiAlertTimer = new Timer();
		showWifiAlertTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						timerSize++;
						if(timerSize == 7){
							showWifiConnDialog();
							showWifiAlertTimer.cancel();
						}

					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Views are looked up before initTime and the receiver registration, because both use time and
	 * voice_img. The Wi-Fi callback is registered before iStartServer, so a connection reported
	 * once the server is running reaches wifiConnWithBt. assApi is fetched afterwards for use in
	 * onActivityResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		activity = this;
		instance = this;
		oInflater = LayoutInflater.from(activity);

		initData();
		initView();
		registerCarRingerBC();
		initTime();

		sspMainSdk = SSPMainSDK.getInstance();
		sspMainSdk.JNI_SSP_MainAPP_vRegisterCB_Connect_WIFI(new JNIInterfaceConnect_wifi() {
			@Override
			public void SSPMainConnect_wifi(int phoneDeviceType) {
				if(phoneDeviceType==0){
					connPhoneType = 0;

					wifiConnWithBt();
				}else{
					connPhoneType = 1;
					wifiConnWithBt();
				}
			}
		});
		sspMainSdk.JNI_SSP_MainAPP_iStartServer();

		assApi = AssistantApi.getInstance(activity, "GEELY_ASSISTANT");
		
		//初始化连接wifi的弹窗提示
		initShowWifiTimer();
	}

	/**
	 * Unregisters the ringer receiver, stops the clock timer and then ends the whole process with
	 * System.exit(0).
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.hqDebug_Log_e("helpActivity-------------onDestroy");
		unregisterReceiver(mCarRingerBC);
		if (timer != null) {
			timer.cancel();
		}
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyLog.hqDebug_Log_e("helpActivity-------------onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.hqDebug_Log_e("helpActivity-------------onResume");
	}

	/**
	 * Any broadcast it gets makes the voice icon visible. For a ringer-mode change, normal sets
	 * voiceState true and silent sets it false. Other modes, or a missing extra read as -1, leave
	 * voiceState unchanged. In both handled cases an open PreInstallActivity redraws its title.
	 */
	private BroadcastReceiver mCarRingerBC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLog.hqDebug_Log_d("mCarRingerBC--------in");

			String action = intent.getAction();
			voice_img.setVisibility(View.VISIBLE);
			if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
				int ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
				if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
					MyLog.hqDebug_Log_d("mCarRingerBC--------RINGER_MODE_NORMAL");
					Constants.voiceState = true;

					if(PreInstallActivity.getInstance()!=null){
						PreInstallActivity.showPreTitle();
					}
				} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
					MyLog.hqDebug_Log_d("mCarRingerBC--------RINGER_MODE_SILENT");
					Constants.voiceState = false;

					if(PreInstallActivity.getInstance()!=null){
						PreInstallActivity.showPreTitle();
					}
				}
			}
		}
	};

	/**
	 * Called once from onCreate; both onDestroy and the RESULT_OK branch unregister this receiver.
	 */
	public void registerCarRingerBC() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		registerReceiver(mCarRingerBC, filter);
	}

	/**
	 * 弹出连接Wifi提示dialog
	 *
	 */
	public void showWifiConnDialog(){
		// Dismisses any dialog already shown so only one exists. The confirm button closes it, and
		// clicks on other views are ignored.
		if(wifiConnDialog != null){
			wifiConnDialog.dismiss();
			wifiConnDialog = null;
		}

		wifiConnDialog = new WifiConnDialog(this, R.layout.dialog_layout, R.style.mAlertDialog, new WifiConnDialog.WifiConnDialogListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.btn_confirm:
						wifiConnDialog.dismiss();
						break;

					default:
						break;
				}
			}
		});
		if(!wifiConnDialog.isShowing()){
			wifiConnDialog.show();
		}
	}
}
