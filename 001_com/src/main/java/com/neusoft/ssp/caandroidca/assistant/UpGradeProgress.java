/*
 * Upgrade screen that downloads the phone APK and the car APK with xUtils HttpUtils and shows
 * their combined progress. onCreate reads the two URLs and sizes from the extras, builds cache and
 * install paths from StoragePaths, starts the phone download with UpGradeFailureCallback, and lays
 * the window out over the whole screen. downloadCarApk starts the second download with
 * UpGradeSuccessCallback. updateProgress and openInstaller are non-private, so other classes can
 * call them.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;

import java.io.File;

public class UpGradeProgress extends Activity {
	private ProgressBar progressBar;
	private String phoneUrl;
	private String carUrl;
	private String phoneSizeText;
	private String carSizeText;
	LinearLayout upgradingLayout;
	LinearLayout failedLayout;
	LinearLayout successLayout;
	String phoneCachePath;
	String carCachePath;
	
	
	private String phoneInstallPath;
	private String carInstallPath;
	
	private int totalSize;
	int phoneSize;
	private int carSize;
	private int progress = 0;
	private boolean isActive = true;
	private HttpUtils httpUtils = new HttpUtils();

	/**
	 * Runs before onCreate parses the sizes, so the maximum set here is 0; updateProgress sets the
	 * real maximum each time it is called.
	 */
	private void findViews() {
		this.progressBar = (ProgressBar) this
				.findViewById(R.id.progressbar_upgrade);
		progressBar.setMax(totalSize);
		progressBar.setProgress(0);
		upgradingLayout = (LinearLayout) this
				.findViewById(R.id.upgradeing);
		failedLayout = (LinearLayout) this
				.findViewById(R.id.upgradefailed);
		successLayout = (LinearLayout) this
				.findViewById(R.id.upgradesuccess);
	}

	/**
	 * Starts the system package installer for the phone APK at phoneInstallPath through a file
	 * Uri, and does nothing if that file does not exist.
	 */
	final void openInstaller() {
		File file = new File(phoneInstallPath);
		if (file.exists()) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.parse("file://" + file.toString());
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * 退出全屏
	 */
	private void exitFullscreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the fullscreen bit and keeps every other window flag.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
	}
	
	protected void downloadCarApk() {

		httpUtils = new HttpUtils();

		httpUtils.download(carUrl, carCachePath, true,// 如果目标文件存在，断点续传
				true,// 如果从请求返回信息中获取到文件名，最终下载完成后自动重命名
				new UpGradeSuccessCallback(this));
	}
	
	/**
	 * The bar maximum is the phone size plus the car size; for example, 3000 + 2000 = 5000, so a
	 * progress of 3000 fills 60 percent.
	 */
	public void updateProgress(int progress){
		progressBar.setMax(totalSize);
		progressBar.setProgress(progress);
	}

	@Override
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(), "正在升级，敬请期待",Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.upgradeprogress);
		this.findViews();

		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();

		phoneUrl = bundle.getString("phoneUrl");
		carUrl = bundle.getString("carUrl");
		
		phoneSizeText = bundle.getString("phoneSize");
		// Both sizes must be integer strings, because Integer.parseInt throws on anything else.
		phoneSize = Integer.parseInt(phoneSizeText);
		carSizeText = bundle.getString("carSize");
		carSize=Integer.parseInt(carSizeText);
		totalSize=phoneSize+carSize;

		phoneCachePath = StoragePaths.getInstance(this).getDownloadApkDir()+"/CaMobileAssistant.apk";
		carCachePath = StoragePaths.getInstance(this).getDownloadCarDir()+"/CaCarAssistant.apk";
		phoneInstallPath = StoragePaths.getInstance(this).getLinkApkDir()+"/CaMobileAssistant.apk";
		carInstallPath=StoragePaths.getInstance(this).getLinkCarDir()+"/CaCarAssistant.apk";
	
		StoragePaths.getInstance(this);
		
		httpUtils.download(phoneUrl, // 下载的网络资源地址
				phoneCachePath, // 保存到本地的资源路径
				true,// 如果目标文件存在，断点续传
				true,// 如果从请求返回信息中获取到文件名，最终下载完成后自动重命名
				new UpGradeFailureCallback(this));
		
		// These layout flags let the content use the whole screen, while exitFullscreen clears the
		// fullscreen flag.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		exitFullscreen();
		
	}



}
