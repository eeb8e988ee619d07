/*
 * Shows the detail page for one app taken from AppConfig's shared lists, with title, icon, size,
 * version, download count, description and screenshots, plus one multifunctional button whose look
 * and click handler follow the app's download status. onCreate picks the app by the position and
 * flag extras, looks up its DownloadApp record by appId, finds the views, and then bindAppInfo
 * fills them and calls updateButtonState and showScreenshots. updateButtonState maps the status
 * code to one show method, and each of those resets the progress, text, icon and listener on
 * downloadControl. The activity also stores itself in the static currentActivity and registers a
 * refresh callback in AppConfig.callback.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.DisplayUtil;
import com.neusoft.ssp.caandroidcar.assistant.util.MathUtil;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.caandroidcar.assistant.widget.DialogHelper;
import com.neusoft.ssp.geelyandroid.assistant.widget.MultifunctionalCtrlWidget;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

import java.util.ArrayList;

public class RecommendDetail extends Activity implements
		android.view.View.OnClickListener {
	private ImageView returnButton;
	private TextView titleView;
	private ImageView lineView;
	private ImageView iconView;
	private LinearLayout screenshotsLayout;
	private TextView appNameView;
	private TextView downloadCountView;
	private TextView appSizeView;
	private TextView versionView;
	private TextView updateTimeView;
	private TextView fromView;
	private TextView introductionView;
	private MultifunctionalCtrlWidget downloadControl;
	private RelativeLayout titleLayout;
	LinearLayout boxLayout;
	/**
	 * Set in onCreate to the newest instance, before bindAppInfo runs, because the version checks
	 * in bindAppInfo, showOpenButton and showIncompleteDialog all read it.
	 */
	public static Activity currentActivity;
	private BitmapUtils bitmapUtils;
	/**
	 * True when the intent carries an is_from_update extra with any value; it changes only the
	 * label of the initial button.
	 */
	private boolean isFromUpdate = false;
	/**
	 * Size string chosen in bindAppInfo and later parsed with Long.parseLong as the progress
	 * maximum, so it must hold only digits.
	 */
	private String currentSize="";
	/**
	 * Set by the finishedApps scan in bindAppInfo and read right after it to choose between
	 * shouldUpdate and checkAppVersion.
	 */
	boolean found=false;

	/**
	 * One listener per button state, each holding this activity; most show methods reuse these,
	 * while showDownloading and showOpenButton create fresh listeners.
	 */
	View.OnClickListener downloadListener = new AddAppClickListener(this);
	View.OnClickListener pauseListener = new CancelDownloadClickListener(this);
	View.OnClickListener continueListener = new RestartDownloadClickListener(
			this);
	View.OnClickListener installListener = new DetailActionClickListener(this);

	View.OnClickListener retryListener = new ConfirmDownloadClickListener(this);
	View.OnClickListener waitingListener = new RecommendDetailFourthIdleClickListener(
			this);
	View.OnClickListener directDownloadListener = new ResumeDownloadClickListener(
			this);

	/**
	 * Index into AppConfig.installedApps or AppConfig.pendingApps, depending on the flag extra.
	 */
	private int position;
	AppInfoBean appInfo;
	/**
	 * Download record for appInfo's appId; null means there is no record, and the plain download
	 * button is shown.
	 */
	DownloadApp downloadState;

	/**
	 * The dialog built last by showIncompleteDialog, and the activity it was built on.
	 */
	DialogHelper alertDialog = null;
	Activity dialogActivity = null;

	/**
	 * Fills the views from appInfo; findViews and the assignment of currentActivity must both have
	 * run first.
	 */
	private void bindAppInfo() {

		titleView.setText(appInfo.getName());
		// The icon is chosen by exact name match; any name not in this chain leaves iconView
		// unchanged.
		if (appInfo.getName().equals("日历")) {
			iconView.setImageResource(R.drawable.icon_calendar);
		} else if (appInfo.getName().equals("短信")) {
			iconView.setImageResource(R.drawable.icon_message);
		} else if (appInfo.getName().equals("电话")) {
			iconView.setImageResource(R.drawable.icon_call);
		} else if (appInfo.getName().equals("考拉")) {
			iconView.setImageResource(R.drawable.icon_koala);
		} else if (appInfo.getName().equals("考拉车载电台")) {
			iconView.setImageResource(R.drawable.icon_koala);
		} else if (appInfo.getName().equals("考拉FM电台")) {
			iconView.setImageResource(R.drawable.icon_koala);
		} else if (appInfo.getName().equals("虾米")) {
			iconView.setImageResource(R.drawable.icon_xiami);
		} else if (appInfo.getName().equals("虾米音乐")) {
			iconView.setImageResource(R.drawable.icon_xiami);
		} else if (appInfo.getName().equals("天气")) {
			iconView.setImageResource(R.drawable.icon_weather);
		} else if (appInfo.getName().equals("蜻蜓")) {
			iconView.setImageResource(R.drawable.icon_qingting);
		} else if (appInfo.getName().equals("考拉插件")) {
			iconView.setImageResource(R.drawable.icon_koala);
		} else if (appInfo.getName().equals("企鹅FM")) {
			iconView.setImageResource(R.drawable.icon_qie_n);
		} else if (appInfo.getName().equals("萌驾地图")) {
			iconView.setImageResource(R.drawable.icon_qdrive);
		} else if (appInfo.getName().equals("微博")) {
			iconView.setImageResource(R.drawable.com_sina_weibo);
		}
		appNameView.setText(appInfo.getName());

		// The size shown depends on install state. If the app is installed and
		// AppConfig.initialized is false, a version check picks between appInfo's size and the car
		// package size. Otherwise appInfo's size is used. The chosen string is also kept in
		// currentSize.
		if (AppUpdateUtils.isPackageInstalled(this, 
				AssistantDao.getInstance(this).getInstallPackage(appInfo))
				&& !AppConfig.initialized) {
			// Looks for appInfo's appId in finishedApps; a match sets found and stops the loop,
			// and each miss before it sets found to false.
			if(AppConfig.finishedApps!=null){
				for(int i=0;i<AppConfig.finishedApps.size();i++){
					if(AppConfig.finishedApps.get(i).getAppId().equals(appInfo.getAppId())){
						found=true;
						break;
					}else{
						found=false;
					}
				}
			}
			 
			// Apps in finishedApps are tested with shouldUpdate and all others with
			// checkAppVersion. True in either case shows appInfo's own size; false shows the size
			// of its car package.
			if(found){
				if (AppUpdateUtils.shouldUpdate(currentActivity, appInfo)) {
					appSizeView.setText(StoragePaths.getInstance(this).formatSize(Long.parseLong(appInfo.getSize())));			
					currentSize = appInfo.getSize();
				} else {
					appSizeView.setText(StoragePaths.getInstance(this).formatSize(Long.parseLong(appInfo.getPackageInfo()
							.getCar().getSize())));
					currentSize = appInfo.getPackageInfo()
							.getCar().getSize();
				}
				
			}else{
				if (AppUpdateUtils.checkAppVersion(currentActivity, appInfo)) {
					appSizeView.setText(StoragePaths.getInstance(this).formatSize((Long.parseLong(appInfo.getSize()))));		
					currentSize = appInfo.getSize();
				} else {
					appSizeView.setText(StoragePaths.getInstance(this).formatSize(Long.parseLong(appInfo.getPackageInfo()
							.getCar().getSize())));
					currentSize = appInfo.getPackageInfo()
							.getCar().getSize();
				}
				
					
			}
			
		} else {
			appSizeView.setText(StoragePaths.getInstance(this).formatSize(Long.parseLong(appInfo.getSize())));
			currentSize = appInfo.getSize();
		}
		versionView.setText("版本" + appInfo.getVersion());
		downloadCountView.setText(appInfo.getAmount()
				+ "次下载");

		introductionView.setText(appInfo.getDetailInfo());
		// Button state and screenshots are set last because both read fields assigned above,
		// currentSize in particular.
		updateButtonState();
		showScreenshots();
	}

	/**
	 * 下载中状态
	 * 
	 * @param xSizeTotal
	 * @param xSizeCompleted
	 */
	private void showDownloading(long xSizeTotal, long xSizeCompleted) {
		// The bar's maximum is the total size and its progress the completed size, both parsed
		// from strings in updateButtonState.
		downloadControl.setProgressVisible(true);
		downloadControl.setMax(xSizeTotal);
		downloadControl.setProgress(xSizeCompleted);
		downloadControl.setOnClickListener(new RecommendDetailFifthIdleClickListener(this));
		downloadControl.setOnClickListener(new RecommendDetailIdleClickListener(this));
		downloadControl.setText(getString(R.string.txt_multifunctional_pause));
		downloadControl.setIcon(R.color.transparent_color);
		// The label ends as a whole percentage and replaces the pause text set above. A completed
		// size past the total shows 100%. Otherwise the ratio times 100 is truncated to an int, so
		// a ratio of 0.25 becomes 25%.
		if (xSizeCompleted > xSizeTotal) {
			downloadControl.setText("100%");
		} else {
			downloadControl.setText((int) (MathUtil.multiply((MathUtil.divide(
					xSizeCompleted, xSizeTotal, 2)), 100.0)) + "%");
		}
		downloadControl.setOnClickListener(pauseListener);
		downloadControl.setOnClickListener(pauseListener);
	}

	/**
	 * Builds a dialog with one button that says the app's download file is incomplete and offers a
	 * redownload.
	 */
	private void showIncompleteDialog(final AppInfoBean task) {
		dialogActivity=null;
		// Prefers this page's static activity, then MainActivity's; when both are null, no new
		// dialog is built here.
		if (currentActivity != null) {
			alertDialog = new DialogHelper(currentActivity);
			dialogActivity=currentActivity;
		} else if (MainActivity.currentActivity != null) {
			alertDialog = new DialogHelper(MainActivity.currentActivity);
			dialogActivity=MainActivity.currentActivity;
		}
			
		
		if (alertDialog != null) {
			// Reuses the alert_del layout but hides its two extra texts and the cancel button, so
			// only the redownload button remains.
			alertDialog.showWithLayout(R.layout.alert_del);
			Window localWindow = alertDialog.getWindow();
			View textViewY = (View) localWindow.findViewById(R.id.txtSure);
			textViewY.setVisibility(View.GONE);
			View textViewN = (View) localWindow.findViewById(R.id.txtDel);
			textViewN.setVisibility(View.GONE);
			TextView textView = (TextView) localWindow
					.findViewById(R.id.txtTitle);
			
			
						
			textView.setText(task.getName() + "下载文件不完整");
			
			
			View cancelButton = localWindow.findViewById(R.id.btnCancel);
			cancelButton.setVisibility(View.GONE);
			Button applyButton = (Button) localWindow
					.findViewById(R.id.btnClear);
			applyButton.setText("重新下载");
			applyButton.setOnClickListener(new RemoveAppClickListener(
					this));
		}
	}

	/**
	 * Maps downloadState's status code to a button look. Null gives the download button, 0
	 * downloading, 1 continue, 2 install, 3 open, 4 retry, 5 waiting and 6 direct download. Any
	 * other code leaves the button as it was. A null download size counts as 0.
	 */
	final void updateButtonState() {
		if (downloadState == null) {
			showDownloadButton();
			
		} else {
			switch (downloadState.getStatus()) {
			case 0:
				
				showDownloading(Long.parseLong(currentSize),(Long.parseLong(downloadState.getDownloadSize() == null ? "0": downloadState.getDownloadSize())));
				break;
			case 1:
				showContinue(Long.parseLong(currentSize),
						(Long.parseLong(downloadState.getDownloadSize() == null ? "0"
								: downloadState.getDownloadSize())));
				break;
			case 2:
				
				showInstallButton();
				break;
			case 3:
				showOpenButton();
				break;
			case 4:
				
				showRetryButton();
				break;
			case 5:
				showWaitingButton();
				break;
			case 6:
				showDirectDownloadButton();
				break;
			}
		}
	}

	/**
	 * 可继续下载状态
	 * 
	 * @param xSizeTotal
	 * @param xSizeCompleted
	 */
	private void showContinue(long xSizeTotal, long xSizeCompleted) {
		// Same bar as showDownloading, but labelled continue and with continueListener handling
		// clicks.
		downloadControl.setProgressVisible(true);
		downloadControl.setMax(xSizeTotal);
		downloadControl.setProgress(xSizeCompleted);
		downloadControl.setText(getString(R.string.txt_multifunctional_continue));
		downloadControl.setIcon(R.color.transparent_color);
		downloadControl.setOnClickListener(continueListener);
		downloadControl.setOnClickListener(continueListener);
	}

	
	
	/**
	 * Tries to install the downloaded task. If installApp returns false, downloadState is cleared,
	 * so a later updateButtonState shows the download button, and the incomplete-file dialog
	 * opens.
	 */
	final void handleDownloadFailure(AppInfoBean task) {
		if (!AppUpdateUtils.installApp(this, task, true)) {
			downloadState = null;
			showIncompleteDialog(task);		
		}

	}

	/**
	 * Adds one 280x168 dp thumbnail to screenshotsLayout for each usable screenshot.
	 */
	private void showScreenshots() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DisplayUtil.dipToPx(this, 280.0F), DisplayUtil.dipToPx(this, 168.0F));
		// setMargins takes pixels, so the side margins of 15 are not scaled by screen density.
		params.setMargins(15, 0, 15, 0);

		ImageSmallBigBean[] imageArr = this.appInfo.getPhoneImage();
		// 缩略图地址列表
		ArrayList<String> imageUrlList = new ArrayList<String>();
		// 将有效的缩略图地址存入列表
		for (int i = 0; i < imageArr.length; i++) {
			// Skips entries that are null or whose simple URL is null or empty, so imageUrlList
			// can be shorter than imageArr.
			if (imageArr[i] != null&&(imageArr[i].getSimple() != null&&!"".equals(imageArr[i].getSimple()))) {
				imageUrlList.add(imageArr[i].getSimple());
			}
		}

		ImageView[] mImages = new ImageView[imageUrlList.size()];
		// 在for循环里创建ImageView
		for (int i = 0; i < imageUrlList.size(); i++) {
			ImageView imageView;
			imageView = new ImageView(this);
			// View ids start at 1 and follow list order.
			imageView.setId(i + 1);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each thumbnail's listener receives the full imageArr, skipped entries included, not
			// the filtered URL list.
			imageView.setOnClickListener(new ImagePreviewClickListener(this, imageArr));

			bitmapUtils.configDefaultLoadingImage(R.drawable.pic_loading);
			bitmapUtils.display(imageView, imageUrlList.get(i));
			mImages[i] = imageView;

			// Inserting at index i keeps the thumbnails in list order.
			screenshotsLayout.addView(mImages[i], i, params);
		}

	}

	/**
	 * Only the return arrow goes through this activity's onClick; the download button uses the
	 * listener fields.
	 */
	private void bindListeners() {
		this.returnButton.setOnClickListener(this);

	}

	/**
	 * Must run before bindAppInfo, which writes into these views.
	 */
	private void findViews() {
		this.returnButton = (ImageView) this
				.findViewById(R.id.imageview_detail_return);
		this.titleView = (TextView) this.findViewById(R.id.textview_detail_title);
		this.iconView = (ImageView) this.findViewById(R.id.imageview_detail_icon);
		this.screenshotsLayout = (LinearLayout) this.findViewById(R.id.ll_app_detailpng);
		this.appNameView = (TextView) this.findViewById(R.id.textview_detail_appname);
		this.downloadCountView = (TextView) this
				.findViewById(R.id.textview_detail_number);
		this.appSizeView = (TextView) this
				.findViewById(R.id.textview_detail_appsize);
		this.versionView = (TextView) this.findViewById(R.id.textview_detail_version);
		this.updateTimeView = (TextView) this
				.findViewById(R.id.textview_detail_updatetime);
		this.fromView = (TextView) this.findViewById(R.id.textview_detail_from);
		this.introductionView = (TextView) this
				.findViewById(R.id.textview_detail_introduction2);
		this.downloadControl = (MultifunctionalCtrlWidget) this
				.findViewById(R.id.download_detail);
		this.lineView = (ImageView)this.findViewById(R.id.img_line);
		this.titleLayout = (RelativeLayout)this.findViewById(R.id.rel_title);
		this.boxLayout = (LinearLayout)this.findViewById(R.id.lin_box);
	}

	/**
	 * 初始状态
	 */
	private void showDownloadButton() {
		// Initial state is an empty bar at 0 of 100, labelled update or download according to
		// isFromUpdate.
		downloadControl.setProgressVisible(true);
		downloadControl.setMax(100L);
		downloadControl.setProgress(0L);
		if (isFromUpdate) {
			downloadControl.setText(getString(R.string.txt_multifunctional_update));
			downloadControl.setText(getString(R.string.txt_multifunctional_update));
		} else {
			downloadControl.setText(getString(R.string.txt_multifunctional_download));
			downloadControl.setText(getString(R.string.txt_multifunctional_download));
		}
		downloadControl.setIcon(R.drawable.details_download);
		downloadControl.setOnClickListener(downloadListener);
		downloadControl.setOnClickListener(downloadListener);
	}

	/**
	 * 可以安装状态
	 */
	private void showInstallButton() {
		// A full bar at 1 of 1 shows that the download is complete.
		downloadControl.setProgressVisible(true);
		downloadControl.setMax(1L);
		downloadControl.setProgress(1L);
		downloadControl.setText(getString(R.string.txt_multifunctional_install));
		downloadControl.setIcon(R.drawable.details_installation_ing);
		downloadControl.setOnClickListener(installListener);
		downloadControl.setOnClickListener(installListener);
	}

	/**
	 * 可以打开状态
	 */
	private void showOpenButton() {
		downloadControl.setProgressVisible(true);
		downloadControl.setMax(1L);
		downloadControl.setProgress(1L);
		downloadControl.setIcon(R.drawable.details_open);
		// When the installed package name is known, the button opens the app; when it is null, the
		// button only reads done.
		String packageName = AssistantDao.getInstance(currentActivity).getInstallPackage(appInfo);
		if (packageName != null) {
			downloadControl.setText(currentActivity.getString(R.string.txt_multifunctional_open));
			downloadControl.setOnClickListener(new CopyTextClickListener(this, packageName));
			downloadControl.setOnClickListener(new CopyLinkClickListener(this, packageName));
		} else {
			downloadControl.setText(currentActivity
					.getString(R.string.txt_multifunctional_done));
			downloadControl.setText(currentActivity
					.getString(R.string.txt_multifunctional_done));

			downloadControl.setOnClickListener(new RecommendDetailSecondIdleClickListener(this));
			downloadControl.setOnClickListener(new RecommendDetailThirdIdleClickListener(this));
		}

	}

	/**
	 * 下载失败或安装失败状态
	 */
	private void showRetryButton() {
		// The retry and waiting states hide the progress bar.
		downloadControl.setProgressVisible(false);
		downloadControl.setText(getString(R.string.txt_multifunctional_retry));
		downloadControl.setIcon(R.drawable.details_refresh);
		downloadControl.setOnClickListener(retryListener);
		downloadControl.setOnClickListener(retryListener);
	}

	/**
	 * 下载等待状态
	 */
	private void showWaitingButton() {
		downloadControl.setProgressVisible(false);
		downloadControl.setText(getString(R.string.txt_multifunctional_waitting));
		downloadControl.setIcon(R.drawable.details_installation_ing);
		downloadControl.setOnClickListener(waitingListener);
		downloadControl.setOnClickListener(waitingListener);
	}

	/**
	 * 直接下载状态
	 */
	private void showDirectDownloadButton() {
		// Reuses showContinue for the bar, progress and icon, then replaces the label and
		// listener. downloadState must be non-null, as it is in case 6 of updateButtonState.
		showContinue(Long.parseLong(currentSize),
				(Long.parseLong(downloadState.getDownloadSize() == null ? "0"
						: downloadState.getDownloadSize())));
		downloadControl.setText(getString(R.string.txt_multifunctional_directdownload));
		downloadControl.setOnClickListener(directDownloadListener);
	}

	@Override
	public void onClick(View view) {
		// Only the return button has this activity as its listener.
		switch (view.getId()) {
		case R.id.imageview_detail_return:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The order matters. currentActivity and AppConfig.callback are set first, then appInfo and
	 * downloadState are resolved from the extras, and only after that are the views found and
	 * filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommenddetail);
		bitmapUtils = new BitmapUtils(this, StoragePaths.getInstance(this).getCachePath());
		currentActivity = this;
		AppConfig.callback = new RecommendDetailRefreshCallback(this);

		isFromUpdate = getIntent().getStringExtra("is_from_update") != null;

		Bundle bundle = getIntent().getExtras();
		// The extras must hold an Integer position and a flag of recommend or download; any other
		// flag leaves appInfo null, and the appId lookup below throws.
		position = (Integer) bundle.get("position");
		if (bundle.get("flag").equals("recommend")) {

			this.appInfo = AppConfig.installedApps.get(position);
		}
		if (bundle.get("flag").equals("download")) {

			this.appInfo = AppConfig.pendingApps.get(position);
		}
		this.downloadState = AppConfig.downloadAppMap.get(this.appInfo.getAppId());
		this.findViews();
		this.bindListeners();
		this.bindAppInfo();

	}
}
