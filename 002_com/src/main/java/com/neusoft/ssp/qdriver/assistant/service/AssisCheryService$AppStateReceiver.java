package com.neusoft.ssp.qdriver.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.player.detect.PlayerAppChecker;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentUpdate;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

import java.io.File;
import java.util.List;

/**
 * App状态广播接收器
 */
public class AssisCheryService$AppStateReceiver extends BroadcastReceiver {
	SSP_ASSISTANT_CHERY_API assisApi = SSP_ASSISTANT_CHERY_API.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only the added, replaced and removed actions are handled. Each one reads the package
		// from the intent's data string, so an intent with no data would fail here.
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String sPackage = intent.getDataString();
			Log.v("xy", "安装了:xy" + sPackage + "包名的程序");
			AppInfoItem item = assisApi.appInfoItemNew();
			// The data string has the form "package:<name>", so cutting off the first 8 characters
			// leaves the bare package name. For example, "package:com.x.y" becomes "com.x.y".
			item.appId = sPackage.substring(8);
			Log.v("xy", "appId:" + item.appId);
			if (PlayerAppChecker.myRadioNeuPackage.equals(item.appId)) {
				for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
					if (Config.UpdateInfoList.get(i).getName().equals("考拉插件")) {
						DownloadTaskInfo taskInfo = new DownloadTaskInfo();
						taskInfo.setAppId(Config.UpdateInfoList.get(i)
								.getAppId());
						taskInfo.setStatus(3);
						Dao.getInstance(context)
								.setDownloadStatus(taskInfo);
						Dao.getInstance(context).insertInstalledApp(
								Config.UpdateInfoList.get(i));
						// Removing an entry while iterating is only safe because the method
						// returns right after the removal.
						Config.UpdateInfoList.remove(i);
						RefreshUtil.notifyAllAdp();
						// After this return, an install matching the plugin entry is not reported
						// to the car, and the later steps are skipped.
						return;
					}
				}
			}
			/**
			 * 考拉插件相关包安装时，按插件状态决定是否通知车机
			 */
			boolean update = true;
			if (PlayerAppChecker.myRadioAutoPackage.equals(item.appId)
					|| PlayerAppChecker.myRadioNeuPackage.equals(item.appId)) {
				Log.e("jiang", "install_kaola");
				// If both a() and b() hold, the install is reported under id PlayerAppChecker.myRadioAutoPackage. If only one of
				// them holds, nothing is sent. If neither holds, the original id is reported.
				if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
						&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
					item.appId = PlayerAppChecker.myRadioAutoPackage;
				} else if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
						&& !PlayerAppChecker.getInstance(context).isClientInstalled()) {
					update = false;
				} else if (!PlayerAppChecker.getInstance(context).isKaolaInstalled()
						&& PlayerAppChecker.getInstance(context).isClientInstalled()) {
					update = false;
				}
			} else if (PlayerAppChecker.qingtingPackage.equals(item.appId)) {
				if (!PlayerAppChecker.getInstance(context).isQingtingInstalled()) {
					update = false;
				}
			}

			AppInfoBean appInfo = Dao.getInstance(context).getAppByAppPackageName(
							item.appId);
			List<DownloadTaskInfo> downloadtaskInfos = Dao.getInstance(context)
					.getDownloadApps();
			// Every task with status 3 is cleared from the database, not just the task for this
			// package.
			for (DownloadTaskInfo downloadTaskInfo : downloadtaskInfos) {
				if (downloadTaskInfo.getStatus() == 3) {
					Dao.getInstance(context).delDownloadApp(
							downloadTaskInfo);
				}
			}
			// This runs before the null check, so passing a null appInfo here is allowed.
			Config.DownloadAppInfoList.remove(appInfo);
			if (appInfo != null) {
				item.appName = appInfo.getName();
				// This assumes that a stored app always has both its package info and its car
				// entry set.
				item.exeFileName = appInfo.getPackageInfo().getCar()
						.getProcessName();
			} else {
				item.appName = AppUtil.getAppNameByPackageName(
						context, item.appId);
			}
			if (update) {
				// The second argument is 1 for install and 0 for removal, as at the removal report
				// below.
				assisApi.replyAppModifyStateToCar(0, 1, item);
			}
			// Any exception is swallowed, for example when MainActivity's pager has not been
			// created yet.
			try {
				AssisCheryService.changeInstalledApkStatus(sPackage);
				MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
			} catch (Exception e) {
			}

		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
			String sPackage = intent.getDataString();
			Log.v("xy", "安装了:xy" + sPackage + "包名的程序");
			AppInfoItem item = assisApi.appInfoItemNew();
			item.appId = sPackage.substring(8);
			Log.v("xy", "appId:" + item.appId);
			// On a replace, the car file that the removal step moved to "/temp" is moved back.
			// This works only if the removed package matches uninstallPara[0].
			if (AssisCheryService.uninstallPara[0] != null && AssisCheryService.uninstallPara[0].equals(item.appId)) {
				String path = FileCacheUtil.getInstance(context).getLinkCarPathName() + "/temp/" + AssisCheryService.uninstallPara[1];
				Log.e("jiang", "替换时临时路径是：" + path);
				FileCacheUtil.moveFileToDir(path, FileCacheUtil.getInstance(context).getLinkCarPathName());
			}

		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			String sPackage = intent.getDataString();
			// This compares against the full data string including the "package:" prefix.
			if (!"com.neusoft.ssp.qdriver.assistant".equals(sPackage)) {
				Log.v("xy", "卸载了:xy" + sPackage + "包名的程序");
				AppInfoItem item = assisApi.appInfoItemNew();
				item.appId = sPackage.substring(8);
				AppInfoBean appInfo = Dao.getInstance(context)
						.getAppByAppPackageName(item.appId);
				if (appInfo != null) {
					item.appName = appInfo.getName();
					item.exeFileName = appInfo.getPackageInfo().getCar()
							.getProcessName();

					String path = FileCacheUtil.getInstance(context)
							.getLinkAppPathName()
							+ "/"
							+ appInfo.getPackageInfo().getPhone()
									.getPackageName();
					// The path is built by concatenation, so it is never null here and this check
					// always passes.
					if (path != null) {
						try {
							File file = new File(path);
							file.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					String cpath = FileCacheUtil.getInstance(context)
							.getLinkCarPathName()
							+ "/"
							+ appInfo.getPackageInfo().getCar()
									.getPackageName();
					if (cpath != null) {
						try {
							File file = new File(cpath);
							String nFilePath = FileCacheUtil
									.getInstance(context).getLinkCarPathName()
									+ "/temp";
							// The car file is moved to "/temp" rather than deleted, so a following
							// PACKAGE_REPLACED can restore it.
							FileCacheUtil.moveFileToDir(cpath, nFilePath);
							
							// These values are recorded only after the move succeeds, for the
							// replace handler to use.
							AssisCheryService.uninstallPara[0] = item.appId;
							AssisCheryService.uninstallPara[1] = appInfo.getPackageInfo().getCar().getPackageName();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					item.appName = AppUtil
							.getAppNameByPackageName(context, item.appId);
				}
				Log.v("xy", "appId:" + item.appId);

				if (Config.PushMirrorList != null) {
					Log.e("jiang", "Config.PushMirrorList.size()"
							+ Config.PushMirrorList.size());
					for (int i = 0; i < Config.PushMirrorList.size(); i++) {
						Log.e("jiang", "Config.PushMirrorList.get(i).getAppId()"
								+ Config.PushMirrorList.get(i).getAppName());
						Log.e("jiang", "Config.PushMirrorList.get(i).getAppId()"
								+ Config.PushMirrorList.get(i).getAppId());
						Log.e("jiang", "packageName" + item.appId);
						if (Config.PushMirrorList.get(i).getAppId()
								.equals(item.appId)) {
							Config.PushMirrorList.remove(i);
							// The grids list holds the install entries first and the mirror
							// entries after them, so mirror index i is at i plus the size of
							// InstallList.
							AccountFragmentInstall.grids.remove(i
									+ Config.InstallList.size());

							AccountFragmentInstall.gridadapter
									.notifyDataSetChanged();

							// The whole remaining mirror list is written back to storage after one
							// entry is removed.
							Dao.getInstance(context).insertAppM(
									Config.PushMirrorList);

							break;
						}

					}

				}

				if (AddMirrorAppActivity.gridAddMirror != null) {
					Log.e("jiang", "AddMirrorAppActivity.gridAddMirror"
							+ AddMirrorAppActivity.gridAddMirror.size());
					for (int i = 0; i < AddMirrorAppActivity.gridAddMirror
							.size(); i++) {
						Log.e("jiang",
								"AddMirrorAppActivity.gridAddMirror.getAppId()"
										+ AddMirrorAppActivity.gridAddMirror
												.get(i).getAppName());
						Log.e("jiang",
								"AddMirrorAppActivity.gridAddMirror.get(i).getAppId()"
										+ AddMirrorAppActivity.gridAddMirror
												.get(i).getAppId());
						Log.e("jiang", "packageName" + item.appId);
						if (AddMirrorAppActivity.gridAddMirror.get(i)
								.getAppId().equals(item.appId)) {
							// A selected entry counts toward the "添加" total, so removing it also
							// lowers the count and drops it from tempMirrorList.
							if (AddMirrorAppActivity.gridAddMirror.get(i)
									.isClicked() != 0) {
								AddMirrorAppActivity.count--;
								Config.tempMirrorList
										.remove(AddMirrorAppActivity.gridAddMirror
												.get(i));
							}
							AddMirrorAppActivity.gridAddMirror.remove(i);
							AddMirrorAppActivity.tv_complete.setText(""
									+ "添加(" + AddMirrorAppActivity.count + ")");
							AddMirrorAppActivity.mirrorappgridadapter
									.notifyDataSetChanged();
							break;
						}

					}

				}

				if (Config.InstallList != null) {
					Log.e("jiang",
							"Config.install.size()" + Config.InstallList.size());
					for (int i = 0; i < Config.InstallList.size(); i++) {
						Log.e("jiang",
								"Config.InstallList.get(i).getAppId()"
										+ Config.InstallList.get(i).getAppId());
						Log.e("jiang", "packageName" + item.appId);
						Log.e("jiang", "packageName.........."
								+ (Config.InstallList.get(i).getName()));
						Log.e("jiang", "packageName.........."
								+ (AssisCheryService.appPackageList.get(""
										+ Config.InstallList.get(i).getName())));
						// The appId is found by mapping the entry's name through appPackageList,
						// and any null along the way means no match.
						if (null != item.appId
								&& null != Config.InstallList.get(i).getName()
								&& null != AssisCheryService.appPackageList
										.get("" + Config.InstallList.get(i).getName())
								&& AssisCheryService.appPackageList.get(""
										+ Config.InstallList.get(i).getName())
										.equals(item.appId)) {
							Config.InstallList.remove(i);
							// The indices in InstallList and grids match at the start of the list,
							// so the same i is removed from both.
							AccountFragmentInstall.grids.remove(i);

							AccountFragmentInstall.gridadapter
									.notifyDataSetChanged();
							break;
						}

					}

				}
				if (PlayerAppChecker.myRadioAutoPackage.equals(item.appId)
						|| PlayerAppChecker.myRadioNeuPackage.equals(item.appId)) {
					// Both related plugin packages are reported to the car under the single id
					// PlayerAppChecker.myRadioAutoPackage.
					item.appId = PlayerAppChecker.myRadioAutoPackage;
				}
				assisApi.replyAppModifyStateToCar(0, 0, item);
			}
			// This refresh also runs for the assistant's own package, which is the only branch
			// skipped above.
			if (AccountFragmentUpdate.updatelistadapter != null) {
				AccountFragmentUpdate.updatelistadapter.notifyDataSetChanged();
			}
		
			try {
				AssisCheryService.changeUnInstalledApkStatus(sPackage);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
