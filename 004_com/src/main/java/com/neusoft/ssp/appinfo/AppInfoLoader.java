/*
 * Gathers the launchable apps installed on the phone and answers car-side requests through an
 * SSP_ASSISTANT_BASE_API object. getInstalledAppItems builds the app list and refills appIcons,
 * replyAppIcon sends a scaled Base64 PNG icon, openApp wakes and unlocks the screen and then
 * launches a package, and sendAppFile streams a file in Base64 chunks. One instance is shared
 * through getInstance. setApi must run before getInstalledAppItems or replyAppIcon, because it is
 * the only place ignoredPackages is created and the filter loop reads it.
 */
package com.neusoft.ssp.appinfo;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.neu.radio.config.AppDetector;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_BASE_API;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;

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

/**
 * ***********************************************************
 * 应用程序信息加载类
 * 
 ************************************************************
 */
@SuppressLint("NewApi")
public class AppInfoLoader {

	/**
	 * Created lazily by getInstance; the first Context passed is the one kept for every later
	 * call.
	 */
	private static AppInfoLoader instance = null;
	
	/**
	 * Defaults to the Chery API singleton; setApi replaces it.
	 */
	SSP_ASSISTANT_BASE_API api = SSP_ASSISTANT_CHERY_API.getInstance();

	/**
	 * Package names to leave out of the app list; null until setApi creates it.
	 */
	private ArrayList<String> ignoredPackages = null;

	/**
	 * With these defaults, system apps are kept but any package whose name starts with
	 * "com.android." is dropped.
	 */
	private boolean skipSystemApps = false;
	private boolean skipAndroidPrefixed = true;

	/**
	 * Raw-typed map from package name to its launcher icon Bitmap, or to null when the icon is not
	 * a BitmapDrawable; replaced by a new map on each getInstalledAppItems call.
	 */
	public HashMap appIcons = new HashMap();
	/**
	 * Icons stored by cacheIcon; replyAppIcon checks this map before appIcons, and reloading the
	 * app list does not clear it.
	 */
	public HashMap<String, Bitmap> cachedIcons = new HashMap<String, Bitmap>();

	Context context = null;
	/**
	 * Chunk size in KiB for sendAppFile: 330 * 1024 = 337920 bytes per read.
	 */
	private int chunkKb = 330;
	/**
	 * Largest PNG, in bytes before Base64, that encodeIcon will send (51200); anything larger is
	 * replied as an empty string.
	 */
	private int maxIconBytes = 50 * 1024;

	/**
	 * Takes the first MAIN/LAUNCHER activity belonging to appPkg and returns the query intent
	 * itself with that component set; returns null when the package has no launcher activity.
	 */
	public static Intent getLaunchIntent(Context context, String appPkg) {
		PackageManager pManager = context.getPackageManager();
		Intent packageIntent = new Intent(Intent.ACTION_MAIN);
		packageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		List<ResolveInfo> appList = pManager.queryIntentActivities(
				packageIntent, PackageManager.GET_ACTIVITIES);

		String className = null;
		for (int i = 0; i < appList.size(); i++) {

			if (appList.get(i).activityInfo.packageName.equals(appPkg)) {
				className = appList.get(i).activityInfo.name;
				break;
			}
		}

		Intent launchIntent = null;
		if (!TextUtils.isEmpty(className)) {
			launchIntent = packageIntent;
			ComponentName cn = new ComponentName(appPkg, className);
			launchIntent.setComponent(cn);
		}
		return launchIntent;
	}

	/**
	 * Scales by separate x and y factors, so the aspect ratio is not kept; for example, a 160x120
	 * icon scaled to 80x80 uses factors 0.5 and about 0.667.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
		float width = origin.getWidth();
		float height = origin.getHeight();

		Matrix matrix = new Matrix();
		float scaleWidht = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;


		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(origin, 0, 0, (int) width,
				(int) height, matrix, true);
	}

	/**
	 * Creates the loader only on the first call; later calls ignore their context argument.
	 */
	public static AppInfoLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (AppInfoLoader.class) {
				if (instance == null) {
					instance = new AppInfoLoader(context);
				}
			}
		}
		return instance;
	}

	private AppInfoLoader(Context context) {
		this.context = context;
	}

	/**
	 * Scales the icon to 80x80, compresses it to PNG and returns unwrapped Base64 only if the PNG
	 * is at most maxIconBytes; null input, oversized output and an IOException all give an empty
	 * string.
	 */
	private String encodeIcon(Bitmap icon) {
		if (icon == null)
			return "";

		icon = scaleBitmap(icon, 80, 80);

		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			icon.compress(Bitmap.CompressFormat.PNG, 80, baos);
			baos.flush();

			byte b[] = baos.toByteArray();

			baos.close();

			Log.v("xy", "50 * 1024icon size:" + b.length);
			if (b.length <= maxIconBytes) {
				Log.v("xy", "base64");
				return Base64.encodeToString(b, Base64.NO_WRAP);
			} else {
				Log.v("xy", "big not base64");
				return "";
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns the caller's own context when appPkg is the caller's package, otherwise a context
	 * for appPkg with its code included; returns null if no such package is installed.
	 */
	public static Context getPackageContext(Context csContext, String appPkg) {
		Context pkgContext = null;
		if (csContext.getPackageName().equals(appPkg)) {
			pkgContext = csContext;
		} else {
			try {
				pkgContext = csContext.createPackageContext(appPkg,
						Context.CONTEXT_IGNORE_SECURITY
								| Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				pkgContext = null;
			}
		}
		return pkgContext;
	}

	/**
	 * Disables the keyguard, then takes a full wake lock with ACQUIRE_CAUSES_WAKEUP so the screen
	 * turns on; the lock is released right after acquire, so it serves only to trigger the
	 * wake-up.
	 */
	private void unlockScreen() {

		Log.v("xy", "AssistantCoreApi openLock start");

		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock keyguardLock = keyguardManager
				.newKeyguardLock("unLock");
		keyguardLock.disableKeyguard();

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock mWakelock = pm
				.newWakeLock(
						PowerManager.FULL_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"SimpleTimer");
		mWakelock.acquire();
		mWakelock.release();

		Log.v("xy", "AssistantCoreApi openLock end");
	}

	/**
	 * Starts appPkg's launcher activity from that package's own context; returns false without
	 * starting anything if either the context or the launch intent is missing.
	 */
	public static boolean openPackage(Context myContext, String appPkg) {

		Log.e("alexr", "openpackage start :" + appPkg);
		Context pkgContext = AppInfoLoader.getPackageContext(myContext, appPkg);
		Intent intent = AppInfoLoader.getLaunchIntent(myContext, appPkg);
		if (pkgContext != null)
			Log.e("alexr", "openpackage pkgContext != null");
		else
			Log.e("alexr", "openpackage pkgContext null");
		if (intent != null)
			Log.e("alexr", "openpackage intent != null");
		else
			Log.e("alexr", "openpackage intent null");
		if (pkgContext != null && intent != null) {
			// Starting from a non-Activity context is allowed because the launch intent carries
			// FLAG_ACTIVITY_NEW_TASK.
			pkgContext.startActivity(intent);
			Log.e("alexr", "openpackage success");
			return true;
		} else {
			Log.e("alexr", "openpackage fail");
			return false;
		}
	}

	    /**
	     * Keeps only installed packages that have a launch intent and are not ignored, not one of
	     * the AppDetector radio packages and not com.android.-prefixed. Each kept app becomes an
	     * AppEntry and its icon bitmap goes into appIcons as a side effect. A second pass turns
	     * the entries into AppInfoItems.
	     */
	    public List<AppInfoItem> getInstalledAppItems() {

	        appIcons = new HashMap();

		List<AppInfoItem> results  = new ArrayList<AppInfoItem>();

		ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
		AppEntry appEntry;

		PackageManager manager = context.getPackageManager();
		List<PackageInfo> pkgAppsList = manager.getInstalledPackages(0);

		// This is 12, the length of "com.android.".
		int prefixLen  = "com.android.".length();

		for (int i = 0; i < pkgAppsList.size(); i++) {

			PackageInfo packageInfo = pkgAppsList.get(i);
			if (skipSystemApps &&
			    ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
				continue;

			Intent launchIntent = manager.getLaunchIntentForPackage(packageInfo.packageName);

			if (launchIntent != null) {

				boolean skip = false;
				// Throws NullPointerException if setApi has not yet created ignoredPackages.
				if (!ignoredPackages.isEmpty()) {
					for (String element : ignoredPackages) {
						if (element != null) {
							if (element.equals(packageInfo.packageName)) {
								skip = true;
								break;
							}
						}
					}
				}
				if (skip) {
					skip = false;
					continue;
				}

				if (AppDetector.radioPackage.equals(packageInfo.packageName)||
						AppDetector.clientRadioPackage.equals(packageInfo.packageName)) {
					continue;
				}

				// The length check keeps substring in range; for example, "com.android.chrome" is
				// dropped while "com.androidx" (also 12 characters) is kept.
				if (skipAndroidPrefixed &&
				    packageInfo.packageName.length() >= prefixLen &&
				    "com.android.".equals(packageInfo.packageName.substring(0, prefixLen)))
					continue;

				appEntry = new AppEntry();

				appEntry.name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				appEntry.packageName = packageInfo.packageName;
				appEntry.version = packageInfo.versionName;
				appEntry.versionCode = packageInfo.versionCode;
				appEntry.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
				apps.add(appEntry);

				Bitmap bmp = null;
				try {
					// Any icon that is not a BitmapDrawable raises ClassCastException here, and
					// the package is then mapped to null so replyAppIcon answers with an empty
					// icon.
					bmp = ((BitmapDrawable) appEntry.icon).getBitmap();

					appIcons.put(appEntry.packageName, bmp);
				} catch (Exception e) {

					Log.e("[SSP_Link]", "ICON get erro",e);
					appIcons.put(appEntry.packageName, null);

				}

			}
		}

		for (int i = 0; i < apps.size(); i++) {

			AppInfoItem appinfo = api.appInfoItemNew();
			appinfo.appId = apps.get(i).packageName;
			String appName = apps.get(i).name;
			// Strips one leading and one trailing no-break space from the label; an empty label
			// would make charAt(0) throw StringIndexOutOfBoundsException.
			if(appName.charAt(0) == '\u00A0') {
				appName = appName.substring(1);
			}
			if(appName.charAt(appName.length()-1) == '\u00A0') {
				appName = appName.substring(0,appName.length()-1);
			}
			appinfo.appName = appName;
			// Every item gets typeSspOrMl 1 and an empty exeFileName.
			appinfo.typeSspOrMl = 1;
			appinfo.exeFileName = "";
			appinfo.version = apps.get(i).version;
			results.add(appinfo);
		}

		return results ;
	}

	/**
	 * Ignores null; a non-null api replaces the current one and also resets ignoredPackages to a
	 * new empty list.
	 */
	public void setApi(SSP_ASSISTANT_BASE_API api) {
		if (api != null) {
			this.api = api;
			ignoredPackages = new ArrayList<String>();
		}
	}


	@SuppressLint("DefaultLocale")
	public void replyAppIcon(Object userData, String appId) {

		Log.v("xy", "getAppIconBytAppId start");


		getInstalledAppItems();
		if (cachedIcons.containsKey(appId)) {

			String iconBase64 = "";

			if (cachedIcons.get(appId) == null) {
				iconBase64 = "";
			} else {
				iconBase64 = encodeIcon(cachedIcons.get(appId));
			}

                    if ("".equals(iconBase64)) {
	            api.replyAppIconToCar(userData, 0, appId, "");
                } else {
                    api.replyAppIconToCar(userData, 0, appId, iconBase64);
                }

		} else if (appIcons.containsKey(appId)) {

			String iconBase64 = "";

			if (appIcons.get(appId) == null) {
				iconBase64 = "";
			} else {
				iconBase64 = encodeIcon((Bitmap) appIcons.get(appId));
			}

			if ("".equals(iconBase64)) {
				api.replyAppIconToCar(userData, 0, appId, "");
			} else {
				api.replyAppIconToCar(userData, 0, appId, iconBase64);
			}
		}else{

			api.replyAppIconToCar(userData, 0, appId, "");
		}

		Log.v("xy", "getAppIconBytAppId end");
	}

	/**
	 * Unlocks and wakes the screen before launching, and ignores whether openPackage succeeded.
	 */
	public void openApp(String appId) {

		unlockScreen();
		openPackage(context, appId);
	}

	/**
	 * Caches an icon for the given app id.
	 */

	public void cacheIcon(String appId, Bitmap icon) {

	        cachedIcons.put(appId, icon);
	}

	/**
	 * Compares canonical paths, so a name using ".." that resolves outside folder is rejected. The
	 * separator appended to base stops a sibling such as "/data/app2" from matching "/data/app",
	 * and an IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, File file) {
		try {
			String base = new File(folder + "/").getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Sends the file in reads of up to chunkKb KiB, one replyAppFileToCar call per read with
	 * status 0, the full file length, that read's byte count and its Base64 text. A missing file,
	 * or one that resolves outside filePath, gets a single reply with status 1 and no data.
	 * Returns true in every case, and read errors are only printed.
	 */
	public boolean sendAppFile(String filePath, String fileName, Hashtable<String, Object> userData,
				   String appId, SSP_ASSISTANT_BASE_API api) {

		File file = new File(filePath + "/" + fileName);
		if (file.exists() && isInsideFolder(filePath, file)) {
			try {
				InputStream ins = new FileInputStream(file);

				int byteCount = 0;
				byte[] b = new byte[chunkKb * 1024];
				byte[] bb;

				int count = 0;
				while ((byteCount = ins.read(b, 0, chunkKb * 1024)) != -1) {

					Log.v("linkssp", "start while time:"
							+ System.currentTimeMillis());

					String data;
					// A short read is copied into an array of exactly byteCount bytes so leftover
					// bytes from the previous read are not encoded; for example, a 400000-byte
					// file gives one full 337920-byte chunk and a second of 62080 bytes.
					if (byteCount != chunkKb * 1024) {
						bb = new byte[byteCount];
						for (int i = 0; i < byteCount; i++) {
							bb[i] = b[i];
						}
						Log.v("xy", "NO_WRAP bb:" + bb);
						data = Base64.encodeToString(bb, Base64.NO_WRAP);
					} else {
						Log.v("xy", "NO_WRAP b:" + b);
						data = Base64.encodeToString(b, Base64.NO_WRAP);
					}

					Log.v("linkssp", "end while time:"
							+ System.currentTimeMillis());

					count++;
					Log.v("linkssp", "loop:" + count);
					api.replyAppFileToCar(userData, 0, appId, (int) file.length(), byteCount, fileName, data);

				}

				Log.v("linkssp", "loop end:" + count);
				Log.v("linkssp", "end downfile time:"
						+ System.currentTimeMillis());

				ins.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {

			api.replyAppFileToCar(userData, 1, appId, 0, 0, fileName, "");

		}

		return true;
	}

	
}
