/*
 * Helpers for downloading, installing and version-checking apps. They build file paths from
 * StoragePaths, ask the PackageManager about installed packages and their versions, and record
 * results through AssistantDao. Most version helpers compare strings as text and return -1, 0 or
 * 1. shouldUpdate and checkAppVersion pick one of them per known app by matching the display name
 * together with an installed package, and fall back to true for any other app. configureServerUrl
 * sets the shared HttpUrl endpoint and AppConfig.indent, and it needs MainActivity.instance to be
 * set when the marker directory exists.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.util.ArrayList;

public class AppUpdateUtils {
    /**
     * 判断应用是否为预装应用，当前总是返回false
     * @param context
     * @param appName
     * @return
     */
    public static boolean isPreinstalled(Context context, String appName) {
        return false;
    }

    /**
     * 判断应用是否安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Installation is tested through getAppLabel, which yields null when the package manager
        // does not know the name; a null name is rejected first so it never reaches the lookup.
        return packageName != null && getAppLabel(context, packageName) != null;
    }

    /**
     * 拷贝下载的文件至link目录
     * @param context
     * @param appInfo
     */
	public static void copyPackageFiles(Context context,
			AppInfoBean appInfo) {
		// The outer try swallows failures such as a bean without package or car entries, so a
		// caller cannot tell whether anything was copied.
		try
        {
            StoragePaths storagePaths = StoragePaths.getInstance(context);

            // Source files are named after the package names in the bean, inside the download
            // directories for the phone apk and the car package respectively.
            String apkFromPath = storagePaths.getDownloadApkDir() + "/"
                    + appInfo.getPackageInfo().getPhone().getPackageName();
            String carFromPath = storagePaths.getDownloadCarDir() + "/"
                    + appInfo.getPackageInfo().getCar().getPackageName();

            // 如果目录不存在则创建
            File linkCar = new File(storagePaths.getLinkCarDir());
            // Only the car link directory is created here; the phone link directory is not created
            // by this method.
            if (!linkCar.exists()) {
                linkCar.mkdirs();
            }

            // The phone copy has its own try, so a failure there still lets the car copy below
            // run.
            try {
            	if (appInfo.getPackageInfo().getPhone().getPackageName()!=null){
            		// 拷贝手机端文件到link目录
            		StoragePaths.copyFile(apkFromPath, storagePaths.getLinkApkDir());
             	}
        	} catch (Exception e) {
                e.printStackTrace();
            }

            if (appInfo.getPackageInfo().getCar().getPackageName()!=null){
        		// 拷贝车机端文件到link目录
        		StoragePaths.copyFile(carFromPath, storagePaths.getLinkCarDir());
         	}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * 递归删除文件或目录
	 * @param file
	 */
	public static void deleteFile(File file) {
		// Children are removed before the directory itself because File.delete fails on a
		// non-empty directory. The final delete then removes the emptied directory, or is a no-op
		// returning false for a plain file already deleted above.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			// A missing path is only logged, so deleting something already gone has no effect.
			Log.v("xy", "要删除的文件不存在！");
		}
	}

	/**
	 * 普通版本比较
	 * @param version
	 * @param versionBase
	 * @return
	 */
	public static int compareVersionPlain(String version, String versionBase){
		Log.e("zhang","version========="+versionBase +"====="+version);
		// Plain lexicographic comparison mapped to -1, 0 or 1, not a numeric one: "4.10" against
		// "4.9" gives -1 because '1' sorts before '9'.
		return (version.compareTo(versionBase) > 0 ? 1: (version.compareTo(versionBase) == 0 ? 0 : -1));
	}
	
	//获取apk 应用 名字
	public static String getAppLabel(Context context,String packagename){
		PackageManager pm = context.getPackageManager(); 
		ApplicationInfo info;
		String AppName = null;
		try {
			// A package unknown to the package manager throws NameNotFoundException, which leaves
			// the label null; isPackageInstalled depends on that null.
			info = pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			AppName = pm.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return AppName;
		}
		
		return AppName;
	}
	
	/**
	 * Same textual comparison as compareVersionPlain; compareVersionCode uses it to break ties
	 * between digit strings of equal length.
	 */
	public static int compareSimpleVersion(String version, String versionBase){
		Log.e("zhang","version========="+versionBase +"====="+version);
		return (version.compareTo(versionBase) > 0 ? 1: (version.compareTo(versionBase) == 0 ? 0 : -1));
	}

	/**
	 * Example: "9" against "10" gives -1 by the length test, where a text comparison alone would
	 * give 1. "118" against "120" has equal length and gives -1 as text. Neither argument may be
	 * null.
	 */
	private static int compareVersionCode(String code, String codeBase){
		if (code.length() != codeBase.length()) {
			return code.length() > codeBase.length() ? 1 : -1;
		}
		return compareSimpleVersion(code, codeBase);
	}
	/**
	 * Identical to compareVersionPlain apart from the log line; checkAppVersion uses it against a
	 * fixed baseline.
	 */
	public static int compareFmVersion(String version, String versionBase){
		Log.e("zhang","qqFM-------version========="+versionBase +"====="+version);
		return (version.compareTo(versionBase) > 0 ? 1: (version.compareTo(versionBase) == 0 ? 0 : -1));
	}
	
	/**
	 * Same text comparison again, used by checkAppVersion with its own fixed baseline.
	 */
	public static int compareQqFmVersion(String version, String versionBase){
		Log.e("zhang","qqFM-------version========="+versionBase +"====="+version);
		return (version.compareTo(versionBase) > 0 ? 1: (version.compareTo(versionBase) == 0 ? 0 : -1));
	}
	
	/**
	 * Only the first five characters of the installed version are compared against the baseline.
	 * For example, "4.9.8.1234" becomes "4.9.8". A version shorter than five characters is
	 * compared whole.
	 */
	public static int compareVersionPrefix(String version, String versionBase){
		//比较前五个字符
		int index = 5;
		String key1Prefix = version.substring(0, Math.min(index, version.length()));
		Log.e("zhang","version========="+versionBase +"====="+key1Prefix);
		return (key1Prefix.compareTo(versionBase) > 0 ? 1: (key1Prefix.compareTo(versionBase) == 0 ? 0 : -1));
	}
	/**
	 * Here the baseline is cut to five characters instead, and the installed version is compared
	 * whole. A versionBase shorter than five characters is used whole; version must not be null.
	 */
	public static int compareVersionSuffix(String version, String versionBase){
		//与基准版本的前五个字符比较
		int index = 5;
		String key2Suffix = versionBase.substring(0,Math.min(index, versionBase.length()));
		Log.e("zhang","version========="+key2Suffix +"====="+version);
		return (version.compareTo(key2Suffix) > 0 ? 1: (version.compareTo(key2Suffix) == 0 ? 0 : -1));
	}
	
	/**
	 * Same text comparison, used by checkAppVersion for one app whose baseline has a segment with
	 * a leading zero.
	 */
	public static int compareMapVersion(String version, String versionBase){
		Log.e("zhang","map-------version========="+versionBase +"====="+version);
		return (version.compareTo(versionBase) > 0 ? 1: (version.compareTo(versionBase) == 0 ? 0 : -1));
	}
	
	public static int getPackageVersionCode(Context mContext, String packageName)
	{
		int verCode = 0;
		// Starts from an empty PackageInfo so that when the lookup throws NameNotFoundException
		// the default versionCode 0 is returned instead of failing.
		PackageInfo packageInfo = new PackageInfo();
		try
		{
			packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if (null != packageInfo)
		{
			verCode = packageInfo.versionCode;
			String verName = packageInfo.versionName;
		}
		return verCode;
	}
	
	public static String getPackageVersionName(Context mContext, String packageName)
	{
		String verName = null;
		// On NameNotFoundException the empty PackageInfo stays, whose versionName is null. The
		// version checks below call this only after isPackageInstalled has succeeded for the same
		// package.
		PackageInfo packageInfo = new PackageInfo();
		try
		{
			packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if (null != packageInfo)
		{
			int verCode = packageInfo.versionCode;
			verName = packageInfo.versionName;
		}
		return verName;
	}
	
	/**
	 * 在清除下载数据的时获取包名
	 * @param context
	 * @param appInfo
	 * @return
	 */
	public static boolean clearPendingDownload(Context context,AppInfoBean appInfo){
		// Both files are built from the car package name before any branch, so a bean without
		// package or car entries throws here and the exception reaches the caller.
		boolean isPending = true;
		String packageNameQing = appInfo.getPackageInfo().getCar().getPackageName();
		File linkfileQing = new File(StoragePaths.getInstance(context).getLinkCarDir()+"/"+packageNameQing);
		File fileQing = new File(StoragePaths.getInstance(context).getDownloadCarDir()+"/"+packageNameQing);
		// Each branch needs both an installed player package and a matching display name, and the
		// first match wins. Its package name is written into appInfo even when neither file
		// exists.
		if (isPackageInstalled(context, PlayerAppChecker.qingtingPackage) && appInfo.getName().equals("蜻蜓")) {
			appInfo.setAppPackageName(PlayerAppChecker.qingtingPackage);
			Log.e("zhang", "蜻蜓："+appInfo.getAppId());
			Log.e("zhang", "蜻蜓："+appInfo.getName());
			Log.e("zhang", "蜻蜓："+appInfo.getPackageInfo().getPhone().getPackageName());
			Log.e("zhang", "蜻蜓："+appInfo.getPackageInfo().getCar().getPackageName());
			// The package and installed version are saved only when a car file is present in the
			// link or download directory.
			if(linkfileQing.exists()||fileQing.exists()){
				AssistantDao.getInstance(context).saveAppPackage(appInfo);
				AssistantDao.getInstance(context).saveInstalledVersion(appInfo);
				Log.e("zhang", "蜻蜓："+appInfo.getAppPackageName());
			}
			
		} else if(isPackageInstalled(context, PlayerAppChecker.myRadioAutoPackage)&&(appInfo.getName().equals("考拉")||appInfo.getName().equals("考拉车载电台"))){
			appInfo.setAppPackageName(PlayerAppChecker.myRadioAutoPackage);
			if(linkfileQing.exists()||fileQing.exists()){
				AssistantDao.getInstance(context).saveAppPackage(appInfo);
				AssistantDao.getInstance(context).saveInstalledVersion(appInfo);
				Log.e("zhang", "考拉："+appInfo.getAppPackageName());
			}
		}else if(isPackageInstalled(context, PlayerAppChecker.myRadioNeuPackage)&&appInfo.getName().equals("考拉插件")){
			appInfo.setAppPackageName(PlayerAppChecker.myRadioNeuPackage);
			if(linkfileQing.exists()||fileQing.exists()){
				AssistantDao.getInstance(context).saveAppPackage(appInfo);
				AssistantDao.getInstance(context).saveInstalledVersion(appInfo);
				Log.e("zhang", "考拉插件："+appInfo.getAppPackageName());
			}
		}else{
			// isPending is false only when no branch matched; a match returns true whether or not
			// anything was saved.
			isPending = false;
		}
		return isPending;
	}
	
	/**
	 * 安装下载的手机端apk
	 * @param context
	 * @param appInfo
	 * @param isSavePackage
	 * @return
	 */
	public static boolean installApp(Context context,AppInfoBean appInfo,boolean isSavePackage) {
		// Returns true once the installer activity has been started, which says nothing about
		// whether the user finished installing.
		boolean subInstalled = true;
		String appFilePath = "";
		try {
		appFilePath = StoragePaths.getInstance(context).getDownloadApkDir()+"/"+appInfo.getPackageInfo().getPhone().getPackageName();
		if(isSavePackage){
				// The package name is read from the apk file itself rather than taken from the
				// bean. If getPackageArchiveInfo returns null because the archive cannot be
				// parsed, the dereference throws and control goes to the catch.
				PackageInfo info = context.getPackageManager().getPackageArchiveInfo(appFilePath, PackageManager.GET_ACTIVITIES);
				appInfo.setAppPackageName(info.applicationInfo.packageName);
				AssistantDao.getInstance(context).saveAppPackage(appInfo);
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start even when the context is not an Activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.fromFile(new File(appFilePath)), "application/vnd.android.package-archive");
		context.startActivity(install);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, both the downloaded phone apk and the car file are deleted, so a
			// later attempt starts without them; errors during that cleanup are ignored.
			try {
				File file = new File(appFilePath);
				file.delete();
				String carFilePath = StoragePaths.getInstance(context).getDownloadCarDir()+"/"+appInfo.getPackageInfo().getCar().getPackageName();
				File carFile = new File(carFilePath);
				carFile.delete();
			} catch (Exception e2) {
			}
			subInstalled = false;
		}
		return subInstalled;
	}
	
	/**
	 * 比较手机应用版本与接口数据版本是否不相等时需要更新
	 * @param context
	 * @param appInfo
	 * @return
	 */
	public static boolean shouldUpdate(Context context,AppInfoBean appInfo){
		boolean shouldUpdate = true;
		String versionOrdered = appInfo.getVersion();
		// key2 is the second dot-separated part of the server version, so "3.120.7" gives "120",
		// and a version without a dot leaves key2 empty. A null version throws here.
		String[] Versions = versionOrdered.split("\\.");
		//version for compare
		String key2 = "";
		if(Versions!=null&&Versions.length>1){
			key2 = Versions[1];
		}
		//内置应用需要比较的版本号

		if (AppUpdateUtils.isPackageInstalled(context,"com.itings.myradio")&&appInfo.getName().equals("考拉FM电台")) {
			// The installed versionCode is compared as a number: a longer digit string is greater,
			// and equal lengths are compared as text.
			String versionkaoFM = "" + AppUpdateUtils.getPackageVersionCode(context,"com.itings.myradio");
			// The branch yields true only when the installed code is below key2: equal gives
			// false, less gives true, and greater makes the final comparison false. Example:
			// installed 118 against key2 "120" gives -1, so an update is wanted.
			if(AppUpdateUtils.compareVersionCode(versionkaoFM, key2)==0){
				shouldUpdate = false;
			}else if(AppUpdateUtils.compareVersionCode(versionkaoFM, key2)<0){
				shouldUpdate = true;
			}else{
				shouldUpdate = AppUpdateUtils.compareVersionCode(versionkaoFM, key2)<=0;
			}
			
		}else if (AppUpdateUtils.isPackageInstalled(context,"com.tencent.radio")&&appInfo.getName().equals("企鹅FM")) {
			String versionqqFM = "" + AppUpdateUtils.getPackageVersionCode(context,"com.tencent.radio");
			if(AppUpdateUtils.compareVersionCode(versionqqFM, key2)==0){
				shouldUpdate = false;
			}else if(AppUpdateUtils.compareVersionCode(versionqqFM, key2)<0){
				shouldUpdate = true;
			}else{
				shouldUpdate = AppUpdateUtils.compareVersionCode(versionqqFM, key2)<=0;
			}
			
		}else if (AppUpdateUtils.isPackageInstalled(context, PlayerAppChecker.qingtingPackage)&&appInfo.getName().equals("蜻蜓")) {
			// For these apps the installed versionName is compared whole against the first five
			// characters of key2 (all of it when it is shorter).
			String versionqing = AppUpdateUtils.getPackageVersionName(context, PlayerAppChecker.qingtingPackage);
			// key2 holds no dots, since it came from the split above, so it is compared as text
			// with the whole installed versionName; the three-way outcome is the same as in the
			// branches above.
			if(AppUpdateUtils.compareVersionSuffix(versionqing, key2)==0){
				shouldUpdate = false;
			}else if(AppUpdateUtils.compareVersionSuffix(versionqing, key2)<0){
				shouldUpdate = true;
			}else{
				shouldUpdate = AppUpdateUtils.compareVersionSuffix(versionqing, key2)<=0;
			}
		}else if (AppUpdateUtils.isPackageInstalled(context, PlayerAppChecker.myRadioAutoPackage)&&
				(appInfo.getName().equals("考拉")||appInfo.getName().equals("考拉车载电台"))) {
			String versionkao = AppUpdateUtils.getPackageVersionName(context, PlayerAppChecker.myRadioAutoPackage);
			if(AppUpdateUtils.compareVersionSuffix(versionkao, key2)==0){
				shouldUpdate = false;
			}else if(AppUpdateUtils.compareVersionSuffix(versionkao, key2)<0){
				shouldUpdate = true;
			}else{
				shouldUpdate = AppUpdateUtils.compareVersionSuffix(versionkao, key2)<=0;
			}
		}else if (AppUpdateUtils.isPackageInstalled(context, PlayerAppChecker.myRadioNeuPackage)
				&& appInfo.getName().equals("考拉插件")) {
		    String versionkaoclient = AppUpdateUtils.getPackageVersionName(context, PlayerAppChecker.myRadioNeuPackage);
			if(AppUpdateUtils.compareVersionSuffix(versionkaoclient, key2)==0){
				shouldUpdate = false;
			}else if(AppUpdateUtils.compareVersionSuffix(versionkaoclient, key2)<0){
				shouldUpdate = true;
			}else{
				shouldUpdate = AppUpdateUtils.compareVersionSuffix(versionkaoclient, key2)<=0;
			}
		}else if (AppUpdateUtils.isPackageInstalled(context, "com.qdrive.navi")
				&& appInfo.getName().equals("萌驾地图")) {
			String versionMap = AppUpdateUtils.getPackageVersionName(context, "com.qdrive.navi");
			if(AppUpdateUtils.compareVersionSuffix(versionMap, key2)==0){
				shouldUpdate = false;
			}else if(AppUpdateUtils.compareVersionSuffix(versionMap, key2)<0){
				shouldUpdate = true;
			}else{
				shouldUpdate = AppUpdateUtils.compareVersionSuffix(versionMap, key2)<=0;
			}
		}
		else{
			
			// An app matching none of the known names, or whose package is not installed, always
			// reports that an update is needed.
			return true;
		}
		return shouldUpdate;
	}
	
	/**
	 * 版本比较，手机版本小于基准版本时result = true;手机版本大于或者等于基准版本时result = false;
	 * @param context
	 * @param appInfo
	 * @return
	 */
	public static boolean checkAppVersion(Context context,AppInfoBean appInfo){
		// The server version is only logged. Each branch compares the installed versionName
		// against a fixed baseline written in the code.
		String versionOrdered = appInfo.getVersion();
		//手机上装的包的版本
		boolean result = false;
		if (AppUpdateUtils.isPackageInstalled(context,"com.itings.myradio")&&appInfo.getName().equals("考拉FM电台")) {
			String versionkaoFM = AppUpdateUtils.getPackageVersionName(context,"com.itings.myradio");
			Log.e("zhang", " versionqing========="+versionkaoFM);
			Log.e("zhang", " web versionqing========="+versionOrdered);
			// Equal to or above the baseline gives false, and below gives true. Example: an
			// installed "4.9.0" is below "4.9.1" as text, so the result is true.
			if(AppUpdateUtils.compareFmVersion(versionkaoFM, "4.9.1")==0){//等于
				Log.e("zhang", "kaoFM apk == base && apk == web");
				result = false;
			}else if(AppUpdateUtils.compareFmVersion(versionkaoFM, "4.9.1")<0){//小于
				Log.e("zhang", "kaoFM apk < base && apk < web");
				result = true;
			}else if(AppUpdateUtils.compareFmVersion(versionkaoFM, "4.9.1")>0){
				Log.e("zhang", "kaoFM apk > base && apk == web");
				result = false;
			}else{
				Log.e("zhang", " result kaoFM========="+true);
				result = true;
			}
			
		}else if (AppUpdateUtils.isPackageInstalled(context,"com.tencent.radio")&&appInfo.getName().equals("企鹅FM")) {
			String versionqqFM = AppUpdateUtils.getPackageVersionName(context,"com.tencent.radio");
			Log.e("zhang", " versionqing========="+versionqqFM);
			Log.e("zhang", " web versionqing========="+versionOrdered);
			if(AppUpdateUtils.compareQqFmVersion(versionqqFM, "2.9.5.9")==0){
				result = false;
				Log.e("zhang", "qqFM apk == base && apk == web");
			}else if(AppUpdateUtils.compareQqFmVersion(versionqqFM, "2.9.5.9")<0){
				result = true;
				Log.e("zhang", "qqFM apk < base && apk < web");
			}else if(AppUpdateUtils.compareQqFmVersion(versionqqFM, "2.9.5.9")>0){
				Log.e("zhang", "qqFM apk > base && apk == web");
				result = false;
			}else{
				Log.e("zhang", " result qqFM========="+true);
				result = true;
			}
			
		}else if (AppUpdateUtils.isPackageInstalled(context, PlayerAppChecker.qingtingPackage)&&appInfo.getName().equals("蜻蜓")) {
			String versionqing = AppUpdateUtils.getPackageVersionName(context, PlayerAppChecker.qingtingPackage);
			Log.e("zhang", " versionqing========="+versionqing);
			Log.e("zhang", " web versionqing========="+versionOrdered);
			if(AppUpdateUtils.compareVersionPrefix(versionqing, "4.9.8")==0){
				result = false;
				Log.e("zhang", "qing apk == base && apk == web");
			}else if(AppUpdateUtils.compareVersionPrefix(versionqing, "4.9.8")<0){
				result = true;
				Log.e("zhang", "qing apk < base && apk < web");
			}else if(AppUpdateUtils.compareVersionPrefix(versionqing, "4.9.8")>0){
				Log.e("zhang", "qing apk > base && apk == web");
				result = false;
			}else{
				Log.e("zhang", " result qing========="+true);
				result = true;
			}
		}else if (AppUpdateUtils.isPackageInstalled(context, PlayerAppChecker.myRadioAutoPackage)&&
				(appInfo.getName().equals("考拉")||appInfo.getName().equals("考拉车载电台"))) {
			String versionkao = AppUpdateUtils.getPackageVersionName(context, PlayerAppChecker.myRadioAutoPackage);
			Log.e("zhang", " versionkao========="+versionkao);
			Log.e("zhang", " web versionkao========="+versionOrdered);
			if(AppUpdateUtils.compareVersionPrefix(versionkao, "3.2.3")==0){
				result = false;
				Log.e("zhang", "kaola apk == base && apk == web");
			}else if(AppUpdateUtils.compareVersionPrefix(versionkao, "3.2.3")<0){
				result = true;
				Log.e("zhang", "kaola apk < base && apk < web");
			}else if(AppUpdateUtils.compareVersionPrefix(versionkao, "3.2.3")>0){
				Log.e("zhang", "kaola apk == base && apk == web");
				result = false;
			}else{
				Log.e("zhang", " result kaola========="+true);
				result = true;
			}
		}else if (AppUpdateUtils.isPackageInstalled(context, PlayerAppChecker.myRadioNeuPackage)
				&& appInfo.getName().equals("考拉插件")) {
		    String versionkaoclient = AppUpdateUtils.getPackageVersionName(context, PlayerAppChecker.myRadioNeuPackage);
		    Log.e("zhang", " versionkaoclient========="+versionkaoclient);
		    Log.e("zhang", "web versionkaoclient========="+versionOrdered);
		    if(AppUpdateUtils.compareVersionPrefix(versionkaoclient, "1.0.1")==0){
				result = false;
				Log.e("zhang", "kaola client apk == base && apk == web");
			}else if(AppUpdateUtils.compareVersionPrefix(versionkaoclient, "1.0.1")<0){
				result = true;
				Log.e("zhang", "kaola client apk < base && apk < web");
			}else if(AppUpdateUtils.compareVersionPrefix(versionkaoclient, "1.0.1")>0){
				Log.e("zhang", "kaola client apk == base && apk == web");
				result = false;
			}else{
				Log.e("zhang", "kaola client result =========" + true);
				result = true;
			}
		}else if (AppUpdateUtils.isPackageInstalled(context, "com.qdrive.navi")
				&& appInfo.getName().equals("萌驾地图")) {
			String versionMap = AppUpdateUtils.getPackageVersionName(context, "com.qdrive.navi");
			Log.e("zhang", " versionmap========="+versionMap);
			Log.e("zhang", " web versionmap========="+versionOrdered);
			// Compared as text: "0.1.0300" against "0.1.0219" differs first at '3' versus '2',
			// giving 1 and so false.
			if(AppUpdateUtils.compareMapVersion(versionMap, "0.1.0219")==0){
				result = false;
				Log.e("zhang", "map apk == base && apk == web");
			}else if(AppUpdateUtils.compareMapVersion(versionMap, "0.1.0219")<0){
				result = true;
				Log.e("zhang", "map apk < base && apk < web");
			}else if(AppUpdateUtils.compareMapVersion(versionMap, "0.1.0219")>0){
				Log.e("zhang", "map apk == base && apk == web");
				result = false;
			}else{
				Log.e("zhang", " result map========="+true);
				result = true;
			}
		}else{
			// Unknown apps or uninstalled packages give true, as in shouldUpdate.
			result = true;
		}
		return result;
	}
	
	/**
	 * 配置服务器路径
	 */
	public static void configureServerUrl() {
		
		// The vehicle factory name and type are set every time, before the server is chosen.
		HttpUrl.setVehicleFactoryName("CA");
        HttpUrl.setVehicleType("CS75");
        
		try {
			// Whether this directory exists on external storage selects between the default server
			// and the alternatives. getExternalStoragePath throws when storage is not mounted, and
			// that lands in the catch below.
			String desPathStr = getExternalStoragePath() + "/phoneassis/jwcl_zh";
			File desPath = new File(desPathStr);
			boolean b = desPath.exists();
			if (!b){
				// Each server choice sets the URL and AppConfig.indent together, so the two always
				// change as a pair.
				HttpUrl.setURL("http://203.0.113.10", true);
				AppConfig.indent = "2434";
			} else {
				// With the marker present, whether this package is installed in a debuggable build
				// chooses between the two alternative servers. MainActivity.instance must already be set.
				if ((MainActivity.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
						&& AppUpdateUtils.isPackageInstalled(MainActivity.instance, "com.example.gotoapk")){
					HttpUrl.setURL("http://10.10.88.7", false);
					AppConfig.indent = "7";
				}
				else{
					HttpUrl.setURL("http://203.0.113.20", false);
					AppConfig.indent = "2247";
				}
			}
    	} catch(Exception e){
    		e.printStackTrace();
    		// Any failure, including unmounted storage or a null MainActivity.instance, falls back
    		// to the same server and indent as the case without the marker.
    		HttpUrl.setURL("http://203.0.113.10", true);
    		AppConfig.indent = "2434";
    		Log.e("luning", "Exception 正式服务器");
    	}
	}
	
	//获取sd卡根目录，sd卡不存在时抛出NullPointerException
		private static String getExternalStoragePath() {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED); //判断sd卡是否存在
			File rootDir = sdCardExist ? Environment.getExternalStorageDirectory() : null;
			return rootDir.toString(); // 获取根目录
		}
		
		
		/**
		 * 判断当前Service是否正在运行
		 * 
		 * @param mContext
		 * @param serviceName
		 *            是包名+类名
		 * @return true 代表正在运行，false代表服务没有正在运行
		 */
		public static boolean isServiceRunning(Context mContext, String serviceName) {
			boolean isRunning = false;
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service without a count limit.
			ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(Integer.MAX_VALUE);
			for (int i = 0; i < runningService.size(); i++) {
				// The match is on the exact fully qualified class name of the service, and the
				// loop stops at the first hit.
				if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
					isRunning = true;
					break;
				}
			}
			return isRunning;
		}
		
		/**
		 * 根据包名 返回bean对象
		 * @param context
		 * @param packageName
		 * @return
		 */
		public static AppInfoBean getAppBeanByPackage(Context context,String packageName){
			AppInfoBean appInfo = null;
			// Only a fixed set of package names map to a stored display name, which is then looked
			// up through AssistantDao; any other package, including null, returns null.
			if("com.android.mms".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("短信");
			}else if("com.android.calendar".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("日历");
			}else if("com.neusoft.ssp.car.sspcallcar".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("电话");
			}else if("com.neusoft.ssp.xiami".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("虾米");
			}else if("com.neusoft.ssp.xiamimusic".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("虾米音乐");
			}else if("com.android".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("天气");
			}else if("com.neusoft.ssp.weibo".equals(packageName)){
				appInfo = AssistantDao.getInstance(context).getAppByName("微博");
			}
			return appInfo;
		}
}
