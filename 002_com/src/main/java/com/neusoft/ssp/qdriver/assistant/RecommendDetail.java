/*
 * Shows the detail screen for one app picked from one of three shared lists in Config by the
 * "flag" and "position" extras, and drives one control button whose label, progress and click
 * handler follow the status of the shared task Config.DownloadApp. onCreate picks the app and
 * binds views, then initView fills in the text and screenshots and calls setDownloadAppStatus,
 * which hands off to one of the set...Status methods. Each of those installs a click listener that
 * changes a task's status in Config.DownloadTaskMap, saves it through Dao and calls
 * RefreshUtil.notifyAllAdp. The inner DownloadListener is stored in Config.DownloadListener so
 * download callbacks update the same shared task and can re-run setDownloadAppStatus. The wifi
 * rules are re-read from the "setting" XmlUtil store on every check.
 */
package com.neusoft.ssp.qdriver.assistant;

import com.neusoft.ssp.qdriver.assistant.event.listener.DownloadStatusListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.lidroid.xutils.BitmapUtils;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.ArithUtil;
import com.neusoft.ssp.botai.assistant.util.DensityUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;
import com.neusoft.ssp.qdriver.assistant.widget.MultifunctionalCtrlWidget;

import java.util.ArrayList;

/**
 * Detail page of an app: icon, size, description, screenshots and the
 * download control.
 */
public class RecommendDetail extends Activity implements OnClickListener {
	private ImageView img_detail_return;
	;
	private TextView tv_detail_title;
	private ImageView img_detail_icon;
	private DownloadTaskInfo DownloadApp;

	/**
	 * Static handle to the live detail page, set in onCreate and cleared in onDestroy; Dao,
	 * DownloadUtil, resource lookups and the retry alert use it as their Context.
	 */
	public static Activity INSTANCE;

	private BitmapUtils bitmapUtils;
	private LinearLayout ll_app_detailpng;
	private TextView tv_detail_appname;
	private TextView tv_detail_number;
	private TextView tv_detail_appsize;
	private TextView tv_detail_version;
	private TextView tv_detail_introduction2;
	private MultifunctionalCtrlWidget ctrl;
	AppInfoBean AppInfo;
	XmlUtil xml;
	String status, isWifiCon;
	Boolean wifiConnected;
	private LinearLayout lin_box;
	TextView watting_wifi;
	/**
	 * True when the "is_from_update" extra is present with any value; it only changes the label
	 * shown in the not-downloaded state.
	 */
	private boolean isFromUpdate = false;
	/**
	 * Byte count as a decimal string, chosen in initView; setDownloadAppStatus parses it as the
	 * progress maximum, so initView must set it before that call.
	 */
	private String size = "";
	private int position;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend_detail);

		bitmapUtils = new BitmapUtils(this,
				FileCacheUtil.getInstance(this).getCachePathName());
		INSTANCE = this;
		// Replaces any listener registered earlier, so download callbacks go to this page from now
		// on.
		Config.DownloadListener = new DownloadListener();
		isFromUpdate = getIntent().getStringExtra("is_from_update") != null;
		Bundle bundle = getIntent().getExtras();
		// Unboxing the extra requires "position" to be present; the "flag" extra must also be
		// present for the comparisons below.
		position = (Integer) bundle.get("position");
		// position minus size below zero means the index is inside the list: with 3 entries,
		// position 2 gives -1 and selects the third item, while position 3 gives 0 and falls
		// through.
		if (position - Config.AppInfoList.size() < 0
				&& bundle.get("flag").equals("recommend")) {
			AppInfo = Config.AppInfoList.get(position);
		} else if (position - Config.UpdateInfoList.size() < 0
				&& bundle.get("flag").equals("update")) {
			AppInfo = Config.UpdateInfoList.get(position);
		} else if (bundle.get("flag").equals("download")) {
			if (position >= Config.DownloadAppInfoList.size()) {
				finish();
				return;
			}
			AppInfo = Config.DownloadAppInfoList.get(position);
		} else {
			// With an unknown flag or an index out of range, AppInfo stays null; view setup still
			// runs, and initView's null check finishes the page again.
			finish();

		}

		findView();
		setListener();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer detail page may already have replaced INSTANCE, so only the page that still owns
		// it clears it and the listener.
		if (INSTANCE == this) {
			INSTANCE = null;
			// The type check clears the listener only when it belongs to a detail page and leaves
			// listeners of other classes in place.
			if (Config.DownloadListener instanceof DownloadListener) {
				Config.DownloadListener = null;
			}
		}
	}

	private void initView() {
		// Without an icon URL there is nothing to show, so the page closes before any text or
		// download state is bound.
		if (AppInfo == null || img_detail_icon == null
				|| AppInfo.getIconPath() == null
				|| AppInfo.getIconPath().getPhone() == null) {
			finish();
			return;
		}
		bitmapUtils.display(img_detail_icon, AppInfo.getIconPath().getPhone());
		tv_detail_appname.setText(AppInfo.getName());
		// an installed app shows the car package size
		if (AppUtil.isAppInstalled(this,
				Dao.getInstance(this).getAppPackageName(AppInfo))
				&& !Config.IS_SHOW_ALL_SIZE || isInstall_QTorKL(AppInfo)) {
			// The size strings must hold a whole number of bytes, or Long.parseLong throws; the
			// same string is kept in size for the progress maximum.
			tv_detail_appsize.setText(FileCacheUtil.getInstance(this)
					.formatFileSize(
							Long.parseLong(AppInfo.getPackageInfo().getCar()
									.getSize())));

			size = AppInfo.getPackageInfo().getCar().getSize();
		} else {
			tv_detail_appsize.setText(FileCacheUtil.getInstance(this)
					.formatFileSize(Long.parseLong(AppInfo.getSize())));
			size = AppInfo.getSize();
		}

		// The download count is shown followed by a fixed text suffix.
		tv_detail_number.setText(AppInfo.getAmount() + "\u6b21\u4e0b\u8f7d");
		tv_detail_introduction2.setText(AppInfo.getDetailInfo());

		setDownloadAppStatus();
		initImage();
	}

	/**
	 * Sets the control button according to the state of the download task.
	 */
	final void setDownloadAppStatus() {
		// Reads the one shared task rather than looking up the task for this page's app, so the
		// button shows whatever Config.DownloadApp currently holds.
		if (Config.DownloadApp == null) {
			ctrl.setProgress(0);
			setNormalStatus();
		} else {
			switch (Config.DownloadApp.getStatus()) {
			case Constants.DOWNLOADING: // downloading

				// A running download that was not started as wifi-only is parked as DIRECTDOWNLOAD
				// when the wifi-only rule now applies; the task is saved and its HTTP request
				// cancelled, all keyed by Config.AppInfo rather than this page's AppInfo.
				if (isOnlyWifi()
						&& !Config.DownloadApp.getisOnlyWifi()) {

					Config.DownloadApp.setStatus(Constants.DIRECTDOWNLOAD);
					Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(Config.AppInfo
									.getAppId()));
					if (Config.HttpHandlerMap.get(Config.AppInfo.getAppId()) != null) {
						Config.HttpHandlerMap.get(Config.AppInfo.getAppId())
								.cancel();
					}
					RefreshUtil.notifyAllAdp();
				} else {
					// A missing downloaded size counts as 0 bytes, so a fresh task shows an empty
					// bar against the full size.
					setDownloadStatus(Long.parseLong(size),
							Long.parseLong(Config.DownloadApp
									.getDownloadSize() == null ? "0"
									: Config.DownloadApp.getDownloadSize()));
				}

				break;
			case Constants.PAUSE: // paused
				setPauseStatus(Long.parseLong(size),
						Long.parseLong(Config.DownloadApp.getDownloadSize() == null ? "0"
								: Config.DownloadApp.getDownloadSize()));
				// Clearing the only-wifi flag means a later resume is treated as a normal download
				// when the wifi rule is checked again.
				Config.DownloadApp.setOnlyWifi(false);
				break;
			case Constants.INSTALL: // waiting for install
				// Refreshes the download count text before switching the button to its install
				// state.
				tv_detail_number.setText(AppInfo.getAmount() + "\u6b21\u4e0b\u8f7d");
				setInstallStatus();
				break;
			case Constants.INSTALLED: // installed
				setInstalledStatus();
				break;
			case Constants.DOWNLOAD_FAIL: // download failed
				setFailedStatus();
				break;

			case Constants.WAITTING: // waiting
				setWaittingStatus();
				break;
			case Constants.DIRECTDOWNLOAD: // waiting for wifi

				// On wifi the parked task is saved, any running request is cancelled, the download
				// is started through DownloadUtil and the task is marked WAITTING so the adapters
				// show it queued.
				if (isOnWifi()) {

					Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(Config.AppInfo
									.getAppId()));
					if (Config.HttpHandlerMap.get(Config.AppInfo.getAppId()) != null) {
						Config.HttpHandlerMap.get(Config.AppInfo.getAppId())
								.cancel();
					}

					DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
					Config.DownloadTaskMap.get(Config.AppInfo.getAppId())
							.setStatus(Constants.WAITTING);
					RefreshUtil.notifyAllAdp();
					Log.v("jyw", "APPINFO + DIRECTDOWNLOAD");
					DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
				} else {
					// Without wifi the task stays parked: it is saved, its request cancelled, and
					// the page shows the wait-for-wifi note with a direct-download button.
					Log.v("jyw", "APPINFO + DIRECTDOWNLOAD else");
					Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(Config.AppInfo
									.getAppId()));
					if (Config.HttpHandlerMap.get(Config.AppInfo.getAppId()) != null) {
						Config.HttpHandlerMap.get(Config.AppInfo.getAppId())
								.cancel();
					}

					setWaitWifi();
				}

				break;
			}
		}

	}

	/** screenshot layout **/
	private void initImage() {
		// Each screenshot is 280 by 168 dp converted to pixels; the 20 right margin is in pixels,
		// and every view shares this one params object.
		LayoutParams params = new LayoutParams(DensityUtil.dip2px(this, 280),
				DensityUtil.dip2px(this, 168)); // width, height

		params.setMargins(0, 0, 20, 0); // l,t,r,b

		ImageSmallBigBean[] Image = AppInfo.getPhoneImage();
		ArrayList<String> list_src = new ArrayList<String>();
		// getPhoneImage must return an array; entries that are null or have an empty small URL are
		// skipped, so indexes below refer to the filtered list.
		for (int i = 0; i < Image.length; i++) {
			if (Image[i] != null && Image[i].getSimple() != null
					&& !"".equals(Image[i].getSimple())) {
				list_src.add(Image[i].getSimple());
			}
		}

		ImageView image[] = new ImageView[list_src.size()];

		for (int i = 0; i < list_src.size(); i++) {
			ImageView imageView = new ImageView(this);
			// The id is the list index plus one, and the click handler subtracts one again: the
			// third screenshot gets id 3 and opens the viewer at position 2.
			imageView.setId(i + 1);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(INSTANCE,
							Recommend_Detail_Image.class);
					intent.putExtra("position", v.getId() - 1);
					// The viewer gets all filtered URLs so it can page through them from the
					// clicked one.
					intent.putExtra("small_image", list_src
							.toArray(new String[list_src.size()]));
					startActivity(intent);
				}

			});

			// The loading placeholder is set on the shared BitmapUtils, so it also applies to any
			// later display call made through it.
			bitmapUtils.configDefaultLoadingImage(R.drawable.ic_couple_default);
			bitmapUtils.display(imageView, list_src.get(i));
			image[i] = imageView;

			// Inserting at index i keeps the screenshots in their filtered order.
			ll_app_detailpng.addView(image[i], i, params);
		}

	}

	private void setListener() {
		img_detail_return.setOnClickListener(this);
	}

	private void findView() {
		img_detail_return = (ImageView) findViewById(R.id.img_detail_return);
		tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
		img_detail_icon = (ImageView) findViewById(R.id.img_detail_icon);

		ll_app_detailpng = (LinearLayout) findViewById(R.id.ll_app_detailpng);
		tv_detail_appname = (TextView) findViewById(R.id.tv_detail_appname);
		tv_detail_number = (TextView) findViewById(R.id.tv_detail_number);
		tv_detail_appsize = (TextView) findViewById(R.id.tv_detail_appsize);
		tv_detail_version = (TextView) findViewById(R.id.tv_detail_version);
		tv_detail_introduction2 = (TextView) findViewById(R.id.tv_detail_introduction2);

		ctrl = (MultifunctionalCtrlWidget) this
				.findViewById(R.id.button_multiCtrl);
		lin_box = (LinearLayout) findViewById(R.id.ll_botton_deatil);
		watting_wifi = (TextView) findViewById(R.id.watting_wifi);
	}

	public void onClick(View v) {
		// Only the return image is registered with this handler.
		switch (v.getId()) {
		case R.id.img_detail_return:
			finish();
			break;
		}
	}

	/** starts a new download task **/
	OnClickListener normalListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// Under the wifi-only rule the new task is recorded as DIRECTDOWNLOAD with its
			// only-wifi flag set and saved, but no download starts; setDownloadAppStatus later
			// starts it once wifi is reported.
			if (isOnlyWifi()) {
				DownloadTaskInfo downInfo = new DownloadTaskInfo();
				Config.DownloadApp = downInfo;
				Log.v("jyw", "1");
				Config.DownloadApp.setAppId(Config.AppInfo.getAppId());

				Config.DownloadApp.setDownloadSize("0");
				Config.DownloadTaskMap.put(Config.AppInfo.getAppId(),
						Config.DownloadApp);
				Config.DownloadAppInfoList.add(Config.AppInfo);
				Config.DownloadApp.setStatus(Constants.DIRECTDOWNLOAD);
				Config.DownloadApp.setOnlyWifi(true);

				Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
						Config.DownloadApp);

				RefreshUtil.notifyAllAdp();
			} else {

				// Otherwise the task is created as WAITTING and the adapters are refreshed before
				// its id and size are filled in; it is then mapped, listed, saved and started at
				// once.
				DownloadTaskInfo downInfo = new DownloadTaskInfo();
				Config.DownloadApp = downInfo;
				Config.DownloadApp.setStatus(Constants.WAITTING);
				RefreshUtil.notifyAllAdp();
				Config.DownloadApp.setAppId(Config.AppInfo.getAppId());

				Config.DownloadApp.setDownloadSize("0");
				Config.DownloadTaskMap.put(Config.AppInfo.getAppId(),
						Config.DownloadApp);
				Config.DownloadAppInfoList.add(Config.AppInfo);

				Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
						Config.DownloadApp);
				DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
			}

		}
	};

	/** download listener **/
	class DownloadListener implements DownloadStatusListener {
		@Override
		public void onDownloadStatusChanged() {
			// Re-runs the state dispatch so the button follows the shared task after each change.
			setDownloadAppStatus();
		}

		public void onSuccess(String appId, long progress, long max) {
			// Progress is ignored when there is no shared task or the id has no task; otherwise
			// the shared task is re-pointed at the task for this id.
			if (Config.DownloadApp == null)
				return;
			if (Config.DownloadTaskMap.get(appId) == null)
				return;

			Config.DownloadApp = Config.DownloadTaskMap.get(appId);
			// A paused task keeps its size and status, so progress still arriving after a pause
			// does not flip the button back to downloading.
			if (Config.DownloadApp.getStatus() != Constants.PAUSE) {
				Config.DownloadApp.setDownloadSize(progress + "");
				Config.DownloadApp.setStatus(Constants.DOWNLOADING);
				RefreshUtil.notifyAllAdp();
			}
			// Since any task that is not paused was just set to DOWNLOADING, this branch runs only
			// for a paused task whose progress reached the maximum, for example 500 of 500 bytes,
			// and moves it to INSTALL.
			if (Config.DownloadApp.getStatus() == Constants.PAUSE && progress >= max) {
				Config.DownloadApp.setStatus(Constants.INSTALL);
				RefreshUtil.notifyAllAdp();
			} else if (Config.DownloadApp.getStatus() == Constants.INSTALL) {
				RefreshUtil.notifyAllAdp();
			}
		}

		public void onStart(String appId) {
			// Marks the shared task rather than the task for appId, which is not used here.
			Config.DownloadApp.setStatus(Constants.DOWNLOADING);
			RefreshUtil.notifyAllAdp();
		}

		public void onLoading(long total, long current, boolean isUploading) {

		}

		public void onFailure(String appId, String errMsg) {

			// A failure for an id with no task is ignored; otherwise only that task is marked
			// failed.
			DownloadTaskInfo failedTask = Config.DownloadTaskMap.get(appId);
			if (failedTask == null)
				return;
			failedTask.setStatus(Constants.DOWNLOAD_FAIL);
			RefreshUtil.notifyAllAdp();
		}

		public void onSuccess(String download_path, String appId) {

			// Saves the shared task when the file is complete; the path is not used here.
			Dao.getInstance(getApplicationContext()).insertOrUpdateDownloadApp(
					Config.DownloadApp);
			RefreshUtil.notifyAllAdp();

		}

	}

	/** not downloaded **/
	private void setNormalStatus() {
		// The bar runs 0 to 100 at 0, and the label depends on whether the page was opened from
		// the update list.
		ctrl.isShowProgress(true);
		ctrl.setMax(100);
		ctrl.setProgress(0);
		if (isFromUpdate) {
			ctrl.setText(getString(R.string.app_text_update));
		} else {
			ctrl.setText(getString(R.string.app_text_download));
		}
		ctrl.setOnClickListener(normalListener);
		ctrl.setOnClickListener(normalListener);
	}

	/** downloading **/
	private void setDownloadStatus(long max, long progress) {
		// max and progress are byte counts, so the bar fills in proportion to the bytes received.
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		Drawable drawable = INSTANCE.getResources().getDrawable(
				R.drawable.progressbar_button);
		ctrl.setProgressDrawable(drawable);

		ctrl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pauseListener.onClick(v);
			}

		});
		ctrl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		ctrl.setText(getString(R.string.app_text_pause));
		ctrl.setIcon(R.color.multifunctional_icon);
		// A count past the maximum shows 100%. Otherwise the ratio is multiplied by 100 and cut to
		// an int, replacing the pause label: 256 of 1024 bytes gives 0.25 and shows 25%.
		if (progress > max) {
			ctrl.setText("100%");
		} else {
			ctrl.setText((int) ArithUtil.mul(
					ArithUtil.div(progress, max, 2), 100) + "%");
		}
		ctrl.setOnClickListener(downloadListener);
		ctrl.setOnClickListener(downloadListener);

	}

	/** pauses the running download **/
	OnClickListener downloadListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Keyed by this page's AppInfo. The task must already be in the map; it is marked
			// PAUSE, saved, and its HTTP request cancelled, after which onSuccess leaves the
			// paused task alone.
			Config.DownloadTaskMap.get(AppInfo.getAppId()).setStatus(Constants.PAUSE);
			Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
					Config.DownloadTaskMap.get(AppInfo.getAppId()));
			if (Config.HttpHandlerMap.get(AppInfo.getAppId()) != null) {
				Config.HttpHandlerMap.get(AppInfo.getAppId()).cancel();
			}
			RefreshUtil.notifyAllAdp();
		}

	};

	/** paused **/
	private void setPauseStatus(long max, long progress) {
		// Shows the bar frozen at the bytes received so far with the resume label.
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		Drawable drawable = INSTANCE.getResources().getDrawable(
				R.drawable.progressbar_button);
		ctrl.setProgressDrawable(drawable);

		ctrl.setText(getString(R.string.app_text_resume));

		ctrl.setIcon(R.color.multifunctional_icon);
		ctrl.setOnClickListener(pauseListener);
		ctrl.setOnClickListener(pauseListener);
	}

	/** resumes a paused download **/
	OnClickListener pauseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Requires a task in the map for Config.AppInfo; it is queued as WAITTING, saved, and
			// the download is started again through DownloadUtil.
			Config.DownloadTaskMap.get(Config.AppInfo.getAppId()).setStatus(Constants.WAITTING);

			Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
					Config.DownloadTaskMap.get(Config.AppInfo.getAppId()));
			DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
			RefreshUtil.notifyAllAdp();
		}

	};

	/** waiting for install **/
	private void setInstallStatus() {
		ctrl.isShowProgress(true);
		// A maximum and progress of 1 draws a full bar for the ready-to-install state.
		ctrl.setMax(1);
		ctrl.setProgress(1);
		Drawable drawable = INSTANCE.getResources().getDrawable(
				R.drawable.progressbar_button);
		ctrl.setProgressDrawable(drawable);
		ctrl.setText(getString(R.string.app_text_install));
		ctrl.setOnClickListener(installListener);
		ctrl.setOnClickListener(installListener);
	}

	OnClickListener installListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The task is marked INSTALLED and saved before installing; with no shared task, a
			// fresh DOWNLOAD_FAIL task replaces the map entry and the failed state is shown
			// instead.
			Config.DownloadTaskMap.get(Config.AppInfo.getAppId()).setStatus(Constants.INSTALLED);
			Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
					Config.DownloadTaskMap.get(Config.AppInfo.getAppId()));
			if (Config.DownloadApp == null) {
				DownloadTaskInfo downloadInfo = new DownloadTaskInfo();
				Config.DownloadTaskMap.put(Config.AppInfo.getAppId(),
						downloadInfo);
				Config.DownloadApp = Config.DownloadTaskMap.get(Config.AppInfo
						.getAppId());
				Config.DownloadApp.setStatus(Constants.DOWNLOAD_FAIL);
				setFailedStatus();
				return;
			}
			// If installApk fails, it clears the shared task and offers a retry alert.
			installApk(AppInfo);
			RefreshUtil.notifyAllAdp();
		}

	};

	/** installed **/
	private void setInstalledStatus() {
		ctrl.isShowProgress(true);
		ctrl.setMax(1);
		ctrl.setProgress(1);
		// The installed package name selects the label: one specific radio package gets its own
		// title, and any other package gets the start label.
		String package_name = Dao.getInstance(INSTANCE).getAppPackageName(
				AppInfo);
		if (package_name != null) {
			if (package_name.equals(PlayerAppChecker.myRadioNeuPackage)) {
				ctrl.setText(INSTANCE.getString(R.string.bqfm_sys_title));
			} else {
				ctrl.setText(INSTANCE.getString(R.string.app_text_start));
			}
			ctrl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			ctrl.setText(INSTANCE.getString(R.string.bqfm_sys_title));
			ctrl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			ctrl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	/** download incomplete **/
	private void setFailedStatus() {
		// Only the progress and label change; the maximum stays at whatever the earlier state set.
		ctrl.setProgress(100);
		ctrl.setText(getString(R.string.app_text_faild));
		ctrl.setOnClickListener(failedListener);
		ctrl.setOnClickListener(failedListener);
	}

	OnClickListener failedListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Restarts the download for this page's AppInfo and shows an empty downloading bar: a
			// maximum of 1 and progress of 0 give 0%.
			DownloadUtil.getInstance(INSTANCE).download(AppInfo);

			setDownloadStatus(1, 0);

		}

	};

	/** waiting **/
	private void setWaittingStatus() {
		Drawable drawable = INSTANCE.getResources().getDrawable(
				R.drawable.progressbar_button);
		ctrl.setProgressDrawable(drawable);
		// Queued tasks show no progress, only the waiting label.
		ctrl.isShowProgress(false);
		ctrl.setText(getString(R.string.app_text_waitting));
		ctrl.setOnClickListener(waittingListener);
		ctrl.setOnClickListener(waittingListener);
	}

	OnClickListener waittingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Copies the status stored on Config.AppInfo into its task, and requires that task to
			// be in the map.
			Config.DownloadTaskMap.get(Config.AppInfo.getAppId()).setStatus(
					Config.AppInfo.getStatus());
		}

	};

	/**
	 * The alert and its Activity are kept in fields so the retry button's handler can reach them
	 * after the dialog is shown.
	 */
	AlertWidget alert = null;
	Activity alertActivity = null;

	/** offers to download again **/
	private void alertRetry(final AppInfoBean app) {
		alertActivity = null;
		// The detail page is preferred as the dialog's Context, with the main screen as fallback
		// when no detail page is live.
		if (INSTANCE != null) {
			alert = new AlertWidget(INSTANCE);
			alertActivity = this.INSTANCE;
		} else if (MainActivity.INSTANCE != null) {
			alert = new AlertWidget(MainActivity.INSTANCE);
			alertActivity = MainActivity.INSTANCE;
		}
		if (alert != null) {
			// Buttons 2, 3 and 4 of the shared dialog layout are hidden; button 1 carries the
			// app-name message and button 5 becomes the retry action.
			alert.show(R.layout.alert_del_qdriver);
			Window window_alert = alert.getWindow();
			window_alert.findViewById(R.id.dialog_button2_33)
					.setVisibility(View.GONE);
			window_alert.findViewById(R.id.dialog_button3_33)
					.setVisibility(View.GONE);
			TextView textView_alert = (TextView) window_alert
					.findViewById(R.id.dialog_button1_33);
			textView_alert.setText(app.getName() + "\u4e0b\u8f7d\u6587\u4ef6\u4e0d\u5b8c\u6574");
			window_alert.findViewById(R.id.dialog_button4_33).setVisibility(
					View.GONE);

			Button button_alert = (Button) window_alert
					.findViewById(R.id.dialog_button5_33);
			button_alert.setText("\u91cd\u65b0\u4e0b\u8f7d");
			button_alert.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry downloads this page's AppInfo field rather than the app passed in, and
					// then closes the dialog.
					DownloadUtil.getInstance(alertActivity).download(AppInfo);
					alert.close();
					return;
				}
			});

		}
	}

	final void installApk(AppInfoBean app) {
		// When the installer cannot be started, the shared task is cleared so the next dispatch
		// shows the not-downloaded state, and the user is offered a new download.
		if (!AppUtil.installAPK(this, app, true)) {
			Config.DownloadApp = null;
			alertRetry(app);
		}

	}

	/** starts the download without waiting for wifi **/
	View.OnClickListener directDownloadListene = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Unlike normalListener, this path does not add the app to DownloadAppInfoList; it
			// creates a WAITTING task keyed by this page's AppInfo, saves it and refreshes the
			// adapters.
			String app_id = AppInfo.getAppId();

			DownloadTaskInfo downloadInfo = new DownloadTaskInfo();
			Config.DownloadApp = downloadInfo;

			Config.DownloadApp.setAppId(AppInfo.getAppId());

			Config.DownloadApp.setDownloadSize("0");
			Config.DownloadTaskMap.put(AppInfo.getAppId(), Config.DownloadApp);

			Config.DownloadApp.setStatus(Constants.WAITTING);
			Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(
					Config.DownloadApp);
			RefreshUtil.notifyAllAdp();

			// With an app id the download starts at once for Config.AppInfo; without one, the
			// app's status is first reset to 0 and then the download starts.
			if (app_id != null) {
				DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
				return;
			}

			AppInfo.setStatus(0);
			RefreshUtil.notifyAllAdp();

			DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
			RefreshUtil.notifyAllAdp();
		}
	};

	/** true when downloads are limited to wifi and wifi is not connected **/
	final boolean isOnlyWifi() {

		// Both settings are re-read on each call. Boolean.parseBoolean is true only for "true" in
		// any case, so a missing value counts as not on wifi; "download_wifi" must be stored,
		// because equals is called on it. For example, wifi "false" with "on" gives true, and
		// every other pair gives false.
		xml = new XmlUtil(this, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);
		if (wifiConnected == false && status.equals("on")) {
			return true;
		} else {
			return false;
		}

	}

	private boolean isOnWifi() {
		// Uses only the stored wifi flag; the download setting is read but not checked, and these
		// reads overwrite the fields shared with isOnlyWifi.
		xml = new XmlUtil(this, "setting");
		status = xml.get("download_wifi");
		isWifiCon = xml.get("isWifiCon");
		wifiConnected = Boolean.parseBoolean(isWifiCon);
		if (wifiConnected == false) {
			return false;
		} else {
			return true;
		}

	}

	final void setWaitWifi() {

		// Shows a fixed direct-download label and the wait-for-wifi note; a click starts the
		// download without waiting for wifi.
		ctrl.setText("\u76f4\u63a5\u4e0b\u8f7d");
		ctrl.setIcon(R.color.multifunctional_icon);
		ctrl.setVisibility(View.VISIBLE);
		watting_wifi.setVisibility(View.VISIBLE);
		ctrl.setOnClickListener(directDownloadListene);

	}

	/** whether an app with the package name is installed **/
	public static boolean isAppInstalled(Context context, String packagename) {
		// An app counts as installed when the package manager can return a label for it; a null
		// package name is reported as not installed.
		if (packagename == null
				|| getAppNameByPackageName(context, packagename) == null) {
			return false;
		} else {
			return true;
		}
	}

	/** label of the installed app, or null if it is not installed **/
	public static String getAppNameByPackageName(Context context,
			String packageName) {

		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			// A package that is not found makes getApplicationInfo throw NameNotFoundException,
			// which is turned into a null name.
			ApplicationInfo applicationInfo = pm.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);

			name = pm.getApplicationLabel(applicationInfo).toString();
			Log.e("jiang", "name" + name);
		} catch (NameNotFoundException e) {
			name = null;
		}

		return name;

	}

	/** version name of the installed package **/
	public static String getAppVersion(Context context, String pakName) {
		String versioName = null;
		String pakageName = pakName;
		// Starts from an empty PackageInfo, so a package that is not found returns that object's
		// versionName rather than throwing.
		PackageInfo packageInfo = new PackageInfo();

		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					pakageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			versioName = packageInfo.versionName;
		}
		return versioName;
	}

	private String appVersion;

	/** whether a supported version of the Qingting or Kaola app is installed **/
	private boolean isInstall_QTorKL(AppInfoBean app) {
		// Both the installed package and the app's exact display name must match; the installed
		// version then has to compare at least equal to the base version constant.
		if (isAppInstalled(this, PlayerAppChecker.qingtingPackage)
				&& app.getName().equals("\u873b\u8713FM")) {

			appVersion = getAppVersion(this, PlayerAppChecker.qingtingPackage);
			Log.e("jiang", "Recommend_QTappVesrion" + appVersion);

			if (VersionUtil.compareVersion(appVersion, Constants.baseQingVersion) >= 0) {
				return true;
			}
		} else if (isAppInstalled(this, PlayerAppChecker.myRadioAutoPackage)
				&& app.getName().equals("\u8003\u62c9\u8f66\u8f7d\u7535\u53f0")) {

			appVersion = getAppVersion(this, PlayerAppChecker.myRadioAutoPackage);
			Log.e("jiang", "Recommend_KLappVesrion" + appVersion);

			// Same rule for the second player app: a version equal to or above the base constant
			// counts as supported; a name that matches neither app returns false.
			return VersionUtil.compareVersion(appVersion, Constants.baseKaoVersion) >= 0 ? true
					: false;
		}

		return false;

	}

}
