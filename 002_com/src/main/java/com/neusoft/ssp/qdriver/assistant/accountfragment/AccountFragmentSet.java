/*
 * Drives a settings screen inside a pager: seven rows toggle two stored Wi-Fi switches, open other
 * screens, or run an app update check. onAttach keeps the context; onCreateView then binds views,
 * reads stored settings, picks the server configuration by whether FileCacheUtil.sdTestPath
 * exists, and asks DownLoadApi for the newest version. The update path runs from the check dialog
 * to the upgrade dialog, then to UpGradeProgress, then back through onActivityResult to the
 * success dialog and installApk. Version and package fields are shared between callbacks, so a
 * dialog shows whatever the latest reply stored.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.qdriver.assistant.About;
import com.neusoft.ssp.qdriver.assistant.GuideActivity;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.Opinion;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.caandroidca.assistant.SetPhrase;
import com.neusoft.ssp.qdriver.assistant.UpGradeProgress;
import com.neusoft.ssp.qdriver.assistant.UpdateDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.UpGradeDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.UpGradeDialog.UpgradeDialogListener;
import com.neusoft.ssp.qdriver.assistant.dialog.UpdateSuccessDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.UpdateSuccessDialog.UpdateSuccessDialogListener;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.notification.UpdateNotificationService;
import com.neusoft.ssp.qdriver.assistant.service.WifiBroadcastReceiver;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class AccountFragmentSet extends Fragment implements OnClickListener {
	private View view;
	private RelativeLayout rel_management_set_1;
	private RelativeLayout rel_management_set_2;
	private RelativeLayout rel_management_set_3;
	private RelativeLayout rel_management_set_4;
	private RelativeLayout rel_management_set_5;
	private RelativeLayout rel_management_set_6;
	private RelativeLayout rel_management_set_7;
	/**
	 * Success dialog from OpenSuccess; its dismissal, by the user or the 3-second timer, starts
	 * installApk.
	 */
	UpdateSuccessDialog upSuccessDialog;
	private ImageView toggleButtonWifi;
	private ImageView toggleButtonRe;
	private WifiBroadcastReceiver wifiReceiver;
	private XmlUtil xml;
	ImageView img_Isupgride;
	/**
	 * Set true when the server version is newer than the installed one. Read 1000 ms after the
	 * check dialog opens to choose between the upgrade dialog and the up-to-date toast.
	 */
	boolean isUpgrade = false;
	PackageInfo info = null;
	PackageManager manager;
	/**
	 * Installed versionName (nowversion) and the server's version code (newversion). newversion
	 * stays null until a reply arrives, and the delayed check relies on that null.
	 */
	String nowversion;
	String newversion;
	/**
	 * Download URLs and sizes from the latest reply, passed as extras to UpGradeProgress.
	 */
	String phoneUrl;
	String phoneSize;
	String carUrl;
	String carSize;
	UpdateDialog chek_update;
	/**
	 * Counts runs of the showTestDialog runnable; only the second run changes the dialog text.
	 */
	int runCount;
	UpGradeDialog checkgradedialog;
	UpGradeDialog upgradedialog;
	DownLoadApi downLoadApi;
	Context context;
	/**
	 * Id sent with every version request; onCreateView sets it by build path, and onActivityResult
	 * reuses that value.
	 */
	private String helpid;
	private UpdateNotificationService updateService = null;// 后台升级services

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the Context for every inflate, preference, dialog and intent below. The
		// lifecycle calls onAttach before onCreateView, so it is set by the time views are built.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.accountfragment_set, container, false);
		helpid = "2250";
		// Order matters: findView fills the row fields that setListener needs, and setListener
		// creates xml, which the two status methods read next.
		findView();
		setListener();
		setDownloadOnWifiStatus();
		setUpdateOnWifiStatus();
		wifiReceiver = new WifiBroadcastReceiver();
		manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName is the left side of every compareVersion call, where a negative result means
		// the server is newer.
		nowversion = info.versionName;

		// The presence of the test-path file switches vehicle type, server URL and help id
		// together for this whole session of the fragment.
		if (new File(FileCacheUtil.sdTestPath).exists()) {
			downLoadApi = new DownLoadApi("JAC", Constants.VehcicleType);
			HttpUrl.setURL("http://203.0.113.10", false);
			HttpUrl.setVehicleFactoryName("JAC");
			HttpUrl.setVehicleType(Constants.VehcicleType);
			helpid = "2250";
		} else {
			downLoadApi = new DownLoadApi("JAC", "S2/S3(2)");
			HttpUrl.setURL("http://203.0.113.20", true);
			HttpUrl.setVehicleFactoryName("JAC");
			HttpUrl.setVehicleType("S2/S3(2)");
			helpid = "2476";
		}

		// Initial background check: it only shows or hides the upgrade badge, and it sets
		// isUpgrade true but never back to false. Failures are ignored.
		downLoadApi.requestAppVersion(new AppVersionListener() {
			@Override
			public void onGetVersion(NewVersionInfoBean bean) {
				Log.e("upgrade", "infooooooooooooooooooo" + bean);
				newversion = bean.getVersionCode();
				phoneUrl = bean.getPhoneAppUrl();
				phoneSize = bean.getPhonePackSize();
				carUrl = bean.getCarAppUrl();
				carSize = bean.getCarPackSize();
				int vs = VersionUtil.compareVersion(nowversion, newversion);
				// For example, compareVersion("1.2", "1.3") is negative, so the badge shows; equal
				// or newer installed versions hide it.
				if (vs >= 0) {
					img_Isupgride.setVisibility(View.GONE);
				} else {
					img_Isupgride.setVisibility(View.VISIBLE);
					isUpgrade = true;
				}
			}

			@Override
			public void onFailure(String error) {
			}
		}, helpid);
		return view;
	}

	private void setListener() {
		rel_management_set_1.setOnClickListener(this);
		rel_management_set_2.setOnClickListener(this);
		rel_management_set_3.setOnClickListener(this);
		rel_management_set_4.setOnClickListener(this);
		rel_management_set_5.setOnClickListener(this);
		rel_management_set_6.setOnClickListener(this);
		rel_management_set_7.setOnClickListener(this);
		xml = new XmlUtil(context, "setting");
	}

	private void findView() {
		rel_management_set_1 = (RelativeLayout) view.findViewById(R.id.rel_management_set_1);
		rel_management_set_2 = (RelativeLayout) view.findViewById(R.id.rel_management_set_2);
		rel_management_set_3 = (RelativeLayout) view.findViewById(R.id.rel_management_set_3);
		rel_management_set_4 = (RelativeLayout) view.findViewById(R.id.rel_management_set_4);
		rel_management_set_5 = (RelativeLayout) view.findViewById(R.id.rel_management_set_5);
		rel_management_set_6 = (RelativeLayout) view.findViewById(R.id.rel_management_set_6);
		rel_management_set_7 = (RelativeLayout) view.findViewById(R.id.rel_management_set_7);
		toggleButtonWifi = (ImageView) view.findViewById(R.id.toggleButtonWifi);
		toggleButtonRe = (ImageView) view.findViewById(R.id.toggleButtonRe);
		img_Isupgride = (ImageView) view.findViewById(R.id.img_Isupgride);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_management_set_1: // 手机联网下载
			String download_wifi = xml.get("download_wifi");
			// Any stored value other than "on", including empty, becomes "on"; "on" becomes "off".
			// RefreshUtil.notifyAllAdp lets other lists see the new download setting.
			if (download_wifi.equals("") || !download_wifi.equals("on")) {
				xml.set("download_wifi", "on");
				RefreshUtil.notifyAllAdp();
			} else {
				xml.set("download_wifi", "off");
				RefreshUtil.notifyAllAdp();
			}
			setDownloadOnWifiStatus();
			break;
		case R.id.rel_management_set_2:
			String update_wifi = xml.get("update_wifi");
			// Same flip as the download switch, but for the update setting, and with no adapter
			// refresh.
			if (update_wifi.equals("") || !update_wifi.equals("on")) {
				xml.set("update_wifi", "on");
			} else {
				xml.set("update_wifi", "off");
			}
			setUpdateOnWifiStatus();
			break;
		case R.id.rel_management_set_3: // 短信息设置
			Intent intent_setPhrase = new Intent();
			intent_setPhrase.setClass(context, SetPhrase.class);
			startActivity(intent_setPhrase);
			break;
		case R.id.rel_management_set_4: // 用户指南
			Intent intent_guide = new Intent();
			intent_guide.setClass(context, GuideActivity.class);
			startActivity(intent_guide);
			break;
		case R.id.rel_management_set_5:// 检查手机端更新
			// The dialog opens first, the 1000 ms timer is posted, and then a fresh request is
			// sent. If the reply lands within a second, the timer sees current values; if not, it
			// sees values from the earlier request in onCreateView.
			showCheckGradeDialog();
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isUpgrade) {
						checkgradedialog.dismiss();
						showUpGradeDialog();
					} else {
						// With no version known yet (newversion null), nothing happens here and
						// the check dialog stays open for its own buttons or onFailure.
						if (newversion != null) {
							checkgradedialog.dismiss();
							Toast.makeText(context, "已是最新版本",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, 1000);
			downLoadApi.requestAppVersion(new AppVersionListener() {
				@Override
				public void onGetVersion(NewVersionInfoBean bean) {
					String result = "ver : " + bean.getVersionCode()
							+ "; carUrl : " + bean.getCarAppUrl()
							+ "; phoneUrl : " + bean.getPhoneAppUrl()
							+ "; carSize : " + bean.getCarPackSize()
							+ "; phoneSize : " + bean.getPhonePackSize();
					newversion = bean.getVersionCode();
					phoneUrl = bean.getPhoneAppUrl();
					phoneSize = bean.getPhonePackSize();
					carUrl = bean.getCarAppUrl();
					carSize = bean.getCarPackSize();
					// Unlike the initial request, this reply can also clear isUpgrade when the
					// installed version is equal or newer.
					isUpgrade = VersionUtil.compareVersion(nowversion, newversion) < 0;
				}

				@Override
				public void onFailure(String error) {
					// Dismisses the check dialog and reports failure. The pending timer can still
					// run afterwards, using any values stored earlier.
					if (checkgradedialog != null) {
						checkgradedialog.dismiss();
					}
					Toast.makeText(context, "获取版本号失败", Toast.LENGTH_SHORT)
							.show();
				}
			}, helpid);
			break;
		case R.id.rel_management_set_6: // 意见反馈
			Intent intent_opinion = new Intent();
			intent_opinion.setClass(context, Opinion.class);
			startActivity(intent_opinion);
			break;
		case R.id.rel_management_set_7: // 关于
			Intent intent_about = new Intent();
			intent_about.setClass(context, About.class);
			startActivity(intent_about);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns whole days between now and a fixed start time, and prints the day, hour, minute and
	 * second breakdown. Formatting now to seconds and parsing it back drops milliseconds. Example:
	 * a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, and returns 1.
	 * Returns 0 if parsing fails.
	 */
	public long caculateTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String now = df.format(new Date(System.currentTimeMillis()));// 获取当前系统时间
		Date d1;
		long diff = 0;
		long days = 0;
		try {
			d1 = df.parse(now);
			Date d2 = df.parse("2015-10-10 00:00:00");
			diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
			days = diff / (1000 * 60 * 60 * 24);

			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			long second = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
			System.out.println(days + "天" + hours + "小时" + minutes + "分" + second
					+ "秒");
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return days;

	}

	private void showTestDialog() {
		// runCount is reset before posting. The runnable reposts itself every 1500 ms, and on its
		// second run (runCount == 1) it sets the chek_update text and shows a toast.
		final Handler handler = new Handler();
		runCount = 0;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (runCount == 1) {
					chek_update.setContentsText("       恭喜您！\n当前为最新版本");
					Toast.makeText(context, "已是最新版本", Toast.LENGTH_LONG).show();
					handler.removeCallbacks(this);
				}
				handler.postDelayed(this, 1500);
				runCount++;
			}
		}, 1500);

	}

	/**
	 * 切换数据下载wifi状态
	 */
	private void setDownloadOnWifiStatus() {
		// Only the exact value "on" shows the on drawable; empty or any other value shows
		// button_close. This matches how onClick flips the stored value.
		String download_wifi = xml.get("download_wifi");

		if (download_wifi.equals("")) {
			toggleButtonWifi.setImageResource(R.drawable.button_close);
		} else if (download_wifi.equals("on")) {
			toggleButtonWifi.setImageResource(R.drawable.button);

		} else {
			toggleButtonWifi.setImageResource(R.drawable.button_close);
		}
	}

	private void setUpdateOnWifiStatus() {
		String download_wifi = xml.get("update_wifi");
		if (download_wifi.equals("")) {
			toggleButtonRe.setImageResource(R.drawable.button_close);
		} else if (download_wifi.equals("on")) {
			toggleButtonRe.setImageResource(R.drawable.button);
		} else {
			toggleButtonRe.setImageResource(R.drawable.button_close);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used by both upgrade dialogs and by installApk, so returning from the
		// download screen or the installer rereads the installed version and checks again.
		if (requestCode == 1) {
			manager = context.getPackageManager();
			try {
				info = manager.getPackageInfo(context.getPackageName(), 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			nowversion = info.versionName;
			if (new File(FileCacheUtil.sdTestPath).exists()) {
				// Here the test path uses the vehicle type "S2", and HttpUrl settings and helpid
				// are left as onCreateView set them.
				downLoadApi = new DownLoadApi("JAC", "S2");
			} else {
				downLoadApi = new DownLoadApi("JAC", "S2/S3(2)");
			}
			downLoadApi.requestAppVersion(new AppVersionListener() {
				@Override
				public void onGetVersion(NewVersionInfoBean bean) {
					String result = "ver : " + bean.getVersionCode()
							+ "; carUrl : " + bean.getCarAppUrl()
							+ "; phoneUrl : " + bean.getPhoneAppUrl()
							+ "; carSize : " + bean.getCarPackSize()
							+ "; phoneSize : " + bean.getPhonePackSize();
					newversion = bean.getVersionCode();
					phoneUrl = bean.getPhoneAppUrl();
					phoneSize = bean.getPhonePackSize();
					carUrl = bean.getCarAppUrl();
					carSize = bean.getCarPackSize();
					int vs = VersionUtil.compareVersion(nowversion, newversion);
					// Only a strictly newer installed version clears isUpgrade; equal versions
					// keep the badge visible.
					if (vs > 0) {
						isUpgrade = false;
					} else {
						isUpgrade = true;
					}
					if (isUpgrade == true) {
						img_Isupgride.setVisibility(View.VISIBLE);
					} else {
						img_Isupgride.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(String error) {

				}
			}, helpid);
		}
		// Result code 3 from a returning activity opens the success dialog, which leads to
		// installation.
		if (resultCode == 3) {
			OpenSuccess();
		}
	}

	public void showUpGradeDialog() {
		// Dialog size 330 by 240, with the current and new version strings shown. Choosing upgrade
		// passes the stored URLs and sizes and uses request code 1, so onActivityResult handles
		// the return.
		upgradedialog = new UpGradeDialog(context, 330, 240, R.layout.upgrade,
				R.style.dialog, new UpgradeDialogListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.cancelBtn:
							upgradedialog.dismiss();
							break;
						case R.id.upgradeBtn:
							upgradedialog.dismiss();
							Intent intent = new Intent();
							intent.setClass(context, UpGradeProgress.class);
							intent.putExtra("phoneUrl", phoneUrl);
							intent.putExtra("carUrl", carUrl);
							intent.putExtra("phoneSize", phoneSize);
							intent.putExtra("carSize", carSize);
							startActivityForResult(intent, 1);
							break;
						default:
							break;
						}
					}
				}, nowversion, newversion);
		upgradedialog.show();
	}

	public void showCheckGradeDialog() {

		// Opened at the start of a check. It has the same buttons as the upgrade dialog, so the
		// user can start the download from it with whatever URLs are already stored.
		checkgradedialog = new UpGradeDialog(context, 330, 240,
				R.layout.upgrade_checkgrade, R.style.dialog,
				new UpgradeDialogListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.cancelBtn:
							checkgradedialog.dismiss();
							break;
						case R.id.upgradeBtn:
							checkgradedialog.dismiss();
							Intent intent = new Intent();
							intent.setClass(context, UpGradeProgress.class);
							intent.putExtra("phoneUrl", phoneUrl);
							intent.putExtra("carUrl", carUrl);
							intent.putExtra("phoneSize", phoneSize);
							intent.putExtra("carSize", carSize);
							startActivityForResult(intent, 1);
							break;
						default:
							break;
						}
					}
				}, nowversion, newversion);
		checkgradedialog.show();

	}

	private void OpenSuccess() {

		// The click listener does nothing; installation is tied to onDismiss, so it runs once the
		// dialog closes by any path.
		upSuccessDialog = new UpdateSuccessDialog(context, 300, 240,
				R.layout.upgrade_success, R.style.dialog,
				new UpdateSuccessDialogListener() {
					@Override
					public void onClick(View v) {
					}
				}, new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						installApk();
					}
				});
		upSuccessDialog.show();
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Dismissing here also fires onDismiss and therefore installApk.
				if (upSuccessDialog != null) {
					upSuccessDialog.dismiss();
				}

			}
		}, 3000);
		

	}

	/*
	 * 安装APK文件
	 */
	final void installApk() {
		// The APK is looked for under the linked-app cache folder with a fixed file name. If it is
		// missing, or fails the signature check, nothing is launched and no message is shown.
		String carSDCardPath = FileCacheUtil.getInstance(context)
				.getLinkAppPathName();
		String filePath = carSDCardPath + "/QdriverMobileAssistant.apk";
		File apkFile = new File(filePath);
		if (apkFile.exists() && hasSameSignature(apkFile)) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.setDataAndType(
					Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			startActivityForResult(i, 1);
		}

	}

	/**
	 * Returns true only when the archive parses, has at least one signature, declares this app's
	 * package name, and its signature array equals the installed one element by element in order.
	 * Any missing piece, or a lookup failure, gives false.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs when the pager shows this page. getActivity can be null before attach, so the
		// prompt is skipped then.
		if (isVisibleToUser && getActivity() != null) {
			XmlUtil xmlUtil_guide = new XmlUtil(getActivity(), "setting");
			// Stored key "4", read with default "false", decides whether MainActivity shows the
			// guide tip with index 4. The host activity must be a MainActivity for this cast.
			if ("false".equals(xmlUtil_guide.get("4", "false"))) {
				((MainActivity) getActivity()).showtipDialog(
						R.layout.dialog_guide, 4);
			}
		}

	}
}
