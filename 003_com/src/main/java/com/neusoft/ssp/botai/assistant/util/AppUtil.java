/*
 * Helpers for the apps the assistant downloads and links. They check whether a package is
 * installed and at what version, install a downloaded APK, move downloaded phone and car files
 * into the link folders, unpack the car archive, and launch apps or bring them to the front. In
 * the install path, installAPK finds the downloaded file with resolveInDir and may read its
 * package name and version. It then asks isAppInstallAtPhone, which uses compareVersion, whether a
 * new enough copy is already present. If so it hands the package to the service; if not it opens
 * the system installer. Records are written and read through the Dao singleton, and folder paths
 * come from FileCacheUtil.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.chery.assistant.ssp7z.SSP_7z;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {


	/**
	 * The result depends on getAppNameByPackageName, whose null label means PackageManager threw
	 * NameNotFoundException for that package.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		if (AppUtil.getAppNameByPackageName(context, packageName) == null) {
			return false;
		}
		return true;
	}

	/**
	 * 根据应用名及已安装的包名判断该应用是否已安装，如果安装，将包名及其它信息存入数据库
	 */
	public static void isAppInstalledBefore(Context context, AppInfoBean appJsonBean) {
		String packageName = appJsonBean.getPackageInfo().getCar().getPackageName();
		// Each branch needs both a fixed package to be installed and the bean's display name to
		// match. Only the first branch that matches runs, so at most one package name is set and
		// stored per call. The package name is set on the bean before both Dao inserts, so both
		// stored records carry it.
		if (AppUtil.isAppInstalled(context, Utils.QINGTING_PACKAGE_NAME)
				&& appJsonBean.getName().equals("蜻蜓FM")) {
			appJsonBean.setAppPackageName(Utils.QINGTING_PACKAGE_NAME);
			Log.e("assistant", "蜻蜓：" + appJsonBean.getAppId());
			Log.e("assistant", "蜻蜓：" + appJsonBean.getName());
			Log.e("assistant", "蜻蜓：" + appJsonBean.getPackageInfo().getPhone().getPackageName());
			Log.e("assistant", "蜻蜓：" + appJsonBean.getPackageInfo().getCar().getPackageName());
			Dao.getInstance(context).insertAppPackage(appJsonBean);
			Dao.getInstance(context).insertInstalledApp(appJsonBean);
			Log.e("assistant", "蜻蜓：" + appJsonBean.getAppPackageName());
		} else if (AppUtil.isAppInstalled(context, Utils.KAOLA_PACKAGE_NAME)
				&& appJsonBean.getName().equals("考拉FM")) {
			appJsonBean.setAppPackageName(Utils.KAOLA_PACKAGE_NAME);
			Dao.getInstance(context).insertAppPackage(appJsonBean);
			Dao.getInstance(context).insertInstalledApp(appJsonBean);
			Log.e("assistant", "考拉：" + appJsonBean.getAppPackageName());
		} else if (AppUtil.isAppInstalled(context, Utils.KAOLA_PLUGIN_PACKAGE_NAME)
				&& appJsonBean.getName().equals("考拉插件")) {
			appJsonBean.setAppPackageName(Utils.KAOLA_PLUGIN_PACKAGE_NAME);
			Dao.getInstance(context).insertAppPackage(appJsonBean);
			Dao.getInstance(context).insertInstalledApp(appJsonBean);
			Log.e("assistant", "考拉插件：" + appJsonBean.getAppPackageName());
		}else if(AppUtil.isAppInstalled(context, "com.android") && appJsonBean.getName().equals("天气")){
			appJsonBean.setAppPackageName("com.android");
			Dao.getInstance(context).insertAppPackage(appJsonBean);
			Dao.getInstance(context).insertInstalledApp(appJsonBean);
		}else if(AppUtil.isAppInstalled(context, "com.tencent.wecarphone")
				&& appJsonBean.getName().equals("腾讯车联")){
			appJsonBean.setAppPackageName("com.tencent.wecarphone");
			Dao.getInstance(context).insertAppPackage(appJsonBean);
			Dao.getInstance(context).insertInstalledApp(appJsonBean);
		}
	}

	/**
	 * Returns the installed app's label, or null when the package cannot be found.
	 */
	public static String getAppNameByPackageName(Context context, String pPackageName) {
		String vAppName = null;
		PackageManager vPackageManager = context.getPackageManager();
		try {
			ApplicationInfo vApplicationInfo = vPackageManager.getApplicationInfo(pPackageName, PackageManager.GET_META_DATA);
			vAppName = vPackageManager.getApplicationLabel(vApplicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return vAppName;
	}

	public static boolean installAPK(Context context, AppInfoBean appJsonBean,boolean flag) {
		String phoneAppPathName = "";
		try {
			// The file is looked up under the download folder by the phone package name. A name
			// that leaves that folder throws, which leads to the cleanup below.
			phoneAppPathName = resolveInDir(FileCacheUtil.getInstance(context).getDownloadAppPathName(),
					appJsonBean.getPackageInfo().getPhone().getPackageName());

			String packageName = "";
			String version = "";
			// When flag is false, packageName and version stay empty. An empty name matches no
			// installed package, so the system installer is opened.
			if(flag){
				PackageManager pm = context.getPackageManager();
				// For a file that cannot be parsed as an APK this returns null. The next line then
				// throws, and the catch deletes the files and returns false.
				PackageInfo aPackageInfo = pm.getPackageArchiveInfo(phoneAppPathName, PackageManager.GET_ACTIVITIES);
				ApplicationInfo appInfo = aPackageInfo.applicationInfo;
				appJsonBean.setAppPackageName(appInfo.packageName);
				Dao.getInstance(context).insertAppPackage(appJsonBean);
				packageName = appInfo.packageName;
				version = getApkVersion(phoneAppPathName,context);
			}

			Log.e("assistant", "AppUtil installAPK version=====" + version);
			// If a copy that is new enough is already installed, the package goes to the service
			// as a "package:"-prefixed string. Otherwise the APK is opened with the
			// package-archive MIME type.
			if(isAppInstallAtPhone(context,packageName,version)){
				AssisCheryService.appInstall("package:" + packageName);
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because the Context passed in may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(phoneAppPathName)),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure deletes the downloaded phone file and then the car file. Errors during
			// this cleanup are ignored, and the method reports false.
			try {
				File distFile = new File(phoneAppPathName);
				distFile.delete();
				//删除车机文件
				String carAppPathName = resolveInDir(FileCacheUtil.getInstance(context).getDownloadCarPathName(),
						appJsonBean.getPackageInfo().getCar().getPackageName());
				File distCarFile = new File(carAppPathName);
				distCarFile.delete();
			} catch (Exception e2) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Joins the folder and the name, then compares canonical paths. For example, "../x.apk"
	 * resolves outside the folder and throws IOException. The returned path is the plain join, not
	 * the canonical form.
	 */
	private static String resolveInDir(String baseDir, String fileName) throws IOException {
		String path = baseDir + "/" + fileName;
		String basePath = new File(baseDir + "/").getCanonicalPath();
		// The trailing separator stops a sibling folder that shares the prefix, such as "dl2" next
		// to "dl", from passing the startsWith test.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!new File(path).getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return path;
	}

	/**
	 * 判断手机是否有下载的app应用
     */
	public static boolean isAppInstallAtPhone(Context context,String packageName,String version){
		// Gathers installed packages with their version names and then checks the requested
		// package against a per-package version rule.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> paklist = pm.getInstalledPackages(0);
		ArrayList<AppInfoSystem> packageNames=new ArrayList<AppInfoSystem>();
		//获得当前设备安装的应用列表
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = (PackageInfo) paklist.get(i);
			// Only launchable, non-system packages are kept, and one fixed package name is
			// excluded.
			if (((context.getPackageManager().getLaunchIntentForPackage(pak.packageName)) != null)
					&&((pak.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0)&&
					!"com.neusoft.ssp.chery.assistant".equals(pak.packageName)) {
				AppInfoSystem vAppInI=new AppInfoSystem();
				vAppInI.packageName=pak.packageName;
				vAppInI.versionName =pak.versionName;
				packageNames.add(vAppInI);
			}
		}

		for (int i = 0; i < packageNames.size(); i++) {
			// Versions are compared numerically by dot-separated parts: "4.10" sorts after "4.9.4". For
			// the listed apps the installed version must be at least a fixed minimum and at least
			// the given version. Any other matching package returns false at once.
			if(packageName.equals(packageNames.get(i).packageName)){
				Log.i("assistant","appPackagerName:"+packageName);
				Log.i("assistant", "appList.get(i).packageName:" + packageNames.get(i).packageName);
				if (Utils.QINGTING_PACKAGE_NAME.equals(packageNames.get(i).packageName)) {
					// 蜻蜓
					if ((compareVersion(packageNames.get(i).versionName, "4.9.4")) >= 0) {
						// Both version checks must pass, for example installed "4.10.1" against
						// the minimum and against a given "4.10". If either fails, the loop goes
						// on to later entries and can end at false.
						if ((compareVersion(packageNames.get(i).versionName, version) >= 0)) {
							Log.i("assistant", "蜻蜓已安装：" + packageNames.get(i).versionName);
							return true;
						}
					}

				} else if (Utils.KAOLA_PACKAGE_NAME.equals(packageNames.get(i).packageName)) {
					// 考拉

					if ((compareVersion(packageNames.get(i).versionName, "3.2.2")) >= 0) {
						if ((compareVersion(packageNames.get(i).versionName, version) >= 0)) {
							Log.i("assistant", "考拉已安装：" + packageNames.get(i).versionName);
							return true;
						}
					}

				} else if (Utils.KAOLA_PLUGIN_PACKAGE_NAME.equals(packageNames.get(i).packageName)) {


					// 考拉插件
					if ((compareVersion(packageNames.get(i).versionName, "1.0")) >= 0) {
						if (compareVersion(packageNames.get(i).versionName, version) >= 0) {
							Log.i("assistant", "考拉插件已安装：" + packageNames.get(i).versionName);
							return true;
						}
					}
				} else if ("com.android".equals(packageNames.get(i).packageName)) {
					//天气
					if ((compareVersion(packageNames.get(i).versionName, version)) >= 0) {
						// This package has no fixed minimum version; only the given version is
						// compared.
						Log.i("assistant", "天气已安装：" + packageNames.get(i).versionName);
						return true;
					}
				}else if("com.tencent.wecarphone".equals(packageNames.get(i).packageName)){//腾讯车联
					if ((compareVersion(packageNames.get(i).versionName, "1.0.0")) >= 0) {
						if (compareVersion(packageNames.get(i).versionName, version) >= 0) {
							Log.i("assistant", "腾讯车联已安装：" + packageNames.get(i).versionName);
							return true;
						}
					}
				}else{
					// A matching package outside the listed ones returns false at once, whatever
					// its version.
					Log.i("assistant", "其他应用：" + packageNames.get(i).versionName);
					return false;
				}
			}
		}

		// Also reached when packageName matches none of the kept packages, for example when it is
		// empty.
		return false;
	}

	// Compares dot-separated versions part by part; numeric parts compare as numbers, others as strings.
	private static int compareVersion(String a, String b) {
		// The dot is escaped because split takes a regular expression.
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// Missing parts count as "0", so "1.0" compares equal to "1".
			String sa = i < pa.length ? pa[i] : "0";
			String sb = i < pb.length ? pb[i] : "0";
			int c;
			if (sa.matches("\\d+") && sb.matches("\\d+")) {
				// BigInteger handles numeric parts of any length without overflow.
				c = new BigInteger(sa).compareTo(new BigInteger(sb));
			} else {
				// Mixed parts compare as strings, so "2a" sorts after "10" because '2' comes after
				// '1'.
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	// get the versionName of the apk file at the given path
	public static String getApkVersion(String apkPath, Context context) {

		// Stays empty when the file cannot be parsed as an APK.
		String vVersionName = "";

		PackageManager pm = context.getPackageManager();

		PackageInfo aPackageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

		if (aPackageInfo != null) {
			ApplicationInfo appInfo = aPackageInfo.applicationInfo;
			String vAppName = pm.getApplicationLabel(appInfo).toString();
			String vPackageName = appInfo.packageName;
			vVersionName = aPackageInfo.versionName;
		}

		return vVersionName;

	}

	/**
	 * Any exception while looking up or starting the launch activity is caught and reported as
	 * false.
	 */
	public static boolean openApp(Context context, String packageStr){
		boolean flag = false;
		try {
			PackageManager packageManager = context.getPackageManager() ;
			// 获取指定包名的程序的默认启动Actvity(其中 packageStr 是目标应用的包名)
			Intent  resolveIntent = packageManager.getLaunchIntentForPackage(packageStr);
			context.startActivity(resolveIntent);
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static void unPack7z(Context context) {
		String carFilePath = FileCacheUtil.getInstance(context).getLinkCarPathName();
		String carFileName = "GeelyLinkCarAssistants.7z";
		SSP_7z _7z = SSP_7z.getInstance();

		Log.e("assistant", "filePath:" + carFilePath);
		Log.e("assistant", "fileName:" + carFileName);
		// The archive is extracted into the same folder that holds it.
		_7z._7z_ExtractFile(carFilePath + "/" + carFileName, carFilePath);
	}

	public static void moveDoneFile(Context context, AppInfoBean pAppJsonBean) {
		try {
			FileCacheUtil vFileCacheUtil = FileCacheUtil.getInstance(context);
			// Both paths are resolved before any move, so a name that leaves its folder stops both
			// moves.
			String downloadAppPathName = resolveInDir(vFileCacheUtil.getDownloadAppPathName(),
					pAppJsonBean.getPackageInfo().getPhone().getPackageName());
			String downloadCarPathName = resolveInDir(vFileCacheUtil.getDownloadCarPathName(),
					pAppJsonBean.getPackageInfo().getCar().getPackageName());

			// A failed phone-file move is caught here on its own, so the car-file move still runs.
			try {
				String appName = pAppJsonBean.getPackageInfo().getPhone().getPackageName();
				if (appName != null) {
					FileCacheUtil.moveFileToDir(downloadAppPathName, vFileCacheUtil.getLinkAppPathName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String carAppName = pAppJsonBean.getPackageInfo().getCar().getPackageName();
			if (carAppName != null) {
				FileCacheUtil.moveFileToDir(downloadCarPathName, vFileCacheUtil.getLinkCarPathName());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public static void moveTaskToFrontByPackageName(Context context, String pPackageName) {
		boolean isHaveLauchedApk = false;
		ActivityManager mActivityManager;
		mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(Integer.MAX_VALUE);

		for (int i = 0; i < mRunningTaskInfos.size(); i++) {
			String packageName = mRunningTaskInfos.get(i).topActivity.getPackageName();
			if (packageName.equals(pPackageName)) {
				isHaveLauchedApk = true;
				mActivityManager.moveTaskToFront(mRunningTaskInfos.get(i).id, 0);
				break;
			}

		}
		if (!isHaveLauchedApk) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pPackageName);
			if (intent != null) {
				context.startActivity(intent);
			}
		}
	}

	public static AppInfoBean getAppInfo(Context context) {
		// Looks up the stored record for one fixed package name and returns whatever the Dao
		// returns.
		return Dao.getInstance(context).getAppByAppPackageName(Utils.KAOLA_PLUGIN_PACKAGE_NAME);
	}

	public static String getCarProcessNameByAppPackageName(String pAppPackageName) {
		// Only two package names map to a process name; any other input returns an empty string.
		String vProcessName = "";
		if ("com.android.mms".equals(pAppPackageName)) {
			vProcessName = "SSPChery_Message.exe";
		} else if ("com.android.calendar".equals(pAppPackageName)) {
			vProcessName = "SSPChery_Calendar.exe";
		}
		return vProcessName;
	}

	public static String getCarFileNameByAppPackageName(String pAppPackageName) {
		// Uses the same two package names as above to pick an archive name, and returns an empty
		// string for anything else.
		String vCarFileName = "";
		if ("com.android.mms".equals(pAppPackageName)) {
			vCarFileName = "CheryLink_Message.7z";
		} else if ("com.android.calendar".equals(pAppPackageName)) {
			vCarFileName = "CheryLink_Calendar.7z";
		}
		return vCarFileName;
	}

	static public AppInfoBean getAppInfoBySystemAppPackageName(Context pContext, String pPackageName) {
		// Maps a few package names to a stored display name. An unlisted package gives null
		// without any Dao lookup.
		AppInfoBean vAppJsonBean = null;
		if ("com.android.mms".equals(pPackageName)) {
			vAppJsonBean = Dao.getInstance(pContext).getAppByAppName("短信");
		} else if ("com.android.calendar".equals(pPackageName)) {
			vAppJsonBean = Dao.getInstance(pContext).getAppByAppName("日历");
		} else if ("com.neusoft.ssp.car.sspcallcar".equals(pPackageName)) {
			vAppJsonBean = Dao.getInstance(pContext).getAppByAppName("电话");
		} else if ("com.neusoft.ssp.xiami".equals(pPackageName)) {
			vAppJsonBean = Dao.getInstance(pContext).getAppByAppName("虾米音乐");
		} else if ("com.android".equals(pPackageName)) {
			vAppJsonBean = Dao.getInstance(pContext).getAppByAppName("天气");
		}

		return vAppJsonBean;
	}

	static public boolean isPreInstallApp(String pAppName) {

		// Only these two display names count as preinstalled.
		if ("短信".equals(pAppName) || "日历".equals(pAppName)) {
			return true;
		}
		return false;
	}

	public static Intent getHotspotSetting(boolean newTask) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		// Targets the tethering screen in the system settings app by its explicit component name.
		ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
		intent.setComponent(cn);
		// Pass true when the Context is not an Activity.
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static boolean isServiceWorked(Context context, String serviceClassName) {
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			// Compares the fully qualified class name of each running service with the name given.
			if (runningService.get(i).service.getClassName().toString().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}

	public static Boolean getInstalledAppByPackageName(Context pContext, String pPackageName) {
		final PackageManager packageManager = pContext.getPackageManager();
		// Unlike isAppInstalled, this finds only packages that have a launcher activity.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> appInfos = packageManager.queryIntentActivities(mainIntent, 0);
		ResolveInfo appInfo = new ResolveInfo();
		Boolean vIsExsit = false;
		for (int i = 0; i < appInfos.size(); i++) {
			appInfo = appInfos.get(i);
			if (pPackageName.equals(appInfo.activityInfo.packageName)) {
				vIsExsit = true;
				break;
			}
		}
		return vIsExsit;
	}

	public static boolean isAppRunning(Context pContext, String packageName) {

		ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
		for (ActivityManager.RunningTaskInfo rti : taskList) {
			// Only the top activity of each task is checked, so an app whose activities sit lower
			// in a task is not found.
			if (rti.topActivity.getPackageName().equals(packageName))
				return true;
		}
		return false;
	}

	/**
	 * Holds the package and version name collected by isAppInstallAtPhone. Both default to empty
	 * strings.
	 */
	public static class AppInfoSystem {
		public String packageName="";
		public String versionName="";
	}
}
