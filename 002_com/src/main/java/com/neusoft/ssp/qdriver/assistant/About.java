/*
 * Shows the About screen. onCreate binds the views, then wires a back icon that finishes the
 * activity and a disclaimer link that opens Disclaimer. It then shows this app's own version name,
 * or 未知 if the package lookup throws.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

// 关于activity
public class About extends Activity {
	private ImageView img_about_return;// 返回键
	private TextView txt_about_version;// 版本号

	private TextView disclaimer;// 免责声明
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// findView must run before setListener, because setListener dereferences the views it
		// assigns.
		findView();
		setListener();
		// getVersion reads context, so context must be set before any call to getVersion.
		context = this;
		setApkInfo();
	}

	private void setListener() {
		// 返回键
		img_about_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				About.this.finish();
			}
		});
		// 免责声明键
		disclaimer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(About.this, Disclaimer.class);
				startActivity(intent);
			}
		});

	}

	// 寻找组件
	private void findView() {
		img_about_return = (ImageView) findViewById(R.id.img_about_return);
		txt_about_version = (TextView) findViewById(R.id.txt_about_version);
		disclaimer = (TextView) findViewById(R.id.disclaimer);

	}

	public void setApkInfo() {

		List<ApplicationInfo> installedApplications = getPackageManager()
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		int a = 0;
		for (a = 0; a < installedApplications.size(); a++) {
			ApplicationInfo appInfo = installedApplications.get(a);
			// The package name is matched by exact string equality against every installed
			// application.
			if (appInfo.packageName.equals("com.neusoft.ssp.bjev.assistant")) {
				String apkDir = appInfo.publicSourceDir;
				parseApkSize(Integer.valueOf((int) new File(apkDir).length()));
				long date = new Date(new File(apkDir).lastModified()).getTime();
				getStandardTime(date, "yyyy-MM-dd");

			}
		}
		try {
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			txt_about_version.setText("版本号：" + versionName);

		} catch (PackageManager.NameNotFoundException e) {
			txt_about_version.setText("版本号：" + "未知");
			e.printStackTrace();
		}

	}

	/**
	 * Apk大小
	 * */
	private BigDecimal parseApkSize(int size) {

		// Converts bytes to megabytes. For example, 5,767,168 / 1,048,576 = 5.5, which becomes
		// 5.50; ROUND_DOWN truncates, so 1.999 MB becomes 1.99.
		BigDecimal bg = new BigDecimal(size / (1024.0 * 1024));
		return bg.setScale(2, BigDecimal.ROUND_DOWN);

	}

	/**
	 * 获取指定应用的版本号
	 */
	public String getVersion() {
		String version = "1.0";
		try {
			// Reads the version of the fixed package named here, not this app, and prefixes it
			// with "V". If that package isn't installed, the catch returns 未知.
			version = "V" + context.getPackageManager().getPackageInfo(
					"com.neusoft.ssp.bjev.assistant", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "未知";
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取标准GMT+8时间,并格式化
	 * 
	 * @param timeStamp
	 *            时间戳
	 * @param format
	 *            格式化后的格式类型
	 * @return 格式化后的时间
	 */
	public String getStandardTime(long timeStamp, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		// Because the time zone is fixed at GMT+8, the same timestamp formats the same way on any
		// device.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		java.sql.Date date = new Date(timeStamp);
		sdf.format(date);
		return sdf.format(date);
	}

}
