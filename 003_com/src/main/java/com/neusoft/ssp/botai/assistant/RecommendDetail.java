/*
 * Shows the detail page for one app and drives its single download button through the app's
 * download life cycle. onCreate picks the app from one of the shared lists in Config using the
 * "flag" and "position" extras, then looks up its task in Config.DownloadTaskMap by app id.
 * initView fills the text and screenshots, and setDownloadAppStatus hands the button to one
 * set*Status method that sets its progress, label, icon and click listener. The click listeners
 * change the shared task map, save it through Dao, start or cancel transfers and refresh other
 * lists. DownloadListener, registered as the global Config.DownloadListener, turns download
 * callbacks back into button states.
 */
package com.neusoft.ssp.botai.assistant;

import com.neusoft.ssp.botai.assistant.widget.PopImgDetailWidget;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.detect.PlayerAppChecker;
import com.lidroid.xutils.BitmapUtils;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.event.listener.DownloadStatusListener;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.botai.assistant.util.ArithUtil;
import com.neusoft.ssp.botai.assistant.util.DensityUtil;
import com.neusoft.ssp.botai.assistant.util.DownloadUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;
import com.neusoft.ssp.botai.assistant.widget.MultifunctionalCtrlWidget;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

import java.util.ArrayList;

/**
 * One activity instance handles its own return button; the download button's behaviour is swapped
 * by replacing its listener on each status change.
 */
public class RecommendDetail extends BaseActivity implements OnClickListener {
	private ImageView img_detail_return;
	private TextView tv_detail_title;
	private ImageView img_detail_icon;
	private TextView tv_detail_appname;
	private TextView tv_detail_flag;
	private TextView tv_detail_number;
	private TextView tv_detail_appsize;
	private TextView tv_detail_version;
	private TextView tv_detail_updatetime;
	private TextView tv_detail_from;
	private TextView tv_detail_introduction2;
	private MultifunctionalCtrlWidget ctrl;
	private BitmapUtils bitmapUtils;
	private LinearLayout ll_app_detailpng;
	private ImageView img_line;
	private RelativeLayout rel_title;
	
	private String appid;
	/**
	 * Static handle to the latest instance, set in onCreate; listeners, dialogs and resource
	 * lookups go through it instead of the enclosing instance.
	 */
	public static Activity INSTANCE;
	
	/**
	 * True when the intent carries an "is_from_update" extra with any non-null value; it only
	 * changes the normal-state label to the update text.
	 */
	private boolean isFromUpdate = false;
	/**
	 * Byte count as a decimal string, chosen in initView and later parsed as the progress maximum;
	 * while still empty, Long.parseLong would throw, so size-based states must come after
	 * initView.
	 */
	private String size = "";
	
	LinearLayout lin_box;
	/**
	 * Only computed when the app is installed and Config.IS_SHOW_ALL_SIZE is off; otherwise it
	 * stays false.
	 */
	boolean isInUpdate = false;//是否在升级列表里的标志位
	TextView tv_detail_waitwifi;

	/**
	 * Must run before setListener and initView, which dereference every field looked up here.
	 */
	private void findView() {
		img_detail_return = (ImageView) findViewById(R.id.img_detail_return);
		tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
		img_detail_icon = (ImageView) findViewById(R.id.img_detail_icon);
		ll_app_detailpng = (LinearLayout) findViewById(R.id.ll_app_detailpng);
		tv_detail_appname = (TextView) findViewById(R.id.tv_detail_appname);
		tv_detail_flag = (TextView) findViewById(R.id.tv_detail_flag);
		tv_detail_number = (TextView) findViewById(R.id.tv_detail_number);
		tv_detail_appsize = (TextView) findViewById(R.id.tv_detail_appsize);
		tv_detail_version = (TextView) findViewById(R.id.tv_detail_version);
		tv_detail_updatetime = (TextView) findViewById(R.id.tv_detail_updatetime);
		tv_detail_from = (TextView) findViewById(R.id.tv_detail_from);
		tv_detail_introduction2 = (TextView) findViewById(R.id.tv_detail_introduction2);
		tv_detail_waitwifi = (TextView) findViewById(R.id.tv_detail_waitwifi);
		
		ctrl = (MultifunctionalCtrlWidget) findViewById(R.id.iv_multifunctionalctrl_detail);
		
		img_line = (ImageView) findViewById(R.id.img_line);
		rel_title = (RelativeLayout) findViewById(R.id.rel_title);
		lin_box = (LinearLayout) findViewById(R.id.lin_box);
	}
		/**
		 * Builds a horizontal row of screenshot thumbnails from the app's phone images, and each
		 * thumbnail opens a popup over lin_box with the full image array.
		 */
		private void initImage() {
			// Width and height are converted from dp, but setMargins takes raw pixels, so the
			// 10-pixel gaps do not scale with screen density.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 220),DensityUtil.dip2px(this, 180));
			p.setMargins(10, 0, 10, 0);
			 
			ImageSmallBigBean[] phonePath = AppInfo.getPhoneImage();
			ArrayList<String> sListener  = new ArrayList<String>();
			// Null entries and entries whose simple path is null or empty are skipped, so the row
			// can hold fewer views than the array has entries.
			for(int i=0;i<phonePath.length;i++){
				if(phonePath[i]!=null&&phonePath[i].getSimple()!=null&&!"".equals(phonePath[i].getSimple())){
					sListener.add(phonePath[i].getSimple());
				}
			}
	        ImageView[] imageViews = new ImageView[sListener.size()];
			for (int i = 0; i < sListener.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setId(i + 1);		
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(new View.OnClickListener() {


				  @Override
				  public void onClick(View view)
				  {
				        // view ids are 1-based image positions
				        new PopImgDetailWidget(RecommendDetail.INSTANCE, phonePath, view.getId()-1)
				                .showAtLocation(RecommendDetail.this.lin_box, Gravity.CENTER, 0, 0);
				  }
				});
				
				// The placeholder is set before display so it shows while the remote image loads.
				bitmapUtils.configDefaultLoadingImage(R.drawable.main_default_screenshort1);
				bitmapUtils.display(imageView, sListener.get(i));
				imageViews[i] = imageView;
				// Inserting at index i keeps the thumbnails in the filtered list's order.
				ll_app_detailpng.addView(imageViews[i], i , p);
			}
			
	    }

	/**
	 * Fills the header and description, works out size, then sets the button state and
	 * screenshots; setDownloadAppStatus depends on size having been set just above.
	 */
	private void initView() {
		tv_detail_title.setText(AppInfo.getName());
		bitmapUtils.display(img_detail_icon, AppInfo.getIconPath().getPhone());
		tv_detail_appname.setText(AppInfo.getName());
		
		// For an installed app, when not showing all sizes, the size depends on update-list
		// membership: an app found in UpdateInfoList shows AppInfo's size, and any other installed
		// app shows the car package size. An app that is not installed always shows AppInfo's
		// size.
		if(AppUtil.isAppInstalled(RecommendDetail.this,Dao.getInstance(RecommendDetail.this).getAppPackageName(AppInfo))&&!Config.IS_SHOW_ALL_SIZE){
			if(Config.UpdateInfoList!=null){
				// The loop stops at the first matching id; every non-matching entry resets the
				// flag to false, so it ends true only if some entry matches.
				for(int i=0;i<Config.UpdateInfoList.size();i++){
					if(Config.UpdateInfoList.get(i).getAppId().equals(AppInfo.getAppId())){
						isInUpdate =  true;//两个id相等表示此应用在升级列表里
						break;
					}else{
						isInUpdate =  false;//否则表示不在升级列表里。
					}
				}
			}
			if(isInUpdate){//此应用在升级列表里
				// The size strings must be plain decimal numbers, because Long.parseLong throws on
				// anything else.
				tv_detail_appsize.setText(FileCacheUtil.getInstance(this).formatFileSize(Long.parseLong(AppInfo.getSize())));
				size = AppInfo.getSize();
			}else{//不是升级列表里的应用，显示车机包的大小
				tv_detail_appsize.setText(FileCacheUtil.getInstance(this).formatFileSize(Long.parseLong((AppInfo.getPackageInfo().getCar().getSize()))));
				size =  AppInfo.getPackageInfo().getCar().getSize();
			}
		}else{
			tv_detail_appsize.setText(FileCacheUtil.getInstance(this).formatFileSize(Long.parseLong(AppInfo.getSize())));
			size =  AppInfo.getSize();
		}
		
		tv_detail_version.setText("版本"+AppInfo.getVersion());
        tv_detail_number.setText(AppInfo.getAmount() + "次下载");
		tv_detail_introduction2.setText(AppInfo.getDetailInfo());
		
		setDownloadAppStatus();
		initImage();
	}

	/**
	 * Starts a first download: creates a task in WAITTING, makes it the current task, registers it
	 * under the app id, queues the app, saves the task and asks DownloadUtil to fetch it.
	 */
	View.OnClickListener normalListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			DownloadTaskInfo dti = new DownloadTaskInfo();
			// Assigning the same object that goes into DownloadTaskMap lets later callbacks that
			// update the map entry show through DownloadApp.
			DownloadApp = dti;
			dti.setStatus(Constants.WAITTING);
			RefreshUtil.notifyAllAdp();
			dti.setAppId(AppInfo.getAppId());
			dti.setDownloadSize("0");
			
			Config.DownloadTaskMap.put(AppInfo.getAppId(), dti);
			Config.DownloadAppInfoList.add(AppInfo);
			
			Dao.getInstance(RecommendDetail.INSTANCE).insertOrUpdateDownloadApp(dti);
			DownloadUtil.getInstance(RecommendDetail.INSTANCE).download(AppInfo);
		}
		
	};
	/**
	 * Click while downloading pauses the transfer: it marks the task PAUSE, saves it, cancels any
	 * live HTTP handler for this app and refreshes the lists.
	 */
	View.OnClickListener downloadListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Relies on a map entry for this app id, which exists because the downloading state is
			// only shown for a task taken from the map.
			Config.DownloadTaskMap.get(AppInfo.getAppId()).setStatus(Constants.PAUSE);
			Dao.getInstance(RecommendDetail.INSTANCE).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(AppInfo.getAppId()));
			if(Config.HttpHandlerMap.get(AppInfo.getAppId())!=null){
				Config.HttpHandlerMap.get(AppInfo.getAppId()).cancel();
			}
			
			RefreshUtil.notifyAllAdp();
		}

	};
	/**
	 * Click while paused resumes: it returns the task to WAITTING, saves it, cancels any leftover
	 * handler so two transfers do not run, then starts download again.
	 */
	View.OnClickListener pauseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Config.DownloadTaskMap.get(AppInfo.getAppId()).setStatus(Constants.WAITTING);
			Dao.getInstance(RecommendDetail.INSTANCE).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(AppInfo.getAppId()));
			if(Config.HttpHandlerMap.get(AppInfo.getAppId())!=null){
				Config.HttpHandlerMap.get(AppInfo.getAppId()).cancel();
			}
			RefreshUtil.notifyAllAdp();
			DownloadUtil.getInstance(RecommendDetail.INSTANCE).download(AppInfo);
		}

	};
	/**
	 * Once the file is downloaded, the click hands off to installApk.
	 */
	View.OnClickListener installListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			installApk(AppInfo);
		}

	};
	
	/**
	 * When AppUtil.installAPK reports failure, the current task is dropped and the user is offered
	 * a fresh download.
	 */
	final void installApk(AppInfoBean bean) {
		if (!AppUtil.installAPK(this, bean,true)) {
			DownloadApp = null;
			alertRetry(bean);
		}
	}
	
	/**
	 * Shows a one-button dialog on this activity, or on MainActivity when no detail instance is
	 * set, reporting an incomplete file. Its button restarts the download from the host activity
	 * and closes the dialog.
	 */
	private void alertRetry(final AppInfoBean apk) {
		alertActivity = null;
		if (RecommendDetail.INSTANCE != null) {
			alert = new AlertWidget(RecommendDetail.INSTANCE);
			alertActivity = RecommendDetail.INSTANCE;
		} else if (MainActivity.INSTANCE != null) {
			alert = new AlertWidget(MainActivity.INSTANCE);
			alertActivity = MainActivity.INSTANCE;
		}
	
		if (alert != null) {
			alert.show(R.layout.alert_two_button);
			Window w = alert.getWindow();
			// The shared two-button layout is reduced to one message and the middle button by
			// hiding the other parts.
			w.findViewById(R.id.ll_frame).setVisibility(View.GONE);
			w.findViewById(R.id.ll_docking_two_about).setVisibility(View.GONE);
			((TextView)w.findViewById(R.id.ll_docking_two_update)).setText(apk.getName() + "下载文件不完整");
			w.findViewById(R.id.ll_docking_two_lower).setVisibility(View.GONE);
			Button btn = ((Button) w.findViewById(R.id.ll_docking_two_middle));
			btn.setText("重新下载");
			btn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					DownloadUtil.getInstance(alertActivity).download(AppInfo);
					alert.close();
				}
			});
		}
	}

	/**
	 * Click after a failure requeues the app as WAITTING and starts download again; unlike the
	 * pause and resume paths, it does not save the status through Dao.
	 */
	View.OnClickListener failedListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Config.DownloadTaskMap.get(AppInfo.getAppId()).setStatus(Constants.WAITTING);
			RefreshUtil.notifyAllAdp();
			DownloadUtil.getInstance(RecommendDetail.INSTANCE).download(AppInfo);
		}

	};
	/**
	 * While queued, clicks are ignored until a callback changes the state.
	 */
	View.OnClickListener waittingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}

	};
	
	/**
	 * Click in the direct-download state hides the wait-for-Wi-Fi hint, requeues and saves the
	 * task, cancels any live handler, and restarts through DownloadUtil.down rather than download.
	 */
	View.OnClickListener directDownloadListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			tv_detail_waitwifi.setVisibility(View.GONE);
			Config.DownloadTaskMap.get(AppInfo.getAppId()).setStatus(Constants.WAITTING);
			Dao.getInstance(RecommendDetail.INSTANCE).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(AppInfo.getAppId()));
			if(Config.HttpHandlerMap.get(AppInfo.getAppId())!=null){
				Config.HttpHandlerMap.get(AppInfo.getAppId()).cancel();
			}
			RefreshUtil.notifyAllAdp();
			DownloadUtil.getInstance(RecommendDetail.INSTANCE).down(AppInfo);
		}

	};

	/**
	 * Maps the current task's status to a button state; no task means the normal download or
	 * update state. A status with no matching case leaves the button as it was. A null downloaded
	 * size counts as 0, so with size "2048" and a downloading task at "512" this calls
	 * setDownloadStatus(2048, 512).
	 */
	final void setDownloadAppStatus() {

		if (DownloadApp == null) {
			setNormalStatus();
		} else {
			switch (DownloadApp.getStatus()) {
			case Constants.DOWNLOADING:
				setDownloadStatus(Long.parseLong(size), Long.parseLong(DownloadApp.getDownloadSize() == null?"0":DownloadApp.getDownloadSize()));
				break;
			case Constants.PAUSE:
				setPauseStatus(Long.parseLong(size), Long.parseLong(DownloadApp.getDownloadSize() == null?"0":DownloadApp.getDownloadSize()));
				break;
			case Constants.INSTALL:
				setInstallStatus();
				break;
			case Constants.INSTALLED:
				setInstalledStatus();
				break;
			case Constants.DOWNLOAD_FAIL:
				setFailedStatus();
				break;
			case Constants.WAITTING:
				setWaittingStatus();
				break;
			case Constants.DIRECTDOWNLOAD:
				setDirectDownloadStatus(Long.parseLong(size), Long.parseLong(DownloadApp.getDownloadSize() == null?"0":DownloadApp.getDownloadSize()));
				break;
			}
		}
	}

	/**
	 * Empty progress (0 of 100) with the download or update label; a click starts a new task.
	 */
	private void setNormalStatus() {
		ctrl.isShowProgress(true);
		ctrl.setMax(100);
		ctrl.setProgress(0);
		tv_detail_waitwifi.setVisibility(View.GONE);
		if(isFromUpdate){
			ctrl.setText(getString(R.string.btn_text_update));
			ctrl.setTextColor(getResources().getColor(R.color.multifive));
		}else{
			ctrl.setText(getString(R.string.btn_text_download));
			ctrl.setTextColor(getResources().getColor(R.color.multifive));
		}
		ctrl.setIcon(R.color.detail_download_text);
		ctrl.setOnClickListener(normalListener);
		ctrl.setOnClickListener(normalListener);
	}

	/**
	 * Shows progress as a whole percentage, and a click pauses. For 512 of 2048, div gives 0.25,
	 * times 100 gives 25, so the label reads "25%". At 1536 of 2048 it reads 75% and the text
	 * switches to multitwo, because 75 is at least 50. Progress above max is shown as 100%.
	 */
	private void setDownloadStatus(long max, long progress) {
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		tv_detail_waitwifi.setVisibility(View.GONE);
		// The two empty listeners and the downloading label below are replaced before the method
		// returns, by downloadListener and by the percentage text.
		ctrl.setOnClickListener(new View.OnClickListener() {


		  @Override
		  public void onClick(View view)
		  {
		  }
		});
		
		ctrl.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		  });
		
		ctrl.setText(getString(R.string.btn_text_downloading));
		ctrl.setIcon(R.color.detail_download_text);
		if(progress>max){
			ctrl.setText("100%");
		}else{
			ctrl.setText((int) ArithUtil.mul(ArithUtil.div(progress, max, 2), 100)+ "%");
		}
		if((int) ArithUtil.mul(ArithUtil.div(progress, max, 2), 100)>=50){
			ctrl.txtMultifunctional.setTextColor(INSTANCE.getResources().getColor(R.color.multitwo));
		}else{
			ctrl.txtMultifunctional.setTextColor(INSTANCE.getResources().getColor(R.color.multileft));
		}
		ctrl.setOnClickListener(downloadListener);
	}

	/**
	 * Keeps the partial progress bar and shows the download-again label; a click resumes through
	 * pauseListener.
	 */
	private void setPauseStatus(long max, long progress) {
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		ctrl.setText(getString(R.string.btn_text_downloadagain));
		ctrl.setIcon(R.color.detail_download_text);
		tv_detail_waitwifi.setVisibility(View.GONE);
		ctrl.setOnClickListener(pauseListener);
	}

	/**
	 * A full bar (1 of 1) with the install label; a click runs installApk.
	 */
	private void setInstallStatus() {
		ctrl.isShowProgress(true);
		ctrl.setMax(1);
		ctrl.setProgress(1);
		ctrl.setText(getString(R.string.btn_text_install));
		ctrl.setTextColor(getResources().getColor(R.color.multitwo));
		tv_detail_waitwifi.setVisibility(View.GONE);
		ctrl.setIcon(R.color.detail_download_text);
		ctrl.setOnClickListener(installListener);
		ctrl.setOnClickListener(installListener);
		
	}

	/**
	 * Hides the progress bar and uses the failure background and icon; a click retries through
	 * failedListener.
	 */
	private void setFailedStatus() {
		ctrl.isShowProgress(false);
		ctrl.rltProgress.setBackgroundResource(R.drawable.detail_downfail);
		ctrl.setText(getString(R.string.btn_download_fail));
		ctrl.txtMultifunctional.setTextColor(INSTANCE.getResources().getColor(R.color.multileft));
		tv_detail_waitwifi.setVisibility(View.GONE);
		ctrl.setIcon(R.drawable.out_list_downfail_icon);
		ctrl.setOnClickListener(failedListener);
		ctrl.setOnClickListener(failedListener);
	}

	/**
	 * No progress bar, only the waiting label and icon; clicks do nothing.
	 */
	private void setWaittingStatus() {
		ctrl.isShowProgress(false);
		ctrl.setText(getString(R.string.btn_text_waitting));
		ctrl.setIcon(R.drawable.main_downloadapp_waiting);
		tv_detail_waitwifi.setVisibility(View.GONE);
		ctrl.setOnClickListener(waittingListener);
		ctrl.setOnClickListener(waittingListener);
	}

	/**
	 * A full bar with clicks that do nothing. The label is installed_has_update when the stored
	 * package name is null or equals PlayerAppChecker.myRadioNeuPackage, and installed otherwise.
	 */
	private void setInstalledStatus() {
		ctrl.isShowProgress(true);
		ctrl.setMax(1);
		ctrl.setProgress(1);
		ctrl.setIcon(R.color.detail_download_text);
		tv_detail_waitwifi.setVisibility(View.GONE);
		String s = Dao.getInstance(INSTANCE).getAppPackageName(AppInfo);
		if(s!=null){
			if(s.equals(PlayerAppChecker.myRadioNeuPackage)){
				ctrl.setText(INSTANCE.getString(R.string.installed_has_update));
				ctrl.setTextColor(getResources().getColor(R.color.multitwo));
			} else {
				ctrl.setText(INSTANCE.getString(R.string.installed));
				ctrl.setTextColor(getResources().getColor(R.color.multitwo));
			}
			ctrl.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					//状态是已安装，点击操作不做任何处理
				}
			});
		}else{
			ctrl.setText(INSTANCE.getString(R.string.installed_has_update));
			ctrl.setTextColor(getResources().getColor(R.color.multitwo));
			ctrl.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
			ctrl.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
		}
	}
	
	/**
	 * The only state that shows the wait-for-Wi-Fi hint; every other state hides it. Partial
	 * progress stays visible.
	 */
	private void setDirectDownloadStatus(long max, long progress) {
		ctrl.isShowProgress(true);
		ctrl.setMax(max);
		ctrl.setProgress(progress);
		ctrl.setText(getString(R.string.btn_text_downloadagain));
		ctrl.setIcon(R.color.detail_download_text);
		tv_detail_waitwifi.setVisibility(View.VISIBLE);
		ctrl.setOnClickListener(directDownloadListener);
	}

	/**
	 * Only the return icon uses the activity-level onClick; the download button gets its listener
	 * from the set*Status methods.
	 */
	private void setListener() {
		img_detail_return.setOnClickListener(this);
	}

	@Override
	// 这个此Activity的点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_return:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * The app being shown, taken from a Config list in onCreate; the callbacks null-check it
	 * before use.
	 */
	AppInfoBean AppInfo;
	/**
	 * This app's task, or null when none exists; setDownloadAppStatus reads it on every refresh.
	 */
	DownloadTaskInfo DownloadApp;
	private int position;
	AlertWidget alert = null;
	/**
	 * The activity the retry dialog was built on, so its button downloads through the same
	 * context.
	 */
	Activity alertActivity = null;

	/**
	 * Order matters: bitmapUtils and INSTANCE are set before any view work, AppInfo and
	 * DownloadApp are resolved before findView, and initView runs last because it reads both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// 初始化图片框架
		bitmapUtils = new BitmapUtils(this, FileCacheUtil.getInstance(this)
				.getCachePathName());
		INSTANCE = this;
		// Config.DownloadListener is one shared field, so this replaces whatever listener was
		// registered and routes callbacks to this page.
		Config.DownloadListener = new DownloadListener();
		
		String  isFrom = getIntent().getStringExtra("is_from_update");
		if(isFrom!=null){
			isFromUpdate = true;
		}
		Bundle bundle = getIntent().getExtras();
		// A missing "position" extra unboxes null and throws a NullPointerException here.
		position = (Integer) bundle.get("position");
		// "flag" must be "recommend", "download" or "update"; any other value leaves AppInfo null
		// and the next lookup throws.
		if(bundle.get("flag").equals("recommend")){
			AppInfo = Config.AppInfoList.get(position);
		}
		if(bundle.get("flag").equals("download")){
			AppInfo = Config.DownloadAppInfoList.get(position);
		}
		if(bundle.get("flag").equals("update")){
			AppInfo = Config.UpdateInfoList.get(position);
		}
		// No entry for the app id leaves DownloadApp null, which shows the normal state.
		DownloadApp = Config.DownloadTaskMap.get(AppInfo.getAppId());
		
		findView();
		setListener();
		initView();
	}
    /**
     * Receives download callbacks for every app: events for the shown app update the button, while
     * for other apps any task not downloading is moved to WAITTING, or to DOWNLOAD_FAIL on
     * failure.
     */
    public class DownloadListener implements DownloadStatusListener {
    	@Override
    	public void onDownloadStatusChanged() {
    		setDownloadAppStatus();
    	}

    	/**
    	 * For the shown app it reuses the map's task when one exists, so stored progress is kept,
    	 * and falls back to a new WAITTING task. For other apps it assumes their map entry exists.
    	 */
    	public void onDownloadWaiting(AppInfoBean bean){
	    	DownloadTaskInfo dti = new DownloadTaskInfo();
	    	dti.setStatus(Constants.WAITTING);
	    	if(AppInfo!=null){	    		
		    	if(bean.getAppId().equals(AppInfo.getAppId())){
		    		if(Config.DownloadTaskMap.get(bean.getAppId())!=null){
		    			dti = Config.DownloadTaskMap.get(bean.getAppId());
		    			dti.setStatus(Constants.WAITTING);
		    		}
		    		DownloadApp = dti;
		    		setWaittingStatus();    	
				}else{
					if(Config.DownloadTaskMap.get(bean.getAppId()).getStatus()!=Constants.DOWNLOADING){
						Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.WAITTING);
					}
				}
	    	}
    	}
		/**
		 * Writes the total and downloaded byte counts into the map entry, then draws the bar from
		 * DownloadApp's downloaded size. These match only when DownloadApp is that same map
		 * object. For example, total 4096 and current 1024 show 25%.
		 */
		public void onDownloading(AppInfoBean bean,	long countLength, long currentLength) {
	    	if(AppInfo!=null){	    		
	        	if(bean.getAppId().equals(AppInfo.getAppId())){
	        		Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.DOWNLOADING);
	        		Config.DownloadTaskMap.get(bean.getAppId()).setSize(String.valueOf(countLength));
	            	Config.DownloadTaskMap.get(bean.getAppId()).setDownloadSize(String.valueOf(currentLength));
	            	setDownloadStatus(countLength, Long.parseLong(DownloadApp.getDownloadSize()==null?"0":DownloadApp.getDownloadSize()));
	        	}else{//其他应用若不在下载中，设置成等待状态
		    		if(Config.DownloadTaskMap.get(bean.getAppId()).getStatus()!=Constants.DOWNLOADING){
		    			Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.WAITTING);
            		}
		    	}
	    	}
		}
    	/**
    	 * Marks the shown app's task DOWNLOAD_FAIL. If the activity is still alive, it shows the
    	 * failed state and a retry dialog whose confirm button restarts through DownloadUtil.down.
    	 * For other apps it also refreshes the lists.
    	 */
    	public void onDownloadFailed(AppInfoBean bean) {
	    	if(AppInfo!=null){	    		
	    		if(bean.getAppId().equals(AppInfo.getAppId())){
	    			Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.DOWNLOAD_FAIL);
	    			if(COperate.isAlive(INSTANCE)){
	    				setFailedStatus();
	    				AlertWidget alert = new AlertWidget(RecommendDetail.this);
	    				alert.show(R.layout.alert_confirm_retry);
	    				Window w = alert.getWindow();
	    				w.findViewById(R.id.alert_confirm_tips).setVisibility(View.GONE);
	    				((TextView)w.findViewById(R.id.alert_confirm_txt)).setText(bean.getName()+"下载失败，要重新下载吗？");
	    				w.findViewById(R.id.alert_confirm_btn_cancel).setVisibility(View.GONE);
	    				((Button) w.findViewById(R.id.alert_confirm_btn1)).setOnClickListener(new OnClickListener(){
	    					@Override
	    					public void onClick(View v) {
	    					}				
	    				});
	    				((Button) w.findViewById(R.id.alert_confirm_btn)).setOnClickListener(new OnClickListener(){
	    					@Override
	    					public void onClick(View v) {
	    						DownloadUtil.getInstance(RecommendDetail.this).down(AppInfo);
	    					}
	    				});
	    			}
				}else{
					if(Config.DownloadTaskMap.get(bean.getAppId()).getStatus()!=Constants.DOWNLOADING){
						Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.DOWNLOAD_FAIL);
						RefreshUtil.notifyAllAdp();
            		}		    		
		    	}
	    	}
		}
		/**
		 * For the shown app it only switches the button to install, leaving the map entry's status
		 * unchanged; other apps that are not downloading go back to WAITTING.
		 */
		public void onDownloadSuccess(AppInfoBean bean) {
	    	if(AppInfo!=null){	    		
		    	if(bean.getAppId().equals(AppInfo.getAppId())){
		    		setInstallStatus();
				}else{
					if(Config.DownloadTaskMap.get(bean.getAppId()).getStatus()!=Constants.DOWNLOADING){
						Config.DownloadTaskMap.get(bean.getAppId()).setStatus(Constants.WAITTING);
            		}
		    	}
	    	}
		}
    }
}
