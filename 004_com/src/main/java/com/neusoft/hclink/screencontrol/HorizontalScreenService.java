/*
 * Holds a landscape orientation request on screen for as long as the service lives. onCreate adds
 * an empty View to the WindowManager with CustomLayout parameters that ask for
 * SCREEN_ORIENTATION_LANDSCAPE, and onDestroy removes that view again. The service is started
 * rather than bound, since onBind returns null, and destroyTask holds a DestroySelfTask that can
 * stop it.
 */
package com.neusoft.hclink.screencontrol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.neusoft.hclink.aoa.DebugLog;

public class HorizontalScreenService extends Service {
    private View overlayView;;
	private Runnable destroyTask = new DestroySelfTask(this);
	private boolean overlayAdded = false;

	@Override
	public IBinder onBind(Intent intent) {
		DebugLog.logMessage("HorizontalScreenService==", "onBind");
		return null;
	}

	@Override
	public void onCreate() {
		DebugLog.logMessage("HorizontalScreenService==", "onCreate");
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams windowParams = new CustomLayout(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		    overlayView = new View(this);
		    // The View draws nothing; it exists only so the window parameters built above,
		    // including the orientation request, are attached to a window.
		    windowManager.addView(overlayView, windowParams);
    
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		DebugLog.logMessage("HorizontalScreenService==", "onDestroy");
		// Skips removal when onDestroy runs without the overlay view ever having been created.
		if (overlayView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayView);
		}
		DebugLog.logMessage("HorizontalScreenService==", "onDestroy remove view");
		super.onDestroy();
	}

	/**
	 * Window parameters for an overlay whose width and height are both 0, with the requested
	 * orientation stored in screenOrientation.
	 */
	public static class CustomLayout extends WindowManager.LayoutParams {
		final HorizontalScreenService service;

		public CustomLayout(HorizontalScreenService service, int orientationReq) {
			// toast-type window (2005), not focusable (8), opaque (-1)
			super(0, 0, 2005, 8, -1);
	        this.service = service;
	        this.gravity = 48;
	        this.screenOrientation = orientationReq;
		}
	}
}
