/*
 * Acts as a process-wide singleton that lists the device's launchable apps for a remote side,
 * serves their icons as Base64 PNG strings, streams files in Base64 chunks, and brings apps to the
 * front. getAllApp scans installed packages, applies the filters set by setFilterPackageName and
 * setfilterSysApp, and refills appIconMap. Both getAppIconBytAppId overloads call getAllApp first,
 * then check subAppIconMap before appIconMap and pass their results to assisApi. setAPI must run
 * before getAllApp or setFilterPackageName, because it is the only place filterMirroAppString is
 * created. Launching goes through openLock, which dismisses the keyguard and wakes the screen, and
 * then through openPackage.
 */
package com.neusoft.ssp.chery.assistant.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_BASE_API;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.player.detect.PlayerAppChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

@SuppressLint("NewApi")
public class AssistantCoreApi {
	/**
	 * Holds the single instance made by getInstance; the Context given on the first call is kept
	 * for the life of the process.
	 */
	private static AssistantCoreApi instance = null;
	/**
	 * Defaults to the SSP_ASSISTANT_CHERY_API singleton and may be replaced by setAPI; every reply
	 * in this class goes through it except in getFileByteToCar, whose parameter of the same name
	 * shadows it.
	 */
	SSP_ASSISTANT_BASE_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();
	/**
	 * Package names excluded by getAllApp; stays null until setAPI is called with a non-null api.
	 */
	private ArrayList<String> filterMirroAppString = null;
	/**
	 * When true, getAllApp skips packages flagged FLAG_SYSTEM; only setfilterSysApp sets it, and
	 * nothing clears it.
	 */
	private boolean filterSysApp = false;
	/**
	 * Raw map from package name to Bitmap, or to null when the icon could not be unwrapped; each
	 * getAllApp call replaces it wholesale.
	 */
	public HashMap appIconMap = new HashMap();
	/**
	 * Icons registered through setSubAppIcon; lookups check this map before appIconMap, so an
	 * entry here overrides the installed app's icon for the same id.
	 */
	public HashMap<String, Bitmap> subAppIconMap = new HashMap<String, Bitmap>();
	Context contextAll = null;
	// file chunk size in KB
	private int sizeMax = 330;
	/**
	 * Byte limit (51,200) on the compressed PNG that bitmapToString will encode; a larger result
	 * yields an empty string.
	 */
	private int iconSizeMax = 50 * 1024;

	private AssistantCoreApi(Context context) {
		contextAll = context;
	}

	/**
	 * Scales the bitmap to 80x80, compresses it as PNG and returns Base64 with no line breaks; a
	 * null bitmap, an oversized result or an IOException gives "". PNG is lossless, so the quality
	 * value does not change the size.
	 */
	private String bitmapToString(Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap bitMap2;
			bitMap2 = zoomImage(bitmap, 80.0, 80.0);
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitMap2.compress(Bitmap.CompressFormat.PNG, 80, baos);
				baos.flush();
				byte[] byteArray = baos.toByteArray();
				baos.close();
				Log.v("xy", "50 * 1024icon size:" + byteArray.length);
				if (byteArray.length <= iconSizeMax) {
					Log.v("xy", "base64");
					return Base64.encodeToString(byteArray, Base64.NO_WRAP);
				} else {
					Log.v("xy", "big not base64");
					return "";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Starts the package's launcher activity through the given context, but resolves it through
	 * contextAll; returns quietly when the package is not installed.
	 */
	private void doStartApplicationWithPackageName(Context context,
			String packagename) {

		PackageInfo packageinfo = null;
		try {
			packageinfo = contextAll.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			return;
		}

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		List<ResolveInfo> resolveinfoList = contextAll.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		// When a package has several launcher activities, only the first one returned by the query
		// is started.
		ResolveInfo resolveinfo = resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			String packageName = resolveinfo.activityInfo.packageName;
			String className = resolveinfo.activityInfo.name;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		}
	}

	/**
	 * Scans every launcher activity on the device and targets the first one whose package matches;
	 * returns null when the package has none. The returned intent keeps the NEW_TASK and
	 * RESET_TASK_IF_NEEDED flags set before the query.
	 */
	public static Intent getAppOpenIntentByPackageName(Context context,
			String packageName) {
		String mainAct = null;
		PackageManager pkgMag = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> list = pkgMag.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		for (int i = 0; i < list.size(); i++) {
			ResolveInfo info = list.get(i);
			if (info.activityInfo.packageName.equals(packageName)) {
				mainAct = info.activityInfo.name;
				break;
			}
		}
		if (TextUtils.isEmpty(mainAct)) {
			return null;
		}
		intent.setComponent(new ComponentName(packageName, mainAct));
		return intent;
	}

	/**
	 * Double-checked lazy creation: any later call returns the existing instance and ignores its
	 * context argument.
	 */
	public static AssistantCoreApi getInstance(Context context) {
		if (instance == null) {
			synchronized (AssistantCoreApi.class) {
				if (instance == null) {
					instance = new AssistantCoreApi(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the caller's own context when pkg is its own package. Otherwise it returns a context
	 * for pkg with code included and security checks ignored, or null when pkg is not installed.
	 */
	public static Context getPackageContext(Context context, String pkg) {
		Context pkgContext = null;
		if (context.getPackageName().equals(pkg))
			pkgContext = context;
		else {
			try {
				pkgContext = context.createPackageContext(pkg,
						Context.CONTEXT_INCLUDE_CODE
								| Context.CONTEXT_IGNORE_SECURITY);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				pkgContext = null;
			}
		}
		return pkgContext;
	}

	/**
	 * Brings to the front the first running task whose top activity belongs to packagename. When
	 * none matches, it starts the package's launch intent with new-task flags instead.
	 */
	private void moveTaskToFrontByPackageName(String packagename) {
		ActivityManager mActivityManager = (ActivityManager) contextAll
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager
				.getRunningTasks(Integer.MAX_VALUE);

		boolean isExist = false;
		Log.v("xy", "moveTaskToFrontByPackageName start");
		for (int i = 0; i < mRunningTasks.size(); i++) {
			if (mRunningTasks.get(i).topActivity.getPackageName().equals(
					packagename)) {

				mActivityManager.moveTaskToFront(mRunningTasks.get(i).id, 1);
				isExist = true;
				break;
			}
		}
		if (false == isExist) {
			Log.v("xy", "go to new app");
			Intent intent = contextAll.getPackageManager()
					.getLaunchIntentForPackage(packagename);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			if (null != intent)
				contextAll.startActivity(intent);
		}

	}

	/**
	 * Disables the keyguard, then briefly holds a full wake lock with ACQUIRE_CAUSES_WAKEUP so the
	 * screen turns on. The lock is released at once, so only the wake-up effect remains.
	 */
	private void openLock() {
		Log.v("xy", "AssistantCoreApi openLock start");

		KeyguardManager km = (KeyguardManager) contextAll
				.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardLock kl = km.newKeyguardLock("unLock");
		kl.disableKeyguard();

		PowerManager pm = (PowerManager) contextAll
				.getSystemService(Context.POWER_SERVICE);
		WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.FULL_WAKE_LOCK, "SimpleTimer");
		wl.acquire();
		wl.release();

		Log.v("xy", "AssistantCoreApi openLock end");
	}

	/**
	 * Returns true only when both a context for pkg and a launcher intent could be built; the
	 * activity is then started through the package context.
	 */
	public static boolean openPackage(Context context, String pkg) {
		Context pkgContext = getPackageContext(context, pkg);
		Intent intent = getAppOpenIntentByPackageName(context, pkg);
		if (pkgContext != null && intent != null) {
			pkgContext.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Joins each char's upper-case hex code without padding, so "A\n" becomes "41A"; it also
	 * prints each index and code to standard output.
	 */
	public static String toHexString(String s) {
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			int ch = (int) s.charAt(i);
			String s4 = Integer.toHexString(ch).toUpperCase();
			System.out.println(i + ":" + s4);
			str = str + s4;
		}
		return str;
	}

	/**
	 * Returns a new filtered bitmap at the requested size; a 160x120 source with an 80x80 target
	 * gets scale factors 0.5 and about 0.667.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/**
	 * Lists launchable apps after applying the filters in this order: system flag (if enabled),
	 * has a launch intent, filterMirroAppString, the two radio app exclusions, and the
	 * "com.android." prefix. It also rebuilds appIconMap as a side effect.
	 */
	public List<AppInfoItem> getAllApp() {
		// A fresh map replaces the old one, so icons of apps no longer installed drop out on each
		// scan.
		appIconMap = new HashMap();
		List<AppInfoItem> appList = new ArrayList<AppInfoItem>();
		ArrayList<AppInfoSystem> appInfos = new ArrayList<AppInfoSystem>();

		// 获取packagemanager
		PackageManager packageManager = contextAll.getPackageManager();

		// 获取系统中安装的所有软件信息
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);

		// Shared across packages; it is reset right before continue so that one excluded package
		// does not exclude the next.
		boolean isEliminate = false;

		// Prefix length 12, so only the leading part of each package name is compared.
		int systemAppIdFlag = "com.android.".length();

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);

			/**
			 * 判断是否为用户可启动安装应用
			 */
			if (filterSysApp) {

				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}

			}

			// 过滤非桌面应用
			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);

			if (launchIntent == null) {
				continue;
			}

			/**
			 * 判断是否为被过滤APP
			 */
			if (!filterMirroAppString.isEmpty()) {
				for (String filterMirroAppId : filterMirroAppString) {

					if (filterMirroAppId != null
							&& filterMirroAppId.equals(packageInfo.packageName)) {
						isEliminate = true;
						break;
					}
				}
				if (isEliminate) {
					isEliminate = false;
					continue;
				}

			}

			if (PlayerAppChecker.myRadioAutoPackage.equals(packageInfo.packageName)) {
				continue;
			}
			if (PlayerAppChecker.myRadioNeuPackage.equals(packageInfo.packageName)) {
				continue;
			}

			// The length check keeps substring from throwing on names shorter than the prefix.
			if (packageInfo.packageName.length() >= systemAppIdFlag) {
				if ("com.android.".equals(packageInfo.packageName.substring(0,
						systemAppIdFlag))) {
					// android
					continue;
				}
			}

			AppInfoSystem appInfoSystem = new AppInfoSystem();

			appInfoSystem.appName = packageInfo.applicationInfo.loadLabel(
					contextAll.getPackageManager()).toString();
			appInfoSystem.packageName = packageInfo.packageName;
			appInfoSystem.versionName = packageInfo.versionName;
			appInfoSystem.versionCode = packageInfo.versionCode;

			appInfoSystem.appIcon = packageInfo.applicationInfo
					.loadIcon(contextAll.getPackageManager());

			appInfos.add(appInfoSystem);

			// get model icon
			try {
				// Only BitmapDrawable icons can be unwrapped; other drawable types throw here and
				// are stored as null, which the icon methods send as an empty string.
				Bitmap image = ((BitmapDrawable) appInfoSystem.appIcon)
						.getBitmap();
				appIconMap.put(appInfoSystem.packageName, image);

			} catch (Exception e) {
				Log.e("[SSP_Link]", "ICON get erro", e);
				appIconMap.put(appInfoSystem.packageName, null);
			}

		}

		// Converts the kept entries into AppInfoItem objects created by assisApi, in the order
		// getInstalledPackages returned them.
		for (int i = 0; i < appInfos.size(); i++) {
			AppInfoItem ssp_appInfoItem_appList = assisApi.appInfoItemNew();
			ssp_appInfoItem_appList.appId = appInfos.get(i).packageName;
			String appName = appInfos.get(i).appName;
			// trim leading/trailing non-breaking space
			if (appName.charAt(0) == 160) {
				appName = appName.substring(1);
			}
			if (appName.charAt(appName.length() - 1) == 160) {
				appName = appName.substring(0, appName.length() - 1);
			}
			ssp_appInfoItem_appList.appName = appName;

			ssp_appInfoItem_appList.typeSspOrMl = 1;
			ssp_appInfoItem_appList.exeFileName = "";
			ssp_appInfoItem_appList.version = appInfos.get(i).versionName;

			appList.add(ssp_appInfoItem_appList);

		}

		return appList;
	}

	@SuppressLint("DefaultLocale")
	public void getAppIconBytAppId(Object handle, String appId) {
		Log.v("xy", "getAppIconBytAppId start");
		getAllApp();
		if (subAppIconMap.containsKey(appId)) {
			String icon = "";
			if (subAppIconMap.get(appId) == null) {
				icon = "";
			} else {
				icon = bitmapToString(subAppIconMap.get(appId));
			}

			if ("".equals(icon)) {
				assisApi.replyAppIconToCar(handle, 0, appId, "");
			} else {
				assisApi.replyAppIconToCar(handle, 0, appId, icon);
			}

		} else {
			if (appIconMap.containsKey(appId)) {
				String icon = "";
				if (appIconMap.get(appId) == null) {
					icon = "";
				} else {
					icon = bitmapToString((Bitmap) appIconMap.get(appId));
				}

				if ("".equals(icon)) {
					assisApi.replyAppIconToCar(handle, 0, appId, "");
				} else {
					assisApi.replyAppIconToCar(handle, 0, appId, icon);
				}

			} else {
				assisApi.replyAppIconToCar(handle, 0, appId, "");
			}
		}

		Log.v("xy", "getAppIconBytAppId end");
	}

	/**
	 * Batch form: rescans once and builds one icon string per appId in the same order, with "" for
	 * unknown ids, then sends both lists in one reply. An empty appIds list sends two empty lists.
	 */
	public void getAppIconBytAppId(Object handle, List<String> appIds) {
		Log.e("chuxl", "getAppIconBytAppId start");
		getAllApp();
		int size = appIds.size();
		List<String> appIcon = new ArrayList<String>();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				String appId = appIds.get(i);
				Log.e("chuxl", "appId :" + appId);
				// Unlike the single-id form, a null bitmap reaches bitmapToString here, which also
				// turns it into "".
				if (subAppIconMap != null && subAppIconMap.containsKey(appId)) {
					String icon = bitmapToString(subAppIconMap.get(appId));
					Log.e("homejo", "appId :" + appId + " icon add success");
					appIcon.add(icon);
				} else if (appIconMap.containsKey(appId)) {
					String icon = bitmapToString((Bitmap) appIconMap.get(appId));
					appIcon.add(icon);
				} else {
					appIcon.add("");
				}

			}
		}
		assisApi.replyAppIconToCar(handle, 0, appIds, appIcon);
		Log.v("xy", "getAppIconBytAppId end");
	}

	/**
	 * Compares canonical paths after adding a separator to the base, so /data/app does not count
	 * as containing /data/apple/x; any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = file.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Streams filePath/fileName in chunks of sizeMax KB (337,920 bytes), Base64-encoding each one
	 * and sending it with the total file length and the chunk length. A missing file, or one that
	 * resolves outside filePath, gets a single reply with status 1 and empty data. Returns true in
	 * every case.
	 */
	public boolean getFileByteToCar(String filePath, String fileName,
			Hashtable<String, Object> mHandle, String appId,
			SSP_ASSISTANT_BASE_API assisApi) {

		InputStream input = null;
		File file = new File(filePath + "/" + fileName);
		boolean bReturn = true;
		if (file.exists() && isInsideFolder(new File(filePath + "/"), file)) {
			byte[] b = null;
			try {
				input = new FileInputStream(file);
				// One buffer is reused for every read; the chunk bytes are copied out only when
				// the read falls short of a full buffer.
				b = new byte[sizeMax * 1024];

				int count = 0;
				while (true) {
					int len = input.read(b, 0, sizeMax * 1024);
					if (len == -1) {
						break;
					}
					Log.v("linkssp", "start while time:"
							+ System.currentTimeMillis());
					byte[] bb;
					String bytes_fb = null;
					// A short read sends only the filled bytes, so a 700,000-byte file read in
					// full buffers goes out as chunks of 337,920, 337,920 and 24,160 bytes.
					if (len != sizeMax * 1024) {
						bb = new byte[len];
						for (int i = 0; i < len; i++) {
							bb[i] = b[i];
						}
						Log.v("xy", "NO_WRAP bb:" + bb);
						bytes_fb = Base64.encodeToString(bb, Base64.NO_WRAP);
					} else {
						Log.v("xy", "NO_WRAP b:" + b);
						bytes_fb = Base64.encodeToString(b, Base64.NO_WRAP);
					}

					Log.v("linkssp", "end while time:"
							+ System.currentTimeMillis());
					count += 1;
					Log.v("linkssp", "loop:" + count);
					// No offset or chunk index is passed, only file length, chunk length and data,
					// so chunks go out strictly in read order.
					assisApi.replyAppFileToCar(mHandle, 0, appId,
							(int) file.length(), len, fileName, bytes_fb);
				}
				Log.v("linkssp", "loop end:" + count);
				Log.v("linkssp", "end downfile time:"
						+ System.currentTimeMillis());
				input.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			assisApi.replyAppFileToCar(mHandle, 1, appId, 0, 0, fileName, "");
		}

		return bReturn;

	}

	/**
	 * Returns false when packageName owns the top activity of the most recent task, and true
	 * otherwise, so true means the app is in the background despite the method name.
	 */
	public boolean getTopActivity(String packageName) {
		ActivityManager mActivityManager = (ActivityManager) contextAll
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager
				.getRunningTasks(1);
		boolean running = false;// false:前台 true:后台
		if (mRunningTasks != null) {
			if (mRunningTasks.get(0).topActivity.getPackageName().equals(
					packageName)) {
				Log.v("xy", "TOP前台" + packageName);
				running = false;
			} else {
				Log.v("xy", "TOP后台" + packageName);
				running = true;
			}
		} else {
			Log.v("xy", "TOP后台" + packageName);
			running = true;
		}

		return running;
	}

	/**
	 * Unlocks and wakes the screen first so that the started activity is visible, then launches
	 * through openPackage, whose result is not returned.
	 */
	public void gotoApk(String packagename) {
		openLock();

		openPackage(contextAll, packagename);

	}

	/**
	 * True means packageName is not in front, as computed by getTopActivity.
	 */
	public boolean isBackground(String packageName) {

		return getTopActivity(packageName);
	}

	/**
	 * A null api is ignored. Otherwise the api is replaced and the filter list starts over empty,
	 * discarding names added earlier.
	 */
	public void setAPI(SSP_ASSISTANT_BASE_API api) {
		if (api != null) {
			assisApi = api;
			filterMirroAppString = new ArrayList<String>();
		}

	}

	/**
	 * Null and empty names are ignored; duplicates are kept and only repeat a match in getAllApp.
	 */
	public void setFilterPackageName(String packageName) {

		if (packageName != null && !"".equals(packageName)) {
			filterMirroAppString.add(packageName);
		}
	}

	/**
	 * A null icon is stored too; the single-id lookup then replies with an empty icon and does not
	 * fall back to appIconMap.
	 */
	public void setSubAppIcon(String appId, Bitmap icon) {
		subAppIconMap.put(appId, icon);
	}

	public void setfilterSysApp() {
		filterSysApp = true;
	}

}
