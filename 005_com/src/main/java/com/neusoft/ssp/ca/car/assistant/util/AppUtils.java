package com.neusoft.ssp.ca.car.assistant.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Questions about the packages installed on the head unit.
 */
public class AppUtils {

	/** Whether the package manager knows the package. */
	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the package is among the installed packages. */
	public static boolean getInstalledAppByPackageName(Context context, String packageName) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/** versionName of the installed package, null when it is not installed. */
	public static String getAppVersion(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}
}
