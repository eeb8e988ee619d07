/*
 * Shows the usb_back page, publishes itself through a static instance while alive and registers
 * with ActivityControl; Back hides the task rather than closing it.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.neusoft.ssp.qdriver.assistant.util.ActivityControl;

public final class UsbSuccessActivity  extends Activity { 
	public static UsbSuccessActivity instance= null;
	@Override
	protected  final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Set here and cleared in onDestroy, so getInstance returns null when no page exists.
		instance =this;
		ActivityControl.getInstance().addActivity(this);
		Log.v("tanner", "UsbSuccessActivity create...");
		Log.v("moreau","开始显示遮罩页...");
		this.setContentView(R.layout.usb_back);
		
	}
	
	public static Activity getInstance(){
		return instance;
	}

	@Override
	protected final void onDestroy() {
		Log.i("tanner", "遮罩退出了");
		super.onDestroy();
		instance = null;
		ActivityControl.getInstance().removeActivity(this);
	}
	
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回按键按下后去执行的动作
			Log.i("moreau", "遮罩页面按返回键");
			// The activity is not finished, so it is still shown when the task returns.
			this.moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	
}
