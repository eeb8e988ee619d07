/*
 * Handler tied to a LogoPageSuccessActivity. Code 1 closes that activity unless isAlive reports
 * true. Code 0 finishes the static current instance, if there is one, and shows a short toast.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class LogoHandler extends Handler {
	LogoHandler(LogoPageSuccessActivity logopagesuccessactivity) {
		activity = logopagesuccessactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (!activity.isAlive())
				activity.finish();
			break;
		case 0:
			// Skipped while instance is still null, as it is before any onCreate has run.
			if (LogoPageSuccessActivity.instance != null) {
				LogoPageSuccessActivity.instance.finish();
				Log.e("connect", "disconnect kill myself");
				Toast.makeText(LogoPageSuccessActivity.instance, "no way", Toast.LENGTH_SHORT).show();
			}
			
		default:
			break;
		}
	}
	
	final LogoPageSuccessActivity activity;
}
