/*
 * Holds process-wide state as public static fields shared by reference across the app: raw-typed
 * HashMaps whose key and value types are set only by callers, and the APK save directory, computed
 * once at class load from the external storage root plus "/CaAssistant/".
 */
package com.neusoft.ssp.ca.car.assistant.entity;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class Config {
	//客户端
	public static Map APPS_SYNCH = new HashMap();
	//ca服务端
	public static Map APPS_FILENAME = new HashMap();
	//所有应用的packageName
	public static Map packageNameMap = new HashMap();
	public static Map appsPackageName = new HashMap();
	public static Map MainActivityName = new HashMap();
	//应用的的icon
	public static Map appIcons = new HashMap();
	//服务器应用的版本号
	public static Map isNewVersion = new HashMap();
	//原生的应用
	public static Map nativeUrl = new HashMap();
	//APK的名字
	public static Map appsApkName = new HashMap();
	//手机发来的APK的保存目录（与AssistantApi.path相同）
	public static String APK_PATH = Environment.getExternalStorageDirectory() + "/CaAssistant/";
}
