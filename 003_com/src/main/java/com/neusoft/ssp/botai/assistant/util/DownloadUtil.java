/*
 * Downloads an app's phone package and car package through one shared xUtils HttpUtils, then moves
 * the app into the installed lists. Based on Constants.netType, download starts the app at once
 * through down, only queues it, or skips it. down picks the phone or the car URL; when the phone
 * file finishes, donwloadCar fetches the car file, and afterDownloaded closes the task. Progress
 * and status live in the static Config collections keyed by app id, are saved through Dao after
 * most changes, and are followed by RefreshUtil.notifyAllAdp. Car files are written under the hash
 * of their package name and renamed to the package name on success.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.RecommendDetail;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;

import java.io.File;
import java.io.IOException;

public class DownloadUtil {

	/**
	 * Context from the first getInstance call; later calls return the same object and their
	 * context is ignored.
	 */
	Context context;
	private static DownloadUtil instance;
	/**
	 * One client serves every download, phone and car alike.
	 */
	private HttpUtils downloadHttp = new HttpUtils();
	/**
	 * Set by down while it chooses the URL, and read only there.
	 */
	boolean isInUpdate = false;
	private String path = "";
	/**
	 * url and path are fields reused by every down call, so down copies url into taskUrl for its
	 * callbacks; a later call would otherwise change the value they compare.
	 */
	String url = "";
	/**
	 * Last dialog built by alertRetry; the retry listener closes it through this field.
	 */
	AlertWidget alert = null;

	private DownloadUtil(Context context) {
		this.context = context;
	}

	/**
	 * Lazy creation with no locking; the first context passed is kept for the life of the
	 * instance.
	 */
	public static DownloadUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadUtil(context);
		}
		return instance;
	}

	/**
	 * 向下载列表中添加下载信息
	 */
	public void addDownloadTask(AppInfoBean info) {
		// Nothing happens when the list is null. Entries are matched by app id, so adding the same
		// app twice keeps one entry.
		if (Config.DownloadAppInfoList != null) {
			boolean alreadyListed = false;
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
				if (Config.DownloadAppInfoList.get(i).getAppId().equals(info.getAppId())) {
					alreadyListed = true;
					break;
				}
			}
			if (!alreadyListed) {
				Config.DownloadAppInfoList.add(info);
			}
		}
	}

	/**
	 * 下载
	 */
	public void download(final AppInfoBean appInfo) {
		// netType 0, 1, 3 and any unlisted value start the download now; 2 only records the task
		// as DIRECTDOWNLOAD; 4 does nothing.
		switch (Constants.netType) {
		case 0:
			down(appInfo);
			break;
		case 1:
			down(appInfo);
			break;
		case 2:
			setDownloadTaskStatus(appInfo);
			break;
		case 3:
			down(appInfo);
			break;
		case 4:
			break;
		default:
			down(appInfo);
			break;
		}
	}

	/**
	 * 设置下载列表信息
	 */
	public void setDownloadTaskStatus(final AppInfoBean appInfo) {
		addDownloadTask(appInfo);
		// Reuses the task already in the map, or creates one with size "0", so repeated calls keep
		// a single entry per app id.
		DownloadTaskInfo taskInfo = Config.DownloadTaskMap.get(appInfo.getAppId());
		if (taskInfo == null) {
			taskInfo = new DownloadTaskInfo();
			taskInfo.setAppId(appInfo.getAppId());
			taskInfo.setDownloadSize("0");
			Config.DownloadTaskMap.put(appInfo.getAppId(), taskInfo);
		}
		// The status is overwritten even on an existing task, then saved and the lists redrawn.
		taskInfo.setStatus(Constants.DIRECTDOWNLOAD);
		Dao.getInstance(context).insertOrUpdateDownloadApp(taskInfo);
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * network download interface
	 */
	public void down(final AppInfoBean appInfo) {
		// The app joins the download list before any check, so a failure below still leaves it
		// listed.
		addDownloadTask(appInfo);
		Log.e("dlinfo", "download appInfo ==============" + appInfo.getName());
		final PackageBean pbean = appInfo.getPackageInfo();
		// The phone file is named by its package name. The car file gets the hash of the car
		// package name as a temporary name, renamed later in onSuccess or donwloadCar.
		final String phonePath = FileCacheUtil.getInstance(context).getDownloadAppPathName() + "/" + pbean.getPhone().getPackageName();
		final String carPath = FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/" + (pbean.getCar().getPackageName().hashCode());
		// Both package names must resolve inside their folders; a name such as "../x" makes this
		// false and the download is refused below.
		final boolean pathsInDir = isInDir(FileCacheUtil.getInstance(context).getDownloadAppPathName(), pbean.getPhone().getPackageName())
				&& isInDir(FileCacheUtil.getInstance(context).getDownloadCarPathName(), pbean.getCar().getPackageName());
		// With a phone URL: an app in the update list fetches the phone package, an app already
		// installed on the phone fetches only the car package, and any other app starts with the
		// phone package. Without a phone URL, only the car package is fetched.
		if (pbean.getPhone().getUrl() != null && !pbean.getPhone().getUrl().equals("")) {
			//当前是否在更新列表中 
			isInUpdate = false;
			if (Config.UpdateInfoList != null) {
				for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
					if (Config.UpdateInfoList.get(i).getAppId().equals(appInfo.getAppId())) {
						isInUpdate = true;
						break;
					} else {
						isInUpdate = false;
					}
				}
			}
			
			if (isInUpdate) {
				url = pbean.getPhone().getUrl();
				path = phonePath;
			} else {
				if (AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(appInfo))) {
					url = pbean.getCar().getUrl();
					path = carPath;
				} else {
					url = pbean.getPhone().getUrl();
					path = phonePath;
				}
			}

		} else {
			url = pbean.getCar().getUrl();
			path = carPath;
		}

		// A missing URL or a path outside its folder drops the task from the map and the database,
		// refreshes and shows a toast; the app stays in DownloadAppInfoList.
		if (url == null || "".equals(url) || !pathsInDir) {
			if (Config.DownloadTaskMap.get(appInfo.getAppId()) != null) {
				Dao.getInstance(context).delDownloadApp(Config.DownloadTaskMap.get(appInfo.getAppId()));
				Config.DownloadTaskMap.remove(appInfo.getAppId());
			}
			RefreshUtil.notifyAllAdp();
			ToastUtil.show(context, "服务器连接失败，请稍后再试！");
			return;
		}

		// Snapshot for the callbacks, because url is a field that the next down call replaces.
		final String taskUrl = url;
		HttpHandler<File> handler = downloadHttp.download(url, path, true, true, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				super.onStart();
				// Status becomes DOWNLOADING on the task in the map, else on the stored record,
				// else on a new record with size "0". The last two are then put in the map so
				// later callbacks find them.
				if (Config.DownloadTaskMap.get(appInfo.getAppId()) != null) {
					Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.DOWNLOADING);
					Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(appInfo.getAppId()));
				} else {
					DownloadTaskInfo taskInfo = Dao.getInstance(context).getDownloadAppByAppId(appInfo.getAppId());
					if (taskInfo != null) {
						taskInfo.setStatus(Constants.DOWNLOADING);
						Dao.getInstance(context).insertOrUpdateDownloadApp(taskInfo);
					} else {
						taskInfo = new DownloadTaskInfo();
						taskInfo.setAppId(appInfo.getAppId());
						taskInfo.setStatus(Constants.DOWNLOADING);
						taskInfo.setDownloadSize("0");
						Dao.getInstance(context).insertOrUpdateDownloadApp(taskInfo);
					}
					Config.DownloadTaskMap.put(appInfo.getAppId(), taskInfo);
				}
				// Config.DownloadApp is set only when the detail screen exists and nothing is
				// tracked yet, so the first download started wins.
				if (RecommendDetail.INSTANCE != null && Config.DownloadApp == null) {
					Config.DownloadApp = Config.DownloadTaskMap.get(appInfo.getAppId());
				}
				RefreshUtil.notifyAllAdp();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				DownloadTaskInfo info = Config.DownloadTaskMap.get(appInfo.getAppId());
				if (taskUrl.equals(pbean.getCar().getUrl()) && pbean.getPhone().getSize() != null) {
					current += 0;
				}
				if (info != null) {
					// Speed is the bytes since the previous callback. A negative delta means the
					// counter restarted: for example, a previous 5000 followed by 1200 resets
					// current to 0, so speed becomes 1200.
					long speed = current - info.getCurrent();
					if (speed < 0) {
						info.setCurrent(0);
						speed = current - info.getCurrent();
					}
					info.setSpeed(speed);
					info.setCurrent(current);
					// The size recorded here is the bytes of this file alone.
					info.setDownloadSize("" + current);
					Dao.getInstance(context).insertOrUpdateDownloadApp(info);
					RefreshUtil.notifyAllAdp();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// Finishing the file named after the phone package starts the car download. Any
				// other result is the car file, which is renamed from its hash name to the package
				// name before the task is finished.
				if (pbean.getPhone().getPackageName() != null && responseInfo.result.getName().equals(pbean.getPhone().getPackageName())) {
					donwloadCar(appInfo);
				} else {
					File path = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName());
					responseInfo.result.renameTo(new File(path, appInfo.getPackageInfo().getCar().getPackageName()));
					afterDownloaded(appInfo, Config.DownloadTaskMap.get(appInfo.getAppId()));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The library message matched here says the file may already be whole. For the
				// phone URL, the task is created or its zero size is filled with the phone size,
				// then the car download starts. For the car URL, the app goes straight to
				// afterDownloaded.
				if ("maybe the file has downloaded completely".equals(msg) && pbean.getPhone().getUrl() != null&&taskUrl.equals(pbean.getPhone().getUrl())) {
					DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap.get(appInfo.getAppId());
					if (downloadTaskInfo == null) {
						DownloadTaskInfo taskInfo = new DownloadTaskInfo();
						taskInfo.setAppId(appInfo.getAppId());
						taskInfo.setDownloadSize("" + pbean.getPhone().getSize());
						taskInfo.setStatus(Constants.DOWNLOADING);
						Dao.getInstance(context).insertOrUpdateDownloadApp(taskInfo);
						Config.DownloadTaskMap.put(appInfo.getAppId(), taskInfo);
					} else if (downloadTaskInfo.getDownloadSize() == null || downloadTaskInfo.getDownloadSize().equals("0")) {
						downloadTaskInfo.setDownloadSize("" + pbean.getPhone().getSize());
					}
					donwloadCar(appInfo);
				} else if ("maybe the file has downloaded completely".equals(msg)) {
					Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.INSTALL);
					afterDownloaded(appInfo, Config.DownloadTaskMap.get(appInfo.getAppId()));
				} else {
					// Any other failure marks the task DOWNLOAD_FAIL and saves it, and the task
					// stays in the map.
					Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.DOWNLOAD_FAIL);
					Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(appInfo.getAppId()));
					RefreshUtil.notifyAllAdp();
				}

			}
		});
		// The handler is kept per app id; a car download started by donwloadCar later replaces it
		// in the same slot.
		Config.HttpHandlerMap.put(appInfo.getAppId(), handler);
	}

	/**
	 * download car package
	 */
	final void donwloadCar(final AppInfoBean appInfo) {
		DownloadUrlBean bean = appInfo.getPackageInfo().getCar();

		// A car package name that leads outside the car folder fails the task instead of
		// downloading.
		if (!isInDir(FileCacheUtil.getInstance(context).getDownloadCarPathName(), bean.getPackageName())) {
			DownloadTaskInfo failedTask = Config.DownloadTaskMap.get(appInfo.getAppId());
			if (failedTask != null) {
				failedTask.setStatus(Constants.DOWNLOAD_FAIL);
				Dao.getInstance(context).insertOrUpdateDownloadApp(failedTask);
			}
			RefreshUtil.notifyAllAdp();
			return;
		}

		// A car file already renamed to its package name counts as done; the stored record, or a
		// new empty one, is passed to afterDownloaded.
		if (new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/" + appInfo.getPackageInfo().getCar().getPackageName()).exists()) {
			DownloadTaskInfo taskInfo = Dao.getInstance(context).getDownloadAppByAppId(appInfo.getAppId());
			if (taskInfo != null) {
				Config.DownloadTaskMap.put(appInfo.getAppId(), taskInfo);
				afterDownloaded(appInfo, Config.DownloadTaskMap.get(appInfo.getAppId()));
			} else {
				DownloadTaskInfo newTaskInfo = new DownloadTaskInfo();
				newTaskInfo.setAppId(appInfo.getAppId());
				Dao.getInstance(context).insertOrUpdateDownloadApp(newTaskInfo);
				afterDownloaded(appInfo, newTaskInfo);
			}
		} else {
			// Otherwise the car package downloads to its hash name, and its handler replaces the
			// phone one in HttpHandlerMap.
			Config.HttpHandlerMap.put(
					appInfo.getAppId(),
					downloadHttp.download(bean.getUrl(), FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
							+ (appInfo.getPackageInfo().getCar().getPackageName().hashCode()), true, true, new RequestCallBack<File>() {

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap.get(appInfo.getAppId());
							downloadTaskInfo.setStatus(Constants.DOWNLOADING);
							// Speed resets as in down, but the size adds each delta to the stored
							// total, which may hold the phone size. Example: with a stored size of
							// "3000" and a previous current of 3000, a first callback of 500 gives
							// a negative delta, so current resets, speed is 500 and the size
							// becomes 3500.
							long speed = current - downloadTaskInfo.getCurrent();
							if (speed < 0) {
								downloadTaskInfo.setCurrent(0);
								speed = current - downloadTaskInfo.getCurrent();
							}
							downloadTaskInfo.setSpeed(speed);
							downloadTaskInfo.setCurrent(current);
							downloadTaskInfo.setDownloadSize("" + (speed + Long.parseLong(downloadTaskInfo.getDownloadSize())));
							Dao.getInstance(context).insertOrUpdateDownloadApp(downloadTaskInfo);
							RefreshUtil.notifyAllAdp();
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							// Same rename as the car branch of the first download: hash name to
							// package name in the car folder.
							File file = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName());
							responseInfo.result.renameTo(new File(file, appInfo.getPackageInfo().getCar().getPackageName()));
							afterDownloaded(appInfo, Config.DownloadTaskMap.get(appInfo.getAppId()));
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A car file that is already complete is treated as a success; any
							// other error marks the task failed and saves it.
							if ("maybe the file has downloaded completely".equals(msg)) {
								Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.INSTALL);
								afterDownloaded(appInfo, Config.DownloadTaskMap.get(appInfo.getAppId()));
							} else {
								Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(Constants.DOWNLOAD_FAIL);
								Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(appInfo.getAppId()));
								RefreshUtil.notifyAllAdp();
							}

						}
					}));
		}
	}

	/**
	 * Resolves both paths canonically and requires the target to start with the folder plus a
	 * separator. Example: dir /a/b with name ../c gives /a/c, which lacks the prefix /a/b/, so the
	 * result is false. A null name becomes the text "null", and an IOException counts as outside.
	 */
	private static boolean isInDir(String dir, String name) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir, String.valueOf(name)).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns true when the car file's length differs from the declared car size. In that case,
	 * the car and phone files are deleted if their names stay inside their folders,
	 * Config.DownloadApp is cleared, and the task leaves the map and the download list. Adapters
	 * then refresh and the retry dialog opens. Long.parseLong throws if the size is not a number.
	 */
	private boolean check7z(final AppInfoBean info) {
		boolean result = false;

		final File file7z = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
				+ info.getPackageInfo().getCar().getPackageName());
		long carSize = Long.parseLong(info.getPackageInfo().getCar().getSize());

		if (file7z.length() != carSize) {
			try {
				if (isInDir(FileCacheUtil.getInstance(context).getDownloadCarPathName(), info.getPackageInfo().getCar().getPackageName())) {
					file7z.delete();
				}
				File file7zPhone = new File(FileCacheUtil.getInstance(context).getDownloadAppPathName() + "/"
						+ info.getPackageInfo().getPhone().getPackageName());
				if (isInDir(FileCacheUtil.getInstance(context).getDownloadAppPathName(), info.getPackageInfo().getPhone().getPackageName())) {
					file7zPhone.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Config.DownloadApp = null;
			Config.DownloadTaskMap.remove(info.getAppId());
			if (Config.DownloadAppInfoList != null) {
				boolean found = false;
				int index = 0;
				for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
					if (Config.DownloadAppInfoList.get(i).getAppId().equals(info.getAppId())) {
						found = true;
						index = i;
						break;
					}
				}
				if (found) {
					Config.DownloadAppInfoList.remove(index);
					Log.v("dllist", "xxxxxxxxx");
				}
			}

			RefreshUtil.notifyAllAdp();
			alertRetry(info);
			result = true;
		}
		return result;
	}

	/**
	 * Asks AppUtil to install the package and offers the retry dialog when it reports failure.
	 */
	public void installApk(final AppInfoBean info) {
		boolean success = AppUtil.installAPK(context, info, true);
		if (!success) {
			alertRetry(info);
		}
	}

	/**
	 * The dialog attaches to the detail screen if it is alive, else to the main screen; with
	 * neither, nothing is shown. Only the retry button stays visible, and it restarts download for
	 * the same app before closing.
	 */
	private void alertRetry(final AppInfoBean info) {
		if (RecommendDetail.INSTANCE != null) {
			alert = new AlertWidget(RecommendDetail.INSTANCE);
		} else if (MainActivity.INSTANCE != null) {
			alert = new AlertWidget(MainActivity.INSTANCE);
		}
		if (RecommendDetail.INSTANCE != null || MainActivity.INSTANCE != null) {
			if(alert!=null){
				alert.show(R.layout.dialog_tip);
				Window window = alert.getWindow();
				window.findViewById(R.id.tip_ok).setVisibility(View.GONE);
				window.findViewById(R.id.tip_cancel).setVisibility(View.GONE);
				TextView msg = (TextView) window.findViewById(R.id.tip_text);
				msg.setText(info.getName() + "下载文件不完整");
				View tip_know = window.findViewById(R.id.tip_know);
				tip_know.setVisibility(View.GONE);
				Button tip_retry = (Button) window.findViewById(R.id.tip_retry);
				tip_retry.setText("重新下载");
				tip_retry.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						download(info);
						alert.close();
					}
				});
			}
		}
	}

	/**
	 * download complete
	 */
	@SuppressWarnings("deprecation")
	public void afterDownloaded(final AppInfoBean bean, DownloadTaskInfo info) {
		// Reports the download count; both outcomes are ignored.
		MainActivity.downLoadApi.sendNetDownLoadCnt(bean.getAppId(), new DownLoadRecordListener() {

			@Override
			public void saveDownLoadRecordSuccess(String responseStr) {

			}

			@Override
			public void saveDownLoadRecordFailure(String errMsg) {

			}
		});
		// INSTALL is saved first, and stays unless the phone side is already installed or the app
		// has no phone package.
		info.setStatus(Constants.INSTALL);
		Dao.getInstance(context).insertOrUpdateDownloadApp(info);
		// Apps with a phone package finish only if the matching AppInfoList entry is installed on
		// the phone; otherwise the task waits at INSTALL. The loop stops at the first installed
		// match.
		if (bean.getPackageInfo().getPhone().getPackageName() != null && !"".equals(bean.getPackageInfo().getPhone().getPackageName())) {
			for (AppInfoBean appInfo : Config.AppInfoList) {
				if (appInfo.getAppId().equals(bean.getAppId())) {
					if (AppUtil.isAppInstalled(context, Dao.getInstance(context).getAppPackageName(appInfo))) {
						info.setStatus(Constants.INSTALLED);
						Dao.getInstance(context).insertOrUpdateDownloadApp(info);
						Dao.getInstance(context).insertInstalledApp(bean);
						Log.i("dlinfo", "afterDownload insertAppPackage======" + bean.getName());
						AppUtil.moveDoneFile(context, bean);
						boolean inInstallList = false;
						for (int j = 0; j < Config.InstallList.size(); j++) {
							if (bean.getAppId().equals(Config.InstallList.get(j).getAppId())) {
								inInstallList = true;
								break;
							}
						}
						if (!inInstallList) {
							// The InstallList check keeps one entry per app id, and the app with
							// this excluded name is never added.
							if (!"考拉插件".equals(bean.getName())) {
								Config.InstallList.add(bean);
								Log.i("dlinfo", "Download Config.InstallList.add appInfo111===" + bean.getName());
							}
						}
						// Refreshes here only when the install grid adapter does not exist yet;
						// the call at the end refreshes in every case.
						if (Config.InstallList.size() > 0 && AccountFragmentInstall.gridadapter == null) {
							RefreshUtil.notifyAllAdp();
						}
						if (Config.DownloadAppInfoList != null) {
							boolean found = false;
							int index = 0;
							for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
								if (Config.DownloadAppInfoList.get(i).getAppId().equals(bean.getAppId())) {
									found = true;
									index = i;
									break;
								}
							}
							if (found) {
								Config.DownloadAppInfoList.remove(index);
							}
						}
						MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
						addCarPackageList(bean);
						break;
					}
				}
			}
		} else {
			// Apps with no phone package are complete once the car file is in place, so they
			// become INSTALLED at once.
			info.setStatus(Constants.INSTALLED);
			Dao.getInstance(context).insertOrUpdateDownloadApp(info);
			Dao.getInstance(context).insertInstalledApp(bean);
			AppUtil.moveDoneFile(context, bean);
			boolean inInstallList = false;
			for (int j = 0; j < Config.InstallList.size(); j++) {
				if (bean.getAppId().equals(Config.InstallList.get(j).getAppId())) {
					inInstallList = true;
					break;
				}
			}
			if (!inInstallList) {
				if (!"考拉插件".equals(bean.getName())) {
					Config.InstallList.add(bean);
					Log.i("dlinfo", "Download Config.InstallList.add appInfo===" + bean.getName());
				}
			}
			if (Config.InstallList.size() > 0) {
				if (AccountFragmentInstall.gridadapter != null) {
				} else {

				}
			}
			// Only in this branch is the app also dropped from UpdateInfoList and its download
			// record deleted from the database.
			if (Config.DownloadAppInfoList != null) {
				boolean found = false;
				int index = 0;
				for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
					if (Config.DownloadAppInfoList.get(i).getAppId().equals(bean.getAppId())) {
						found = true;
						index = i;
						break;
					}
				}

				if (found) {
					for (int j = 0; j < Config.UpdateInfoList.size(); j++) {
						if (Config.UpdateInfoList.get(j).getAppId().equals(Config.DownloadAppInfoList.get(index).getAppId())) {
							Config.UpdateInfoList.remove(j);
							Log.i("dlinfo", "downloadUtil Config.UpdateInfoList.remove========" + bean.getName());
						}
					}

					Config.DownloadAppInfoList.remove(index);
					Dao.getInstance(context).delDownloadApp(info);
					Log.v("dllist","完成后删除下载列表中的数据");
					RefreshUtil.notifyAllAdp();
				}
			}
			MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
			addCarPackageList(bean);
		}
		// A final refresh runs on every path.
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * 添加到已下载安装车机包List中
	 */
	private void addCarPackageList(AppInfoBean bean) {
		// Skips apps already in CAR_PACKAGE_LIST, and adds an app only when its car file exists in
		// the link folder. Each add also appends false to CLEAR_CHECK_LIST, keeping the two lists
		// index-aligned.
		boolean isAdd = false;
		for (int i = 0; i < Config.CAR_PACKAGE_LIST.size(); i++) {
			if (Config.CAR_PACKAGE_LIST.get(i).getAppId().equals(bean.getAppId())) {
				isAdd = true;
				break;
			}
		}
		if (!isAdd) {
			File file = new File(FileCacheUtil.getInstance(context).getLinkCarPathName() + "/" + bean.getPackageInfo().getCar().getPackageName());
			if (file.exists()) {
				Config.CAR_PACKAGE_LIST.add(bean);
				Config.CLEAR_CHECK_LIST.add(false);
			}
		}
	}

}
