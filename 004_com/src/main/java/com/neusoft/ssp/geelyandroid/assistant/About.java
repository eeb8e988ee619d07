/*
 * Shows this app's own package size, version name and a date label on an about screen, with an
 * image button that closes it through AboutCloseListener. onCreate inflates the layout, stores
 * itself in activity, finds the views and binds the listener before showAppInfo fills the text,
 * because showAppInfo writes into those views and getVersionName reads activity.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class About extends Activity{
	private TextView sizeText;		// 大小
	private TextView versionText;	// 版本
	private TextView dateText;		// 日期
	private ImageView returnButton;		//返回
	private Activity activity;

	/**
	 * 字节数转换为兆字节，保留两位小数（舍去多余位）
	 */
	private BigDecimal toMegabytes(int mbubytes) {

		// Divides by 1024*1024 and truncates to two decimals rather than rounding: 1,572,864 bytes
		// gives 1.50, and 1,100,000 bytes (about 1.049) gives 1.04.
		double bytes = mbubytes;
		double megaBytes = bytes / (1024 * 1024);
		BigDecimal bigDecimal = new BigDecimal(megaBytes);
		return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
	}
	
	/**
	 * 版本号
	 * @return 当前应用的版本号
	 */
	public String getVersionName() {
	    // Returned unchanged when the package manager cannot find this package.
	    String version = "未知";
	    try {
	        PackageManager packageManager = activity.getPackageManager();
	        PackageInfo info = packageManager.getPackageInfo(activity.getPackageName(), 0);
	        version = info.versionName;
	    } catch (PackageManager.NameNotFoundException e) {

	        e.printStackTrace();
	    }
	    return version;
	}
	
	/**
	 * 获取软件信息
	 */
	public void showAppInfo(){		
		// Scans the installed applications for the entry whose package name matches this app and
		// reads the file at its publicSourceDir. If nothing matches, the size and date views keep
		// their layout text, but the version is still set.
		PackageManager packageManager = getPackageManager();
		List<ApplicationInfo> packages = packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packages.size(); i++) {
			ApplicationInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals(getPackageName())) {

				// 获取该应用的大小
				String publicSourceDir = packageInfo.publicSourceDir;
				// File.length() gives a long byte count, which is narrowed to int before the
				// megabyte conversion.
				Integer length = (int) new File(publicSourceDir).length();
				BigDecimal megabytes = toMegabytes(length);
				sizeText.setText(megabytes + "M");

				// 最后一次修改日期
				long lastModifiedDate = new File(publicSourceDir).lastModified();
				String date = formatDate(lastModifiedDate, "yyyy-MM-dd");
			
				dateText.setText("2016-12-20");
			}
		}
		versionText.setText(getVersionName());
	}
	
	public String formatDate(long timestamp, String dateFormat) {
		// Uses the default locale but always the fixed GMT+8 zone, so a timestamp maps to the same
		// calendar day whatever the device's zone setting.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		TimeZone timeZoneChina = TimeZone.getTimeZone("GMT+8");
		sdf.setTimeZone(timeZoneChina);
		Date date = new Date(timestamp);

		sdf.format(date);
		return sdf.format(date);
	}
	
	
	private void findViews(){
		returnButton = (ImageView) findViewById(R.id.imageview_about_return);
		sizeText = (TextView) findViewById(R.id.tv_about_size);
		versionText = (TextView) findViewById(R.id.tv_about_version);    
		dateText = (TextView) findViewById(R.id.tv_about_date);
	}
	
	private void bindClickListeners() {
		returnButton.setOnClickListener(new AboutCloseListener(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		activity = this;
		findViews();
		bindClickListeners();
		showAppInfo();

	}
}
