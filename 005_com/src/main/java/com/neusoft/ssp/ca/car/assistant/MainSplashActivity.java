/*
 * Shows a splash screen and opens HelpActivity three seconds after it resumes. onResume posts a
 * delayed message whose handler starts HelpActivity and finishes the splash. The back key and the
 * home key (seen as a close-system-dialogs broadcast with reason "homekey") remove that pending
 * message, so HelpActivity is not started. onCreate also fills the shared Config app maps on a
 * worker thread.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;

public class MainSplashActivity extends Activity {

    /**
     * The what value used both to post and to cancel the delayed start; handleMessage ignores
     * what, so any message it receives launches HelpActivity.
     */
    private static final int START_ACTIVITY = 5;


    /**
     * Finishing the splash means pressing back in HelpActivity does not return here.
     */
    final void startMainActivity(){
        startActivity(new Intent(this,HelpActivity.class));
        finish();
    }
    
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so the launch runs on the UI thread.
     */
    Handler mHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
		    MyLog.hqDebug_Log_i("handleMessage  in---------------");
		    startMainActivity();
	    }
    };
    
    
	@Override
    protected void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    setContentView(R.layout.main_activity);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // Registered here and unregistered in onDestroy, so it only listens while the splash
	    // exists.
	    registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
		    Intent.ACTION_CLOSE_SYSTEM_DIALOGS));


	        
	    // Same tables as HelpActivity, but this set adds QDriveAssistant.apk and happycast.apk,
	    // each with a package, launch activity and icon. Entries shared with HelpActivity map to
	    // the same values, and SSPCar.apk is not listed here.
	    new Thread(new Runnable() {
				@Override
				public  void run() {
					Config.appsPackageName.put("SSPClendar.apk","com.ca.neusoft.sspclendar");
					Config.appsPackageName.put("SSPMessage.apk","com.example.ssp.message");
					Config.appsPackageName.put("SSPKoalaFMNEW.apk","com.ca.neusoft.sspkoalafm");
					Config.appsPackageName.put("SSPQingTingFM.apk","com.neusoft.ssp.qingting");
					Config.appsPackageName.put("weather.apk","com.neusoft.ssp.weather");
					Config.appsPackageName.put("Xiami.apk","com.neusoft.ssp.xiami");
					Config.appsPackageName.put("SSPCallCar.apk","com.neusoft.ssp.car.sspcallcar");
					Config.appsPackageName.put("SSPLocalMusicCar.apk","com.neusoft.ssp.localmusiccar");
					Config.appsPackageName.put("QDriveAssistant.apk","com.neusoft.qdrive");
					Config.appsPackageName.put("happycast.apk","com.hpplay.happyplay.aw");

					Config.appsApkName.put("com.ca.neusoft.sspclendar","SSPClendar.apk");
					Config.appsApkName.put("com.example.ssp.message","SSPMessage.apk");
					Config.appsApkName.put("com.ca.neusoft.sspkoalafm","SSPKoalaFMNEW.apk");
					Config.appsApkName.put("com.neusoft.ssp.qingting","SSPQingTingFM.apk");
					Config.appsApkName.put("com.neusoft.ssp.weather","weather.apk");
					Config.appsApkName.put("com.neusoft.ssp.xiami","Xiami.apk");
					Config.appsApkName.put("com.neusoft.ssp.car.sspcallcar","SSPCallCar.apk");
					Config.appsApkName.put("com.neusoft.ssp.localmusiccar","SSPLocalMusicCar.apk");
					Config.appsApkName.put("com.neusoft.qdrive","QDriveAssistant.apk");
					Config.appsApkName.put("com.hpplay.happyplay.aw","happycast.apk");
					
					Config.MainActivityName.put("SSPClendar.apk","com.ca.neusoft.sspclendar.MainActivity");
					Config.MainActivityName.put("SSPMessage.apk","com.neusoft.ssp.message.activity.Main_Message_Activity");
					Config.MainActivityName.put("SSPKoalaFMNEW.apk","com.neusoft.sspkoalafmnew.MainActivity");
					Config.MainActivityName.put("SSPQingTingFM.apk","com.neusoft.ssp.qingting.activity.MainSplash_ActivityN");
					Config.MainActivityName.put("weather.apk","com.neusoft.ssp.weather.MainSplash_Activity");
					Config.MainActivityName.put("Xiami.apk","com.neusoft.ssp.xiami.MainSplash_Activity");
					Config.MainActivityName.put("SSPCallCar.apk","com.neusoft.ssp.car.sspcallcar.MainActivity");
					Config.MainActivityName.put("SSPLocalMusicCar.apk","com.neusoft.ssp.localmusiccar.MainSplashActivity");
					Config.MainActivityName.put("QDriveAssistant.apk","com.neusoft.ssp.assistant.WelcomeActivity");
					Config.MainActivityName.put("happycast.apk","com.hpplay.happyplay.aw.MainActivityACT");

					Config.appIcons.put("SSPClendar.apk", R.drawable.sspclendar);
					Config.appIcons.put("SSPMessage.apk", R.drawable.sspmessage);
					Config.appIcons.put("SSPKoalaFMNEW.apk", R.drawable.sspkoalafm);
					Config.appIcons.put("SSPQingTingFM.apk",R.drawable.qingting);
					Config.appIcons.put("weather.apk", R.drawable.weather);
					Config.appIcons.put("Xiami.apk", R.drawable.xiami);
					Config.appIcons.put("SSPCallCar.apk", R.drawable.sspcallcar);
					Config.appIcons.put("SSPLocalMusicCar.apk", R.drawable.localmusiccar);
					Config.appIcons.put("QDriveAssistant.apk", R.drawable.iconassistant);
					Config.appIcons.put("happycast.apk", R.drawable.happycast);
				}
			}).start();
    }

	@Override
	protected void onDestroy() {
		MyLog.hqDebug_Log_i("MainSplashActivity--------------onDestroy");
		if (mHomeKeyEventReceiver != null) {
			unregisterReceiver(mHomeKeyEventReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MyLog.hqDebug_Log_d("onKeyDown in");
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			MyLog.hqDebug_Log_i("------------------KEYCODE_BACK");
			mHandler.removeMessages(START_ACTIVITY);			
		}
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		MyLog.hqDebug_Log_i("MainSplashActivity--------------onResume");
		// Posted on every resume. Example: resuming at t=0 opens HelpActivity at t=3000 ms unless
		// back or home removes the message first.
		mHandler.sendEmptyMessageDelayed(START_ACTIVITY, 3000);		
		super.onResume();
	}

	/**
	 * Reads the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS. "homekey" cancels the start and
	 * closes the splash, while "recentapps" matches a branch that does nothing. A null reason
	 * matches neither, since TextUtils.equals handles null.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
		    String action = intent.getAction();
		    if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
			    mHandler.removeMessages(START_ACTIVITY);
			    finish();
			    MyLog.hqDebug_Log_i("click hk home");
			} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
			}
		    }
		}
	};
}
