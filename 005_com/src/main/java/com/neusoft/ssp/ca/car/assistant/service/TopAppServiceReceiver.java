/*
 * Reacts to activity-resume broadcasts by reading the resumed package name and updating shared
 * flags in Constants. When the radar package resumes, it marks reversing as active. When the
 * assistant resumes while that mark is set, it tears down the link screens if PreInstallActivity
 * is live, then clears the mark. When the idle package resumes, it sets isFromIdleBT. Any other
 * package, or a missing name, changes nothing.
 */
package com.neusoft.ssp.ca.car.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.ca.car.assistant.HelpActivity;
import com.neusoft.sspmain.MirrorActivity;
import com.neusoft.ssp.ca.car.assistant.PreInstallActivity;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;

class TopAppServiceReceiver extends BroadcastReceiver {
    final TopAppService service;

    TopAppServiceReceiver(TopAppService service) {
        this.service = service;
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
	    if ("com.android.intent.action.RESUMED_ACTIVITY".equals(intent.getAction())) {
	        // May be null if the sender leaves out the extra; the equals calls below are made on
	        // literals, so null just matches no branch.
	        String packageName = intent.getStringExtra("package");
	        Log.e("hq", "from idlebc packageName="+packageName);
	        if ("com.neusoft.ssp.ca.car.assistant".equals(packageName)) {
	            Log.e("hq", "packageName is CarAssistant inin......");
	            // Set only by a resume of the radar package and cleared only below, so it stays
	            // true until the assistant app itself resumes.
	            if (Constants.isRadaring) {
	                // 倒车中，打开应用
	                Log.e("hq", "IdleBC in  car is radaring...");
	                // Teardown runs only while a PreInstallActivity instance exists; otherwise
	                // just the flag is cleared.
	                if (PreInstallActivity.getInstance() != null) {
	                    Log.e("hq", "IdleBC in  car is radaring...to Synch...");
	                    // Tells the link side to disconnect by putting "no" in the connect extra,
	                    // before the activities that show the link are finished.
	                    Intent connectIntent = new Intent("com.neusoft.ssplink.connect");
	                    connectIntent.putExtra("connect", "no");
	                    this.service.sendBroadcast(connectIntent);
	                    if (MirrorActivity.getInstance() != null) {
	                        MirrorActivity.getInstance().finish();
	                    }
	                    if (PreInstallActivity.getInstance() != null) {
	                        PreInstallActivity.getInstance().finish();
	                    }
	                    // Set after both activities have been asked to finish.
	                    Constants.ConnectState = true;
	                    Intent preInstallIntent = new Intent();
	                    preInstallIntent.setClass(TopAppService.context, PreInstallActivity.class);
	                    if ((HelpActivity) HelpActivity.getinstance() != null) {
	                        ((HelpActivity) HelpActivity.getinstance()).saf();
	                    }
	                }
	                // Cleared whether or not the teardown ran, so the next assistant resume acts
	                // normally.
	                Constants.isRadaring = false;
	            }
	        } else if ("com.norderex.radar".equals(packageName)) {
	            Constants.isRadaring = true;
	            Log.e("hq", "packageName is com.norderex.radar inin......");
	        } else if ("com.norderex.idle".equals(packageName)) {
	            // Only set here; this receiver never clears it.
	            Constants.isFromIdleBT=true;
	            Log.e("hq", "packageName is com.norderex.idle inin......");
	        }
	    }
	}
}
