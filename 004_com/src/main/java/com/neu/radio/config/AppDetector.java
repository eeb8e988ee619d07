package com.neu.radio.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppDetector {
	private static AppDetector sInstance = null;
	// 考拉FM
	public static String kaolaPackage = "com.vehicle.action.playerneu.kaola";
	// 车联网客户端
	public static String clientPackage = "com.vehicle.action.playerneu.client";
	// 收音机
	public static String radioPackage = "com.itings.myradio.auto";
	public static String clientRadioPackage = "com.itings.myradio.neu";
	// 蜻蜓FM
	public static String qingtingPackage = "fm.qingting.qtradio";
	
	//apk在Manifest.xml里配置的metadata里面匹配这个key
	private String kaolaMetaKey = "neukaola";
	private String clientMetaKey = "neuclient";
	public String qingtingMetaKey = "neuqingting";
	
	Context context = null;
	
	public AppDetector(Context context){
		this.context = context;
	}

	/**
	 * Double-checked lazy creation: only the first caller's context is kept, and later contexts
	 * are ignored.
	 */
	public static AppDetector getInstance(Context context) {  
		if (sInstance == null) {  
			synchronized (AppDetector.class) {  
				if (sInstance == null) {  
					sInstance = new AppDetector(context);  
				}  
			}  
		}  
		return sInstance;  
	}
		
	/**
	 * 探测考拉FM版APP是否安装
	 */
	public boolean isKaolaInstalled() {
		// Detection reads radioPackage's metadata, while kaolaPackage is never consulted here.
		String packageName = AppDetector.radioPackage;
		boolean result = false;
		
		 // Returns false when there is no context, the package is missing, or its metadata lacks
		 // the key.
		 if(context != null){
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null && packageName!= null && !packageName.equals("")) {
				try {
					// GET_META_DATA is required; without it metaData comes back null and the
					// result stays false.
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
		            if(applicationInfo != null && applicationInfo.metaData != null){
		            	  // getBoolean yields false when the key is absent, so an installed app
		            	  // without the flag counts as not installed.
		            	  result = applicationInfo.metaData.getBoolean(kaolaMetaKey);
		            }
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 探测车联网客户端版APP是否安装
	 */
	public boolean isClientInstalled() {
		// Uses clientRadioPackage, with clientMetaKey as the flag that must be true.
		String packageName = AppDetector.clientRadioPackage;
		boolean result = false;
		
		 if(context != null){
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null && packageName!= null && !packageName.equals("")) {
				try {
					 
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
		            if(applicationInfo != null && applicationInfo.metaData != null){
		            	  result = applicationInfo.metaData.getBoolean(clientMetaKey);
		            }
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 探测蜻蜓FM版APP是否安装
	 */
	public boolean isQingtingInstalled() {
		// The package name and meta key both have to match, or this returns false.
		String packageName = AppDetector.qingtingPackage;
		boolean result = false;
		
		 if(context != null){
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null && packageName!= null && !packageName.equals("")) {
				try {
					 
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
		            if(applicationInfo != null && applicationInfo.metaData != null){
		            	  result = applicationInfo.metaData.getBoolean(qingtingMetaKey);
		            }
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
