package com.neusoft.ssp.geelyandroid.assistant.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.neu.radio.config.AppDetector;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理工具类
 */

public class AppUtils2 {
	
    /*
     * 根据应用包名获取应用程序名称
     * 
     * @param Context
     * 
     * @param 应用包名
     * 
     * @return String 应用名称
     */
    public static String getAppLabel(Context context, String packageName) {
	// Returns null when the package is not installed; isAppInstalled relies on this.
	PackageManager manager = context.getPackageManager();
	String name = null;
	try {
	    name = manager.getApplicationLabel(
		    manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
	} catch (PackageManager.NameNotFoundException e) {
	    // do nothing;
	}
	return name;

    }



    /**
     * Returns an empty string if the archive cannot be parsed.
     */
    public static String getApkVersion(String apkPath, Context context) {
	PackageManager pm = context.getPackageManager();
	PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

	String versionName = "";
	if (info != null) {
	    ApplicationInfo appInfo = info.applicationInfo;
	    @SuppressWarnings("unused")
	    String appName = pm.getApplicationLabel(appInfo).toString();
	    String packageName = appInfo.packageName;
	    versionName = info.versionName;
	}

	return versionName;
    }
    /**
     * 复制手机端和车机端的安装包到互联文件夹中
     * @param context
     * @param appInfo
     */
    public static void copyPackageFiles(final Context context, AppInfoBean appInfo) {
	// 至此文件下载完成,通过对应文件夹复制文件到互联文件夹中
	try {
	    StorageManager storageManager = StorageManager.getInstance(context);
	    // Both paths are built before the null checks, so a null name yields a path ending in
	    // "null" that then goes unused.
	    String phonePathSrc = storageManager.getApkDownloadDir() + "/" + appInfo.getPackageInfo().getPhone().getPackageName();
	    String carPathSrc = storageManager.getCarDownloadDir() + "/" + appInfo.getPackageInfo().getCar().getPackageName();
	    // A phone-side copy failure is caught here so the car-side copy still runs.
	    try {
			if (appInfo.getPackageInfo().getPhone().getPackageName() != null) {
				// 传递手机端安装包到互联文件夹中
				StorageManager.copyFile(phonePathSrc, storageManager.getApkLinkDir());
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    if (appInfo.getPackageInfo().getCar().getPackageName() != null) {
		// 传递车机端安装包到互联文件夹中
		StorageManager.copyFile(carPathSrc, storageManager.getCarLinkDir());
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * With bpkg false, packageName and versionName stay empty, so the installed check cannot match
     * and the installer always opens. On any exception, both downloaded packages are deleted and
     * false is returned.
     */
    public static boolean installApk(Context context, AppInfoBean appInfo, boolean bpkg) {
	boolean result = true;
	String apkFilePath = "";
	try {
	    apkFilePath = StorageManager.getInstance(context).getApkDownloadDir() + "/"
		    + appInfo.getPackageInfo().getPhone().getPackageName();
	    String packageName="";
	    String versionName="";
	    
	    if (bpkg) {
		
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
		// info is null for an unparseable APK; the resulting exception ends up in the delete path.
		ApplicationInfo applicationInfo = info.applicationInfo;
		appInfo.setAppPackageName(applicationInfo.packageName);
		AppDatabase.getInstance(context).saveAppPackage(appInfo);
		packageName = applicationInfo.packageName;
		versionName = getApkVersion(apkFilePath, context);
	    }
	    Log.e("installer", "AppUtil installAPK version====="+versionName);
	    // If an equal or newer version is already installed, the service is notified instead of
	    // launching the installer.
	    if (AppUtils2.isInstalledWithVersion(context, packageName, versionName)){
	    	AssisCheryService.onAppInstalled("package:"+packageName);
	    } else {
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
		    context.startActivity(intent);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    try {
		new File(apkFilePath).delete();
		new File(StorageManager.getInstance(context).getCarDownloadDir() + "/"
			+ appInfo.getPackageInfo().getCar().getPackageName()).delete();
	    } catch (Exception e2) {
	    }
	    result = false;
	}
	return result;
    }

    /**
     * Only launchable non-system apps are considered, excluding the assistant itself. Versions
     * compare part by part as numbers, so "10.0" sorts after "9.0".
     */
    public static boolean isInstalledWithVersion(Context context, String packageName, String versionName) {
	
    	boolean result = false;
	List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
	ArrayList<AppVersionInfo> appVerList = new ArrayList<AppVersionInfo>();
	for (int i = 0; i < packages.size(); i++) {
	    PackageInfo packageInfo = packages.get(i);
	    if (context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null
		    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
		    && !("com.neusoft.ssp.chery.assistant").equals(packageInfo.packageName)) {
		AppVersionInfo appVer = new AppVersionInfo();
		appVer.packageName = packageInfo.packageName;
		appVer.versionName = packageInfo.versionName;
		appVerList.add(appVer);
	    }
	}
	
	for (int j = 0; j < appVerList.size(); j++) {
	    if (packageName.equals(appVerList.get(j).packageName)) {
	    	Log.i("installer", "appPackagerName:" +packageName);
	    	Log.i("installer", "appList.get(i).packageName:" +appVerList.get(j).packageName);
		if (AppDetector.qingtingPackage.equals(appVerList.get(j).packageName)){
		    // For a match, the installed version must reach the per-package minimum and also be at
		    // least the APK's version.
		    if (compareVersion(appVerList.get(j).versionName, "4.9.4") >= 0){
		    	if(compareVersion(appVerList.get(j).versionName, versionName) >= 0){
		    		Log.i("installer", "蜻蜓已安装："+appVerList.get(j).versionName);
		    		return true;
		    	}
		    }
		} else if (AppDetector.radioPackage.equals(appVerList.get(j).packageName)){
		    if (compareVersion(appVerList.get(j).versionName, "3.2.2") >= 0){
		    	if(compareVersion(appVerList.get(j).versionName, versionName) >= 0){
		    		Log.i("installer", "考拉已安装："+appVerList.get(j).versionName);
		    		return true;
		    	}
		    }
		} else if ("com.hpplay.happycast".equals(appVerList.get(j).packageName)){
		    if (compareVersion(appVerList.get(j).versionName, "2.3.0.9") >= 0){
		    	if(compareVersion(appVerList.get(j).versionName, versionName) >= 0){
		    		Log.i("installer", "乐播投屏已安装："+appVerList.get(j).versionName);
		    		return true;
		    	}
		    }
		} else if (AppDetector.kaolaPackage.equals(appVerList.get(j).packageName)){
		    if (compareVersion(appVerList.get(j).versionName, "1.0.0") >= 0){
		    	if(compareVersion(appVerList.get(j).versionName, versionName) >= 0){
		    		Log.i("installer", "考拉插件已安装："+appVerList.get(j).versionName);
		    		return true;
		    	}
		    }
		} else if ("com.android".equals(appVerList.get(j).packageName)){
		    if (compareVersion(appVerList.get(j).versionName, versionName) >= 0)
		    {
		    	Log.i("installer", "天气已安装："+appVerList.get(j).versionName);
		    	return true;
		    }
		} else {
			Log.i("installer", "其他应用："+appVerList.get(j).versionName);
			return result;
		}
	    }
	}
	return result;
	
    }

    // Compares dot-separated versions part by part; numeric parts compare as numbers, others as strings.
    public static int compareVersion(String a, String b) {
	String[] pa = a.split("\\.");
	String[] pb = b.split("\\.");
	for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
	    String sa = i < pa.length ? pa[i] : "0";
	    String sb = i < pb.length ? pb[i] : "0";
	    int c;
	    if (sa.matches("\\d+") && sb.matches("\\d+")) {
		c = new BigInteger(sa).compareTo(new BigInteger(sb));
	    } else {
		c = sa.compareTo(sb);
	    }
	    if (c != 0) {
		return c;
	    }
	}
	return 0;
    }

    /**
     * A null package name gives false without querying the package manager.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
	if (packageName == null)
	    return false;
	return (getAppLabel(context, packageName) != null);
    }
    /**
     * 判断服务是否开启
     * 
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
	boolean isRunning = false;
	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	// Integer.MAX_VALUE asks for every running service, so a match anywhere in the list is found.
	List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
	for (int i = 0; i < serviceList.size(); i++) {
	    if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
		isRunning = true;
		break;
	    }
	}
	return isRunning;
    } 

    /**
     * Maps a fixed set of package names to database entries by display name; any other package
     * returns null.
     */
    public static AppInfoBean findAppInfoByPackage(Context context , String packageName){
	AppInfoBean appInfo = null;
	if ("com.android.mms".equals(packageName)){
	    appInfo = AppDatabase.getInstance(context).getAppByName("短信");
	} else if ("com.ca.neusoft.sspclendar".equals(packageName)){
	    appInfo = AppDatabase.getInstance(context).getAppByName("日历");
	} else if ("com.neusoft.ssp.car.sspcallcar".equals(packageName)){
	    appInfo = AppDatabase.getInstance(context).getAppByName("电话");
	} else if ("com.neusoft.ssp.xiami".equals(packageName)){
	    appInfo = AppDatabase.getInstance(context).getAppByName("虾米");
	} else if ("com.neusoft.ssp.weather".equals(packageName)){
	    appInfo = AppDatabase.getInstance(context).getAppByName("天气");
	} else if ("com.neusoft.qdrive".equals(packageName)){
	    appInfo = AppDatabase.getInstance(context).getAppByName("萌驾地图");
	}
	return appInfo;
    }
    
    /**
     * True only if the package owns a MAIN/LAUNCHER activity.
     */
    public static Boolean isLauncherPackage(Context context, String packageName){
	boolean tag = false;
	PackageManager Pmgr=context.getPackageManager();  
	Intent LauncherIntent = new Intent(Intent.ACTION_MAIN, null);  
	LauncherIntent.addCategory(Intent.CATEGORY_LAUNCHER);  
	List<ResolveInfo> Launcherinfo = Pmgr.queryIntentActivities(LauncherIntent, 0);
	ResolveInfo lastOne = new ResolveInfo();
	for (int i=0; i<Launcherinfo.size(); i++){
	    if(packageName.equals(Launcherinfo.get(i).activityInfo.packageName)) {
		tag = true;
		break;
	    } 
	}
	return tag;
    }

}
