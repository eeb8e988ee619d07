/*
 * Copies the bundled weather city database from a raw resource into a WeatherDB folder on external
 * storage. A lazily created singleton does the copy and keeps the first context it is given.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.neusoft.ssp.geelyandroid.assistant.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WeatherDbManager {

	private final String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WeatherDB";// 获取数据库的路径
	private Context context;
	private String dbFileName = "weather_all_city.db";
	private static WeatherDbManager instance;
	boolean dbReady = false;

	private WeatherDbManager(Context context) {
		this.context = context;
	}

	public static WeatherDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeatherDbManager(context);
		}
		return instance;
	}

	/**
	 * 复制数据库
	 */
	public void copyDatabase() {
		Log.e("walker", "打开天气数据库");
		String dbFileStr = dbDir + "/" + dbFileName;
		File dbDirFile = new File(dbDir);
		try {
			if (!dbDirFile.exists()) {
				dbDirFile.mkdir();
			}
			// Any file already at this path, whatever its size, skips the copy, so the resource is
			// written only while the file is absent.
			if (!new File(dbFileStr).exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.weather_all_city);
				FileOutputStream fos = new FileOutputStream(dbFileStr);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop, and each pass
				// writes only the bytes actually read.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
