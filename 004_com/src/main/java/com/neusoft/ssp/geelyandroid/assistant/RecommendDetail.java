/*
 * Shows one app's details together with a multi-state download button. onCreate picks the
 * AppInfoBean from one of three shared AppGlobals lists using the "flag" and "position" extras,
 * and takes its DownloadApp status from AppGlobals.downloadAppMap by app id. It then finds the
 * views, and showAppDetail sets the size, texts, button state and screenshots. updateButtonState
 * maps the status code to one show method, and each show method sets the button's progress, label,
 * icon, wait-WiFi hint and click listener. Several show methods read resources through the static
 * currentActivity, so onCreate sets it before anything is drawn.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.neu.radio.config.AppDetector;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.DensityUtils;
import com.neusoft.ssp.geelyandroid.assistant.download.MathUtils;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;
import com.neusoft.ssp.geelyandroid.assistant.widget.DialogHelper;
import com.neusoft.ssp.geelyandroid.assistant.widget.MultifunctionalCtrlWidget;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetail extends Activity implements View.OnClickListener
{
	private ImageView returnButton;
	private MultifunctionalCtrlWidget downloadButton;
	private TextView titleText;
	/**
	 * Latest detail screen created; onCreate assigns it, and showIncompleteDialog prefers it over
	 * MainActivity.currentActivity as the dialog owner.
	 */
	public static Activity currentActivity;
	private ImageView iconView;
	private ImageView lineView;
	private TextView appNameText;
	private TextView flagText;
	private TextView downloadCountText;
	private TextView sizeText;
	private TextView versionText;
	private TextView updateTimeText;
	private TextView fromText;
	private TextView introText;
	TextView waitWifiText;
	private LinearLayout imageContainer;
	private BitmapUtils bitmapUtils;
	private int position; // 位置
	AppInfoBean appInfo;
	/**
	 * True when the intent carries an "is_from_update" extra; it switches the idle label from
	 * download to update.
	 */
	private boolean isUpdate = false;
	/**
	 * Byte size kept as a decimal string. updateButtonState parses it as the progress maximum, so
	 * showAppDetail must set it before the button state is drawn.
	 */
	private String fileSize = "";
	private RelativeLayout titleLayout;
	LinearLayout boxLayout;
	/**
	 * Whether appInfo's app id appears in AppGlobals.updateApps; it keeps its previous value when
	 * that list is null.
	 */
	boolean inUpdateList = false;

	/**
	 * Each listener is created once with this activity, and the show methods attach them to the
	 * download button as the state changes.
	 */
	View.OnClickListener downloadClickListener = new DetailDownloadListener(
			this);
	View.OnClickListener pauseListener = new DetailPauseClickListener(this);

	View.OnClickListener resumeListener = new DetailResumeClickListener(this);

	View.OnClickListener installListener = new DetailInstallClickListener(this);

	View.OnClickListener retryListener = new RecommendDetailInstallClick(this);

	View.OnClickListener waitingListener = new RecommendDetailIdleClick(this);
	View.OnClickListener waitWifiResumeListener = new RecommendDetailCancelClick(
			this);
	DialogHelper alertDialog = null;
	/**
	 * Activity the incomplete-file dialog was built on; it is reset to null at the start of every
	 * show attempt.
	 */
	Activity dialogOwner = null;

	/**
	 * 显示应用详情
	 */
	private void showAppDetail() {

		titleText.setText(appInfo.getName()); // 设置标题
		bitmapUtils.display(iconView, appInfo.getIconPath().getPhone()); // 设置图标
		appNameText.setText(appInfo.getName()); // 设置应用名称

		// Chooses which size to show. An installed app with no refresh running uses the app's own
		// size if it is in the update list, otherwise the car package size. Apps that are not
		// installed, or any app while a refresh runs, use the app's own size. The same string goes
		// into fileSize; it must be a decimal number or parseLong throws.
		if(AppUtils2.isAppInstalled(RecommendDetail.this, AppDatabase.getInstance(RecommendDetail.this).getInstallPackage(appInfo)) &&
				!AppGlobals.isRefreshing ){
			if(AppGlobals.updateApps!=null){
				for(int i=0;i<AppGlobals.updateApps.size();i++){
					// A match stops the loop with true, and each non-match sets false, so the flag
					// ends true only when some entry matched.
					if(AppGlobals.updateApps.get(i).getAppId().equals(appInfo.getAppId())){
						inUpdateList=true;
						break;
					}else{
						inUpdateList=false;
					}
				}
			}
			
			if(inUpdateList){
				sizeText.setText(StorageManager.getInstance(RecommendDetail.this).formatSize(Long.parseLong(appInfo.getSize()))); // 设置应用大小
				fileSize=appInfo.getSize();
			}else{
				sizeText.setText(StorageManager.getInstance(RecommendDetail.this).formatSize(Long.parseLong(appInfo.getPackageInfo().getCar().getSize()))); // 设置应用大小
				fileSize=appInfo.getPackageInfo().getCar().getSize();
			}
		}else{
			sizeText.setText(StorageManager.getInstance(RecommendDetail.this).formatSize(Long.parseLong(appInfo.getSize()))); // 设置应用大小
			fileSize=appInfo.getSize();
		}
		
		versionText.setText("版本" + appInfo.getVersion()); // 设置版本
		downloadCountText.setText(appInfo.getAmount() + "次下载"); // 设置下载次数
		introText.setText(appInfo.getDetailInfo()); // 设置应用介绍

		// The button state depends on fileSize, so it is drawn after the size branch above.
		updateButtonState();
		addScreenshots();
	}

	/**
	 * 显示下载状态
	 * 
	 */
	private void showDownloadingState(long total, long current) {
		downloadButton.setProgressVisible(true);
		downloadButton.setMax(total);
		downloadButton.setProgress(current);
		waitWifiText.setVisibility(View.GONE);
		downloadButton.setOnClickListener(new RecommendDetailPlaceholderClick(
				this));
		downloadButton.setOnClickListener(new DetailEmptyClickListener(this));
		downloadButton.setText(getString(R.string.txt_multifunctional_pause));
		downloadButton.setIcon(R.color.transparent_color);
		// A current value above total is capped at 100%. Otherwise the label is the current/total
		// ratio from MathUtils.divide (called with 2), times 100, cast to int; a ratio of 0.5
		// shows 50%.
		if (current > total) {
			downloadButton.setText("100%");
		} else {
			downloadButton.setText((int) MathUtils.multiply(MathUtils.divide(
					current, total, 2), 100.0) + "%");
		}
		// The label text turns old-yellow at 50% or more and stays white below that; a ratio of
		// 0.49 gives 49, which stays white.
		if (((int) MathUtils.multiply(MathUtils.divide(current,
				total, 2), 100.0)) >= 50) {
			downloadButton.textView.setTextColor(currentActivity.getResources()
					.getColor(R.color.oldyellow));
		} else {
			downloadButton.textView.setTextColor(currentActivity.getResources()
					.getColor(R.color.white));
		}

		downloadButton.setOnClickListener(pauseListener);
	}

	/**
	 * 显示暂停状态
	 * 
	 */
	private void showPausedState(long total, long current) {
		downloadButton.setProgressVisible(true);
		downloadButton.setMax(total);
		downloadButton.setProgress(current);
		downloadButton.setText(getString(R.string.txt_multifunctional_continue));
		downloadButton.setIcon(R.color.transparent_color);
		waitWifiText.setVisibility(View.GONE);
		downloadButton.setOnClickListener(resumeListener);
	}

	/**
	 * 显示等待WiFi状态
	 * 
	 */
	private void showWaitingWifiState(long total, long current) {
		downloadButton.setProgressVisible(true);
		downloadButton.setMax(total);
		downloadButton.setProgress(current);
		downloadButton.setText(getString(R.string.txt_multifunctional_continue));
		downloadButton.setIcon(R.color.transparent_color);
		waitWifiText.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(waitWifiResumeListener);
	}

	/**
	 * 显示安装完毕拉
	 * 
	 */
	private void showDoneState() {
		downloadButton.setProgressVisible(true);
		// A max and progress of 1 draw a completely filled bar.
		downloadButton.setMax(1);
		downloadButton.setProgress(1);
		downloadButton.setIcon(R.color.transparent_color);
		waitWifiText.setVisibility(View.GONE);
		final String installPackage = AppDatabase.getInstance(
				currentActivity).getInstallPackage(appInfo);
		// The label depends on the stored install package: the radio package from AppDetector
		// shows the done text, and any other package shows open. With no known package, the label
		// shows done.
		if (installPackage != null) {
			if (installPackage.equals(AppDetector.radioPackage)) {
				downloadButton.setText(currentActivity
						.getString(R.string.txt_multifunctional_done));
				
				downloadButton.setTextColor(getResources().getColor(R.color.oldyellow));
			} else {
				downloadButton.setText(currentActivity
						.getString(R.string.txt_multifunctional_open));
				downloadButton.setTextColor(getResources().getColor(R.color.oldyellow));
			}
			downloadButton.setOnClickListener(new DetailNoOpClickListener(this));
		} else {
			downloadButton.setText(currentActivity
					.getString(R.string.txt_multifunctional_done));
			downloadButton.setTextColor(getResources().getColor(R.color.oldyellow));
			downloadButton.setOnClickListener(new DetailIgnoreClickListener(
					this));
			downloadButton.setOnClickListener(new DetailStubClickListener(this));
		}

	}

	/**
	 * 显示休闲状态
	 * 
	 */
	private void showIdleState() {
		downloadButton.setProgressVisible(true);
		// The idle state shows an empty bar on a scale of 100.
		downloadButton.setMax(100L);
		downloadButton.setProgress(0L);
		waitWifiText.setVisibility(View.GONE);
		if (isUpdate) {
			downloadButton
					.setText(getString(R.string.txt_multifunctional_update));
			downloadButton.setTextColor(getResources().getColor(R.color.yellow));
		} else {
			downloadButton
					.setText(getString(R.string.txt_multifunctional_download));
			downloadButton.setTextColor(getResources().getColor(R.color.yellow));
		}
		downloadButton.setIcon(R.color.transparent_color);
		downloadButton.setOnClickListener(downloadClickListener);
		downloadButton.setOnClickListener(downloadClickListener);
	}

	/**
	 * 显示失败拉
	 * 
	 */
	private void showRetryState() {
		// Retry hides the progress and gives the progress layout a red rounded background, with
		// white text and a refresh icon.
		downloadButton.setProgressVisible(false);
		downloadButton.progressLayout
				.setBackgroundResource(R.drawable.corners_red);
		downloadButton.setText(getString(R.string.txt_multifunctional_retry));
		downloadButton.textView.setTextColor(currentActivity.getResources().getColor(R.color.white));
		waitWifiText.setVisibility(View.GONE);
		downloadButton.setIcon(R.drawable.details_refresh);
		downloadButton.setOnClickListener(retryListener);
		downloadButton.setOnClickListener(retryListener);
	}

	/**
	 * 显示等待安装状态
	 * 
	 */
	private void showWaitingInstallState() {
		downloadButton.setProgressVisible(false);
		downloadButton
				.setText(getString(R.string.txt_multifunctional_waitting));
		downloadButton.setIcon(R.drawable.details_installation_ing);
		waitWifiText.setVisibility(View.GONE);
		downloadButton.setOnClickListener(waitingListener);
		downloadButton.setOnClickListener(waitingListener);
	}

	DownloadApp downloadStatus;

	/**
	 * 更新下载按钮状态
	 */
	final void updateButtonState() {
		// With no DownloadApp entry, the button is idle. Codes 0 to 6 select downloading, paused,
		// install, done, retry, waiting-install and waiting-WiFi in that order, and any other code
		// leaves the button as it was. A missing download size counts as 0 bytes.
		if (downloadStatus == null) {
			showIdleState();
		} else {
			switch (downloadStatus.getStatus()) {
			case 0:
				showDownloadingState(Long.parseLong(fileSize),
						Long.parseLong(downloadStatus.getDownloadSize() == null ? "0"
								: downloadStatus.getDownloadSize()));
				break;
			case 1:
				showPausedState(Long.parseLong(fileSize),
						Long.parseLong(downloadStatus.getDownloadSize() == null ? "0"
								: downloadStatus.getDownloadSize()));
				break;
			case 2:
				showInstallState();
				break;
			case 3:
				showDoneState();
				break;
			case 4:
				showRetryState();
				break;
			case 5:
				showWaitingInstallState();
				break;
			case 6:
				showWaitingWifiState(Long.parseLong(fileSize),
						Long.parseLong(downloadStatus.getDownloadSize() == null ? "0"
								: downloadStatus.getDownloadSize()));
				break;
			}
		}

	}

	/**
	 * 显示完成状态
	 * 
	 */
	private void showInstallState() {
		downloadButton.setProgressVisible(true);
		downloadButton.setMax(1);
		downloadButton.setProgress(1);
		downloadButton
				.setText(getString(R.string.txt_multifunctional_install));
		downloadButton.setTextColor(getResources().getColor(R.color.oldyellow));
		waitWifiText.setVisibility(View.GONE);
		downloadButton.setIcon(R.color.transparent_color);
		downloadButton.setOnClickListener(installListener);
		downloadButton.setOnClickListener(installListener);
	}

	/**
	 * 显示文件不完整对话框
	 * 
	 * @param appInfoBean
	 */
	private void showIncompleteDialog(AppInfoBean appInfoBean) {
		// The owner is this class's static currentActivity first, then
		// MainActivity.currentActivity. When both are null, no new dialog is built.
		dialogOwner = null;
		if (currentActivity != null) {
			alertDialog = new DialogHelper(currentActivity);
			dialogOwner = currentActivity;
		} else if (MainActivity.currentActivity != null) {
			alertDialog = new DialogHelper(MainActivity.currentActivity);
			dialogOwner = MainActivity.currentActivity;
		}
		if (alertDialog != null) {
			alertDialog.showWithLayout(R.layout.alert_del);
			Window window = alertDialog.getWindow();
			// Hides the confirm, delete and cancel controls, leaving the clear button, relabelled
			// 重新下载 and wired to DetailCancelClickListener, as the only action.
			window.findViewById(R.id.txtSure).setVisibility(View.GONE);
			window.findViewById(R.id.txtDel).setVisibility(View.GONE);
			((TextView) window.findViewById(R.id.txtTitle))
					.setText(appInfoBean.getName() + "下载文件不完整");
			window.findViewById(R.id.btnCancel).setVisibility(View.GONE);
			Button btnClear = (Button) window.findViewById(R.id.btnClear);
			btnClear.setText("重新下载");
			btnClear.setOnClickListener(new DetailCancelClickListener(this));
		}
	}

	/**
	 * 校验apk文件是否完整
	 * 
	 * @param appInfo
	 */
	final void checkPackageIntegrity(AppInfoBean appInfo) {
		// When AppUtils2.installApk returns false, this screen forgets the download entry by
		// setting downloadStatus to null, then shows the incomplete-file dialog.
		if (!AppUtils2.installApk(this, appInfo, true)) {
			this.downloadStatus = null;
			showIncompleteDialog(appInfo);
		}
	}

	/**
	 * 添加截图
	 */
	private void addScreenshots() {
		// Each screenshot is 220 by 180 dp. The margins of 10 are in pixels, and all the images
		// share this one params object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtils.dpToPx(this, 220.0F), DensityUtils.dpToPx(this, 180.0F));
		params.setMargins(10, 0, 10, 0);
		ImageSmallBigBean[] netImagesBean = appInfo.getPhoneImage();

		List<String> list = new ArrayList<String>();
		// Keeps only non-null entries whose simple URL is non-empty, so a 4-entry array with one
		// null entry and one empty URL yields 2 images.
		for (int i = 0; i < netImagesBean.length; i++) {
			if (netImagesBean[i] != null) {
				if (netImagesBean[i].getSimple() != null
						&& !"".equals(netImagesBean[i].getSimple())) {

					list.add(netImagesBean[i].getSimple());
				}
			}
		}
		ImageView[] views = new ImageView[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(RecommendDetail.this);
			// View ids start at 1 and follow list order; each click listener receives the full,
			// unfiltered array.
			imageView.setId(i + 1);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new RecommendDetailImageClick(this,
					netImagesBean));
			// The loading placeholder is configured before display, so it shows while each image
			// loads.
			bitmapUtils.configDefaultLoadingImage(R.drawable.pic_loading);
			bitmapUtils.display(imageView, list.get(i));

			views[i] = imageView;
			imageContainer.addView(views[i], i, params);
		}
	}

	private void findViews() {
		returnButton = (ImageView) findViewById(R.id.imageview_detail_return);
		titleText = (TextView) findViewById(R.id.textview_detail_title);
		iconView = (ImageView) findViewById(R.id.imageview_detail_icon);
		imageContainer = (LinearLayout) findViewById(R.id.ll_app_detailpng);
		appNameText = (TextView) findViewById(R.id.textview_detail_appname);
		flagText = (TextView) findViewById(R.id.textview_detail_flag);
		downloadCountText = (TextView) findViewById(R.id.textview_detail_number);
		sizeText = (TextView) findViewById(R.id.textview_detail_appsize);
		versionText = (TextView) findViewById(R.id.textview_detail_version);
		updateTimeText = (TextView) findViewById(R.id.textview_detail_updatetime);
		fromText = (TextView) findViewById(R.id.textview_detail_from);
		introText = (TextView) findViewById(R.id.textview_detail_introduction2);
		waitWifiText = (TextView) findViewById(R.id.textview_detail_waitwifi);
		downloadButton = (MultifunctionalCtrlWidget) findViewById(R.id.download_detail);
		lineView = (ImageView) findViewById(R.id.img_line);
		titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
		boxLayout = (LinearLayout) findViewById(R.id.lin_box);
	}

	private void bindListeners() {
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_detail_return:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommenddetail);
		bitmapUtils = new BitmapUtils(this, StorageManager
				.getInstance(this).getCacheDirPath());
		currentActivity = this;
		// Registers this screen as the refresh callback, replacing any earlier one.
		AppGlobals.refreshCallback = new RecommendDetailRefreshListener(this);
		// 判断是否是从更新跳转过来的
		String updateApp = getIntent().getStringExtra("is_from_update");

		// Only the presence of the extra matters; its value is not read.
		isUpdate = (updateApp != null);
		
		Bundle bundle = getIntent().getExtras();
		// position and flag are required extras: a missing position throws on unboxing, and a
		// missing flag throws on equals.
		position = (Integer) bundle.get("position"); // 获取点击的位置
		
		// flag picks the source list: recommend reads downloadedApps, download reads systemApps,
		// and update reads updateApps. Any other value leaves appInfo null, and the status lookup
		// below then throws.
		if (bundle.get("flag").equals("recommend")) {
			appInfo = AppGlobals.downloadedApps.get(position);
			Log.i("detail", "AppInfo from recommend:" + appInfo.getName() + ":" + position);
		}

		if (bundle.get("flag").equals("download")) {
			appInfo = AppGlobals.systemApps.get(position);
			Log.i("detail", "AppInfo from download:" + appInfo.getName() + ":" + position);
		}

		if (bundle.get("flag").equals("update")) {
			appInfo = AppGlobals.updateApps.get(position);
			Log.i("detail", "AppInfo from download:" + appInfo.getName() + ":" + position);
		}

		// Null when the app has no download record, which makes the button show the idle state.
		downloadStatus = AppGlobals.downloadAppMap.get(appInfo.getAppId());

		// Views are found only after appInfo and downloadStatus are set, and showAppDetail runs
		// after findViews because it writes into those views.
		findViews();
		bindListeners();
		showAppDetail();
	}

}
