/*
 * Downloads a phone APK and then a car APK one after the other with xUtils HttpUtils, and shows
 * their combined progress in one custom notification. When both finish, it moves them into link
 * directories and opens the package installer for the phone APK. onStartCommand reads the URLs and
 * byte sizes from the intent extras, builds the file paths and posts the notification. It then
 * starts an updateThread, which calls download(); that download's success callback chains into
 * donwloadCar(). Both downloads write shared progress into downLoadSize and send message codes to
 * the handler, which redraws the notification from downLoadSize and max.
 */
package com.neusoft.ssp.qdriver.assistant.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.os.Binder;

public class UpdateNotificationService extends Service {
	/** 设置类型常量 */
	private static final int UPDATE_DOWNLOAD = 1;
	/**
	 * Message codes passed through sendMsg to the handler; the switch below acts on
	 * UPDATE_DOWNLOAD and UPDATE_FAIL.
	 */
	private static final int UPDATE_FINISH = 2;
	private static final int UPDATE_FAIL = -1;

	/** 创建系统管理器，初始化相关数据 */
	NotificationManager mNotificationManager = null;
	Notification mNotification;

	/** 下载的数据 */
	int downLoadSize; // 已经下载文件的大小
	/**
	 * Sum of phoneSizeNum and carSizeNum, used both as the progress bar maximum and as the divisor
	 * of the percentage, so it must be nonzero before any UPDATE_DOWNLOAD message is handled.
	 */
	int max;

	/**
	 * Byte size of the phone APK; the car download adds its own progress on top of this so that
	 * one bar covers both files.
	 */
	int phoneSizeNum;
	private int carSizeNum;
	private String phoneUrl;
	private String carUrl;
	private String phoneSize;
	private String carSize;

	/**
	 * Download targets; both are deleted when either download starts or fails, and moved to the
	 * link directories after the car download succeeds.
	 */
	String apkPath;
	String carPath;

	/**
	 * Where the APKs are expected after the move; installApk only checks apkPathLink.
	 */
	private String apkPathLink;
	private String carPathLink;

	/**
	 * Set in onCreate, so it is non-null by the time onStartCommand reaches FileCacheUtil.
	 */
	Context context;
	private HttpUtils downloadHttp = new HttpUtils();

	/**
	 * Runs on the thread that created the service, so notification updates requested from download
	 * callbacks are applied there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_DOWNLOAD:
				/** 更新进度 */
				int titlei = (int) (downLoadSize * 100L / max);
				mNotification.contentView.setTextViewText(R.id.download_count,
						titlei + "%");
				mNotification.contentView.setProgressBar(R.id.download_progress,
						max, downLoadSize, false);
				// Notification id 0 matches startUpdateThread, so each update replaces the same
				// notification instead of adding new ones.
				mNotificationManager.notify(0, mNotification);
				Log.e("size", "文件" + downLoadSize + ":" + max + ":" + titlei);
				break;
			case UPDATE_FAIL:
				String getSizeString = msg.getData().getString("error");
				break;
			}

		};
	};

	/*
	 * 服务的实现
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("updater", "onBind start....");
		// Hands out a binder that only exposes this service instance through getService.
		return new ServiceBinder(this);
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		Log.i("updater", "onStart start=======");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("updater", "onStartCommand start=========");
		// A null intent carries no extras to read, so the start is dropped and the service is not
		// recreated for it.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Must run before startUpdateThread, which posts mNotification through
		// mNotificationManager.
		initNotification();
		Bundle bundle = new Bundle();
		bundle = intent.getExtras();
		phoneUrl = bundle.getString("phoneUrl");
		carUrl = bundle.getString("carUrl");
		phoneSize = bundle.getString("phoneSize");
		// parseInt throws NumberFormatException if the size extra is missing or not a plain
		// integer; carSize on the next lines behaves the same way.
		phoneSizeNum = Integer.parseInt(phoneSize);
		carSize = bundle.getString("carSize");
		carSizeNum = Integer.parseInt(carSize);
		max = phoneSizeNum + carSizeNum;
		apkPath = FileCacheUtil.getInstance(context).getDownloadAppPathName()
				+ "/BjevMobileAssistant.apk";
		carPath = FileCacheUtil.getInstance(context).getDownloadCarPathName()
				+ "/BjevCarAssistant.apk";

		apkPathLink = FileCacheUtil.getInstance(context).getLinkAppPathName()
				+ "/BjevMobileAssistant.apk";
		carPathLink = FileCacheUtil.getInstance(context).getLinkCarPathName()
				+ "/BjevCarAssistant.apk";
		FileCacheUtil.getInstance(context);
		startUpdateThread();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
	}

	/** 创建相关的对象属性 */
	private void initNotification() {
		Log.i("updater", "Notification is init======");
		// Tapping the notification opens MainActivity; FLAG_IMMUTABLE keeps the intent from being
		// filled in by other apps.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
		mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		/** 设置图标 */
		mNotification.icon = R.drawable.ic_notify;
		/** 设置显示的文字 */
		mNotification.tickerText = "开始下载";
		/** 实例化显示的布局 */
		mNotification.contentView = new RemoteViews(getPackageName(),
				R.layout.downloadprocess);
		/** 设置点击之后的Intent */
		mNotification.contentIntent = pendingIntent;
	}

	/** 开始下载更新的线程 */
	public void startUpdateThread() {
		Log.i("updater", "new Update thread is start=========");
		mNotificationManager.notify(0, mNotification);
		// download() runs on a new thread; the download itself and its callbacks are handled by
		// HttpUtils.
		new Thread(new updateThread(this)).start();
	}

	/** 下载手机端APK，完成后继续下载车机APK */
	final void download() {
		downloadHttp.download(phoneUrl, apkPath, true, true,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Log.i("updater", "download apk success start to down car");
						donwloadCar();
					}

					@Override
					public void onStart() {
						super.onStart();
						// Clears both old APK files before the phone download writes, so no stale
						// car file is left from an earlier attempt.
						if (apkPath != null) {
							try {
								File file = new File(apkPath);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (carPath != null) {
							try {
								File file = new File(carPath);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Phone progress is stored as-is; the car phase adds phoneSizeNum later.
						downLoadSize = (int) current;
						sendMsg(UPDATE_DOWNLOAD);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (apkPath != null) {
							try {
								File file = new File(apkPath);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (carPath != null) {
							try {
								File file = new File(carPath);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// The failure message is delayed by 2000 ms after both partial files have
						// been deleted.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								sendMsg(UPDATE_FAIL);
							}
						}, 2000);
					}
				});
	}

	/** 发送消息，更新进度 */
	final void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/** 下载车机APK */
	final void donwloadCar() {
		// A fresh HttpUtils is used for the second download and replaces the one used for the
		// phone APK.
		downloadHttp = new HttpUtils();
		downloadHttp.download(carUrl, carPath, true, true,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						try {
							// The phone APK move has its own try, so a failure there does not stop
							// the car APK move.
							FileCacheUtil fileCacheUtil = FileCacheUtil.getInstance(context);
							try {
								if (apkPath != null) {
									FileCacheUtil.moveFileToDir(apkPath,
											fileCacheUtil.getLinkAppPathName());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (carPath != null) {
								FileCacheUtil.moveFileToDir(carPath,
										fileCacheUtil.getLinkCarPathName());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// UPDATE_FINISH is sent once right away and again 2000 ms later.
						sendMsg(UPDATE_FINISH);
						// installApk looks for the phone APK at apkPathLink, the link-directory
						// counterpart of apkPath.
						installApk();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								sendMsg(UPDATE_FINISH);
							}
						}, 2000);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Example: phoneSizeNum 3000, car current 1000 gives downLoadSize 4000,
						// continuing the bar past the phone part.
						downLoadSize = phoneSizeNum + (int) current;
						sendMsg(UPDATE_DOWNLOAD);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (apkPath != null) {
							try {
								File file = new File(apkPath);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (carPath != null) {
							try {
								File file = new File(carPath);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								sendMsg(UPDATE_FAIL);
							}
						}, 2000);
					}

				});
	}

	/**
	 * 安装下载好的APK
	 */
	final void installApk() {
		File apkfile = new File(apkPathLink);
		// If the moved phone APK is not found, no installer is shown and no error is reported.
		if (!apkfile.exists()) {
			return;
		} else {
			Intent installApk = new Intent("android.intent.action.VIEW");
			installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installApk.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			startActivity(installApk);
		}
	}

	/**
	 * 将下载完成的文件移动到链接目录
	 * 
	 * @param context
	 * @param bean
	 */
	public static void moveDoneFile(Context context, AppInfoBean bean) {
		// Builds paths from the bean's package names rather than the fixed file names used by the
		// instance methods, then moves each file into its link directory.
		try {
			FileCacheUtil fileCacheUtil = FileCacheUtil.getInstance(context);
			String apkPath = fileCacheUtil.getDownloadAppPathName()
					+ "/"
					+ bean.getPackageInfo().getPhone()
							.getPackageName();
			String carPath = fileCacheUtil.getDownloadCarPathName()
					+ "/"
					+ bean.getPackageInfo().getCar().getPackageName();
			try {
				// Each move is skipped when its package name is null; a failed phone move is
				// caught so the car move is still attempted.
				if (bean.getPackageInfo().getPhone()
						.getPackageName() != null)
					FileCacheUtil.moveFileToDir(apkPath,
							fileCacheUtil.getLinkAppPathName());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bean.getPackageInfo().getCar()
					.getPackageName() != null)
				FileCacheUtil.moveFileToDir(carPath,
						fileCacheUtil.getLinkCarPathName());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies an asset to path in 1 KB chunks; returns true only if the whole stream was written
	 * without an IOException.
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
			// read returns -1 at end of stream, which ends the loop.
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

	public static class ServiceBinder extends Binder {

		final UpdateNotificationService service;

		public ServiceBinder(UpdateNotificationService service) {
			this.service = service;
		}

		public UpdateNotificationService getService() {
			return this.service;
		}
	}

	/**
	 * Wraps download() so that any exception thrown while starting the request is caught and
	 * logged on the worker thread.
	 */
	public static class updateThread implements Runnable {
		final UpdateNotificationService service;

		public updateThread(UpdateNotificationService service) {
			this.service = service;
		}

		public void run() {
			try {
				Log.i("updater", "updateThread is start======");
				this.service.download();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
