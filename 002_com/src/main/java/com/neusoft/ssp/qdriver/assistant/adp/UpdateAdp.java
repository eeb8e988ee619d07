/*
 * Builds each row of an app-update list. For the AppInfoBean at a position it fills the name,
 * installed and new versions, size and description. It then looks up the app's DownloadTaskInfo in
 * the shared Config.DownloadTaskMap. The task's status decides whether the progress area shows and
 * which label and click action the control button gets. Clicks change that shared map, persist the
 * task through Dao, start or cancel downloads, and call RefreshUtil.notifyAllAdp so lists redraw
 * from the new status.
 */
package com.neusoft.ssp.qdriver.assistant.adp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.event.listener.AdapterListener;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

import java.util.ArrayList;

//更新模块Adapter
public class UpdateAdp extends BaseAdp {
	Activity activity;
	ArrayList<AppInfoBean> list;
	BitmapLoaderUtil bitLoader;
	DownloadUtil downloadUtil;

	public UpdateAdp(Activity activity, ArrayList<AppInfoBean> list) {
		this.activity = activity;
		this.list = list;
		bitLoader = new BitmapLoaderUtil(activity);
		bitLoader.setDefaultLoadingImage(R.drawable.default_app_round_icon);
		downloadUtil = DownloadUtil.getInstance(activity);
		// adpListener is a field initializer, so it already exists when the constructor body runs
		// and is never null here.
		this.setConditions(list, adpListener);
	}

	/**
	 * These view references are shared by the whole adapter and are overwritten on every onGetView
	 * call, so they only ever point at the row most recently bound. The per-row link lives in the
	 * Cache stored as each row's tag.
	 */
	ImageView imgApp;
	TextView txtAppName;
	TextView txtCurrentVersion;
	TextView txtNewVersion;
	TextView txtNewVersionSize;
	TextView txtDesc;
	Button btnControl;
	LinearLayout lltDownload;
	TextView txtCurrent;
	TextView txtSize;
	TextView txtSpeed;
	ProgressBar progressBar;
	/**
	 * Holds one row's views so a recycled row can skip the findViewById lookups.
	 */
	class Cache {
		ImageView imgApp;
		TextView txtAppName;
		TextView txtCurrentVersion;
		TextView txtNewVersion;
		TextView txtNewVersionSize;
		TextView txtDesc;
		Button btnControl;
		LinearLayout lltDownload;
		TextView txtCurrent;
		TextView txtSize;
		TextView txtSpeed;
		ProgressBar progressBar;
	}
	private AdapterListener adpListener = new AdapterListener() {

		@Override
		public View onGetView(int position, View convertView) {
			Cache cache;
			// 优化与初始化
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_app_update_item, null);
				// 优化部分
				imgApp = (ImageView) convertView.findViewById(R.id.img_app);
				txtAppName = (TextView) convertView.findViewById(R.id.txt_app_name);
				txtCurrentVersion = (TextView) convertView.findViewById(R.id.txt_update_current_version);
				txtNewVersion = (TextView) convertView.findViewById(R.id.txt_update_newversion);
				txtNewVersionSize = (TextView) convertView.findViewById(R.id.txt_update_newversion_size);
				txtDesc = (TextView) convertView.findViewById(R.id.txt_desc);
				btnControl = (Button) convertView.findViewById(R.id.btn_control);
				lltDownload = (LinearLayout) convertView.findViewById(R.id.llt_download);
				txtCurrent = (TextView) convertView.findViewById(R.id.txt_current);
				txtSize = (TextView) convertView.findViewById(R.id.txt_size);
				txtSpeed = (TextView) convertView.findViewById(R.id.txt_speed);
				progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				cache = new Cache();
				cache.imgApp = imgApp;
				cache.txtAppName = txtAppName;
				cache.txtCurrentVersion = txtCurrentVersion;
				cache.txtNewVersion = txtNewVersion;
				cache.txtNewVersionSize = txtNewVersionSize;
				cache.txtDesc = txtDesc;
				cache.btnControl = btnControl;
				cache.lltDownload = lltDownload;
				cache.txtCurrent = txtCurrent;
				cache.txtSize = txtSize;
				cache.txtSpeed = txtSpeed;
				cache.progressBar = progressBar;
				convertView.setTag(cache);
			} else {
				// A recycled row's tag is the Cache set when it was first inflated.
				cache = (Cache) convertView.getTag();
				imgApp = cache.imgApp;
				txtAppName = cache.txtAppName;
				txtCurrentVersion = cache.txtCurrentVersion;
				txtNewVersion = cache.txtNewVersion;
				txtNewVersionSize = cache.txtNewVersionSize;
				txtDesc = cache.txtDesc;
				btnControl = cache.btnControl;
				lltDownload = cache.lltDownload;
				txtCurrent = cache.txtCurrent;
				txtSize = cache.txtSize;
				txtSpeed = cache.txtSpeed;
				progressBar = cache.progressBar;
			}
			// 设置数据
			final AppInfoBean bean = list.get(position);
			// A null installed version shows "未知" instead of a version number.
			String currentVersion = Dao.getInstance(activity).getInstalledAppVersion(bean);
			txtCurrentVersion.setText(currentVersion == null ? "未知" : "V" + currentVersion);
			txtNewVersion.setText("V" + bean.getVersion());
			txtAppName.setText(bean.getName());
			txtDesc.setText(bean.getDetailInfo());
			// getSize must be a decimal byte count. This parse sits outside the try below, so a
			// non-numeric value escapes onGetView.
			txtNewVersionSize.setText(FileCacheUtil.getInstance(activity).formatFileSize(Long.parseLong(bean.getSize())));
			// 查看下载管理集合里是否存在此应用
			final DownloadTaskInfo task = Config.DownloadTaskMap.get(bean.getAppId());
			try {
				// The progress panel shows for any status other than INSTALLED and INSTALL, that
				// is pause, downloading, failed or waiting. A parse error in the panel setup is
				// caught and only printed, so the row still gets its button below.
				if (task != null && task.getStatus() != Constants.INSTALLED && task.getStatus() != Constants.INSTALL) {
					lltDownload.setVisibility(View.VISIBLE);
					txtDesc.setVisibility(View.GONE);
					// Max and progress are both byte counts. For example, size "5242880" with
					// "1048576" downloaded fills one fifth of the bar.
					progressBar.setMax((int) Long.parseLong(bean.getSize()));
					progressBar.setProgress((int) Long.parseLong(task.getDownloadSize()));
					txtCurrent.setText(FileCacheUtil.getInstance(activity).formatFileSize(Long.parseLong(task.getDownloadSize())));
					txtSize.setText(FileCacheUtil.getInstance(activity).formatFileSize(Long.parseLong(bean.getSize())));
					txtSpeed.setText(FileCacheUtil.getInstance(activity).formatFileSize(task.getSpeed()));
				} else {
					lltDownload.setVisibility(View.GONE);
					txtDesc.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 查看缓存并载入AppIcon
			if (!bean.getIconPath().getPhone().equals(cache.imgApp.getTag())) {
				bitLoader.display(cache.imgApp, bean.getIconPath().getPhone());
			}
			// Every branch below sets its own click listener. Without that, a recycled button
			// would keep the action of the row it last showed.
			if (task == null) {
				btnControl.setText(activity.getString(R.string.btn_app_update));
				btnControl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Creates a WAITTING task starting from "0" bytes. It registers the task
						// in both shared collections, stores it through Dao, then starts the
						// download for this bean.
						DownloadTaskInfo task = new DownloadTaskInfo();
						task.setStatus(Constants.WAITTING);
						RefreshUtil.notifyAllAdp();
						task.setAppId(bean.getAppId());
						task.setDownloadSize("0");
						Config.DownloadTaskMap.put(bean.getAppId(), task);
						Config.DownloadAppInfoList.add(bean);
						Dao.getInstance(activity).insertOrUpdateDownloadApp(task);
						downloadUtil.download(bean);
					}
				});
			} else if (task.getStatus() == Constants.PAUSE) {
				// A paused task is shown with the downloading label. Clicking sets it back to
				// WAITTING and calls download again with the same bean.
				btnControl.setText(activity.getString(R.string.btn_app_downloading));
				btnControl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.WAITTING);
						RefreshUtil.notifyAllAdp();
						downloadUtil.download(bean);
					}
				});

				// 下载中,准备点击暂停
			} else if (task.getStatus() == Constants.DOWNLOADING) {
				btnControl.setText(activity.getString(R.string.btn_app_download_pause));
				btnControl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The pause status is set and persisted before the request is cancelled.
						// Config.HttpHandlerMap must hold a handler for this app id, or get
						// returns null here.
						Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.PAUSE);
						Dao.getInstance(activity).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(bean.getAppId()));
						Config.HttpHandlerMap.get(bean.getAppId()).cancel();
						RefreshUtil.notifyAllAdp();
					}
				});
			} else if (task.getStatus() == Constants.INSTALLED) {
				// 已安装
				final String packageName = Dao.getInstance(activity).getAppPackageName(bean);
				// Dao supplies the package name. When it is known, the button opens the installed
				// app.
				if (packageName != null) {
					btnControl.setText(activity.getString(R.string.btn_app_installed));
					lltDownload.setVisibility(View.GONE);
					txtDesc.setVisibility(View.VISIBLE);
					btnControl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//打开应用
							AppUtil.openApp(activity, packageName);
						}
					});
					
				}
				else{
					// With no package name the button only shows a done label. Its empty listener
					// clears any action left from a recycled row.
					btnControl.setText(activity.getString(R.string.txt_multifunctional_done));
					lltDownload.setVisibility(View.GONE);
					txtDesc.setVisibility(View.VISIBLE);
					btnControl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					});
				}
			} else if (task.getStatus() == Constants.INSTALL) {
				// INSTALL marks a finished download waiting to be installed. The click hands the
				// bean to installApk.
				btnControl.setText(activity.getString(R.string.btn_app_install));
				lltDownload.setVisibility(View.GONE);
				txtDesc.setVisibility(View.VISIBLE);
				btnControl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击安装
						downloadUtil.installApk(bean);
					}
				});

				// 下载出错
			} else if (task.getStatus() == Constants.DOWNLOAD_FAIL) {
				// A failed download retries the same way a paused one resumes: set to WAITTING,
				// refresh, download.
				btnControl.setText(activity.getString(R.string.btn_app_download_error_retry));
				btnControl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.WAITTING);
						RefreshUtil.notifyAllAdp();
						downloadUtil.download(bean);
					}
				});
			} else if (task.getStatus() == Constants.WAITTING) {
				// A waiting task shows the btn_app_unziping label. The empty listener keeps clicks
				// from triggering another row's action.
				btnControl.setText(activity.getString(R.string.btn_app_unziping));
				btnControl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
			// A status matching none of the branches leaves the button text and listener as the
			// recycled view had them.
			return convertView;
		}
	};
}
