/*
 * Handles USB state broadcasts to steer the user toward enabling USB debugging and to shut the app
 * down when the cable is removed. On connect with ADB disabled, it opens developer settings once
 * per connection and closes the connection screens; the shared Transport.adbPromptShown flag
 * tracks whether that has happened. On disconnect it clears that flag and, if the main assistant
 * screen reports ready, finishes every known activity and exits the process.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.com.dalrifen.yd_changan.GuideViewActivity;
import cn.com.dalrifen.yd_changan.Home1Activity;

import com.neusoft.hclink.aoa.Transport;
import com.neusoft.ssp.caandroidca.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.LogoPageSuccessActivity;
import com.neusoft.ssp.caandroidcar.assistant.USBAccessoryActivity;
import com.neusoft.ssp.caandroidcar.assistant.UsbWelcomeActivity;

import java.util.List;

public class UsbBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Reads the ADB_ENABLED secure setting, which defaults to 0 when absent, so any positive value
	 * counts as enabled.
	 */
	private Boolean isAdbEnabled(Context context) {
		// 1 adb调试开启
		// 0 adb调试未开始
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
    }
	
	/**
	 * Returns false only when the top activity is the system SubSettings screen, so the settings
	 * page is not opened twice. An empty list from getRunningTasks(1) is treated as background.
	 */
	public boolean isAppInBackground(Context context) {
		
		boolean b = false;
		
		final ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);     
	    // Asking for one task returns at most the most recent task, whose top activity is checked
	    // below.
	    List<ActivityManager.RunningTaskInfo> apps = am.getRunningTasks(1);
	    if (apps != null && !apps.isEmpty()) {
	    	ActivityManager.RunningTaskInfo runningTaskInfo = apps.get(0);
	    	String name = runningTaskInfo.topActivity.getClassName();
	    	Log.v("xy", "setting class name:"+name);
	    	Log.v("xy", "setting class name getPackageName:"+runningTaskInfo.topActivity.getPackageName());
	    	if(name.equals("com.android.settings.SubSettings")){
	    		Log.v("xy", "usb调试 前台");
	    		b = false;
	    	}else{
	    		Log.v("xy", "usb调试　后台");
	    		b = true;
	    	}
	    	
	    	
	    } else {
	    	Log.v("xy", "usb调试　后台");
	    	b = true;
	    }
	    return b;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.hardware.usb.action.USB_STATE")){
			
			// A missing connected extra reads as false and is handled as a disconnect.
			boolean connected = intent.getExtras().getBoolean("connected");
			
			if (connected) {
				Log.v("cn", "usb connected");
				boolean adbEnabled = isAdbEnabled(context);
				
				if(adbEnabled == false){
					Log.v("xy", "usb调试未打开");
					// The flag limits the settings prompt to once per connection; it is reset when
					// ADB is found on or the cable is removed.
					if(!Transport.adbPromptShown){
						Log.v("xy", "跳画面打开");
						Log.v("cn", "start intent new task");
						
						
						if(isAppInBackground(context)){
							Intent sIntent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
							sIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// NEW_TASK is needed because a receiver's context is not an activity;
							// CLEAR_TOP and SINGLE_TOP reuse an existing settings instance instead
							// of stacking another.
							sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							sIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(sIntent);
							Log.v("cn", "end intent new task");
							Toast.makeText(context, "请选择USB调试", 500).show();
						}
						
						
						
						// Set even when settings was not opened, because in that case the user is
						// already on the settings screen.
						Transport.adbPromptShown = true;
						
						
						
						//当连接成功并且adb调试没有开启时，会关闭开启界面
						if (USBAccessoryActivity.getActivity() != null) {
							USBAccessoryActivity.getActivity().finish();
						}
						//如果mirrorlink开始连接成功界面，需要关掉
						if (LogoPageSuccessActivity.getInstance() != null){
							LogoPageSuccessActivity.getInstance().finish();
						}
						
					}
					
				}else{
					Transport.adbPromptShown = false;
				}
				
			}else{
				Log.v("cn", "usb disconnected");
				Transport.adbPromptShown = false;
				
				// Stays false when MainActivity has no instance, so nothing is finished and the
				// process keeps running.
				boolean isAssisReady = false;
				if(MainActivity.getInstance() != null){
					isAssisReady = ((MainActivity)MainActivity.getInstance()).isAssisReady();
					Log.e("mara", "usb互联:"+isAssisReady);
				}

				if(isAssisReady){
					if (MainActivity.getInstance() != null) {
						MainActivity.getInstance().finish();
					}
					
					if (cn.com.dalrifen.yd_changan.MainActivity.getInstance() != null) {
						cn.com.dalrifen.yd_changan.MainActivity.getInstance().finish();
					}
					
					if (Home1Activity.getInstance() != null) {
						Home1Activity.getInstance().finish();
					}
					
					if (GuideViewActivity.getInstance() != null) {
						GuideViewActivity.getInstance().finish();
					}
					
					if (AddMirrorAppActivity.getActivity() != null) {
						AddMirrorAppActivity.getActivity().finish();
					}
					if (USBAccessoryActivity.getActivity() != null) {
						USBAccessoryActivity.getActivity().finish();
					}
					if (UsbWelcomeActivity.getInstance() != null) {
						UsbWelcomeActivity.getInstance().finish();
					}
					if (LogoPageSuccessActivity.getInstance() != null ) {
						LogoPageSuccessActivity.getInstance().finish();
					}
					
		        	// Exit runs only after each live screen has been finished, and it ends the
		        	// whole process rather than just the UI.
		        	System.exit(0);
				}
				
        	}
		}
					
	}
}
