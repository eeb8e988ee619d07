/*
 * Keeps one shared record of HcLink status integers (connection, pause, upgrade state and
 * progress, screen, orientation) that other classes set and read. It also has helpers that start
 * or stop the horizontal-screen service through an intent with an orientation extra. getInstance
 * creates the shared object lazily and keeps a Context in a static field, which the service
 * helpers need.
 */
package com.neusoft.hclink.aoa;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;

public class LinkState {
	/**
	 * Static, so every instance shares one context; each constructor call overwrites it.
	 */
	private static Context appContext;
	private static LinkState instance = null;

	/* HcLink连接状态 */
	private int connectState = 0;
	/* 发送状态 */
	private int sendState = 0;
	/* 接收状态 */
	private int receiveState = 0;
	/* 连接暂停状态 */
	private int pauseState = 0;
	/* 错误代码 */
	private int errorCode = 0;
	/* 升级状态 */
	private int upgradeState = 0;
	/* 升级进度 */
	private int progress = 0;
	/* 屏幕状态 */
	private int screenState = 0;
	/* 横竖屏状态 */
	private int orientationState = 0;

	private JSONObject payload = new JSONObject();

	private ArrayList<String> tags = new ArrayList<String>();
	private String version = "2015.06.04.1314";

	public LinkState(Context context) {
		appContext = context;
		DebugLog.d("HCLinkApplication========1", appContext + "");
	}

	/**
	 * On the first call appContext may still be null, so the constructor stores null; the check
	 * below then keeps the caller's context, so a later call with a non-null context still fills
	 * it in.
	 */
	public static LinkState getInstance(Context context) {
		DebugLog.d("HCLinkApplication========00", appContext + "");
		if (instance == null) {
			instance = new LinkState(appContext);
			DebugLog.d("HCLinkApplication========0", appContext + "");
		}
		if (appContext == null) {
			appContext = context;
		}
		return instance;

	}

	/**
	 * 查询HCLink连接连接状态
	 */
	public int getConnectState() {
		return connectState;

	}

	/**
	 * 设置连接暂停状态
	 */
	protected void setPauseState(int state) {
		pauseState = state;
	}

	/**
	 * Adds a tag.
	 */
	protected void addTag(String tag) {
		tags.add(tag);
	}

	/**
	 * Sets the payload.
	 * 
	 * @param payload
	 */
	protected void setPayload(JSONObject payload) {
		this.payload = payload;
	}

	/**
	 * 查询连接暂停状态
	 */

	public int getPauseState() {
		return pauseState;
	}

	/**
	 * 设置进度
	 */
	protected void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 查询进度
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * 设置升级状态
	 */
	protected void setUpgradeState(int upgradeState) {
		this.upgradeState = upgradeState;
	}

	/**
	 * 获取设备升级状态
	 */
	public int getUpgradeState() {
		return upgradeState;
	}

	/**
	 * 设置屏幕状态
	 */
	protected void setScreenState(int screenState) {
		this.screenState = screenState;
	}

	/**
	 * 获取设备屏幕状态
	 */
	public int getScreenState() {
		return screenState;
	}

	/**
	 * 设置横竖屏状态
	 */
	protected void setOrientationState(int orientationState) {
		this.orientationState = orientationState;
	}

	/**
	 * 获取设备横竖屏状态
	 */
	public int getOrientationState() {
		return orientationState;
	}

	/**
	 * 重置所有状态
	 */
	public void reset() {
		// Every status integer goes back to 0, the same value the fields start with; payload, tags
		// and version keep their contents.
		connectState = 0;
		sendState = 0;
		receiveState = 0;
		pauseState = 0;
		errorCode = 0;

		progress = 0;
		screenState = 0;
		orientationState = 0;
		upgradeState = 0;
	}

	/**
	 * This and startScreenOnService send the same action to the app's own package and differ only
	 * in the orientation extra, Landscape here and ScreenOn there.
	 */
	protected void startLandscapeService() {
		// 开启横竖屏监听service横屏
		DebugLog.d("HCLinkApplication========2", appContext + "");
		Intent landscapeIntent = new Intent();
		landscapeIntent
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		landscapeIntent.putExtra("orientation", "Landscape");
		// Setting the package makes the intent explicit to this app, which Android requires for
		// service intents from API 21 on.
		landscapeIntent.setPackage(appContext.getPackageName());
		appContext.startService(landscapeIntent);
	}

	protected void startScreenOnService() {
		// 开启横竖屏监听service竖屏
		Intent screenOnIntent = new Intent();
		screenOnIntent
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		screenOnIntent.putExtra("orientation", "ScreenOn");
		screenOnIntent.setPackage(appContext.getPackageName());
		appContext.startService(screenOnIntent);
	}

	protected void stopLandscapeService() {
		// 关闭横竖屏监听service
		Intent stopIntent = new Intent();
		stopIntent
				.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
		stopIntent.setPackage(appContext.getPackageName());
		// The stop intent carries the same action and package with no extra, so it targets the
		// service started by either helper.
		appContext.stopService(stopIntent);
	}

}
