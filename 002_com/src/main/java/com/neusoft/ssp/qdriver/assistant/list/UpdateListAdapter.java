/*
 * Binds a list of app entries to rows showing icon, name, download count, size and description,
 * plus a button whose look and click action follow the app's download task. Each getView looks up
 * the task in the shared Config.DownloadTaskMap by app id. No task gives a plain download button,
 * and the statuses PAUSE, DOWNLOADING, INSTALLED, INSTALL, DOWNLOAD_FAIL, WAITTING and
 * DIRECTDOWNLOAD each get their own layout and listener. Click handlers change the task status in
 * that map, persist it through Dao, cancel the handler stored in Config.HttpHandlerMap, start
 * downloads through DownloadUtil and call RefreshUtil.notifyAllAdp. A Wi-Fi-only setting read from
 * an XmlUtil "setting" store parks tasks in DIRECTDOWNLOAD until the stored Wi-Fi flag is true.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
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

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: UpdateListAdapter
 * <p>
 * UpdateList的显示适配器
 * 
 */
@SuppressLint("ResourceAsColor")
public class UpdateListAdapter extends BaseAdapter {

	/**
	 * Views of the row bound by the latest getView call. getView reassigns them on every call, and
	 * setWaitWifi, isOnWifi and the click listeners read these fields rather than the row's
	 * ViewHolder.
	 */
	public ImageView icon;
	public TextView name;
	public TextView flag;
	public TextView number;
	public TextView size;
	/**
	 * Entry being bound in the current getView call.
	 */
	AppInfoBean appInfo;
	public TextView introduction;
	public RelativeLayout downloadbox;
	public ProgressBar downloadprogress;
	public TextView downloadstate;
	public RelativeLayout re_appsize_time;
	public TextView re_wait_wifi;
	private LinearLayout speedLinear;
	private TextView currentTextView;
	private TextView totalTextView;
	private TextView speed;
	private TextView waitwf;
	/**
	 * Size string picked for the current entry, either the car package size or the full size.
	 */
	private String appSize;
	Context context;
	List<AppInfoBean> list;
	/**
	 * Progress maximum and downloaded count computed near the top of getView. The status branches
	 * later in the same call reuse them instead of recomputing.
	 */
	private int max;
	private int current;
	private int mark;
	/**
	 * Task of the current entry taken from Config.DownloadTaskMap, or null when the app has no
	 * task yet.
	 */
	private DownloadTaskInfo downloadApp;

	DownloadUtil downloadUtil;

	private BitmapLoaderUtil bitLoader;
	private String appVersion;
	private boolean isFromUpdate = false;
	/**
	 * Scratch values refilled from the "setting" store on every call to isOnlyWifi and isOnWifi.
	 */
	XmlUtil xml;
	String status;
	String isWifiCon;
	Boolean wifiConnected;

	/**
	 * Keeps the caller's list itself rather than a copy. Icons show a placeholder drawable until
	 * BitmapLoaderUtil has loaded them, and downloads go through the DownloadUtil instance
	 * obtained here.
	 */
	public UpdateListAdapter(Context context, ArrayList<AppInfoBean> list) {
		this.context = context;
		this.list = list;
		bitLoader = new BitmapLoaderUtil(this.context);
		bitLoader.setDefaultLoadingImage(R.drawable.app_icon_monocle);
		downloadUtil = DownloadUtil.getInstance(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the slot, not the app, when the list
	 * changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Fills one row in two phases: static entry data (icon, name, count, size, description), then
	 * the button state chosen from the entry's task status. Each status branch sets the visibility
	 * of the progress bar, speed, totals, description and wait text, then installs a new click
	 * listener. The listener replaces any left on a recycled row. Some branches also change task
	 * state during binding itself: DOWNLOADING may switch to DIRECTDOWNLOAD, and DIRECTDOWNLOAD
	 * may start the download.
	 */
	@SuppressLint("WrongViewCast")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 通过ViewHolder优化ListView
		final ViewHolder holder;
		// A fresh row inflates the layout, looks up every view once and stores them in a
		// ViewHolder set as the view's tag. A recycled row reads them back from that tag. Both
		// paths copy the views into the adapter fields used below; re_wait_wifi and waitwf are
		// looked up from the same id.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.advertisement, null);
			icon = (ImageView) convertView.findViewById(R.id.iv_download_icon);
			name = (TextView) convertView.findViewById(R.id.tv_download_name);
			flag = (TextView) convertView.findViewById(R.id.tv_recommend_flag);
			number = (TextView) convertView
					.findViewById(R.id.tv_download_number);
			size = (TextView) convertView.findViewById(R.id.tv_download_size);
			introduction = (TextView) convertView
					.findViewById(R.id.tv_download_introduction);
			downloadbox = (RelativeLayout) convertView
					.findViewById(R.id.rl_download);
			downloadprogress = (ProgressBar) convertView
					.findViewById(R.id.downloadprogress);
			downloadstate = (TextView) convertView
					.findViewById(R.id.tv_download);
			re_appsize_time = (RelativeLayout) convertView
					.findViewById(R.id.rl_download_size);
			re_wait_wifi = (TextView) convertView
					.findViewById(R.id.advertisement_wait_wifi);
			waitwf = (TextView) convertView
					.findViewById(R.id.advertisement_wait_wifi);
			speedLinear = (LinearLayout) convertView.findViewById(R.id.speedLinear);
			currentTextView = (TextView) convertView.findViewById(R.id.currentTextView);
			totalTextView = (TextView) convertView.findViewById(R.id.totalTextView);
			speed = (TextView) convertView.findViewById(R.id.speed);
			holder.icon = icon;
			holder.name = name;
			holder.flag = flag;
			holder.number = number;
			holder.size = size;
			holder.introduction = introduction;
			holder.waitwf = waitwf;
			holder.downloadbox = downloadbox;
			holder.downloadprogress = downloadprogress;
			holder.downloadstate = downloadstate;
			holder.re_appsize_time = re_appsize_time;
			holder.re_wait_wifi = re_wait_wifi;
			holder.speedLinear = speedLinear;
			holder.currentTextView = currentTextView;
			holder.totalTextView = totalTextView;
			holder.speed = speed;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			icon = holder.icon;
			name = holder.name;
			flag = holder.flag;
			number = holder.number;
			size = holder.size;
			introduction = holder.introduction;
			downloadbox = holder.downloadbox;
			downloadprogress = holder.downloadprogress;
			downloadstate = holder.downloadstate;
			re_appsize_time = holder.re_appsize_time;
			re_wait_wifi = holder.re_wait_wifi;
			speedLinear = holder.speedLinear;
			currentTextView = holder.currentTextView;
			totalTextView = holder.totalTextView;
			speed = holder.speed;
			waitwf = holder.waitwf;
		}

		appInfo = list.get(position);

		// The loader is called only when the icon's tag differs from this URL. A recycled row
		// whose tag already equals the URL therefore keeps its image without reloading.
		String url = appInfo.getIconPath().getPhone();// 得到url
		if (!url.equals(holder.icon.getTag())) {
			this.bitLoader.display(holder.icon, appInfo.getIconPath().getPhone());// 显示图片
		}

		name.setText(appInfo.getName());
		number.setText(appInfo.getAmount() + "次下载");// 下载次数
		// The car package size is shown when the app's package is installed and
		// Config.IS_SHOW_ALL_SIZE is false, or when isInstall_QTorKL matches; otherwise the full
		// size is shown. Both size strings go through Long.parseLong, which throws
		// NumberFormatException on text that is not a number.
		if ((AppUtil.isAppInstalled(
				context,
				Dao.getInstance(context).getAppPackageName(appInfo)) && !Config.IS_SHOW_ALL_SIZE)
				|| isInstall_QTorKL(appInfo)) {
			size.setText(FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(appInfo.getPackageInfo().getCar().getSize())));

			appSize = appInfo.getPackageInfo().getCar().getSize();
			totalTextView.setText(FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(appInfo.getPackageInfo().getCar().getSize())));
		} else {
			size.setText(FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(appInfo.getSize())));

			appSize = appInfo.getSize();
			totalTextView.setText(FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(appInfo.getSize())));
		}
		introduction.setText(appInfo.getDetailInfo());
		// The task is looked up by app id, so two entries sharing an id share one task.
		downloadApp = Config.DownloadTaskMap.get(list.get(position).getAppId());
		// Progress values are prepared for every task status except INSTALLED and INSTALL. The
		// maximum uses the installed-package test from the size text, without the isInstall_QTorKL
		// case. Sizes are cast from long to int, so a value above Integer.MAX_VALUE wraps.
		if (downloadApp != null && downloadApp.getStatus() != Constants.INSTALLED && downloadApp.getStatus() != Constants.INSTALL) {
			if (AppUtil.isAppInstalled(
					context,
					Dao.getInstance(context).getAppPackageName(
							list.get(position)))
					&& !Config.IS_SHOW_ALL_SIZE) {
				 max = (int) Long.parseLong(list.get(position).getPackageInfo()
				 .getCar().getSize());
				 downloadprogress.setMax(max);
			} else {
				max = (int) Long.parseLong(list.get(position).getSize());
				downloadprogress.setMax(max);
			}
			current = (int) Long.parseLong(downloadApp.getDownloadSize());
			downloadprogress.setProgress(current);
		}

		if (downloadApp == null) {
			// 没有下载过的应用
			downloadbox.setBackgroundResource(R.drawable.advertisement_button_blue);
			waitwf.setVisibility(View.GONE);
			introduction.setVisibility(View.VISIBLE);
			re_appsize_time.setVisibility(View.VISIBLE);
			totalTextView.setVisibility(View.GONE);
			downloadprogress.setVisibility(View.GONE);
			speed.setVisibility(View.GONE);
			currentTextView.setVisibility(View.GONE);
			downloadstate.setText(context.getString(R.string.download));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.msg_title_content));
			waitwf.setVisibility(View.GONE);
			downloadbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// When Wi-Fi-only is on and no Wi-Fi is flagged, the new task starts at size
					// 0. It is added to the shared map and download list, persisted and marked
					// DIRECTDOWNLOAD, so a later bind waits for Wi-Fi. Otherwise the task is
					// marked WAITTING, registered the same way and passed to
					// downloadUtil.download.
					if (isOnlyWifi()) {
						downloadstate.setText("直接下载");
						DownloadTaskInfo info = new DownloadTaskInfo();
						Log.v("dltrace", "5");
						info.setAppId(list.get(position).getAppId());
						info.setDownloadSize("0");
						Config.DownloadTaskMap.put(list.get(position).getAppId(), info);
						Config.DownloadAppInfoList.add(list.get(position));
						downloadprogress.setProgress(0);
						Dao.getInstance(context).insertOrUpdateDownloadApp(info);
						info.setStatus(Constants.DIRECTDOWNLOAD);
						RefreshUtil.notifyAllAdp();
					} else {
						downloadprogress.setVisibility(View.VISIBLE);
						downloadprogress.setProgress(0);
						DownloadTaskInfo info = new DownloadTaskInfo();
						info.setStatus(Constants.WAITTING);
						RefreshUtil.notifyAllAdp();
						info.setAppId(list.get(position).getAppId());
						info.setDownloadSize("0");
						Config.DownloadTaskMap.put(list.get(position).getAppId(), info);
						Config.DownloadAppInfoList.add(list.get(position));
						Dao.getInstance(context).insertOrUpdateDownloadApp(info);
						downloadUtil.download(list.get(position));
					}
				}
			});
		} else if (downloadApp.getStatus() == Constants.PAUSE) {
			// Binding a paused task clears its only-Wi-Fi flag each time. The branch then hides
			// the description and size row and shows the downloaded amount over the total with a
			// paused label.
			Config.DownloadTaskMap.get(list.get(position).getAppId()).setOnlyWifi(false);
			waitwf.setVisibility(View.GONE);
			introduction.setVisibility(View.GONE);
			re_appsize_time.setVisibility(View.GONE);
			downloadbox.setBackgroundResource(R.drawable.advertisement_button_orange);
			downloadstate.setText(context.getString(R.string.download_pause));
			totalTextView.setVisibility(View.VISIBLE);
			downloadprogress.setVisibility(View.VISIBLE);
			speed.setText("已暂停");
			String data = FileCacheUtil.getInstance(context).formatFileSize(
					Long.parseLong(downloadApp.getDownloadSize()));
			data = data == "" ? "0k" : data;
			currentTextView.setText(data + "/");
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.bt_downloadpause));
			downloadprogress.setProgress(current);
			downloadbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resuming under Wi-Fi-only without Wi-Fi only shows the wait text and sets
					// DIRECTDOWNLOAD. Otherwise the task goes to WAITTING and is persisted, any
					// old handler is cancelled, and a new download starts.
					if (isOnlyWifi()) {
						setWaitWifi();
						Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.DIRECTDOWNLOAD);
						RefreshUtil.notifyAllAdp();
					} else {
						Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.WAITTING);
						Dao.getInstance(context).insertOrUpdateDownloadApp(
								Config.DownloadTaskMap.get(list.get(position).getAppId()));
						if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
							Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
						}
						RefreshUtil.notifyAllAdp();
						downloadUtil.download(list.get(position));
					}

				}
			});
		} else if (downloadApp.getStatus() == Constants.DOWNLOADING) {
			// A running task without the only-Wi-Fi flag is moved to DIRECTDOWNLOAD as soon as
			// Wi-Fi-only applies. Its status is persisted and its handler cancelled, but this row
			// keeps its previous look and listener until a later bind.
			if (isOnlyWifi() && !downloadApp.getisOnlyWifi()) {
				downloadApp.setStatus(Constants.DIRECTDOWNLOAD);
				Dao.getInstance(context).insertOrUpdateDownloadApp(
						Config.DownloadTaskMap.get(appInfo.getAppId()));
				if (Config.HttpHandlerMap.get(appInfo.getAppId()) != null) {
					Config.HttpHandlerMap.get(appInfo.getAppId()).cancel();
				}
			} else {
				// The normal downloading layout shows progress against max, the downloaded amount
				// over the total, and the current speed.
				waitwf.setVisibility(View.GONE);
				currentTextView.setVisibility(View.VISIBLE);
				downloadbox.setBackgroundResource(R.drawable.advertisement_button_orange);
				downloadstate.setText(context.getString(R.string.downloading));
				downloadstate.setTextColor(context.getResources().getColor(R.color.bt_downloadpause));
				introduction.setVisibility(View.GONE);
				re_appsize_time.setVisibility(View.GONE);
				downloadstate.setText(context.getString(R.string.downloading));
				totalTextView.setVisibility(View.VISIBLE);
				downloadprogress.setProgress(current);
				downloadprogress.setVisibility(View.VISIBLE);
				downloadprogress.setMax(max);
				downloadprogress.setProgress(current);
				String data = FileCacheUtil.getInstance(context).formatFileSize(
						Long.parseLong(downloadApp.getDownloadSize()));
				data = data == "" ? "0k" : data;
				currentTextView.setText(data + "/");
				// For a speed of 0, the "/s" suffix is replaced by "0k/s" and appended after the
				// formatted zero. For any other speed the replace target is a space, which "/s"
				// lacks, so the text is the formatted speed plus "/s".
				speed.setText(""
						+ FileCacheUtil.getInstance(context).formatFileSize(downloadApp.getSpeed())
						+ "/s".replace(downloadApp.getSpeed() == 0 ? "/s" : " ", "0k/s"));
				// Tapping a running download pauses it: status PAUSE is persisted and the handler
				// stored for the app id is cancelled.
				downloadbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Config.DownloadTaskMap.get(list.get(position).getAppId()).setStatus(Constants.PAUSE);
						Dao.getInstance(context).insertOrUpdateDownloadApp(
								Config.DownloadTaskMap.get(list.get(position).getAppId()));
						if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
							Config.HttpHandlerMap.get(list.get(position).getAppId()).cancel();
						}
						RefreshUtil.notifyAllAdp();
					}
				});

			}
		} else if (downloadApp.getStatus() == Constants.INSTALLED) {
			// Finished tasks show the updatekt text when the package name equals
			// PlayerAppChecker.myRadioNeuPackage or is null, and the installing text for any other
			// package. The click does nothing in both cases.
			String appName = Dao.getInstance(context).getAppPackageName(
					list.get(position));
			waitwf.setVisibility(View.GONE);
			if (appName != null) {
				if (appName.equals(PlayerAppChecker.myRadioNeuPackage)) {
					downloadstate.setText(context.getString(R.string.updatekt));
				} else {
					// 正在安装
					downloadstate.setText(context
							.getString(R.string.is_installing));
				}
				downloadstate.setTextColor(context.getResources().getColor(
						R.color.msg_title_content));
				downloadprogress.setProgress(0);
				downloadbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			} else {
				downloadstate.setText(context.getString(R.string.updatekt));
				downloadstate.setTextColor(context.getResources().getColor(
						R.color.msg_title_content));
				downloadprogress.setProgress(0);

				downloadbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
		} else if (downloadApp.getStatus() == Constants.INSTALL) {
			// Install-ready rows hide all progress views, bring back the description and size row,
			// and fill the bar to its maximum. A tap hands the entry to downloadUtil.installApk.
			currentTextView.setVisibility(View.GONE);
			speed.setVisibility(View.GONE);
			totalTextView.setVisibility(View.GONE);
			waitwf.setVisibility(View.GONE);
			downloadprogress.setVisibility(View.GONE);
			introduction.setVisibility(View.VISIBLE);
			re_appsize_time.setVisibility(View.VISIBLE);
			downloadstate.setText(context.getString(R.string.is_install));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.msg_title_content));
			downloadprogress.setProgress(downloadprogress.getMax());

			downloadbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					downloadUtil.installApk(list.get(position));
				}
			});
		} else if (downloadApp.getStatus() == Constants.DOWNLOAD_FAIL) {
			// Failed downloads keep the bar at the last downloaded count. A tap requeues the task
			// as WAITTING and calls download again.
			waitwf.setVisibility(View.GONE);
			downloadstate.setText(context.getString(R.string.downloaded));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.bt_downloadpause));
			downloadprogress.setProgress(current);
			downloadbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Config.DownloadTaskMap.get(list.get(position).getAppId())
							.setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					downloadUtil.download(list.get(position));
				}
			});
		} else if (downloadApp.getStatus() == Constants.WAITTING) {
			// A queued task shows the waiting label, and its click does nothing until the status
			// changes.
			waitwf.setVisibility(View.GONE);
			// 正在等待
			downloadstate.setText(context.getString(R.string.downloading_wait));
			downloadstate.setTextColor(context.getResources().getColor(
					R.color.msg_title_content));
			downloadprogress.setProgress(current);
			downloadbox.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

				}
			});
		} else if (downloadApp.getStatus() == Constants.DIRECTDOWNLOAD) {
			// isOnWifi also paints the button orange and shows the wait text before returning,
			// even when the download starts. With the stored Wi-Fi flag true, the task is requeued
			// as WAITTING and the download starts during binding. Otherwise the task is persisted,
			// any handler is cancelled and the wait-for-Wi-Fi state is shown.
			if (isOnWifi()) {
				Config.DownloadTaskMap.get(list.get(position).getAppId())
						.setStatus(Constants.WAITTING);
				RefreshUtil.notifyAllAdp();
				Log.v("dltrace", "6");
				downloadUtil.download(list.get(position));
			} else {
				Dao.getInstance(context).insertOrUpdateDownloadApp(
						Config.DownloadTaskMap.get(list.get(position)
								.getAppId()));
				if (Config.HttpHandlerMap.get(list.get(position).getAppId()) != null) {
					Config.HttpHandlerMap.get(list.get(position).getAppId())
							.cancel();
				}
				setWaitWifi();
				// Tapping while waiting for Wi-Fi repeats the persist, cancel and wait-text steps
				// without starting a download.
				downloadbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Dao.getInstance(context)
								.insertOrUpdateDownloadApp(
										Config.DownloadTaskMap.get(list
												.get(position).getAppId()));
						if (Config.HttpHandlerMap
								.get(list.get(position).getAppId()) != null) {
							Config.HttpHandlerMap
									.get(list.get(position).getAppId()).cancel();
						}
						setWaitWifi();
					}
				});
			}
		}
		return convertView;
	}

	private UpdateListAdapter.ViewHolder viewHolder;

	/**
	 * 查看第三方应用是否安装
	 * 
	 * @param context
	 * @param targetPackageName
	 *            ：应用的包名
	 * **/
	public static boolean isAppInstalled(Context context,
			String targetPackageName) {
		// True only when a package name is given and PackageManager returns a label for it. A null
		// name returns false without querying PackageManager.
		if (targetPackageName != null
				&& getAppNameByPackageName(context, targetPackageName) != null) {
			return true;
		}
		return false;
	}

	/**
	 * 通过包名获取应用程序的名字。
	 * 
	 * @param context
	 * @param targetPackageName
	 * @return 返回包名所对应的应用程序的名字。
	 */
	public static String getAppNameByPackageName(Context context,
			String targetPackageName) {
		// The label comes from the package's ApplicationInfo. NameNotFoundException is caught and
		// ignored, so an uninstalled package yields null.
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			name = pm.getApplicationLabel(
					pm.getApplicationInfo(targetPackageName,
							PackageManager.GET_META_DATA)).toString();
			Log.e("updlog", "name" + name);
		} catch (NameNotFoundException e) {
		}
		return name;
	}

	/**
	 * If the package is missing, the exception is printed and packageInfo keeps the empty instance
	 * created above. That instance's versionName is null, so null is returned.
	 */
	public static String getAppVersion(Context context, String targetPackageName) {
		String versionName = null;
		PackageInfo packageInfo = new PackageInfo();
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					targetPackageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			versionName = packageInfo.versionName;
		}
		return versionName;
	}

	/**
	 * True when the entry's name equals one of two fixed display names, the matching player
	 * package is installed, and its version compares at least equal to the minimum in Constants.
	 * For example, with an installed version equal to the minimum, compareVersion returns a value
	 * >= 0 and the result is true. Any other name returns false.
	 */
	private boolean isInstall_QTorKL(AppInfoBean info) {
		if (isAppInstalled(context, PlayerAppChecker.qingtingPackage)
				&& (info.getName().equals("蜻蜓FM"))) {
			appVersion = getAppVersion(context, PlayerAppChecker.qingtingPackage);
			Log.e("updlog", "Recommend_QTappVesrion" + appVersion);
			if (VersionUtil.compareVersion(appVersion, Constants.baseQingVersion) >= 0) {
				return true;
			}
		} else if (isAppInstalled(context, PlayerAppChecker.myRadioAutoPackage)
				&& (info.getName().equals("考拉车载电台"))) {
			appVersion = getAppVersion(context, PlayerAppChecker.myRadioAutoPackage);
			Log.e("updlog", "Recommend_KLappVesrion" + appVersion);
			if (VersionUtil.compareVersion(appVersion, Constants.baseKaoVersion) >= 0) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 等待中
	 * **/
	final void setWaitWifi() {
		// Shows the wait-for-Wi-Fi label in the pause color and reveals the wait text, always on
		// the views of the row bound last.
		downloadstate.setText(context.getString(R.string.waitingwifi));
		downloadstate.setTextColor(context.getResources().getColor(
				R.color.bt_downloadpause));
		waitwf.setVisibility(View.VISIBLE);
	}

	/**
	 * True only when "download_wifi" is "on" and "isWifiCon" does not parse as true. For example,
	 * "on" with "false" gives true, and "on" with "true" gives false. A missing isWifiCon parses
	 * as false.
	 */
	final boolean isOnlyWifi() {

		xml = new XmlUtil(context, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);
		
		if (!wifiConnected && status.equals("on")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the stored Wi-Fi flag, "true" ignoring case giving true. Before returning, it sets
	 * the pause text color, the orange background and the visible wait text on the last bound row,
	 * whatever the result.
	 */
	private boolean isOnWifi() {

		xml = new XmlUtil(context, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);
		downloadstate.setTextColor(context.getResources().getColor(
				R.color.bt_downloadpause));
		downloadbox
				.setBackgroundResource(R.drawable.advertisement_button_orange);
		waitwf.setVisibility(View.VISIBLE);

		return wifiConnected;
	}


	/**
	 * Per-row cache of looked-up views, stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView introduction;
		public RelativeLayout downloadbox;
		public ImageView icon;
		public TextView number;
		public ProgressBar downloadprogress;
		public TextView downloadstate;
		public TextView speed;
		public TextView totalTextView;
		public TextView currentTextView;
		public TextView size;
		public RelativeLayout re_appsize_time;
		public TextView re_wait_wifi;
		public LinearLayout speedLinear;
		public TextView flag;
		public TextView waitwf;
	}
}
