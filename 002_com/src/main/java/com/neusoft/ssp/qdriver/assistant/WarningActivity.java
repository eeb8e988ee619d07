/*
 * Finishes the USBAccessoryActivity and UsbSuccessActivity instances, when their getInstance calls
 * return non-null, and then itself, so it never shows content; stopScreenService stops the
 * screen-control service by action.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WarningActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("xy", "warningActivity create...");

		if (USBAccessoryActivity.getInstance() != null) {
			USBAccessoryActivity.getInstance().finish();
		}
		if (UsbSuccessActivity.getInstance() != null) {
			UsbSuccessActivity.getInstance().finish();
		}
		WarningActivity.this.finish();
	}

	private void stopScreenService() {
		Intent screenIntent = new Intent();
		screenIntent
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		// Android 5.0 and later reject implicit service intents, so the package must be set.
		screenIntent.setPackage(getPackageName());
		// 停止服务
		stopService(screenIntent);
	}
}
