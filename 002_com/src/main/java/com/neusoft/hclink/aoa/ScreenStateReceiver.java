/*
 * Reacts to screen-on, screen-off and user-present broadcasts by sending layer-control codes 2, 1
 * and 3 to the link. Screen-on resumes the link when getDpi returns 1 and pauses it otherwise;
 * screen-off stops the horizontal-screen service when getLandscape returns 1 and always pauses the
 * link; unlock restarts that service with a landscape orientation extra when getLandscape returns
 * 1.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	/**
	 * Overwritten on each broadcast, so it holds nothing useful between calls.
	 */
	private String action = null;
	
	ScreenStateReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	    this.action = intent.getAction();
	    if ("android.intent.action.SCREEN_ON".equals(action)) {
	    	Logger.logEvent("screen1===========", "开屏");
	    	server.linkManager.sendLayerControl(2);
	    	if (server.statusController.getDpi() == 1) {
	    		server.resumeLink();
	    		Logger.logEvent("screen1===========", "开屏-linkContinue");
	    	} else {
	    		server.pauseLink();
	    		Logger.logEvent("screen1===========", "开屏-linkPause");
	    	} 
	    } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
	    	Logger.logEvent("screen1===========", "锁屏");
	    	server.linkManager.sendLayerControl(1);
	    	int screenMode = server.statusController.getLandscape();
	    	Logger.logEvent("screen1===========", screenMode + "");
	    	if (screenMode == 1) {
	    		Intent subIntent = new Intent();
	    		subIntent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
	    		// setPackage makes the service intent explicit to this app's own package, which
	    		// the platform needs for stopService and startService to resolve it.
	    		subIntent.setPackage(context.getPackageName());
	    		server.stopService(subIntent);
	    	} 
	    	server.pauseLink();
	    } else if ("android.intent.action.USER_PRESENT".equals(action)) {
	    	Logger.logEvent("screen1===========", "解锁");
	    	server.linkManager.sendLayerControl(3);
	    	int screenMode = server.statusController.getLandscape();
	    	Logger.logEvent("screen1===========", screenMode + "");
	    	if (screenMode == 1) {
	    		Intent subIntent = new Intent();
	    		subIntent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
	    		subIntent.putExtra("orientation", "Landscape");
	    		subIntent.setPackage(context.getPackageName());
	    		server.startService(subIntent);
	    	} 
	    } 
	}
}
