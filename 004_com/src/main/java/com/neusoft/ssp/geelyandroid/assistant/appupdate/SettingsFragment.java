/*
 * Settings screen with two switches, stored as "on"/"off" under download_wifi and update_wifi in
 * the "setting" PrefsStore. It also has rows that open the guide, feedback and about screens, and
 * an upgrade row. onCreateView inflates the layout, finds views, binds clicks, creates the store,
 * draws both switches, reads the installed versionName and asks DownLoadApi for the latest
 * version. The version listeners fill latestVersion, the package URLs and sizes, upgradeAvailable
 * and the badge; the upgrade row then shows UpgradeDialog or a toast. When the upgrade screen
 * returns with request code 1, the installed version is read and checked again.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.geelyandroid.assistant.About;
import com.neusoft.ssp.geelyandroid.assistant.Opinion;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.dialog.UpgradeDialog;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;
import com.neusoft.ssp.geelyandroid.assistant.download.PrefsStore;
import com.neusoft.ssp.geelyandroid.assistant.service.NetworkReceiver;
import com.neusoft.ssp.geelyandroid.assistant.viewpager.OperateGuideActivity;

public class SettingsFragment extends Fragment implements View.OnClickListener {

	// Data
	private View rootView;
	/**
	 * These fields are package-private so the listener classes in this package can read and write
	 * them.
	 */
	Context context;
	private PrefsStore settingsStore;

	private RelativeLayout rowDownloadWifi;
	private RelativeLayout rowUpdateWifi;
	private RelativeLayout rowGuide;
	private RelativeLayout rowUpgrade;
	private RelativeLayout rowOpinion;
	private RelativeLayout rowAbout;

	private ImageView toggleDownloadWifi;
	private ImageView toggleUpdateWifi;
	ImageView upgradeBadge;

	PackageInfo packageInfo;
	DownLoadApi downloadApi;
	UpgradeDialog upgradeDialog;

	/**
	 * These hold until a version reply arrives: upgradeAvailable stays false, so the upgrade row
	 * only shows a toast. onCreateView replaces currentVersion with the installed versionName.
	 */
	String currentVersion = "1.0";
	String latestVersion = "2.0";
	String phoneUrl, phoneSize, carUrl, carSize;
	boolean upgradeAvailable = false;

	private NetworkReceiver configService;

	private void bindClickListeners() {
		rowDownloadWifi.setOnClickListener(this);
		rowUpdateWifi.setOnClickListener(this);
		rowGuide.setOnClickListener(this);
		rowUpgrade.setOnClickListener(this);
		rowOpinion.setOnClickListener(this);
		rowAbout.setOnClickListener(this);

		// The store is created here, so refreshDownloadWifi, refreshUpdateWifi and onClick all
		// depend on bindClickListeners having run.
		settingsStore = new PrefsStore(context, "setting");
	}

	private void findViews() {
		rowDownloadWifi = (RelativeLayout) rootView
				.findViewById(R.id.rel_management_set_1);
		rowUpdateWifi = (RelativeLayout) rootView
				.findViewById(R.id.rel_management_set_2);
		rowGuide = (RelativeLayout) rootView
				.findViewById(R.id.rel_management_set_4);
		rowUpgrade = (RelativeLayout) rootView
				.findViewById(R.id.rel_management_set_5);
		rowOpinion = (RelativeLayout) rootView
				.findViewById(R.id.rel_management_set_6);
		rowAbout = (RelativeLayout) rootView
				.findViewById(R.id.rel_management_set_7);

		toggleDownloadWifi = (ImageView) rootView
				.findViewById(R.id.toggleButtonWifi);
		toggleUpdateWifi = (ImageView) rootView
				.findViewById(R.id.toggleButtonRe);
		upgradeBadge = (ImageView) rootView
				.findViewById(R.id.imageview_management_set_5);
	}

	private void refreshDownloadWifi() {
		// read setting of download over wifi
		String currentSetting = settingsStore.getString("download_wifi");
		// Only the exact value "on" shows the open image; an empty or any other value shows
		// closed.
		if (currentSetting.equals("") || !currentSetting.equals("on"))
			toggleDownloadWifi.setImageResource(R.drawable.btn_close);
		else
			toggleDownloadWifi.setImageResource(R.drawable.btn_open);
	}

	private void refreshUpdateWifi() {
		// read setting of update over wifi
		String currentSetting = settingsStore.getString("update_wifi");
		// Same rule as the download switch, for the "update_wifi" key.
		if (currentSetting.equals("") || !currentSetting.equals("on"))
			toggleUpdateWifi.setImageResource(R.drawable.btn_close);
		else
			toggleUpdateWifi.setImageResource(R.drawable.btn_open);
	}

	public void showUpgradeDialog() {
		// The dialog gets UpgradeDialogListener for its buttons plus both version strings. It is
		// kept in a field so that listener can dismiss it.
		upgradeDialog = new UpgradeDialog(context, 330, 245,
				R.layout.upgradedialog, R.style.MyDialog,
				new UpgradeDialogListener(this), currentVersion,
				latestVersion);
		upgradeDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one UpgradeDialogListener uses to start UpGradeProgress. The
		// result code is ignored; the installed version is read again and rechecked with
		// UpdateVersionListener, which compares versions by string equality.
		if (requestCode == 1) {
			packageManager = context.getPackageManager();
			try {
				packageInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
			currentVersion = packageInfo.versionName;
			downloadApi = new DownLoadApi("YOUR_APP_KEY", "YOUR_APP_KEY");
			downloadApi.requestAppVersion(new UpdateVersionListener(this),
					DownloadConfig.versionCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// A value other than "on" becomes "on", and "on" becomes "off"; the image is redrawn
			// from the stored value, then configService applies it.
			case R.id.rel_management_set_1:
				// read setting of download over wifi
				String downloadOverWifiSetting = settingsStore
						.getString("download_wifi");

				// update setting of download over wifi based on current setting
				if (downloadOverWifiSetting.equals("")
						|| !downloadOverWifiSetting.equals("on"))
					settingsStore.putString("download_wifi", "on");
				else
					settingsStore.putString("download_wifi", "off");

				// refresh UI
				refreshDownloadWifi();

				// apply new setting
				configService.applyDownloadSetting(context);
				break;
			// Same toggle for "update_wifi"; it calls the same applyDownloadSetting as the
			// download switch.
			case R.id.rel_management_set_2:
				// read setting of update over wifi
				String updateOverWifiSetting = settingsStore.getString("update_wifi");

				// update setting of update over wifi based on current setting
				if (updateOverWifiSetting.equals("")
						|| !updateOverWifiSetting.equals("on"))
					settingsStore.putString("update_wifi", "on");
				else
					settingsStore.putString("update_wifi", "off");

				// refresh UI
				refreshUpdateWifi();

				// apply new setting
				configService.applyDownloadSetting(context);
				break;
			case R.id.rel_management_set_4:
				Intent intent2 = new Intent();
				intent2.setClass(context, OperateGuideActivity.class);
				startActivity(intent2);
				break;
			case R.id.rel_management_set_5:
				// upgradeAvailable holds whatever the version listener that replied last set.
				if (upgradeAvailable)
					showUpgradeDialog();
				else
					Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
				break;
			case R.id.rel_management_set_6:
				Intent intent1 = new Intent();
				intent1.setClass(context, Opinion.class);
				startActivity(intent1);
				break;
			case R.id.rel_management_set_7:
				Intent intent3 = new Intent();
				intent3.setClass(context, About.class);
				startActivity(intent3);
				break;
			default:
				break;
		}
	}

	PackageManager packageManager;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup mContentContainer, Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.viewpagerapplist_set, mContentContainer, false);
		context = getActivity();
		findViews();
		// init setting button status and binding listener of those
		// buttons
		bindClickListeners();
		// Created before any click can reach onClick, which calls applyDownloadSetting on it.
		configService = new NetworkReceiver();

		refreshDownloadWifi();
		refreshUpdateWifi();

		packageManager = context.getPackageManager();

		try {
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
		// versionName is the comparison base for both version listeners.
		currentVersion = packageInfo.versionName;

		downloadApi = new DownLoadApi("YOUR_APP_KEY", "YOUR_APP_KEY");

		// The reply goes to SettingsVersionListener, which compares versions numerically and sets
		// the badge.
		downloadApi.requestAppVersion(new SettingsVersionListener(this), DownloadConfig.versionCode);

		return rootView;
	}
}
