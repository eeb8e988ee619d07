/*
 * Keeps one process-wide record of the landscape projection state and drives a screen control
 * service in the app's own package. startLandscape and restoreScreenOn send the same service
 * action with an "orientation" extra of "Landscape" or "ScreenOn". They flip the landscape flag
 * between 0 and 1, so each acts only from the opposite state. The static appContext is shared by
 * the instance and stopLandscapeService; without it no intent is sent and the flag keeps its
 * value. Size, dpi and readiness values are set by package callers and cleared by reset.
 */
package com.neusoft.hclink.aoa;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LandscapeController {
	private int landscape = 0;
	private int orientation = 0;
	private int rotation = 0;
	private int orientationSet = 0;
	private int density = 0;
	private int width = 0;
	private int height = 0;
	private int dpi = 0;
	private int ready = 0;
	private JSONObject config = new JSONObject();
	private ArrayList<String> pending = new ArrayList<String>();
	private String version = "2015.06.04.1314";
	private static Context appContext = null;
	private static LandscapeController instance = null;

	/**
	 * The instance is created on the first call. The context is stored only while appContext is
	 * still null, so the first non-null context passed is kept and later ones are ignored.
	 */
	public static LandscapeController getInstance(Context theApp) {

		Logger.logEvent("HCLinkApplication========00", appContext + "");
		if(instance==null){
			instance = new LandscapeController(appContext);
			Logger.logEvent("HCLinkApplication========0", appContext + "");
		}

		if(appContext == null){
			appContext = theApp;
		}
		return instance;
	}

	private LandscapeController(Context theApp) {
		appContext = theApp;
		Logger.logEvent("HCLinkApplication========1", appContext + "");
	}

	protected final void setConfig(JSONObject config) {
		this.config = config;
	}

	protected final void addPending(String c) {
		pending.add(c);
	}

	public final int getLandscape() {
		return landscape;
	}

	/**
	 * Returns orientationSet, the 0/1 flag raised by markOrientation, not the orientation field.
	 */
	public final int getOrientation() {
		return orientationSet;
	}

	protected final void markOrientation() {
		orientationSet = 1;
	}

	public final int getWidth() {
		return width;
	}

	protected final void setWidth(int nWidth) {
		width = nWidth;
	}

	public final int getHeight() {
		return height;
	}

	protected final void setHeight(int nHeight) {
		height = nHeight;
	}

	public final int getDpi() {
		return dpi;
	}

	protected final void setDpi(int nDpi) {
		dpi = nDpi;
	}

	public final int isReady() {
		return ready;
	}

	protected final void markReady() {
		ready = 1;
	}

	/**
	 * Clears the numeric state only; config, pending and the static context survive.
	 */
	public final void reset() {
		landscape = 0;
		orientation = 0;
		rotation = 0;
		orientationSet = 0;
		density = 0;
		width = 0;
		height = 0;
		dpi = 0;
		ready = 0;
	}

	protected final void startLandscape() {
		if (landscape == 0) {
			Logger.logEvent("HCLinkApplication========openLandMode1", appContext + "");
			if (appContext != null) {
				Logger.logEvent("HCLinkApplication========openLandMode2", appContext + "");

				Intent service_1 = new Intent();

				String click = "Landscape";
				service_1.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				service_1.putExtra("orientation", click);
				// setPackage limits the intent to this app, so the service must be declared in the
				// same package.
				service_1.setPackage(appContext.getPackageName());

				appContext.startService(service_1);
				landscape = 1;
			}
		}
	}

	protected final void restoreScreenOn() {
		if (landscape == 1) {
			Logger.logEvent("HCLinkApplication========openScreenOnMode1", appContext + "");

			if (appContext != null) {
				Logger.logEvent("HCLinkApplication========openScreenOnMode2", appContext + "");
				Intent service_1 = new Intent();

				String click = "ScreenOn";
				service_1.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				service_1.putExtra("orientation", click);
				service_1.setPackage(appContext.getPackageName());
				appContext.startService(service_1);

				landscape = 0;
			}
		}
	}

	/**
	 * Static, so the service can be stopped without an instance. It uses whatever appContext
	 * getInstance stored and leaves the landscape flag unchanged.
	 */
	protected static void stopLandscapeService() {
		Logger.logEvent("HCLinkApplication========closeLandMode1", appContext + "");
		if (appContext != null) {
			Logger.logEvent("HCLinkApplication========closeLandMode2", appContext + "");
			Intent service_1 = new Intent();

			service_1.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
			service_1.setPackage(appContext.getPackageName());
			appContext.stopService(service_1);
		}
	}
}
