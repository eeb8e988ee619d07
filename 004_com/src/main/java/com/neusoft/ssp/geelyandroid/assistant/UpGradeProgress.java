/*
 * Shows progress while two upgrade packages download. onCreate reads both URLs and sizes from the
 * intent extras, sums the sizes as the bar's total, builds download and install paths from
 * StorageManager and starts the phone package with UpGradePhoneCallBack; startCarDownload starts
 * the car package with UpGradeCarCallBack. Both callbacks receive this activity and can reach its
 * package-visible fields, such as downloadState, the two handlers and the three layouts. Back is
 * blocked while the screen is open.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.io.File;

public class UpGradeProgress extends Activity {
	private ProgressBar progressBar;
	private int progress = 0;
	private HttpUtils httpUtils = new HttpUtils();
	String phoneDownloadPath;
	String carDownloadPath;
	HttpHandler phoneHandler;
	HttpHandler carHandler;
	private String phoneUrl, carUrl;

	private String phoneSizeText;
	private String carSizeText;
	private int carSize, totalSize;
	int phoneSize;
	String phoneInstallPath;
	private String carInstallPath;
	private TextView currentSizeView;
	private Button cancelButton;
	DownloadApp downloadState;
	LinearLayout upgradingLayout;
	LinearLayout failedLayout;
	LinearLayout successLayout;
	private TextView speedView;
	private Context context;

	// 初始化控件
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar_upgrade);
		// totalSize is still zero when onCreate calls this, because the sizes are read afterwards;
		// updateProgress sets the max again.
		progressBar.setMax(totalSize);
		progressBar.setProgress(0);
		upgradingLayout = (LinearLayout) findViewById(R.id.upgradeing);
		failedLayout = (LinearLayout) findViewById(R.id.upgradefailed);
		successLayout = (LinearLayout) findViewById(R.id.upgradesuccess);
		currentSizeView = (TextView) findViewById(R.id.textview_current_size);
		speedView = (TextView) findViewById(R.id.textview_current_speed);
		cancelButton = (Button) findViewById(R.id.update_cancel_btn);

		cancelButton.setOnClickListener(new UpGradeCancelClick(this));
	}

	/**
	 * Speed and downloaded size come from downloadState, so its speed must be non-null and its
	 * size a decimal string, or this throws.
	 */
	final void updateProgressText() {
		this.speedView.setText(String.valueOf(StorageManager.getInstance(
				this.context).formatSize(
				this.downloadState.getSpeed().longValue()))
				+ "/s");
		String current = StorageManager.getInstance(this.context).formatSize(
				Long.parseLong(this.downloadState.getDownloadSize()));
		String total = StorageManager.getInstance(this.context).formatSize(
				this.totalSize);
		this.currentSizeView.setText(current + "/" + total);
	}

	/**
	 * Does nothing when the phone package file is missing; otherwise it opens the system package
	 * view with a file URI and the APK MIME type.
	 */
	final void installApk() {
		File file = new File(this.phoneInstallPath);
		Log.i("update==", "installApk==" + this.phoneInstallPath);
		if (file.exists()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	protected void startCarDownload() {
		// A fresh HttpUtils is made for each car download, and any earlier car handler is
		// cancelled first, so only one car transfer is held at a time.
		httpUtils = new HttpUtils();
		if (this.carHandler != null) {
			this.carHandler.cancel();
			this.carHandler = null;
			Log.i("update==", "handlerCar cancel");
		}
		this.carHandler = this.httpUtils.download(this.carUrl,
				this.carDownloadPath, false, true,
				new UpGradeCarCallBack(this));
	}

	public void updateProgress(int progress) {
		// The max is set from totalSize on every call, so progress is measured against the phone
		// size plus the car size.
		progressBar.setMax(totalSize);
		progressBar.setProgress(progress);
	}

	@Override
	public void onBackPressed() {
		// Back only shows a toast; super is not called, so back does not close the activity.
		Toast.makeText(getApplicationContext(), "正在升级，敬请期待",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgradeprogress1);
		initViews();
		this.context = this;
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		this.phoneUrl = bundle.getString("phoneUrl");
		this.carUrl = bundle.getString("carUrl");
		this.phoneSizeText = bundle.getString("phoneSize");
		// Integer.parseInt throws NumberFormatException if a size extra is missing or is not a
		// whole number.
		this.phoneSize = Integer.parseInt(this.phoneSizeText);
		this.carSizeText = bundle.getString("carSize");
		this.carSize = Integer.parseInt(this.carSizeText);
		// Example: phoneSize 3000000 and carSize 2000000 give a total of 5000000, which becomes
		// the bar's maximum.
		this.totalSize = (this.phoneSize + this.carSize);
		// Each package has a download path and a separate install path in different StorageManager
		// directories; installApk reads phoneInstallPath.
		this.phoneDownloadPath = (StorageManager.getInstance(this)
				.getApkDownloadDir() + "/GeelyMobileAssistant.apk");
		this.carDownloadPath = (StorageManager.getInstance(this)
				.getCarDownloadDir() + "/GeelyCarAssistant.apk");
		this.phoneInstallPath = (StorageManager.getInstance(this)
				.getApkLinkDir() + "/GeelyMobileAssistant.apk");
		this.carInstallPath = (StorageManager.getInstance(this).getCarLinkDir() + "/GeelyCarAssistant.apk");
		StorageManager.getInstance(this);
		this.downloadState = new DownloadApp();
		if (this.phoneHandler != null) {
			this.phoneHandler.cancel();
			Log.i("update==", "handlerPhone cancel");
		}
		// Only the phone package starts here; the car package starts through startCarDownload.
		this.phoneHandler = this.httpUtils.download(this.phoneUrl,
				this.phoneDownloadPath, false, true,
				new UpGradePhoneCallBack(this));
	}
}
