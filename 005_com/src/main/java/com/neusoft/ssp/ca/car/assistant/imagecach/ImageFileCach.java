/*
 * Reads and writes bitmaps in a directory on external storage, one PNG file per url. getImage and
 * saveBitmap both build the path from getDirectory and convertUrlToFileName, so a bitmap saved
 * under a url is found again by the same url.
 */
package com.neusoft.ssp.ca.car.assistant.imagecach;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Caches bitmaps as files under Ca_ImageCach on external storage. The url, with every character
 * unsafe in a file name replaced by '_', is used as the file name.
 */
public class ImageFileCach {
	private static final String WHOLESALE_CONV = ".cach";
	private static final String CACHDIR = "Ca_ImageCach";

	public ImageFileCach() {

	}

	public Bitmap getImage(String url) {
		Log.i("hq","getImage||||url==="+url);
		String path = getDirectory() + "/" + convertUrlToFileName(url);
		File file = new File(path);
		// A file that exists but does not decode is deleted, so a corrupt entry is reported as a
		// miss once and not decoded again; every miss returns null.
		if (file.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if (bmp == null) {
				file.delete();
			} else {
				return bmp;
			}
		}
		return null;
	}

	public void saveBitmap(Bitmap bm, String url) {
		Log.i("hq","saveBitmap||||url==="+url);
		if (bm == null) {
			return;
		}
		String filename = convertUrlToFileName(url);
		String dirPath = getDirectory();
		File dirFile = new File(dirPath);
		// On first save, mkdirs creates the cache folder and any missing parents.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(dirPath + "/" + filename);

		try {
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect. Write failures are only
			// logged and not reported to the caller.
			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			Log.i("hq","FileNotFoundException");
		} catch (IOException e) {
			Log.i("hq","IOException");
		}
	}

	private static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir != null) {
			return sdDir.toString();
		} else {
			return "";
		}
	}

	/**
	 * 获得缓存目录
	 */
	private static String getDirectory() {
		return getSDPath() + "/" + CACHDIR;
	}

	public static String convertUrlToFileName(String url) {
		return url.replaceAll("[^a-zA-Z0-9._-]", "_");
	}

}
