/*
 * Reacts to the system-dialog close broadcast that Android sends when Home is pressed. If a
 * mirrored app is active on AssisCheryService, it cancels the service's timer, tells the car the
 * app exited and clears the service's mirror state.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class HomeKeyReceiver extends BroadcastReceiver { 
    String SYSTEM_REASON = "reason"; 
    String SYSTEM_HOME_KEY = "homekey";//home key 
    String SYSTEM_RECENT_APPS = "recentapps";//long home key 
    
    final AssisCheryService service;
    
    HomeKeyReceiver(AssisCheryService service) {
    	this.service = service;
    }

	@Override 
    public void onReceive(Context context, Intent intent) { 
        String action = intent.getAction(); 
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { 
                // The reason extra separates a Home press from a long press that opens recent
                // apps; TextUtils.equals also accepts a missing extra.
                String reason = intent.getStringExtra(SYSTEM_REASON); 
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台 
					Log.v("xy", "表示按了home键,程序到了后台");
                	if(!"".equals(this.service.currentPackage) 
                			&& this.service.mirrorOpened){
                		this.service.timer.cancel();
                		this.service.timerTask.cancel();
                		Log.v("xy", "home stop ml");
                		this.service.onMirrorAppClosed();
                		// The package name is sent to the car before it is cleared; resetting both
                		// fields makes the guard above skip a repeated teardown.
                		this.service.canApi.replyAppExitToCar(this.service.currentPackage);
                		this.service.currentPackage = "";
                		this.service.mirrorOpened = false;
                	}
					
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) { 
                     Log.v("xy", "表示长按home键,显示最近使用的程序列表");
                } 
        } 
    } 
}
