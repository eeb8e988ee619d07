/*
 * Sets up the welcome screen for a normal launch. It finishes at once when MainActivity already
 * has an instance. Otherwise it picks server settings from the sdTestPath check, as the USB
 * welcome screen does. A worker thread clears stored data, waits 500 ms, replaces every Config
 * collection and calls getAppList(true). Meanwhile the UI thread copies QdriverCarAssistant.apk
 * from assets into the link-car directory. The static context field also serves as the instance
 * that getInstance returns. The image helpers download a URL into a Bitmap and encode it as a
 * Base64 PNG string.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.util.ClearDataUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.WelcomeInitUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页欢迎界面
 * 
 */
public class WelcomeActivity extends BaseActivity {
	private ImageView testImage = null;
	/**
	 * Only ever assigned this activity, which is what lets getInstance cast it; it stays null
	 * while no instance has passed the MainActivity check.
	 */
	public static Context context;
	private TextView textview_calink_version;
	WelcomeInitUtil welcomeInitUtil;
	boolean isPass = true;
	/** 车机连接时置为100 */
	public static int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When MainActivity already exists this screen is finished and the rest of onCreate is
		// skipped.
		if (MainActivity.getInstance() != null) {
			WelcomeActivity.this.finish();
			return;
		}
		setContentView(R.layout.activity_usb_welcome);
		context = WelcomeActivity.this;
		// the Activity form, which keeps this screen for the move on to the guide or main screen
		welcomeInitUtil = WelcomeInitUtil.getInstance(WelcomeActivity.this);
		// Reset each time this screen is created.
		Config.IS_SHOW_ALL_SIZE = false;

		File f = new File(FileCacheUtil.sdTestPath);
		if (f.exists()) {
			HttpUrl.setURL("http://203.0.113.1", false);
			HttpUrl.setVehicleFactoryName("JAC");
			HttpUrl.setVehicleType(Constants.VehcicleType);
		} else {
			HttpUrl.setURL("http://203.0.113.2", true);
			HttpUrl.setVehicleFactoryName("JAC");
			HttpUrl.setVehicleType("S2/S3(2)");
		}
		new Thread() {
			public void run() {
				// 清除数据
				ClearDataUtil.clearAll(context);
				try {
					// 清除数据需要时间，等待
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Replaced only after clearing and the wait, so getAppList starts from empty
				// collections.
				Config.AppInfoList = new ArrayList<>();
				Config.appPackageList = new HashMap<>();
				Config.InstallList = new ArrayList<>();
				Config.DownloadAppInfoList = new ArrayList<>();
				Config.CAR_PACKAGE_LIST = new ArrayList<>();
				Config.DownloadTaskMap = new HashMap<>();
				Config.HttpHandlerMap = new HashMap<>();
				Config.CLEAR_CHECK_LIST = new ArrayList<>();
				Config.UpdateInfoList = new ArrayList<>();
				Log.e("jiang", "js" + System.currentTimeMillis());
				// Passes true where the USB welcome screen passes false.
				welcomeInitUtil.getAppList(true);
			}
		}.start();

		// 不显示主页面的title
		isShowTitle(false);
		/* 从assets复制车机端apk */
		FileCacheUtil instance = FileCacheUtil.getInstance(context);
		// This copy runs on the UI thread, at the same time as the worker thread above.
		String str = instance.getLinkCarPathName() + "/QdriverCarAssistant.apk";
		welcomeInitUtil.copyApkFromAssets(context, "QdriverCarAssistant.apk",
				str);
	}

	/*
	 * 解析图片url
	 */
	public void getDetailImageUrlBitMap(Object result, String cardType,
			String qrCodeLink) {

		// returnBitMap does network I/O on the calling thread, so these helpers must be called off
		// the main thread; Android throws NetworkOnMainThreadException otherwise.
		bitmapToString(returnBitMap(qrCodeLink));
	}

	/*
	 * 解析图片url
	 */
	public void getUrlBitMap(Object result, String cardType, String qrCodeLink) {
		Log.v("xy", "getUrlBitMap start");
		// bitmapToString returns "" when the download or decode failed, so this test passes only
		// for a decoded image.
		if (!"".equals(bitmapToString(returnBitMap(qrCodeLink)))) {

		}
	}

	/*
	 * 将Bitmap转换成Base64字符串
	 */
	@SuppressWarnings("unused")
	private String bitmapToString(Bitmap bitmap) {
		String string = "";
		// 将Bitmap转换成字符串
		if (bitmap != null) {
			try {
				ByteArrayOutputStream bStream = new ByteArrayOutputStream();
				// PNG is lossless, so Bitmap.compress ignores the quality value 80.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, bStream);
				bStream.flush();
				byte[] bytes = bStream.toByteArray();
				bStream.close();
				// NO_WRAP yields a single line, with no line break inserted every 76 characters.
				string = Base64.encodeToString(bytes, Base64.NO_WRAP);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * Returns null when the URL is malformed (MalformedURLException is an IOException), when the
	 * connection fails, or when the stream does not decode as an image.
	 */
	private Bitmap returnBitMap(String url) {

		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			Log.v("xy", "11111111111111111");
			Log.v("xy", "222222222222222");
			InputStream is = conn.getInputStream();
			Log.v("xy", "333333333333333");
			bitmap = BitmapFactory.decodeStream(is);
			Log.v("xy", "bitmap:" + bitmap);
			conn.disconnect();
			is.close();
		} catch (IOException e) {
			Log.v("xy", "IOException");
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns null before any onCreate has stored context.
	 */
	public static WelcomeActivity getInstance() {
		return (WelcomeActivity) context;
	}

	@Override
	protected void onStop() {
		// Finishes on stop, so returning to the app never shows this screen again.
		this.finish();
		Log.e("zhang", "Weclome is on stop");
		super.onStop();

	}
}
