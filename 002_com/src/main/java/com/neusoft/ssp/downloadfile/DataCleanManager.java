package com.neusoft.ssp.downloadfile;

import android.content.Context;

import java.io.File;

/**
 * Clears the application's own data: caches, databases, preferences and files.
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
		deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File file : dir.listFiles()) {
			deleteContents(file);
			file.delete();
		}
	}
}
