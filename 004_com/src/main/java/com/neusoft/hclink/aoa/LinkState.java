/*
 * Keeps the link's display values (width, frame rate, rotation, density, quality) and a landscape
 * flag in one process-wide instance whose context is static. Package code fills the values through
 * protected setters, and reset sets the numeric fields back to zero. enableLandscape,
 * restoreScreenOrientation and disableLandscape send requests to a screen-control service by an
 * action limited to this app's package. landscapeOn records which of those calls last took effect,
 * so a start request is not repeated. All three methods do nothing while no context is stored.
 */
package com.neusoft.hclink.aoa;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;

public class LinkState {
	private static LinkState instance = null;
	/**
	 * Static, so every instance, and every landscape call on the singleton, uses the most recently
	 * stored context.
	 */
	private static Context appContext;
	/**
	 * 横屏标志
	 */
	private int landscapeOn = 0;
	private int connected = 0;

	private int scaleMode = 0;
	private int width = 0;
	private int depth = 0;
	private int frameRate = 0;
	private int rotation = 0;
	private int density = 0;
	private int quality = 0;

	private JSONObject settings = new JSONObject();
	private ArrayList<String> logMessages = new ArrayList<String>();
	private String buildVersion = "2015.06.04.1314";

	/**
	 * 保存连接信息
	 * 
	 * @param context
	 */
	public LinkState(final Context context) {
		// Replaces the static context shared by all instances, even with null.
		appContext = context;
		DebugLog.logEvent("HCLinkApplication========1", (new StringBuilder())
				.append("").append(context).toString());
	}

	/**
	 * @param context
	 * @return 返回单例
	 */
	public static LinkState getInstance(Context context) {
		// The instance is built with the stored static context, not with the argument. The
		// argument is stored only when no context was kept before. Trace: first call
		// getInstance(ctx) with nothing stored runs new LinkState(null), which stores null, and
		// then the check below stores ctx.
		DebugLog.logEvent("HCLinkApplication========00", (new StringBuilder())
				.append("").append(appContext).toString());
		if (instance == null) {
			instance = new LinkState(appContext);
			DebugLog.logEvent("HCLinkApplication========0",
					(new StringBuilder()).append("").append(appContext)
							.toString());
		}

		if (appContext == null) {
			appContext = context;
		}

		return instance;
	}

	public int getLandscapeOn() {
		return landscapeOn;
	}

	protected void setWidth(int width) {
		this.width = width;
	}

	protected void addLogMessage(String message) {
		logMessages.add(message);
	}

	protected void setSettings(JSONObject settings) {
		this.settings = settings;
	}

	public int getWidth() {
		return this.width;
	}

	protected void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return this.frameRate;
	}

	protected void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return this.rotation;
	}

	protected void setDensity(int density) {
		this.density = density;
	}

	public int getDensity() {
		return this.density;
	}

	protected void setQuality(int quality) {
		this.quality = quality;
	}

	public int getQuality() {
		return this.quality;
	}

	/**
	 * Also clears landscapeOn without stopping the service, so a later enableLandscape sends its
	 * start request again. settings and logMessages are not touched.
	 */
	public void reset() {
		this.landscapeOn = 0;
		this.connected = 0;
		this.scaleMode = 0;
		this.width = 0;
		this.depth = 0;
		this.frameRate = 0;
		this.density = 0;
		this.quality = 0;
		this.rotation = 0;
	}

	/**
	 * 开启横屏模式~
	 */
	protected void enableLandscape() {
		// The flag changes only when a context is present, so a call made with no context is
		// retried on the next call.
		if (this.landscapeOn == 0) {
			DebugLog.logEvent("HCLinkApplication========openLandMode1",
					(new StringBuilder()).append("").append(appContext)
							.toString());
			if (appContext != null) {
				DebugLog.logEvent("HCLinkApplication========openLandMode2",
						(new StringBuilder()).append("").append(appContext)
								.toString());
				Intent intent = new Intent();
				intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				intent.putExtra("orientation", "Landscape");
				intent.setPackage(appContext.getPackageName());

				appContext.startService(intent);
				// Set after the start request, so repeat calls do nothing until
				// restoreScreenOrientation or disableLandscape clears the flag.
				this.landscapeOn = 1;
			}

		}
	}

	/**
	 * 恢复屏幕的常亮模式
	 */
	protected void restoreScreenOrientation() {
		// Acts only after enableLandscape has taken effect. It sends the same service a "ScreenOn"
		// orientation instead of stopping it.
		if (this.landscapeOn == 1) {
			DebugLog.logEvent("HCLinkApplication========openScreenOnMode1",
					(new StringBuilder()).append("").append(appContext)
							.toString());
			if (appContext != null) {
				DebugLog.logEvent("HCLinkApplication========openScreenOnMode2",
						(new StringBuilder()).append("").append(appContext)
								.toString());
				Intent service = new Intent();
				service.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				service.putExtra("orientation", "ScreenOn");
				service.setPackage(appContext.getPackageName());
				appContext.startService(service);
				this.landscapeOn = 0;
			}

		}
	}

	/**
	 * 停止横屏服务
	 */
	protected void disableLandscape() {
		// Stops the service without checking landscapeOn, then clears it.
		DebugLog.logEvent("HCLinkApplication========closeLandMode1",
				(new StringBuilder()).append("").append(appContext).toString());
		// With no context stored, landscapeOn is left unchanged.
		if (appContext != null) {
			DebugLog.logEvent("HCLinkApplication========closeLandMode2",
					(new StringBuilder()).append("").append(appContext)
							.toString());

			Intent service = new Intent();
			service.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
			service.setPackage(appContext.getPackageName());
			// Built with the same action and package as the start intents, so it resolves to the
			// same service.
			appContext.stopService(service);
			this.landscapeOn = 0;
		}

	}

}
