/*
 * Runs a two-stage upgrade screen that downloads a phone APK and then a car .7z package, with one
 * progress bar covering both. onCreate reads the URLs and sizes from the intent extras and starts
 * the phone download. That download's success callback starts the car download in donwloadCar.
 * When the car download succeeds, both files move from the download folders to the link folders,
 * the archive is unpacked and the package installer is opened. A failure in either stage deletes
 * both files and finishes with result 4, and success finishes with result 3.
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpGradeProgress extends Activity {

	private int counter = 0;
	
	private ProgressBar prob;
	/**
	 * Total size of both packages (phone size plus car size), used as the progress-bar maximum and
	 * as the displayed total.
	 */
	private int max;
	private HttpUtils downloadHttp = new HttpUtils();
	/**
	 * Shared by both download stages: holds the previous callback's byte count, the last delta and
	 * the running downloaded total.
	 */
	DownloadTaskInfo downloadApp;
	
	LinearLayout ll_upgradeing, ll_failed, ll_success;
	private TextView tv_current_size, tv_current_speed;
	private Button update_cancel_btn;
	Context context;
	private String phoneUrl;
	private String phoneSize;
	private String carSize;
	int phoneSizeNum;
	private int carSizeNum;
	String apkPath;
	String carPath;
	private String apkPathLink;
	private String carPathLink;
	/**
	 * Kept so the cancel button can stop whichever transfer is running; handlerCar is only
	 * assigned once the phone download has succeeded.
	 */
	HttpHandler handlerPhone;
	HttpHandler handlerCar;
	private String carUrl;
	
	/**
	 * Finishes each other screen whose static reference is still set, and clears the references it
	 * owns so later checks see them as gone; UsbSuccessActivity clears its own reference in
	 * onDestroy.
	 */
	final void closeApp(){
    	if(UsbSuccessActivity.getInstance() != null) {
    		UsbSuccessActivity.getInstance().finish();
    		Log.v("zhang","closeApp...usbsuccessActivity finish");
    	}
    	if(MainActivity.INSTANCE != null) {
    		MainActivity.INSTANCE.finish();
    		Log.v("zhang","closeApp...MainActivity finish");
    		MainActivity.INSTANCE = null;
    	}
    	if(WelcomeActivity.INSTANCE != null) {
    		WelcomeActivity.INSTANCE.finish();
    		WelcomeActivity.INSTANCE = null;
    		Log.v("zhang","closeApp...WelcomeActivity finish");
    	}
    	if(UsbWelcomeActivity.activity != null) {
    		UsbWelcomeActivity.activity.finish();
    		UsbWelcomeActivity.activity = null;
    		Log.v("zhang","closeApp...UsbWelcomeActivity finish");
    	}
	}
	
	private void findView() {
		prob = (ProgressBar) findViewById(R.id.progress_progType);
		
		// max is still 0 here because findView runs before onCreate reads the sizes, so
		// setTimerValues sets the maximum again on every update.
		prob.setMax(max);
		prob.setProgress(0);
		ll_upgradeing = (LinearLayout) findViewById(R.id.ll_upgrading);
		ll_failed = (LinearLayout) findViewById(R.id.ll_failed);
		ll_success = (LinearLayout) findViewById(R.id.ll_success);
		tv_current_size = (TextView) findViewById(R.id.tv_current_size);
		tv_current_speed = (TextView) findViewById(R.id.tv_curent_speed);
		update_cancel_btn = (Button) findViewById(R.id.update_cancel_btn);
		// 取消按钮 点击事件监听
		update_cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either handler may be null, since the car transfer starts only after the phone
				// one finishes.
				if(handlerPhone != null)
					handlerPhone.cancel();
				if(handlerCar != null)
					handlerCar.cancel();
				UpGradeProgress.this.finish();
				closeApp();
				System.exit(0);
			}
		});
		
	}
	final void installApk(){
		// Uses the link-folder copy, which exists only after the car-stage success has moved the
		// APK there; if it is missing nothing is launched.
		File file = new File(apkPathLink);
		 if (file.exists()) {
			 Intent installintent = new Intent(Intent.ACTION_VIEW);
			 installintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 installintent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			 startActivity(installintent);
		 }
	}
	/**
	 * Moves finished downloads, named by the package names in appInfoBean, from the download
	 * folders to the link folders.
	 */
	public static void moveDoneFile(Context context, AppInfoBean appInfoBean) {
		try {
			FileCacheUtil fileCacheUtil = FileCacheUtil.getInstance(context);
			String fromApp = fileCacheUtil.getDownloadAppPathName()
					+ "/"
					+ appInfoBean.getPackageInfo().getPhone().getPackageName();

			String fromCar = fileCacheUtil.getDownloadCarPathName()
					+ "/"
					+ appInfoBean.getPackageInfo().getCar().getPackageName();

			// The phone move has its own try so a failure there still lets the car move run; a
			// null package name skips that move, while a null phone or car entry throws and ends
			// the whole method in the outer catch.
			try {
				if (appInfoBean.getPackageInfo().getPhone().getPackageName() != null) {
					FileCacheUtil.moveFileToDir(fromApp,fileCacheUtil.getLinkAppPathName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (appInfoBean.getPackageInfo().getCar().getPackageName() != null) {
				FileCacheUtil.moveFileToDir(fromCar,	fileCacheUtil.getLinkCarPathName());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void refreshText(){
		// Speed is the byte delta between the last two progress callbacks, shown with a per-second
		// suffix; the size line shows the accumulated total over max, for example 5100000 of
		// 8000000 formatted by FileCacheUtil.
		tv_current_speed.setText(FileCacheUtil.getInstance(context).formatFileSize(downloadApp.getSpeed()) + "/s");
		
		String current = FileCacheUtil.getInstance(context).formatFileSize(Long.parseLong(downloadApp.getDownloadSize()));
		String total = FileCacheUtil.getInstance(context).formatFileSize(max);
		tv_current_size.setText(current+"/"+total);
	}
	/**
	 * 拷贝apk文件
	 * @param context 上下文环境
	 * @param assetsName assets下的文件名
	 * @param path 目标路径
	 */
	public boolean copyApkFromAssets(Context context, String assetsName, String path) {
		// Returns true only when the whole asset has been written and both streams closed; any
		// IOException leaves it false.
		boolean copyIsFinish = false;
		try {
			InputStream is = context.getAssets().open(assetsName);
			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the 1024-byte chunk loop.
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
	 * 下载车机安装包
	 * 
	 */
	protected void donwloadCar(){
		// A fresh HttpUtils runs the car stage, replacing the one that ran the phone download.
		downloadHttp = new HttpUtils();
		handlerCar = downloadHttp.download(carUrl, carPath, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Removes both the phone APK and the car archive from the download
						// folders, then shows the failed layout for 2000 ms before finishing with
						// result code 4.
						try {
							if (apkPath != null) {
								File apkFile = new File(apkPath);
								apkFile.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (carPath != null) {
								File carFile = new File(carPath);
								carFile.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ll_upgradeing.setVisibility(View.GONE);
						ll_failed.setVisibility(View.VISIBLE);
						ll_success.setVisibility(View.GONE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								UpGradeProgress.this.setResult(4);
								UpGradeProgress.this.finish();
							}
						}, 2000);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						int currentNum = (int) current;
						// Offset by the phone size so the bar continues where the phone stage
						// ended: with a 5000000-byte phone package and 100000 car bytes, progress
						// is 5100000 of max.
						setTimerValues(phoneSizeNum + currentNum);
						long speed = 0;
						// On the first car callback the stored current still holds the phone's
						// final count, so the delta is negative and is reset to the car bytes so
						// far: stored 5000000 and current 100000 give -4900000, so speed becomes
						// 100000.
						if ((speed = (current - downloadApp.getCurrent())) < 0) {
							downloadApp.setCurrent(0);
							speed = current - downloadApp.getCurrent();
						}
						downloadApp.setSpeed(speed);
						downloadApp.setCurrent(current);
						// Adds each delta to the running total, which starts from the phone
						// stage's final count, so the size line keeps counting across both
						// packages.
						downloadApp
								.setDownloadSize((speed + Long.parseLong(downloadApp
										.getDownloadSize())) + "");
						refreshText();
						RefreshUtil.notifyAllAdp();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						try {
							FileCacheUtil fileCacheUtil = FileCacheUtil.getInstance(UpGradeProgress.this);
								// The APK move has its own try so its failure still lets the
								// archive move run.
								try {
									if(apkPath!=null){
										FileCacheUtil.moveFileToDir(apkPath,
												fileCacheUtil.getLinkAppPathName());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							if(carPath!=null){
								FileCacheUtil.moveFileToDir(carPath,
										fileCacheUtil.getLinkCarPathName());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Unpacks after both moves, then installApk looks for the APK at its link
						// path; 2000 ms later the activity finishes with result code 3.
						AppUtil.unPack7z(context);
						installApk();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								UpGradeProgress.this.setResult(3);
								UpGradeProgress.this.finish();
							}
						}, 2000);
					}
				});
	}
	
	  @Override
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(), "正在升级，敬请期待", Toast.LENGTH_SHORT).show();
	}
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_progress);
		findView();
        // Assigned before any download starts, so refreshText, which needs it, always sees it set.
        context = this;
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        phoneUrl = bundle.getString("phoneUrl");
        carUrl = bundle.getString("carUrl");
        phoneSize = bundle.getString("phoneSize");
        // Sizes arrive as strings and are parsed as int; a missing or non-numeric value throws
        // here.
        phoneSizeNum = Integer.parseInt(phoneSize);
        carSize = bundle.getString("carSize");
        carSizeNum = Integer.parseInt(carSize);
        max = phoneSizeNum + carSizeNum;
        // Downloads go to the download folders under fixed file names; the Link paths in the link
        // folders are where the success handler moves them and where installApk looks.
        apkPath = FileCacheUtil.getInstance(this).getDownloadAppPathName() + "/PATEOMobileAssistant.apk";
        carPath = FileCacheUtil.getInstance(this).getDownloadCarPathName() + "/GeelyLinkCarAssistants.7z";
        apkPathLink = FileCacheUtil.getInstance(this).getLinkAppPathName() + "/PATEOMobileAssistant.apk";
        carPathLink = FileCacheUtil.getInstance(this).getLinkCarPathName() + "/GeelyLinkCarAssistants.7z";
        
		downloadApp = new DownloadTaskInfo();
		
		// Only the phone download starts here; the car download is chained from its onSuccess, so
		// the two never run at once.
		handlerPhone = downloadHttp.download(phoneUrl, apkPath, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							if (apkPath != null) {
								File apkFile = new File(apkPath);
								apkFile.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (carPath != null) {
								File carFile = new File(carPath);
								carFile.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ll_upgradeing.setVisibility(View.GONE);
						ll_failed.setVisibility(View.VISIBLE);
						ll_success.setVisibility(View.GONE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								UpGradeProgress.this.setResult(4);
								UpGradeProgress.this.finish();
							}
						}, 2000);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						int currentNum = (int) current;
						// The phone stage fills the bar from 0 up to phoneSizeNum.
						setTimerValues(currentNum);
						long speed = 0;
						if ((speed = (current - downloadApp.getCurrent())) < 0) {
							downloadApp.setCurrent(0);
							speed = current - downloadApp.getCurrent();
						}
						downloadApp.setSpeed(speed);
						downloadApp.setCurrent(current);
						// Here the downloaded total is simply the phone bytes so far, which the
						// car stage later adds to.
						downloadApp.setDownloadSize(current + "");
						refreshText();
						RefreshUtil.notifyAllAdp();
					}

					@Override
					public void onStart() {
						super.onStart();
						// Clears both target paths before the phone transfer begins, so no
						// leftover file from an earlier run remains at either one.
						try {
							if (apkPath != null) {
								File apkFile = new File(apkPath);
								apkFile.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (carPath != null) {
								File carFile = new File(carPath);
								carFile.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						
							// Starts the second stage; nothing is moved or installed until the car
							// download also succeeds.
							donwloadCar();
					}
				});
	}

	public void setTimerValues(int progValue) {
		// Re-applies max because it was 0 when findView set it.
		prob.setMax(max);
		prob.setProgress(progValue);
	}
    
    
}
