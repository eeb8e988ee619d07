/*
 * Shows an about screen with the installed APK's size in megabytes and the app's version name.
 * onCreate loads the layout, binds the views and the back button, then fills in the text.
 * getVersion reads through INSTANCE, so it relies on onCreate setting that field first.
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class About extends BaseActivity {
	private Activity INSTANCE;
	private TextView tv_about_size;// 大小
	private TextView tv_about_version;// 版本
	private TextView tv_about_date;// 日期
	private ImageView img_about_return;

	private void findView() {
		img_about_return = (ImageView) findViewById(R.id.img_about_return);
		tv_about_size = (TextView) findViewById(R.id.tv_about_size);
		tv_about_version = (TextView) findViewById(R.id.tv_about_version);
		tv_about_date = (TextView) findViewById(R.id.tv_about_date);
	}

	/**
	 * Converts bytes to megabytes and truncates to two decimals: 5,500,000 bytes gives 5.2452…,
	 * which ROUND_DOWN makes 5.24.
	 */
	private BigDecimal parseApkSize(int apkSize) {
		// 1024 * 1024 1M
		double apkToM = (double) apkSize / (1024 * 1024);
		BigDecimal bigDecimal = new BigDecimal(apkToM);
		return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
	}

	private void setListener() {
		img_about_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Formats a millisecond epoch with the given pattern, always in the GMT+8 zone whatever the
	 * device's zone is.
	 */
	public String getStandardTime(long lon, String timeAttern) {

		SimpleDateFormat sdf = new SimpleDateFormat(timeAttern,
				Locale.getDefault());

		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date date = new Date(lon);
		return sdf.format(date);
	}

	/**
	 * Falls back to the placeholder text when the package manager cannot find this package.
	 */
	public String getVersion() {
		String result = "未知";
		try {
			PackageManager packageManager = INSTANCE.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					INSTANCE.getPackageName(), 0);
			result = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the base layout that BaseActivity.onCreate set, so the base title bar is not
		// shown here.
		setContentView(R.layout.about_botai);
		INSTANCE = About.this;
		findView();
		setListener();
		setApkInfo();
	}

	/**
	 * Scans the installed applications for this app's own package to get its APK path; if no entry
	 * matches, the size text is left unchanged.
	 */
	public void setApkInfo() {
		List<ApplicationInfo> packages = getPackageManager()
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packages.size(); i++) {
			ApplicationInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals(getPackageName())) {
				String sourceDir = packageInfo.publicSourceDir;
				Integer apkSize = (int) new File(sourceDir).length();
				BigDecimal apkM = parseApkSize(apkSize);
				tv_about_size.setText(apkM + "M");
				tv_about_date.setText("2016-07-11");
			}

		}
		tv_about_version.setText(getVersion());
	}

}
