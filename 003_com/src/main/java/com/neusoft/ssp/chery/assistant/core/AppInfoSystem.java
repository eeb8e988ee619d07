package com.neusoft.ssp.chery.assistant.core;

import android.graphics.drawable.Drawable;

/**
 * One launchable app of the phone as AssistantCoreApi reads it from the package manager.
 */
class AppInfoSystem {
	String appName;
	String packageName;
	String versionName;
	int versionCode;
	Drawable appIcon;
}
