/*
 * Stops an active mirrored app on AssisCheryService when the screen turns off, using the same
 * teardown as the Home-key receiver; screen-on is only logged.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenStateReceiver extends BroadcastReceiver {
	
	final AssisCheryService service;
	
	ScreenStateReceiver(AssisCheryService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			Log.v("xy", "锁屏了");
			// Teardown runs only when a package is recorded and mirroring is open, and it clears
			// both, so a later screen-off does nothing.
			if(!"".equals(this.service.currentPackage) 
					&& this.service.mirrorOpened){
				this.service.timer.cancel();
				this.service.timerTask.cancel();
				Log.v("xy", "锁屏了 stop ml");
				this.service.onMirrorAppClosed();
				this.service.canApi.replyAppExitToCar(this.service.currentPackage);
				this.service.currentPackage = "";
				this.service.mirrorOpened = false;
			} 
		}
		
		
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			Log.v("xy", "锁屏开了");
		}
	}
}
