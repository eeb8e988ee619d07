/*
 * Runs a two-stage upgrade download in an activity. The phone package is fetched first, and only
 * its success starts the car package download. When the car download succeeds, both files are
 * moved from the download folders into the link folders, result code 3 is set and the activity
 * closes. Both stages drive one progress bar whose maximum is the sum of the two sizes passed in
 * the intent, so the car stage offsets its progress by the phone size. dhandler holds the download
 * currently running so the cancel and retry buttons can stop it, and retry restarts from the phone
 * stage. A failure in either stage deletes both package files and shows the retry panel.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dialog.UpdateSuccessDialog;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpGradeProgress extends Activity {
	
	private ProgressBar prob;
	TextView currentTextw, totalTextw, percentTextw;
	LinearLayout ll_failed;
	private LinearLayout ll_upgradeing, ll_success;
	private String phoneUrl, carUrl, phoneSize, carSize;
	int phoneSizeValue;
	private int carSizeValue;
	/**
	 * Byte count and time of the previous progress callback, so speed is measured over the latest
	 * interval only; both are reset in each phone-stage onStart.
	 */
	long lastCurrent;
	/**
	 * Combined size of both packages: the progress bar maximum and the total shown in totalTextw,
	 * in the same unit as the downloaded byte counts it is compared with.
	 */
	int max;
	long lastTimeMillis;
	String apkPath;
	String carPath;
	/**
	 * Set in onCreate to the phone package path inside the link folder, the place a finished phone
	 * download is moved to.
	 */
	public static String apkPathLink;
	private String carPathLink;
	/**
	 * Replaced on every new download, so cancel and retry always act on the stage in progress.
	 */
	HttpHandler dhandler;
	private HttpUtils downloadHttp = new HttpUtils();
	private Button upgrade_cancel_btn, upgrade_btn;
	Button upgrade_btn2;
	TextView tip;
	public static UpdateSuccessDialog upSuccessDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgradeing);
		findView();
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		phoneUrl = bundle.getString("phoneUrl");
		carUrl = bundle.getString("carUrl");
		phoneSize = bundle.getString("phoneSize");
		// Without a phone size the total cannot be computed, so the activity closes before any
		// download starts.
		if (phoneSize == null) {
			finish();
			return;
		}
		
		phoneSizeValue = Integer.parseInt(phoneSize);
		carSize = bundle.getString("carSize");
		carSizeValue = Integer.parseInt(carSize);
		// Example: phoneSize 3000 and carSize 1000 give max 4000, the total the bar and labels use
		// for both stages.
		max = phoneSizeValue + carSizeValue;
		
		// Files are written to the download folders first and are moved to the link folders only
		// after the car download succeeds.
		apkPath = FileCacheUtil.getInstance(this).getDownloadAppPathName() + "/QdriverMobileAssistant.apk";
		carPath = FileCacheUtil.getInstance(this).getDownloadCarPathName() + "/QdriverCarAssistant.apk";
		apkPathLink = FileCacheUtil.getInstance(this).getLinkAppPathName() + "/QdriverMobileAssistant.apk";
		carPathLink = FileCacheUtil.getInstance(this).getLinkCarPathName() + "/QdriverCarAssistant.apk";
		FileCacheUtil.getInstance(this);
		currentTextw.setText("0K/");
		String butString = FileCacheUtil.getInstance(this).formatFileSize(max);
		totalTextw.setText(butString);
		percentTextw.setText("0K/s");
		// findView ran while max was still 0, so the bar only gets its real maximum here, because
		// setTimerValues re-applies max.
		setTimerValues(0);
		// Stage one: the phone package, with the xUtils resume and rename flags both set; success
		// chains to donwloadCar.
		dhandler = downloadHttp.download(phoneUrl, apkPath, true, true,new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> t) {
						donwloadCar();
					}; 
					@Override
					public void onStart() {
						super.onStart();
						lastTimeMillis = System.currentTimeMillis(); 
						lastCurrent = 0;
						ll_failed.setVisibility(View.GONE);
						upgrade_btn2.setVisibility(View.VISIBLE);
						tip.setText("正在下载新版本，请稍候...");
						// Removes earlier copies of both packages so each run starts without old
						// files.
						if (apkPath != null) {
	    						try {
	    							File file = new File(apkPath);
	    							file.delete();
	    						} catch (Exception ex) {
	    							ex.printStackTrace();
	    						}
	    					} 
						if (carPath != null) {
							try {
								File file = new File(carPath);
								file.delete();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					// 显示当前下载进度和文件的总长度
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Speed is the bytes since the last callback divided by the milliseconds
						// since it, times 1000, in integer math: 50000 bytes over 200 ms gives 250
						// * 1000 = 250000 per second, while less than one byte per ms gives 0.
						long elapsedMillis = System.currentTimeMillis()- lastTimeMillis;
						long realSpeedDownload = (current - lastCurrent);
						String currentButString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(current);
						// An empty formatted size is shown as 0K.
						if (currentButString.equals("") ) {
							currentButString="0K/";
						}else {
							currentButString = currentButString + "/";
						}
						String butString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(max);
						currentTextw.setText(currentButString);
						totalTextw.setText(butString);
						// Skipped when two callbacks fall in the same millisecond, which avoids
						// dividing by zero; the previous speed text stays.
						if (elapsedMillis!=0) {
							String speedString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(realSpeedDownload / elapsedMillis * 1000);
							if (speedString.equals("")) {
								speedString = "0K/s";
							}else {
								speedString = speedString + "/s";
							}
							percentTextw.setText(speedString);
						}
						// In this stage the bar shows raw phone bytes against the combined max, so
						// it ends near phoneSize/max (3000 of 4000 in the example above).
						setTimerValues((int)current);
						lastTimeMillis = System.currentTimeMillis();
						lastCurrent = current;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Shows the retry panel, hides the in-progress cancel button and deletes
						// both partial files.
						ll_failed.setVisibility(View.VISIBLE);
						upgrade_btn2.setVisibility(View.GONE);
						tip.setText("下载失败，请稍候再试!");
						if (apkPath != null) {
							try {
								File file = new File(apkPath);
								file.delete();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						if (carPath != null) {
							try {
								File file = new File(carPath);
								file.delete();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Binds the views and wires the retry and the two cancel buttons; it runs before max is set,
	 * so its setMax uses 0.
	 */
	private void findView() {
		prob = (ProgressBar) findViewById(R.id.progress);
		prob.setMax(max);
		prob.setProgress(0);
		ll_upgradeing = (LinearLayout) this.findViewById(R.id.ll_upgradeing);
		ll_failed = (LinearLayout) this.findViewById(R.id.ll_failed);
		ll_success = (LinearLayout) this.findViewById(R.id.ll_success);
		currentTextw = (TextView) this.findViewById(R.id.currentTextw);
		totalTextw = (TextView) this.findViewById(R.id.totalTextw);
		percentTextw = (TextView) this.findViewById(R.id.percentTextw);
		upgrade_btn = (Button) this.findViewById(R.id.upgrade_btn);
		upgrade_cancel_btn = (Button) this.findViewById(R.id.upgrade_cancel_btn);
		upgrade_btn2 = (Button) this.findViewById(R.id.upgrade_btn2);
		tip = (TextView)this.findViewById(R.id.tip);
		upgrade_btn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry restarts the whole flow from the phone download.
				refresh(); 
			}
		});
		
		upgrade_btn2.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops whichever stage is running before the activity closes.
				dhandler.cancel();
				finish();
			}
		});
		
		upgrade_cancel_btn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) { 
				dhandler.cancel();
				finish();
			}
		});
		
	}

	/**
	 * Sets the maximum on every call, not just the progress, because the maximum is only correct
	 * once max has been computed.
	 */
	public void setTimerValues(int progress) {
		prob.setMax(max);
		prob.setProgress(progress);
	}

	@Override
	public void onBackPressed() { 
		Toast.makeText(getApplicationContext(), "正在升级，敬请期待", Toast.LENGTH_SHORT).show();
	}
	private int counter = 0;
	/**
	 * Stage two: the car package, on a new HttpUtils instance that refresh later reuses.
	 */
	protected void donwloadCar() { 
		downloadHttp = new HttpUtils();
		dhandler = downloadHttp.download(carUrl, carPath, true, true,new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> t) {
					try { 
						// A failed phone move is caught on its own, so the car move is still
						// tried; result code 3 is set whatever either move did.
						FileCacheUtil fileUtils = FileCacheUtil.getInstance(UpGradeProgress.this); 
						// 将手机端的xiazai文件移动到link
						try {
							if (apkPath != null) {
								FileCacheUtil.moveFileToDir(apkPath,
										fileUtils.getLinkAppPathName());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (carPath != null) { 
							FileCacheUtil.moveFileToDir(carPath,
									fileUtils.getLinkCarPathName());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					setResult(3);
					finish();
				}; 
				@Override
				public void onStart() {
					super.onStart();
					ll_failed.setVisibility(View.GONE);
					upgrade_btn2.setVisibility(View.VISIBLE);
					tip.setText("正在下载新版本，请稍候...");
				}

				// 显示当前下载进度和文件的总长度
				public void onLoading(long total, long current,
						boolean isUploading) {
					super.onLoading(total, current, isUploading);  
					// Adds the finished phone size to the car bytes so the bar and the label
					// continue where stage one ended.
					String currentButString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(phoneSizeValue + current);
					if (currentButString.equals("")) {
						currentButString = "0k/";
					}else {
						currentButString = currentButString + "/";
					}
					String butString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(max);
					// Example: phone 3000, car 1000, current 500 gives 3500 * 100 / 4000 = 87
					// percent; this stage shows a percentage in percentTextw instead of a speed.
					long percentage = (phoneSizeValue + current) * 100 / max;
					String percentText = String.valueOf(percentage) + "%";
					currentTextw.setText(currentButString);
					totalTextw.setText(butString);
					percentTextw.setText(percentText);
					setTimerValues(phoneSizeValue + (int)current);
				}

				@Override
				public void onFailure(HttpException error, String msg) { 
					// Deletes the phone file as well, so a retry always downloads both packages
					// again.
					ll_failed.setVisibility(View.VISIBLE);
					upgrade_btn2.setVisibility(View.GONE);
					tip.setText("下载失败，请稍候再试...");
					if (apkPath != null) {
						try {
							File file = new File(apkPath);
							file.delete();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (carPath != null) {
						try {
							File file = new File(carPath);
							file.delete();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			});
	}

	/**
	 * Moves the phone and car packages named in appInfoBean from the download folders to the link
	 * folders. Each source path is the download folder plus the package name, and each move is
	 * skipped when its name is null. A failed phone move does not stop the car move, and every
	 * exception is only printed.
	 */
	public static void moveDoneFile(Context context, AppInfoBean appInfoBean) {
		try {
			FileCacheUtil fileUtils = FileCacheUtil.getInstance(context);
			String fromPhoneApkPath = fileUtils.getDownloadAppPathName()
					+ "/" + appInfoBean.getPackageInfo().getPhone().getPackageName();
			String fromCarApkPath = fileUtils.getDownloadCarPathName()
					+ "/" + appInfoBean.getPackageInfo().getCar().getPackageName();
			// 将手机端的xiazai文件移动到link
			try {
				// The path was already built before this check, so a null name only produces a
				// path that is never used.
				if (appInfoBean.getPackageInfo().getPhone().getPackageName() != null) { 
					FileCacheUtil.moveFileToDir(fromPhoneApkPath,
							fileUtils.getLinkAppPathName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (appInfoBean.getPackageInfo().getCar().getPackageName() != null) { 

				FileCacheUtil.moveFileToDir(fromCarApkPath,
						fileUtils.getLinkCarPathName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies an asset into the file at path in 1024-byte chunks and returns true only if the copy
	 * and both closes finished without an IOException; otherwise it returns false.
	 */
	public boolean copyApkFromAssets(Context context, String fileName,
			String path) {
		boolean copyIsFinish = false;
		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path); 
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, and the loop also stops on a zero-length read.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copyIsFinish;
	}
	
	/**
	 * Cancels the running download, resets the labels and the bar to zero, then reruns the phone
	 * stage with the same callbacks as onCreate. After a car stage has run, the downloadHttp it
	 * reuses is the instance created in donwloadCar.
	 */
	final void refresh(){
		dhandler.cancel();
		currentTextw.setText("0K/");
		percentTextw.setText("0K/s");
		setTimerValues(0);
		
		dhandler = downloadHttp.download(phoneUrl, apkPath, true, true,new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> t) {
						donwloadCar();
					}; 
					@Override
					public void onStart() {
						super.onStart();
						// Resetting the sample here keeps the first speed reading from spanning
						// the time since the failed attempt.
						lastTimeMillis = System.currentTimeMillis(); 
						lastCurrent = 0;
						ll_failed.setVisibility(View.GONE);
						upgrade_btn2.setVisibility(View.VISIBLE);
						tip.setText("正在下载新版本，请稍候...");
						if (apkPath != null) {
							try {
								File file = new File(apkPath);
								file.delete();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						if (carPath != null) {
							try {
								File file = new File(carPath);
								file.delete();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					// 显示当前下载进度和文件的总长度
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						super.onLoading(total, current, isUploading);
						long elapsedMillis = System.currentTimeMillis()- lastTimeMillis;
						long realSpeedDownload = (current - lastCurrent);
						String currentButString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(current);
						if (currentButString.equals("") ) {
							currentButString="0K/";
						}else {
							currentButString = currentButString + "/";
						}
						String butString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(max);
						currentTextw.setText(currentButString);
						totalTextw.setText(butString);
						if (elapsedMillis!=0) {
							String speedString = FileCacheUtil.getInstance(UpGradeProgress.this).formatFileSize(realSpeedDownload / elapsedMillis * 1000);
							if (speedString.equals("")) {
								speedString = "0K/s";
							}else {
								speedString = speedString + "/s";
							}
							percentTextw.setText(speedString);
						}

						setTimerValues((int)current);
						lastTimeMillis = System.currentTimeMillis();
						lastCurrent = current;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ll_failed.setVisibility(View.VISIBLE);
						upgrade_btn2.setVisibility(View.GONE);
						tip.setText("下载失败，请稍候再试...");
			    					if (apkPath != null) {
			    						try {
			    							File file = new File(apkPath);
			    							file.delete();
			    						} catch (Exception ex) {
			    							ex.printStackTrace();
			    						}
			    					} 
			    					if (carPath != null) {
			    						try {
			    							File file = new File(carPath);
			    							file.delete();
			    						} catch (Exception ex) {
			    							ex.printStackTrace();
			    						}
			    					}
					}
				});
	}
}
