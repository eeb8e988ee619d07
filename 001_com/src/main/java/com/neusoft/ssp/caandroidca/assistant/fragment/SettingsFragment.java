/*
 * Builds the settings screen: it inflates the layout, routes clicks on eight rows through onClick,
 * draws the two Wi‑Fi switches from a preference store named "setting", and sends a version
 * request as soon as the view is created. The reply lands in VersionInfoListener, which fills the
 * package-private version, URL and size fields and sets hasNewVersion. The fifth row reads that
 * flag to pick the notice dialog, the download dialog or the install dialog. The download screen
 * and the installer are both started with request code 1, so onActivityResult rereads the
 * installed version and checks again through VersionCheckListener.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dalrifen.yd_changan.MainActivity;

import com.neusoft.ssp.caandroidca.assistant.About;
import com.neusoft.ssp.caandroidca.assistant.Opinion;
import com.neusoft.ssp.caandroidca.assistant.dialog.UpdateDialog;
import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeDialog;
import com.neusoft.ssp.caandroidca.assistant.viewpager.OperateGuideActivity;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.service.NetworkStateReceiver;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.caandroidcar.assistant.util.PrefStore;
import com.neusoft.ssp.downloadfile.DownLoadApi;

import java.io.File;
import java.util.Arrays;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set from getActivity() in onCreateView and read by the listener classes through
	 * owner.context; it is null before that, so no click can be handled earlier.
	 */
	Context context;
	private View rootView;
	private RelativeLayout rowDownloadWifi;
	private RelativeLayout rowUpdateWifi;
	private RelativeLayout rowSet3;
	private RelativeLayout rowGuide;
	private RelativeLayout rowSet5;
	private RelativeLayout rowOpinion;
	private RelativeLayout rowAbout;
	private RelativeLayout rowMainActivity;
	private ImageView wifiDownloadToggle;
	private ImageView wifiUpdateToggle;
	/**
	 * Holds "download_wifi" and "update_wifi" as "on" or "off"; it is created in initListeners, so
	 * the refresh methods must run after that.
	 */
	private PrefStore apkFileHelper;
	/**
	 * Used only to reapply the download policy after the Wi‑Fi download switch changes.
	 */
	private NetworkStateReceiver serviceHelper;
	
	PackageManager packageManager;
	PackageInfo installedPackageInfo = null;
	DownLoadApi api;
	/**
	 * Initial values: the installed versionName replaces the first in onCreateView and the
	 * server's version code replaces the second in the version listeners, which are the only code
	 * that compares them.
	 */
	String currentVersion = "1.0";
	String latestVersion = "2.0";
	/**
	 * Filled by the version listeners and passed on by UpgradeButtonListener to UpGradeProgress as
	 * extras.
	 */
	String phoneAppUrl;
	String carAppUrl;
	String phonePackSize;
	String carPackSize;
	/**
	 * Paths in the download directories; each version reply deletes any file found at them.
	 */
	String phoneApkPath;
	String carApkPath;
	private UpdateDialog noticeDialog;
	/**
	 * Replaced each time a dialog is shown; the button listeners dismiss whichever instance is
	 * current.
	 */
	UpgradeDialog upgradeDialog;
	/**
	 * Written only by the version listeners: true when the installed version compares lower than
	 * the latest one.
	 */
	boolean hasNewVersion = false;
	ImageView updateBadge;
	
	/**
	 * Points every row at this fragment's onClick and creates the preference store; findViews must
	 * run first, because the row fields are null until then.
	 */
	private void initListeners() {
		rowDownloadWifi.setOnClickListener(this);
		rowUpdateWifi.setOnClickListener(this);
		rowSet3.setOnClickListener(this);
		rowGuide.setOnClickListener(this);
		rowSet5.setOnClickListener(this);
		rowOpinion.setOnClickListener(this);
		rowAbout.setOnClickListener(this);
		rowMainActivity.setOnClickListener(this);
		
		apkFileHelper = new PrefStore(context,"setting");
	}
	
	private void findViews() {
		rowDownloadWifi=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_1);


		rowUpdateWifi=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_2);


		rowSet3=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_3);


		rowGuide=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_4);


		rowSet5=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_5);


		rowOpinion=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_6);


		rowAbout=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_7);


		rowMainActivity=(RelativeLayout)rootView.findViewById(R.id.rel_management_set_8);


		wifiDownloadToggle=(ImageView)rootView.findViewById(R.id.toggleButtonWifi);


		wifiUpdateToggle=(ImageView)rootView.findViewById(R.id.toggleButtonRe);
		
		updateBadge = (ImageView)rootView.findViewById(R.id.imageview_management_set_5);

	}
	
	/**
	 * Shows the open image only when the stored value is exactly "on"; empty, "off" or any other
	 * value shows the closed image.
	 */
	private void refreshWifiDownloadToggle() {
		String enable = apkFileHelper.getValue("download_wifi");
		if (!enable.equals("") && enable.equals("on")) {
			wifiDownloadToggle.setImageResource(R.drawable.btn_open);
		} else {
			wifiDownloadToggle.setImageResource(R.drawable.btn_close);
		}
	}
	
	private void refreshWifiUpdateToggle() {
		String enable = apkFileHelper.getValue("update_wifi");
		if (!enable.equals("") && enable.equals("on")) {
			wifiUpdateToggle.setImageResource(R.drawable.btn_open);
		} else {
			wifiUpdateToggle.setImageResource(R.drawable.btn_close);
		}
	}
   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.viewpagerapplist_set_ca, container, false);

		// Order matters here: context must exist before initListeners builds the store, and the
		// store must exist before the two refresh calls read it.
		context = this.getActivity();
		findViews();
		initListeners();
		refreshWifiDownloadToggle();
		refreshWifiUpdateToggle();
		
		serviceHelper = new NetworkStateReceiver();
		
		
		// Reads the installed package's versionName so that the version reply can be compared
		// against it.
		packageManager = context.getPackageManager();
		try {
			installedPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} 
		currentVersion = installedPackageInfo.versionName;
		AppUpdateUtils.configureServerUrl();
		api = new DownLoadApi("CA", "CS75");
		// Answered asynchronously in VersionInfoListener, which also shows or hides the
		// updateBadge found above.
		api.requestAppVersion(new VersionInfoListener(this), AppConfig.indent);
		
		return rootView;
	}

	@Override
	public void onClick(View view) {
		String state;
		Intent intent;
		switch (view.getId()) {
		    case R.id.rel_management_set_1:
		    	// Flips the stored value: "on" becomes "off", and anything else, including empty,
		    	// becomes "on"; the switch image is redrawn and the download policy reapplied at
		    	// once.
		    	state = apkFileHelper.getValue("download_wifi");
		    	if (!state.equals("") && state.equals("on")) {
		    		apkFileHelper.setValue("download_wifi", "off");
		    	} else {
		    		apkFileHelper.setValue("download_wifi", "on");
		    	}
		    	refreshWifiDownloadToggle();
		    	serviceHelper.applyDownloadPolicy(context);
		    	break;
		    case R.id.rel_management_set_2:
		    	// Same flip for "update_wifi", but only the image is redrawn; no policy is
		    	// reapplied.
		    	state = apkFileHelper.getValue("update_wifi");
		    	if (!state.equals("") && state.equals("on")) {
		    		apkFileHelper.setValue("update_wifi", "off");
		    	} else {
		    		apkFileHelper.setValue("update_wifi", "on");
		    	}
		    	refreshWifiUpdateToggle();
				break;
			case R.id.rel_management_set_3:			
				
				break;
			
			case R.id.rel_management_set_4:
				intent = new Intent();
				intent.setClass(context, OperateGuideActivity.class);
				startActivity(intent);
				break;
			// Three outcomes: no newer version shows the notice, a newer version with a matching
			// local package shows the install dialog, and any other case shows the download
			// dialog.
			case R.id.rel_management_set_5:
				
				if(hasNewVersion){
					// an already downloaded package of the latest version only needs installing
					StoragePaths storage = StoragePaths.getInstance(context);
					String linkPostfix = "/CaMobileAssistant.apk";
					File localFile = new File(
							storage.getLinkApkDir() + linkPostfix);
					if (localFile.exists()) {
						String localApkVersion = this.getApkVersion(storage
								.getLinkApkDir()
								+ linkPostfix);
						// The version check is exact string equality: a local package reporting
						// "2.1" against a latest "2.1.0" fails and leads to the download dialog,
						// as does a package whose versionName is null.
						if (latestVersion.equals(localApkVersion)
								&& isSignedLikeInstalledApp(localFile.getPath())) {
							this.showInstallDialog();
						} else {
							this.showUpgradeDialog();
						}
					} else {
						this.showUpgradeDialog();
					}
				}else{
					// A touch outside dismisses this dialog; its listener ignores button clicks.
					noticeDialog = new UpdateDialog(this.getActivity(), new NoticeDialogListener(
							SettingsFragment.this));
					noticeDialog.show();   
					noticeDialog.setCanceledOnTouchOutside(true);  
				}
				
				
				break;
			case R.id.rel_management_set_6:
		    	intent = new Intent();
		    	intent.setClass(context, Opinion.class);
		    	startActivity(intent);
		    	break;
			case R.id.rel_management_set_7:
				intent = new Intent();
		    	intent.setClass(context, About.class);
		    	startActivity(intent);
		    	break;
			case R.id.rel_management_set_8:
		    	intent = new Intent();
		    	intent.setClass(context, MainActivity.class);
		    	startActivity(intent);
		    	break;
		}
	}
	
	/**
	 * Rechecks existence and signature just before launching, so a package replaced after the
	 * dialog opened is not handed to the installer; if either check fails, nothing happens.
	 * Request code 1 makes onActivityResult run a new version check when the installer returns.
	 */
	final void installApk () {
		String linkPostfix = "/CaMobileAssistant.apk";
		StoragePaths storage = StoragePaths.getInstance(context);
		File file = new File(storage.getLinkApkDir() + linkPostfix);
        if (file.exists() && isSignedLikeInstalledApp(file.getPath())) {
    		Intent intent = new Intent(Intent.ACTION_VIEW);    		
    		intent.setDataAndType(Uri.parse("file://"   + file.toString()),   
    		                            "application/vnd.android.package-archive"); 
    		startActivityForResult(intent, 1);
        }
	}
	
	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, or names a package
	 * other than this app. Otherwise Arrays.equals compares the installed signatures with the
	 * archive's, element by element and in order. A failed lookup of the installed package also
	 * yields false.
	 */
	private boolean isSignedLikeInstalledApp(String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns the archive's versionName, which may be null, or "1.0" when the file cannot be
	 * parsed as a package.
	 */
	public String getApkVersion(String path) {
		String version = "1.0";
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			String appName = pm.getApplicationLabel(appInfo).toString();
			String packageName = appInfo.packageName; 
			version = info.versionName; 
		}
		return version;
	}

	/**
	 * Download dialog: its confirm button goes to UpgradeButtonListener, which opens the download
	 * screen.
	 */
	public void showUpgradeDialog() {
		upgradeDialog = new UpgradeDialog(context, 330, 240,
				R.layout.upgradedialog, R.style.MyDialog,
				new UpgradeButtonListener(SettingsFragment.this), this.currentVersion,
				this.latestVersion);
		upgradeDialog.show();
	}
	
	/**
	 * Same layout and version texts, but the confirm button goes to InstallButtonListener, which
	 * installs the local package.
	 */
	public void showInstallDialog() {
		upgradeDialog = new UpgradeDialog(context, 330, 240,
				R.layout.upgradedialog, R.style.MyDialog,
				new InstallButtonListener(SettingsFragment.this), this.currentVersion,
				this.latestVersion);
		upgradeDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from both installApk and UpgradeButtonListener. Whatever the result
		// code, the installed version is reread and a new request goes to VersionCheckListener,
		// which updates hasNewVersion and the badge.
		if (requestCode == 1) {
			packageManager = context.getPackageManager();
			try {
				installedPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			} 
			currentVersion = installedPackageInfo.versionName;
				api = new DownLoadApi("CA", "CS75");
				api.requestAppVersion(new VersionCheckListener(SettingsFragment.this), AppConfig.indent);
		}
	}
}
