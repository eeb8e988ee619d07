/*
 * Binds each app in a download list to one row, showing its icon, name, size and progress, and a
 * single action button whose label and click behavior follow the app's task status in
 * Config.DownloadTaskMap. Clicks change that status, persist the task through Dao, cancel any
 * running handler in Config.HttpHandlerMap and start or pause downloads through DownloadUtil, then
 * ask all adapters to refresh so getView redraws the new state. A Wi-Fi-only setting can hold
 * tasks in a waiting state that is resolved on a later bind. A static selected position decides
 * which row shows its delete and detail bar.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.dialog.DeleteUninstallDialog.DeleteUninstallDialogListener;
import com.neusoft.ssp.qdriver.assistant.dialog.TaskDeleteDialog;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.util.List;

/**
 * Adapter over a caller-owned list of AppInfoBean; positions index that list directly, so it must
 * not change between binding and a click handler running.
 */
public class DownloadListAdapter extends BaseAdapter {

	Context context;
	List<AppInfoBean> list;
	ListenerJumpDetail listenerJD;
	DownloadUtil downloadUtil;
	TaskDeleteDialog deleteDialog;
	XmlUtil xml;
	String status;
	String isWifiCon;
	Boolean wifiConnected;
	private BitmapLoaderUtil bitLoader;
	public static boolean isuninstall = true;
	/**
	 * Shared by every adapter instance; -1 means no row has its action bar open.
	 */
	public static int clicked = -1;

	/**
	 * Only stores the position; the bar appears after the next refresh calls getView.
	 */
	public void setSelection(int position) {
		clicked = position;
	}

	public DownloadListAdapter(Context context, List<AppInfoBean> appListDownload) {

		this.context = context;
		list = appListDownload;
		
		bitLoader = new BitmapLoaderUtil(context);
		bitLoader.setDefaultLoadingImage(R.drawable.icon);
		downloadUtil = DownloadUtil.getInstance(context);
		// Read once here, so the static listener must be assigned before this adapter is built; a
		// later assignment is not seen.
		listenerJD = AccountFragmentDownload.listenerJD;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	private double Stringtoint(String temp) {
		String[] sArray = temp.split("M");
		return Double.valueOf(sArray[0]);
	}

	/**
	 * Scratch state overwritten on each getView call, so it always describes the row bound most
	 * recently, not the row a click came from.
	 */
	private String totalsize;
	private String currentsize;
	private String appVersion;
	private AppInfoBean appInfo;
	private DownloadTaskInfo downloadApp;
	/**
	 * View fields mirror the current row's holder; setWaitWifi writes through download and waitwf,
	 * so it acts on whichever row getView bound last.
	 */
	private ImageView icon;
	private TextView name;
	private TextView progress;
	private TextView speed;
	private TextView download;
	private ProgressBar seekbar;
	private TextView waitwf;

	private LinearLayout box;
	private LinearLayout ll_delete;
	private LinearLayout ll_detail;
	private ImageView img_delete;
	private ImageView img_detail;
	private ImageView img_bjev_delete;

	/**
	 * Recycles row views through ViewHolder, picks the total size, fills progress for active
	 * tasks, then branches on task status to set the button text and listener, and finally wires
	 * the delete and detail controls.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// A new view is inflated and its children cached in a holder stored as the view's tag; a
		// recycled view reuses that holder.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pager_downloadapp_item, null);

			icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			name = (TextView) convertView.findViewById(R.id.app_name);
			progress = (TextView) convertView.findViewById(R.id.totalsize);
			speed = (TextView) convertView.findViewById(R.id.speed);
			seekbar = (ProgressBar) convertView
					.findViewById(R.id.seekbardownload);
			box = (LinearLayout) convertView.findViewById(R.id.ll_bar_delete);
			ll_delete = (LinearLayout) convertView
					.findViewById(R.id.ll_bar_delete_delete);
			ll_detail = (LinearLayout) convertView
					.findViewById(R.id.ll_bar_delete_detail);
			img_delete = (ImageView) convertView
					.findViewById(R.id.img_bar_delete_delete);
			img_bjev_delete = (ImageView) convertView
					.findViewById(R.id.img_bjev_delete);
			img_detail = (ImageView) convertView
					.findViewById(R.id.dowanload_view_img_detail);
			download = (TextView) convertView.findViewById(R.id.aftbar_down);
			waitwf = (TextView) convertView.findViewById(R.id.tv_item_downloadapp_wait);

			vh.icon = icon;
			vh.name = name;
			vh.progress = progress;
			vh.speed = speed;
			vh.seekbar = seekbar;
			vh.box = box;
			vh.ll_delete = ll_delete;
			vh.ll_detail = ll_detail;
			vh.img_delete = img_delete;
			vh.img_bjev_delete = img_bjev_delete;
			vh.img_detail = img_detail;
			vh.download = download;
			vh.waitwf = waitwf;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
			icon = vh.icon;
			name = vh.name;
			progress = vh.progress;
			speed = vh.speed;
			seekbar = vh.seekbar;
			box = vh.box;
			ll_delete = vh.ll_delete;
			ll_detail = vh.ll_detail;
			img_delete = vh.img_delete;
			img_bjev_delete = vh.img_bjev_delete;
			img_detail = vh.img_detail;
			download = vh.download;
			waitwf = vh.waitwf;
		}

		appInfo = list.get(position);

		// Skips reloading when the icon view's tag already equals this app's phone icon path.
		if (!list.get(position).getIconPath().getPhone()
				.equals(vh.icon.getTag())) {
			bitLoader.display(vh.icon, list.get(position).getIconPath()
					.getPhone());
		}
		
		vh.name.setText(list.get(position).getName());

		// The car package size is shown when that app is installed and Config.IS_SHOW_ALL_SIZE is
		// off, or when isInstall_QTorKL matches; otherwise the full size is used.
		if ((AppUtil.isAppInstalled(
				context,
				Dao.getInstance(context).getAppPackageName(
						list.get(position)))
				&& !Config.IS_SHOW_ALL_SIZE)
				|| (isInstall_QTorKL(list.get(position)))) {
			totalsize = FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(list.get(position).getPackageInfo().getCar()
							.getSize()));
		} else {
			totalsize = FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(list.get(position).getSize()));
		}

		// No entry in the task map means the app has never been queued, which selects the plain
		// download button below.
		downloadApp = Config.DownloadTaskMap.get(list.get(position).getAppId());
		if (downloadApp != null) {
			// Installed and ready-to-install tasks need no progress text, so only other statuses
			// fill the bar and size labels.
			if (downloadApp.getStatus() != Constants.INSTALLED && downloadApp.getStatus() != Constants.INSTALL) {
				if (AppUtil.isAppInstalled(
						context,
						Dao.getInstance(context).getAppPackageName(
								list.get(position)))
						&& !Config.IS_SHOW_ALL_SIZE) {
					// The bar maximum uses the same size choice as the total label, minus the
					// isInstall_QTorKL case, so progress is measured against that byte count.
					seekbar.setMax((int) Long.parseLong(list.get(position)
							.getPackageInfo().getCar().getSize()));
				} else {
					seekbar.setMax((int) Long.parseLong(list.get(position)
							.getSize()));
				}
				// Progress and the current size both come from the task's downloaded byte count,
				// stored as a string.
				seekbar.setProgress((int) Long.parseLong(downloadApp
						.getDownloadSize()));
				currentsize = FileCacheUtil.getInstance(context).formatFileSize(
						Long.parseLong(downloadApp.getDownloadSize()));

				progress.setText(currentsize + "/" + totalsize);
				speed.setText(FileCacheUtil.getInstance(context)
						.formatFileSize(downloadApp.getSpeed().longValue())
						+ "/s".replace(downloadApp.getSpeed()==0 ? "/s"
								: " ", "0k/s"));
			}
		}
		// Starting a download creates a WAITTING task with zero bytes, registers it in the task
		// map and the download app list, persists it, then hands the app to DownloadUtil.
		if (downloadApp == null) {
			vh.download.setText(context.getString(R.string.download));
			vh.download.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
					downloadTaskInfo.setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					downloadTaskInfo.setAppId(list.get(position).getAppId());
					downloadTaskInfo.setDownloadSize("0");
					Config.DownloadTaskMap.put(list.get(position).getAppId(),
							downloadTaskInfo);
					Config.DownloadAppInfoList.add(list.get(position));
					Dao.getInstance(context).insertOrUpdateDownloadApp(
							downloadTaskInfo);
					downloadUtil.download(list.get(position));
				}
			});
		} else if (downloadApp.getStatus() == Constants.PAUSE) {
			// A paused task drops its Wi-Fi-only flag, so resuming off Wi-Fi is checked again
			// against the current setting.
			Config.DownloadTaskMap.get(list.get(position).getAppId()).setOnlyWifi(false);
			waitwf.setVisibility(View.GONE);
			vh.progress.setText(currentsize + "/" + totalsize);
			vh.download.setText(context.getString(R.string.download_resume));
			vh.speed.setText("已暂停");
			vh.download.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// If the setting forbids downloading without Wi-Fi, resume is parked as
					// DIRECTDOWNLOAD; otherwise any old handler is cancelled before a fresh
					// download starts.
					if(isOnlyWifi()) {
						setWaitWifi();
						Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.DIRECTDOWNLOAD);
						RefreshUtil.notifyAllAdp();
					} else {
						Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
						Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(list.get(position).getAppId()));
						if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
							Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
						}
						RefreshUtil.notifyAllAdp();
						downloadUtil.download(list.get(position));
					}
				}
			});
		} else if (downloadApp.getStatus() == Constants.DOWNLOADING) {
			
			// A download running off Wi-Fi while the setting requires it is stopped and parked,
			// unless it was started through WifiOnlyClickListener, which set the flag that exempts
			// it here.
			if( isOnlyWifi() && !downloadApp.getisOnlyWifi() ) {
				downloadApp.setStatus(Constants.DIRECTDOWNLOAD);
				Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(appInfo.getAppId()));
				if(Config.HttpHandlerMap.get(appInfo.getAppId()) != null) {
					Config.HttpHandlerMap.get(appInfo.getAppId()).cancel();
				}
				setWaitWifi();
			} else {
				waitwf.setVisibility(View.GONE);
				vh.download.setText(context.getString(R.string.download_loading));
				vh.speed.setVisibility(View.VISIBLE);
				vh.progress.setText(currentsize + "/" + totalsize);
				vh.progress.setVisibility(View.VISIBLE);
				vh.download.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pausing sets the status first and persists it, then cancels the handler,
						// so the stored state already reads PAUSE when the transfer stops.
						Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.PAUSE);
						Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(list.get(position).getAppId()));
						if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
							Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
						}
						RefreshUtil.notifyAllAdp();
					}
				});
			}
		} else if (downloadApp.getStatus() == Constants.INSTALLED) {
			
			// A null package name also gets the not_qiting label.
			String packageName = Dao.getInstance(context).getAppPackageName(list.get(position));

			waitwf.setVisibility(View.GONE);
			if(packageName != null) {
				// The not_qiting label is shown when the package equals PlayerAppChecker.myRadioNeuPackage, or when the package
				// name is null.
				if( packageName.equals(PlayerAppChecker.myRadioNeuPackage) ) {
					vh.download.setText(context.getString(R.string.not_qiting));
				} else {
					vh.download.setText(context.getString(R.string.installed));
				}
				// An empty listener replaces whatever listener a recycled row still carries, so an
				// installed row's button does nothing.
				vh.download.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			} else {
				vh.download.setText(context.getString(R.string.not_qiting));
				vh.download.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}
		} else if (downloadApp.getStatus() == Constants.INSTALL) {
			// The bar is forced full and the size label hidden, since the download is complete and
			// only installation remains.
			waitwf.setVisibility(View.GONE);
			vh.download.setText(context.getString(R.string.download_install));
			vh.download.setTextColor(context.getResources().getColor(R.color.download_infor));
			vh.speed.setVisibility(View.VISIBLE);
			vh.speed.setText("下载完成");
			vh.progress.setVisibility(View.INVISIBLE);
			vh.seekbar.setProgress(vh.seekbar.getMax());
			vh.download.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadUtil.installApk(list.get(position));
				}
			});
		} else if (downloadApp.getStatus() == Constants.DIRECTDOWNLOAD) {
			
			// Binding this row acts on the task: with Wi-Fi present the parked task is switched to
			// WAITTING and the download starts at once, without a click.
			if(isOnWifi()) {
				setWaitWifi();
				Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
				RefreshUtil.notifyAllAdp();
				Log.v("jyw", "6");
				downloadUtil.download(list.get(position));
			} else {
				// Without Wi-Fi the task is persisted, any transfer cancelled, and the button
				// offers to download anyway through WifiOnlyClickListener.
				Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(list.get(position).getAppId()));
				if(Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
					Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
				}
				setWaitWifi();
				vh.download.setOnClickListener(new WifiOnlyClickListener(this, position));
			}
		} else if (downloadApp.getStatus() == Constants.DOWNLOAD_FAIL) {
			waitwf.setVisibility(View.GONE);
			vh.download.setText(context.getString(R.string.download_retry));
			vh.speed.setVisibility(View.VISIBLE);
			vh.speed.setText("下载失败");
			// Retry rechecks the Wi-Fi-only setting at click time rather than at bind time.
			vh.download.setOnClickListener(new RetryClickListener(this, position));
		} else if (downloadApp.getStatus() == Constants.WAITTING) {
			waitwf.setVisibility(View.GONE);
			vh.download.setText(context.getString(R.string.loading));
			vh.speed.setVisibility(View.VISIBLE);
			vh.progress.setText(currentsize + "/" + totalsize);
			vh.progress.setVisibility(View.VISIBLE);
			// A waiting task's button is inert until the download moves it to another status.
			vh.download.setOnClickListener(new LoadingClickListener(this));
		}

		// The delete icon asks for confirmation in a 330 by 220 dialog; only the delete button
		// removes the task, clears the selection and refreshes the pager.
		vh.img_bjev_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				deleteDialog = new TaskDeleteDialog(context, 330, 220,
						R.layout.dialog_deleteuninstall, R.style.MyDialog,
						new DeleteUninstallDialogListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.task_cancleButton:
									deleteDialog.dismiss();
									break;
								case R.id.task_deleteButton:
									deleteDialog.dismiss();
									AccountFragmentDownload
									.delDownloadTask(position);
									setSelection(-1);
									MainActivity.refreshviewpaperdownload();
									break;
								default:
									break;
								}
							}

						});
				deleteDialog.show();
			}
		});
		// Only the row matching the static selection shows its action bar; every other row hides
		// it, which also resets recycled views.
		if (clicked == position) {
			vh.box.setVisibility(View.VISIBLE);
		} else {
			vh.box.setVisibility(View.GONE);
		}
		// This bar's delete acts at once, with no confirmation dialog.
		vh.ll_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountFragmentDownload.delDownloadTask(position);
				setSelection(-1);
				MainActivity.refreshviewpaperdownload();
			}
		});

		// Opens the detail page for this position and closes the bar; the page opens through the
		// listener captured at construction.
		vh.ll_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				listenerJD.goToDetailPage(position);
				setSelection(-1);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView progress;
		TextView speed;
		ProgressBar seekbar;

		LinearLayout box;
		LinearLayout ll_delete;
		TextView waitwf;
		LinearLayout ll_detail;
		ImageView img_delete;
		ImageView img_detail;
		ImageView img_bjev_delete;
		TextView download;
	}

	/**
	 * True only for a non-null name whose application label can be resolved.
	 */
	public static boolean isAppInstalled(Context context, String packagename) {
		return packagename != null && getAppNameByPackageName(context, packagename) != null;
	}

	/**
	 * Returns null when the package manager reports the package as not found.
	 */
	public static String getAppNameByPackageName(Context context,
			String packageName) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			name = pm.getApplicationLabel(pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA)).toString();
			Log.e("jiang", "name" + name);
		} catch (NameNotFoundException e) {
		}
		return name;
	}

	/**
	 * On a missing package the exception is printed and the freshly constructed PackageInfo
	 * remains, so its unset versionName is returned.
	 */
	public static String getAppVersion(Context context, String packagename) {
		PackageInfo packageInfo = new PackageInfo();
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return packageInfo.versionName;
		} else {
			return null;
		}
	}

	/**
	 * True when a specific player app is installed, this entry's name equals that app's fixed
	 * label, and the installed version compares at or above the matching base version in
	 * Constants.
	 */
	private boolean isInstall_QTorKL(AppInfoBean appinfo) {

		if (isAppInstalled(context, PlayerAppChecker.qingtingPackage)
				&& appinfo.getName().equals("蜻蜓FM")) {
			appVersion = getAppVersion(context, PlayerAppChecker.qingtingPackage);
			Log.e("jiang", "Recommend_QTappVesrion" + appVersion);
			// compareVersion returning zero or more means the installed version meets the base
			// version.
			if (VersionUtil.compareVersion(appVersion, Constants.baseQingVersion) >= 0) {
				return true;
			}
		} else if (isAppInstalled(context, PlayerAppChecker.myRadioAutoPackage)
				&& appinfo.getName().equals("考拉车载电台")) {

			appVersion = getAppVersion(context, PlayerAppChecker.myRadioAutoPackage);
			Log.e("jiang", "Recommend_KLappVesrion" + appVersion);
			if (VersionUtil.compareVersion(appVersion, Constants.baseKaoVersion) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 判读设置是否opion 获取现在联网方式 选择是否可进行流量联网
	 */
	final boolean isOnlyWifi() {
		// The settings file is re-read on every call, so a changed preference applies on the next
		// bind or click.
		xml = new XmlUtil(context, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);

		// Both settings are needed: isWifiCon "false" with download_wifi "on" gives true; any
		// isWifiCon other than a case-insensitive "true" counts as no Wi-Fi.
		return !wifiConnected && status.equals("on");
	}

	/**
	 * Reads only the stored connection flag; the Wi-Fi-only preference is loaded but does not
	 * affect the result.
	 */
	private boolean isOnWifi() {
		xml = new XmlUtil(context, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);
		return wifiConnected;
	}

	/**
	 * Switches the shared button and wait label to the waiting-for-Wi-Fi look.
	 */
	final void setWaitWifi()
	{
		download.setText(context.getString(R.string.waitwifi));
		waitwf.setVisibility(View.VISIBLE);
		download.setTextColor(context.getResources().getColor(R.color.download_infor));
	}

	/**
	 * Downloads a parked task despite the missing Wi-Fi: persists it, cancels any old handler,
	 * starts the download and marks the task Wi-Fi-only so the DOWNLOADING branch does not park it
	 * again.
	 */
	static class WifiOnlyClickListener implements OnClickListener {
		final DownloadListAdapter downloadListAdapter;
		private final int position;

		WifiOnlyClickListener(
				DownloadListAdapter downloadListAdapter, int position) {
			this.downloadListAdapter = downloadListAdapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Dao.getInstance(downloadListAdapter.context).insertOrUpdateDownloadApp(
					Config.DownloadTaskMap.get(downloadListAdapter.list.get(
							position).getAppId()));
			if (Config.HttpHandlerMap.get(downloadListAdapter.list.get(position)
					.getAppId()) != null) {
				Config.HttpHandlerMap.get(downloadListAdapter.list.get(position)
						.getAppId()).cancel();
			}
			downloadListAdapter.downloadUtil.download((AppInfoBean) downloadListAdapter.list
					.get(position));
			// The flag is set after download is called, on the same map entry that getView checks.
			Config.DownloadTaskMap.get(
					downloadListAdapter.list.get(position)
							.getAppId()).setOnlyWifi(true);
		}
	}

	/**
	 * Restarts a failed task: parks it as DIRECTDOWNLOAD when the Wi-Fi-only setting blocks it,
	 * otherwise queues it as WAITTING and starts the download.
	 */
	static class RetryClickListener implements OnClickListener {
		final DownloadListAdapter downloadListAdapter;
		private final int position;

		RetryClickListener(
				DownloadListAdapter downloadListAdapter, int position) {
			this.downloadListAdapter = downloadListAdapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// setWaitWifi here changes the row bound last, not necessarily the clicked one; the
			// refresh then redraws every row from its status.
			if (downloadListAdapter.isOnlyWifi()) {
				downloadListAdapter.setWaitWifi();
				Config.DownloadTaskMap.get(
						downloadListAdapter.list.get(position)
								.getAppId()).setStatus(Constants.DIRECTDOWNLOAD);
				RefreshUtil.notifyAllAdp();
			} else {
				Config.DownloadTaskMap.get(
						downloadListAdapter.list.get(position)
								.getAppId()).setStatus(Constants.WAITTING);
				RefreshUtil.notifyAllAdp();
				downloadListAdapter.downloadUtil
						.download((AppInfoBean) downloadListAdapter.list
								.get(position));
			}
		}
	}

	/**
	 * Attached to waiting rows so a recycled button cannot keep an earlier row's action.
	 */
	static class LoadingClickListener implements OnClickListener {

		final DownloadListAdapter downloadListAdapter;

		LoadingClickListener(DownloadListAdapter downloadListAdapter) {
			this.downloadListAdapter = downloadListAdapter;
		}

		@Override
		public void onClick(View v) {
			// 点击不做处理
		}
	}
}
