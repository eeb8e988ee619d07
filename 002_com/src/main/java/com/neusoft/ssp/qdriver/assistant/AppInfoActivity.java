/*
 * Shows the details of the app held in Config.AppInfo and runs its download lifecycle through one
 * control button and a progress widget. onCreate registers an inner listener in
 * Config.DownloadListener. Whenever a status change is signalled, setDownloadAppStatus rereads
 * Config.DownloadApp and switches both views to the matching state method. Each state method
 * installs the click listener for that state. Those listeners change the shared task map, database
 * and download queue, then call RefreshUtil.notifyAllAdp. Config.AppInfo must be set before the
 * activity starts, and onDestroy clears the static INSTANCE and the registered listener.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.event.listener.DownloadStatusListener;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.ArithUtil;
import com.neusoft.ssp.botai.assistant.util.DensityUtil;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;
import com.neusoft.ssp.qdriver.assistant.widget.MultifunctionalCtrlWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name: AppInfoActivity
 * 
 * @description 应用详情页
 */
public class AppInfoActivity extends BaseActivity {
	/**
	 * Static handle to the live activity. The click listeners use it as their context, and
	 * alertRetry uses it to pick a host for the dialog. It is null after onDestroy.
	 */
	public static Activity INSTANCE = null;
	/**
	 * Fields marked ViewInject are filled by ViewUtils.inject inside
	 * BaseActivity.addContentLayout, so they stay null until onCreate has called addContentLayout.
	 */
	@ViewInject(R.id.ctrl)
	private MultifunctionalCtrlWidget ctrl; // 显示进度条，文字
	@ViewInject(R.id.imgApp)
	private ImageView imgApp; // 图标
	@ViewInject(R.id.txtAppName)
	private TextView txtAppName; // 名称
	@ViewInject(R.id.appStar)
	private RatingBar appStar; // 星级
	@ViewInject(R.id.txtVersion)
	private TextView txtVersion; // 版本号
	@ViewInject(R.id.txtAppDownloadNum)
	private TextView txtAppDownloadNum; // 下载次数
	@ViewInject(R.id.txtAppSize)
	private TextView txtAppSize; // 应用大小
	@ViewInject(R.id.txtStatus)
	private TextView txtStatus; // 下载百分比
	@ViewInject(R.id.btnControl)
	private Button btnControl; // 控制按钮（暂停，下载，安装）
	@ViewInject(R.id.txtDesc)
	private TextView txtDesc; // 应用描述
	@ViewInject(R.id.lltImgs)
	private LinearLayout lltImgs;
	/**
	 * Loads the icon and the screenshots, caching them under the FileCacheUtil cache path.
	 */
	private BitmapUtils bitmapUtils; // 加载小图标缓存
	//是否从应用管理界面进入更新界面
	private boolean isFromUpdate = false;
	/**
	 * Package size in bytes as a decimal string, chosen in initView. setDownloadAppStatus parses
	 * it as the progress maximum, so it must be set before that method first runs.
	 */
	private String size = "";
	
    /*
     * 下载事件监听
     */
	class AppInfoDownloadListener implements DownloadStatusListener {
		@Override
		public void onDownloadStatusChanged() {
			// Every status change rebuilds the whole button state from the shared Config fields.
			setDownloadAppStatus();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_store);
		// Must be created before initView, which uses it for the icon and the screenshots.
		bitmapUtils = new BitmapUtils(this, FileCacheUtil.getInstance(this).getCachePathName());
		INSTANCE = this;
		// Config holds a single listener, so this replaces whatever listener was registered
		// before.
		Config.DownloadListener = new AppInfoDownloadListener();
		// Any value for the extra, even an empty string, counts as coming from the update screen.
		// Only a missing extra gives false.
		isFromUpdate = getIntent().getStringExtra("is_from_update") != null ? true : false;
		initView();
	}

	private void initView() {
		setTitleTxt(Config.AppInfo.getName());
		setTitleTxtColor(getResources().getColor(R.color.main_background));
		bitmapUtils.display(imgApp, Config.AppInfo.getIconPath().getPhone());
		txtAppName.setText(Config.AppInfo.getName());
		// When the app is already installed and Config.IS_SHOW_ALL_SIZE is false, the car package
		// size is shown and used. Otherwise the full app size is used. Long.parseLong throws
		// NumberFormatException on a null or non-numeric size.
		if(AppUtil.isAppInstalled(this, Dao.getInstance(this).getAppPackageName(Config.AppInfo)) && !Config.IS_SHOW_ALL_SIZE){
			txtAppSize.setText(FileCacheUtil.getInstance(this).formatFileSize(Long.parseLong(Config.AppInfo.getPackageInfo().getCar().getSize())));
			size = Config.AppInfo.getPackageInfo().getCar().getSize();
		}
		else{
			txtAppSize.setText(FileCacheUtil.getInstance(this).formatFileSize(Long.parseLong(Config.AppInfo.getSize())));
			size = Config.AppInfo.getSize();
		}
		// A grade that does not parse is ignored, and the rating bar keeps its default.
		try {
			appStar.setRating(Float.parseFloat(Config.AppInfo.getGrade()));
		} catch (Exception e) {}
		txtVersion.setText("V" + Config.AppInfo.getVersion());
		txtAppDownloadNum.setText(Config.AppInfo.getAmount() + "次下载");
		txtDesc.setText(Config.AppInfo.getDetailInfo());
		// Runs after size is assigned, because the downloading and paused states parse it.
		setDownloadAppStatus();
		initImage();
	}

	/**
	 * 设置按钮状态
	 */
	final void setDownloadAppStatus(){
		// No current task means the app has not been queued, so the download or update action is
		// offered.
		if(Config.DownloadApp == null){
			setNormalStatus();   		
    	}else{
    		switch (Config.DownloadApp.getStatus()) {
			case Constants.DOWNLOADING:
				// A null downloaded size counts as 0, so the bar starts empty.
				setDownloadStatus(Long.parseLong(size), 
            			Long.parseLong(Config.DownloadApp.getDownloadSize() == null ? "0" : Config.DownloadApp.getDownloadSize()));
				break;
			case Constants.INSTALL:
				setInstallStatus();
				break;
			case Constants.PAUSE:
				setPauseStatus(Long.parseLong(size), 
            			Long.parseLong(Config.DownloadApp.getDownloadSize() == null ? "0" : Config.DownloadApp.getDownloadSize()));
				break;
			case Constants.DOWNLOAD_FAIL:
				setFailedStatus();
				break;
			case Constants.WAITTING:
				setWaittingStatus();
				break;
			// The installed state also refreshes the download count text.
			case Constants.INSTALLED:
				txtAppDownloadNum.setText(Config.AppInfo.getAmount() + "次下载");
				setInstalledStatus();
				break;
			// Any other status leaves the views and listeners as they were.
			default:
				break;
			}
    	}
	}

	/**
	 * 图片展示
	 */
	private void initImage(){
		// Each thumbnail is 100 by 130 dp converted to pixels. The margins of 10 are raw pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 130));
		lp.setMargins(10, 10, 10, 10);
		ImageSmallBigBean[] image = Config.AppInfo.getPhoneImage();
        List<String> phoneImage = new ArrayList<String>();
        // Skips null entries and entries whose simple URL is null or empty, so tip and the layout
        // hold only real images.
        for (int i = 0; i < image.length; i++) {
        	if (image[i] != null){
    			if(image[i].getSimple() != null && !"".equals(image[i].getSimple())){
    				phoneImage.add(image[i].getSimple());
    			}
    		}
        }
       
		ImageView[] tip = new ImageView[phoneImage.size()];
		for (int i = 0; i < phoneImage.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setId(i+1);
			// The placeholder is configured before each display call, so it shows until that image
			// loads.
			bitmapUtils.configDefaultLoadingImage(R.drawable.image_default);
			bitmapUtils.display(imageView, phoneImage.get(i));

			tip[i] = imageView;
			// Inserting at index i keeps the screenshots in the order of phoneImage.
			lltImgs.addView(tip[i], i, lp);
		}
	}

	/**
	 * 默认状态
	 */
	private void setNormalStatus() {
		// A full bar, 100 of 100, makes the whole widget act as the button. The label depends on
		// isFromUpdate.
		ctrl.isShowProgress(true);
		ctrl.setMax(100);
		ctrl.setProgress(100);
		if(isFromUpdate){
			ctrl.setText(getString(R.string.update));
			btnControl.setText(getString(R.string.update));
		}
		else{
			ctrl.setText(getString(R.string.download));
			btnControl.setText(getString(R.string.download));
		}
		txtStatus.setText("");
		btnControl.setOnClickListener(normalListener);
		ctrl.setOnClickListener(normalListener);
	}
	
	/**
	 * 下载中状态
	 */
	private void setDownloadStatus(long max, long progress) {
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		btnControl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		ctrl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		// The label names the action a tap performs, which is pausing.
		ctrl.setText(getString(R.string.pause_download));
		// Progress past the maximum is capped at 100%. Otherwise the percentage is the
		// ArithUtil.div quotient at scale 2, times 100, truncated to int. For example, 512000 of
		// 1024000 gives 0.5 and shows "50%".
		if (progress > max) {
			txtStatus.setText("100%");
		} else {
			txtStatus
					.setText(((int) ArithUtil.mul(ArithUtil.div(progress, max, 2), 100)) + "%");
		}
		btnControl.setText(getString(R.string.pause_download));
		// Tapping while downloading runs downloadListener, which pauses the task.
		btnControl.setOnClickListener(downloadListener);
		ctrl.setOnClickListener(downloadListener);
	}

	/**
	 * 暂停状态
	 */
	private void setPauseStatus(long max, long progress) {
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		// The label offers resuming, and pauseListener performs it.
		ctrl.setText(getString(R.string.continue_download));
		// Same capping and percentage rule as the downloading state.
		if (progress > max) {
			txtStatus.setText("100%");
		} else {
			txtStatus.setText((int) ArithUtil.mul(ArithUtil.div(progress, max, 2), 100) + "%");
		}
		btnControl.setText(getString(R.string.continue_download));
		btnControl.setOnClickListener(pauseListener);
		ctrl.setOnClickListener(pauseListener);
	}

	/**
	 * 待安装状态
	 */
	private void setInstallStatus() {
		// Max and progress of 1 draw a full bar for the install action.
		ctrl.isShowProgress(true);
		ctrl.setMax(1);
		ctrl.setProgress(1);
		ctrl.setText(getString(R.string.install));
		txtStatus.setText("");
		btnControl.setText(getString(R.string.install));
		btnControl.setOnClickListener(installListener);
		ctrl.setOnClickListener(installListener);
	}

	/**
	 * 安装完成状态
	 */
	private void setInstalledStatus() {
		ctrl.isShowProgress(true);
		ctrl.setMax(1);
		ctrl.setProgress(1);
		txtStatus.setText("");
		// The package name comes from Dao. With a name the button opens the app; with null it only
		// shows the installed label, and taps do nothing.
		final String appPackageName = Dao.getInstance(INSTANCE).getAppPackageName(Config.AppInfo);
		if(appPackageName != null) {
			btnControl.setText(INSTANCE.getString(R.string.open));
			ctrl.setText(INSTANCE.getString(R.string.open));
			btnControl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtil.openApp(INSTANCE, appPackageName);
				}
			});
			ctrl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtil.openApp(INSTANCE, appPackageName);
				}
			});
		} else {
			btnControl.setText(INSTANCE.getString(R.string.installed));
			ctrl.setText(INSTANCE.getString(R.string.installed));
			btnControl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {}
			});
			ctrl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {}
			});
		}
		
	}
	/**
	 * 下载失败状态
	 */
	private void setFailedStatus() {
		// Hides the progress bar and offers a fresh download through failedListener.
		ctrl.isShowProgress(false);
		ctrl.setText(getString(R.string.redownload));
		txtStatus.setText("");
		btnControl.setText(getString(R.string.redownload));
		btnControl.setOnClickListener(failedListener);
		ctrl.setOnClickListener(failedListener);
	}
	
	/**
	 * 等待下载状态
	 */
	private void setWaittingStatus() {
		// Hides the progress bar. btnControl keeps its previous text, and taps do nothing while
		// queued.
		ctrl.isShowProgress(false);
		ctrl.setText(getString(R.string.waitting));
		txtStatus.setText("");
		btnControl.setOnClickListener(waittingListener);
		ctrl.setOnClickListener(waittingListener);
	}
	
	/*
	 * 按钮事件监听器
	 */
	View.OnClickListener normalListener = new OnClickListener() {
		// Creates a WAITTING task and publishes it as Config.DownloadApp and in DownloadTaskMap
		// under the app id. It then appends the app to the download list, persists the task and
		// starts the download. Adapters are notified before appId and downloadSize are filled in.
		public void onClick(View v) {
			// 创建下载信息
			DownloadTaskInfo downloadApp = new DownloadTaskInfo();
			Config.DownloadApp = downloadApp;
			downloadApp.setStatus(Constants.WAITTING);
			RefreshUtil.notifyAllAdp();
			downloadApp.setAppId(Config.AppInfo.getAppId());
			downloadApp.setDownloadSize("0");
			Config.DownloadTaskMap.put(Config.AppInfo.getAppId(), downloadApp);				
			// 添加至下载列表
			Config.DownloadAppInfoList.add(Config.AppInfo);
			// 保存至数据库
			Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(downloadApp);
			// 下载应用
			DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
		}
	};

	View.OnClickListener downloadListener = new OnClickListener() {
		public void onClick(View v) {
			// Pauses the task. It needs a task for this app id in DownloadTaskMap, marks it PAUSE,
			// saves it, cancels the running HTTP handler if there is one, then refreshes the
			// adapters.
			Config.DownloadTaskMap.get(Config.AppInfo.getAppId()).setStatus(Constants.PAUSE);
			Dao.getInstance(INSTANCE).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(Config.AppInfo.getAppId()));
			if (Config.HttpHandlerMap.get(Config.AppInfo.getAppId()) != null) {
				Config.HttpHandlerMap.get(Config.AppInfo.getAppId()).cancel();
			}
			RefreshUtil.notifyAllAdp();
		}
	};

	View.OnClickListener pauseListener = new OnClickListener() {
		public void onClick(View v) {
			// Resumes by marking the task WAITTING and asking DownloadUtil to download again. The
			// database is not written here.
			Config.DownloadTaskMap.get(Config.AppInfo.getAppId()).setStatus(Constants.WAITTING);
			RefreshUtil.notifyAllAdp();
			DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
		}
	};
	View.OnClickListener installListener = new OnClickListener() {
		public void onClick(View v) {
			// installApk offers a retry dialog when installation cannot start.
			installApk(Config.AppInfo);
		}
	};
	View.OnClickListener failedListener = new OnClickListener() {
		public void onClick(View v) {
			// Retries a failed download the same way as resuming a paused one.
			Config.DownloadTaskMap.get(Config.AppInfo.getAppId()).setStatus(Constants.WAITTING);
			RefreshUtil.notifyAllAdp();
			DownloadUtil.getInstance(INSTANCE).download(Config.AppInfo);
		}
	};
	View.OnClickListener waittingListener = new OnClickListener() {
		public void onClick(View v) {}
	};
	/**
	 * alert and alertActivity are fields so that the confirm handler in alertRetry can reach them
	 * after the method returns. alertActivity supplies the context for the retry download.
	 */
	AlertWidget alert = null;
	Activity alertActivity = null;
	
	 /**
     * 文件下载错误或不完整，提示重新下载
     * @param appInfo
     */
    private void alertRetry(final AppInfoBean appInfo){
    	// The dialog prefers this activity as its host and falls back to MainActivity when this
    	// one is gone.
    	alertActivity = null;
		if (AppInfoActivity.INSTANCE != null) {
			alert = new AlertWidget(INSTANCE);
			alertActivity = INSTANCE;
		} else if (MainActivity.INSTANCE != null) {
			alert = new AlertWidget(MainActivity.INSTANCE);
			alertActivity = MainActivity.INSTANCE;
		}
		
		if (alert != null) {
			alert.show(R.layout.common_alert_double);
			Window window = alert.getWindow();
			// Hides both buttons of the double layout and the single button, leaving only the
			// confirm button for the retry.
			window.findViewById(R.id.alert_double_confirm_dialog_btn_left).setVisibility(View.GONE);
			window.findViewById(R.id.alert_double_confirm_dialog_btn_right).setVisibility(View.GONE);
			TextView txtTitle = (TextView) window.findViewById(R.id.title);
			txtTitle.setText(appInfo.getName() + "下载文件不完整");
			window.findViewById(R.id.alert_double_confirm_dialog_btn_single)
					.setVisibility(View.GONE);

			Button btnConfirm = (Button) window
					.findViewById(R.id.alert_single_confirm_dialog_btn_confirm);
			btnConfirm.setText("重新下载");
			btnConfirm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
                    // The retry downloads Config.AppInfo, not the appInfo argument, and then
                    // closes the dialog.
                    DownloadUtil.getInstance(alertActivity).download(Config.AppInfo);
					alert.close();
				}
			});
		}
    }
	
	/**
	 * 安裝APK
	 */
	final void installApk(AppInfoBean appInfo){
		// A true result needs nothing more. A false result clears the current task and shows the
		// retry dialog.
		if(AppUtil.installAPK(this,appInfo,true)){
		}else{
			Config.DownloadApp = null;
			alertRetry(appInfo);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cleared first so later status changes and listeners no longer reach this destroyed
		// activity.
		Config.DownloadListener = null;
		INSTANCE = null;
		super.onDestroy();
	}
}
