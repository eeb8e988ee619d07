/*
 * Static helpers for package lookup, APK installation, app launching and task switching,
 * download-file placement and per-app meta-data checks. Installed state comes from PackageManager:
 * a package counts as installed when its label can be read, while getInstalledAppByPackageName
 * only counts apps with a launcher activity. installAPK and moveDoneFile build paths under
 * FileCacheUtil's download directories through resolveInDir, which rejects names that resolve
 * outside the directory. getSupportOs and getTelephoneModel work as a pair: the first yields
 * "min-max" ranges from meta-data, and the second tests the running OS release against them.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtil {
	/**
	 * 根据包名取应用名称
	 * @param context
	 * @param pakageName
	 * @return 应用名称，未安装时为null
	 */
	public static String getAppNameByPackageName(Context context ,String pakageName) {
		
		PackageManager manager = context.getPackageManager();
		
        String appName = null;
        // A missing package raises NameNotFoundException, which is swallowed, so a null result
        // means not installed; isAppInstalled relies on that.
        try {
			appName = manager.getApplicationLabel(manager.getApplicationInfo(pakageName, PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {	
			
		}
        
        return appName;
	}
	
	/**
	 * 检查应用是否已经安装
	 * @param context
	 * @param pakageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context,String pakageName) {
		
		// A null package name is rejected before the lookup; otherwise "installed" means the label
		// lookup succeeded.
		if (pakageName != null && getAppNameByPackageName(context,pakageName) != null) {
			return true;
		}
		return false;
		
	}
	
	/**
	 * 安装APK
	 * @param context
	 * @param appInfo
	 * @param needReg
	 */
	public static boolean installAPK(Context context, AppInfoBean appInfo, boolean needReg) {
		String pathName = "";
		boolean result = true;
		try {
			// The APK is expected in the app download directory under the file name given by the
			// phone package info; resolveInDir throws if that name escapes the directory, which
			// sends control to the cleanup below.
			pathName = resolveInDir(FileCacheUtil.getInstance(context).getDownloadAppPathName(), appInfo.getPackageInfo().getPhone().getPackageName());
			if (needReg) {
				// When needReg is set, the real package name is read from the archive itself and
				// stored through Dao before installing; an archive that cannot be parsed gives no
				// package info, and the resulting exception fails the install.
				appInfo.setAppPackageName(context.getPackageManager().getPackageArchiveInfo(pathName,PackageManager.GET_ACTIVITIES).applicationInfo.packageName);
				Dao.getInstance(context).insertAppPackage(appInfo);
			}			
            Intent intent = new Intent(Intent.ACTION_VIEW);    
            // NEW_TASK is required because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file URI with the package-archive MIME type hands the APK to the system installer;
            // true only means the installer activity was started, not that installation finished.
            intent.setDataAndType(Uri.fromFile(new File(pathName)),    
                    "application/vnd.android.package-archive");    
            context.startActivity(intent);    
		} catch (Exception e) {	
			result = false;
			e.printStackTrace();
			// On any failure both the phone APK and the matching car package in the car download
			// directory are deleted; errors while deleting are ignored and the method returns
			// false.
			try {
				new File(pathName).delete();				
				new File(resolveInDir(FileCacheUtil.getInstance(context).getDownloadCarPathName(), appInfo.getPackageInfo().getCar().getPackageName())).delete();
			} catch (Exception e2) {
			}			
		}
		
		return result;
	}

	/**
	 * Joins dir and name with "/" and checks, by canonical paths, that the result stays inside
	 * dir; e.g. dir "/d" with name "../x" canonicalises to "/x", which lacks the prefix "/d/", so
	 * IOException is thrown. A null name skips the check and yields a path ending in "/null"; the
	 * joined, non-canonical path is what gets returned.
	 */
	private static String resolveInDir(String dir, String name) throws IOException {
		String pathName = dir + "/" + name;
		if (name == null) {
			return pathName;
		}
		String base = new File(dir).getCanonicalPath();
		String target = new File(pathName).getCanonicalPath();
		// The trailing separator stops a sibling such as "/dx" from passing as inside "/d".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return pathName;
	}
	
	/**
	 * 根据包名启动应用
	 * @param context
	 * @param packageName
	 */
	public static boolean openApp(Context context, String packageName) {
		boolean result = true;
		Intent intent = null; 
		try {
			PackageManager packageManager = context.getPackageManager();
			// Any exception while resolving or starting the launch intent becomes a false result.
			intent = packageManager.getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 判断服务是否正在运行中
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isServiceWorked(Context context, String className) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; a match is an exact comparison with
		// the fully-qualified service class name.
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString().equals(className)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}
	
	public static boolean isAppRunning(Context context, String name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
		// Only each task's top activity is checked, so an app whose activity sits under another
		// package's activity in the same task is not detected.
		for (ActivityManager.RunningTaskInfo ti : list) {
			ComponentName cn = ti.topActivity;
			if (cn.getPackageName().equals(name)) {
				return true;
			}
		}	
		return false;
	}
	
	/**
	 * 获取热点设置界面的Intent
	 * @param isnewTask
	 * @return
	 */
	public static Intent getHotspotSetting(boolean isnewTask) {
		Intent settingIntent = new Intent();
		settingIntent.setAction(Intent.ACTION_MAIN);
		// Targets the system Settings tethering screen explicitly; isnewTask should be true when
		// the intent is started from a non-activity context.
		ComponentName comp = new ComponentName(
				"com.android.settings",
				"com.android.settings.TetherSettings");
		settingIntent.setComponent(comp);
		if (isnewTask) {
			settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return settingIntent;
	}
	
	
	public static AppInfoBean getAppInfoBySystemAppPackageName(Context context, String packageName) {
		AppInfoBean bean = null;		
		// OnlyCarFalseList and OnlyCarList are used as parallel arrays: the index found in the
		// first selects the app name in the second. The checks run in order, and an unmatched
		// package returns null.
		int i = Arrays.asList(Constants.OnlyCarFalseList).indexOf(packageName);
		if (i != -1) {
			bean = Dao.getInstance(context).getAppByAppName(Constants.OnlyCarList[i]);
		} else if (PlayerAppChecker.myRadioAutoPackage.equals(packageName)) {
			bean = Dao.getInstance(context).getAppByAppName(PlayerAppChecker.myRadioAutoPackage);
		} else if (PlayerAppChecker.qingtingPackage.equals(packageName)){
			bean = Dao.getInstance(context).getAppByAppName(PlayerAppChecker.qingtingPackage);
		} else if ("com.android".equals(packageName)) {
			bean = Dao.getInstance(context).getAppByAppName("天气");
		}
		
		return bean;
	}

	/**
	 * Maps the two pre-installed phone packages to their car-side archive names; any other
	 * package, including null, yields an empty string.
	 */
	public static String getCarFileNameByAppPackageName(String packageName) {
		String carFileName = "";
		if ("com.android.mms".equals(packageName)) {
			carFileName = "message.7z";
		} else if ("com.jac.calendar".equals(packageName)) {
			carFileName = "calendar.7z";
		}
		
		return carFileName;
	}
	
	/**
	 * Covers the same two packages as getCarFileNameByAppPackageName but gives the car-side
	 * process name; unknown packages yield an empty string.
	 */
	public static String getCarProcessNameByAppPackageName(String packageName) {
		String carProcessName = "";
		if ("com.android.mms".equals(packageName)) {
			carProcessName = "message.exe";
		} else if ("com.jac.calendar".equals(packageName)) {
			carProcessName = "SSPChery_Calendar.exe";
		}
		
		return carProcessName;
	}
	
	@SuppressLint("NewApi")
	public static void moveTaskToFrontByPackageName(Context context, String packageName) {
		ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean m = true;
		// The first task whose top activity belongs to the package is brought forward; m stays
		// true only when no such task exists.
		List<ActivityManager.RunningTaskInfo> mRunningActivities =  mActivityManager.getRunningTasks(Integer.MAX_VALUE);
		for(int i= 0; i < mRunningActivities.size(); i++) {  
			if(mRunningActivities.get(i).topActivity.getPackageName().equals(packageName)) {  
				mActivityManager.moveTaskToFront(mRunningActivities.get(i).id, 0);
				m = false;
				break;
			}
		}
		// Falling back to the launch intent starts the app when it has no task; a package without
		// a launcher entry is silently ignored.
		if (m) {
			PackageManager pm = context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			if (intent != null) {
				context.startActivity(intent);
			}
		}		
	}
	
	public static void moveDoneFile(Context context, AppInfoBean appInfo) {
		try {
			FileCacheUtil cacheUtil = FileCacheUtil.getInstance(context);
			// Both paths are resolved before anything moves, so an invalid name on either side
			// aborts both moves.
			String appFileName = resolveInDir(cacheUtil.getDownloadAppPathName(), appInfo.getPackageInfo().getPhone().getPackageName());
			String carFileName = resolveInDir(cacheUtil.getDownloadCarPathName(), appInfo.getPackageInfo().getCar().getPackageName());
			// The phone move has its own catch, so a failure there still lets the car file be
			// moved.
			try {
				// A null package name means that side has no file; the "/null" path resolveInDir
				// returned for it is never used.
				if (appInfo.getPackageInfo().getPhone().getPackageName() != null) {
					FileCacheUtil.moveFileToDir(appFileName, cacheUtil.getLinkAppPathName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (appInfo.getPackageInfo().getCar().getPackageName() != null) {
				FileCacheUtil.moveFileToDir(carFileName, cacheUtil.getLinkCarPathName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}						
	}

    /**
     * 判断是否是系统预装应用
     *
     * @param appName 应用名
     * @return 是否为系统预装应用
     */
    public static boolean isPreInstallApp(String appName) {
        return "短信".equals(appName) || "日历".equals(appName);
    }

    public static AppInfoBean getAppInfo(Context context) {
        // Looks the record up by package name, unlike getAppInfoBySystemAppPackageName, which
        // looks up by app name.
        Dao dao = Dao.getInstance(context);
        return dao.getAppByAppPackageName(PlayerAppChecker.myRadioNeuPackage);
    }

    /**
     * 检查手机中是否安装某应用
     * @param context
     * @param packageName
     * @return
     */
    public static Boolean getInstalledAppByPackageName(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities answering MAIN/LAUNCHER are scanned, so an installed package without a
        // launcher icon reports false; packageName must be non-null.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        ResolveInfo ri = new ResolveInfo();
        for (int i = 0; i < list.size(); i++) {
            if (packageName.equals(list.get(i).activityInfo.packageName)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;
    }

    /** 车机主界面高度的默认像素 */
    public static int HomePix_H = 1920;

    /**
     * 应用的分辨率 "宽*高": 取应用 meta-data "aspectRatio", 没有时为本机屏幕的分辨率
     */
    public static String getAspectRatio(Context context, String packageName) {
        Bundle meta = getMetaData(context, packageName);
        // Meta-data wins when the app declares "aspectRatio"; otherwise the current display is
        // used, e.g. a 1080 by 1920 screen gives "1080*1920". A package that is not installed also
        // falls back to the display.
        if (meta != null && meta.getString("aspectRatio") != null) {
            return meta.getString("aspectRatio");
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 应用支持的系统版本 "最低-最高": 取应用 meta-data "supportOs" (以;分隔), 没有时为本机的版本
     */
    public static ArrayList<String> getSupportOs(Context context, String packageName) {
        ArrayList<String> list = new ArrayList<String>();
        Bundle meta = getMetaData(context, packageName);
        if (meta != null && meta.getString("supportOs") != null) {
            // Each ";"-separated entry becomes one range, e.g. "5.0-6.0;7.0-8.1" gives two
            // entries.
            list.addAll(Arrays.asList(meta.getString("supportOs").split(";")));
        } else {
            // Without meta-data the list holds a single range whose bounds are both the device's
            // own release.
            list.add(Build.VERSION.RELEASE + "-" + Build.VERSION.RELEASE);
        }
        return list;
    }

    private static Bundle getMetaData(Context context, String packageName) {
        try {
            // Returns null when the package is missing; metaData itself is null for an app that
            // declares none, and both cases lead callers to their fallback.
            return context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 本机系统版本是否在某一 "最低-最高" 范围内
     */
    public static boolean getTelephoneModel(ArrayList<String> supportOs) {
        String release = Build.VERSION.RELEASE;
        for (String range : supportOs) {
            // An entry must split into exactly two parts on "-"; e.g. "6.0-8.1" matches release
            // "7.0" when VersionUtil.compareVersion orders it between the trimmed bounds, both
            // inclusive, while "6.0" alone has one part and is skipped.
            String[] bounds = range.split("-");
            if (bounds.length == 2 && VersionUtil.compareVersion(release, bounds[0].trim()) >= 0
                    && VersionUtil.compareVersion(release, bounds[1].trim()) <= 0) {
                return true;
            }
        }
        // An empty list or no matching range gives false.
        return false;
    }
}
