/*
 * Displays the USB success message and publishes itself through a static reference. onCreate sets
 * that reference and onDestroy clears it, so UpGradeProgress.closeApp can finish this screen while
 * it is alive.
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

public final class UsbSuccessActivity extends BaseActivity {
	public static UsbSuccessActivity instance = null;

	public static Activity getInstance() {
		return instance;
	}
	int count =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		instance = this;
        count++;
        Log.v("xy","UsbSuccessActivity create...");
		this.setContentView(R.layout.activity_usb_success);
		TextView text=(TextView)findViewById(R.id.tv_content);
        text.setText(R.string.app_usb_cache);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of finishing this screen and returns
		// true to consume the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
}
