package com.neusoft.ssp.ca.car.assistant;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;
import com.neusoft.sspmain.AppInfoAllItem;
import com.neusoft.sspmain.AppInfoItem;
import com.neusoft.sspmain.AssistantListener;

import java.util.List;

class PreInstallActivity$9 implements AssistantListener {
	final PreInstallActivity activity;

	PreInstallActivity$9(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhoneInitOk() {

	}

	@Override
	public void getAppList(int type, List<AppInfoItem> appList) {

	}

	@Override
	public void getAppListSspAndMl(int result, List<AppInfoAllItem> applist) {
		if (result == 0) {
			if (PreInstallActivity.closeSynchTimer != null) {
				PreInstallActivity.closeSynchTimer.cancel();
				PreInstallActivity.closeSynchTimer = null;
			}
			MyLog.hqDebug_Log_d("getAppListSspAndMl size = " + applist.size());
			if (applist.size() > 0) {
				for (int i = 0; i < applist.size(); i++) {
					MyLog.hqDebug_Log_i("appName=" + ((applist.get(i)).appName));
					MyLog.hqDebug_Log_i("appId=" + ((applist.get(i)).appId));
					MyLog.hqDebug_Log_i("exeFileName=" + ((applist.get(i)).exeFileName));
					MyLog.hqDebug_Log_i("version=" + ((applist.get(i)).version));
					MyLog.hqDebug_Log_i("=============================================");
					if (applist.get(i).typeSspOrMl == 2) {
						MyLog.hqDebug_Log_d("have find CarAssistant");
						activity.carAssVersion = applist.get(i).version;
						String xml = activity.caXml.get("carAssistantVersion");
						// 已保存的版本比手机端旧时需要更新车机助手
						if ((null != xml) && (xml.compareTo(activity.carAssVersion) < 0)) {
							activity.isNeedUpdate = true;
							break;
						}
						activity.caXml.set("carAssistantVersion", activity.carAssVersion);
					}
				}
				MyLog.hqDebug_Log_d("carVersion = " + activity.carAssVersion);
				if (activity.isNeedUpdate) {
					MyLog.hqDebug_Log_d("car version is different -----------");
					activity.runOnUiThread(new PreInstallActivity$9$2(this));
					activity.assApi.requestApp("com.neusoft.ssp.ca.car.assistant");
				} else {
					MyLog.hqDebug_Log_d("car version is equal -------------");
					if (Constants.phoneList != null) {
						Constants.phoneList.clear();
					}
					if (Constants.sspList != null) {
						Constants.sspList.clear();
					}
					if (Constants.mirroList != null) {
						Constants.mirroList.clear();
					}
					for (int i = 0; i < applist.size(); i++) {
						if ((applist.get(i)).typeSspOrMl == 0) {
							Constants.sspList.add(applist.get(i));
							if ("SSPLocalMusicCar.apk".equals(applist.get(i).exeFileName)) {
								Config.nativeUrl.put(applist.get(i).exeFileName, "/storage/emulated/0/CaAssistant/SSPLocalMusicCar.apk");
							} else {
								Config.nativeUrl.put(applist.get(i).exeFileName, null);
							}
						} else if ((applist.get(i)).typeSspOrMl == 1) {
							Constants.mirroList.add(applist.get(i));
						}
					}
					for (int i = 0; i < Constants.sspList.size(); i++) {
						Constants.phoneList.add(Constants.sspList.get(i));
					}
					for (int i = 0; i < Constants.mirroList.size(); i++) {
						Constants.phoneList.add(Constants.mirroList.get(i));
					}
					activity.initGetApkList();
					if (activity.handler != null) {
						activity.handler.removeCallbacks(activity.updateThread);

					}
					activity.seekBar.setMax(activity.synchTotalSize);
					activity.seekBar.setProgress(0);
					activity.handler.post(activity.updateThread);
					if ((Constants.mirroList.size()) == 0) {
						MyLog.hqDebug_Log_i("no mirror app-----------");
						activity.seekBarCount = Constants.sspList.size();
						if (Constants.sspSynFileList.size() > 0) {
							MyLog.hqDebug_Log_d("requstSynFile---->"
									+ (Constants.sspSynFileList.get(0).exeFileName));
							MyLog.hqDebug_Log_d("requstSynFile---->"
									+ (Constants.sspSynFileList.get(0).appId));
							activity.assApi.requestApp(Constants.sspSynFileList.get(0).appId);
						}
					} else {
						if (Constants.sspList.size() == 0) {
							activity.seekBarCount = 0;
						} else {
							activity.seekBarCount = Constants.sspList.size();
						}
						// 先从缓存取图标，缓存中没有时再向手机请求
						while (activity.seekBarCount < Constants.phoneList.size()) {
							activity.bitmapFile = activity.fileCache.getImage((Constants.phoneList
									.get(activity.seekBarCount)).appId);
							if (activity.bitmapFile == null) {
								activity.assApi.requestAppIconUsb((Constants.phoneList
										.get(activity.seekBarCount)).appId);
								break;
							} else {
								Constants.bitmapMap.put(
										(Constants.phoneList.get(activity.seekBarCount)).appId,
										activity.bitmapFile);
								activity.seekBarCount++;
							}
						}
						if (activity.seekBarCount == Constants.phoneList.size()) {
							if (Constants.sspSynFileList.size() > 0) {
								String fileName = Constants.sspSynFileList.get(0).exeFileName;
								String revPackageName = Config.appsPackageName.get(fileName);
								activity.assApi.requestApp(revPackageName);
							}
						}
					}

				}
			} else {
				Toast.makeText(activity.activity, "未预装任何应用！", 500).show();
			}
		} else {
			MyLog.hqDebug_Log_e("getAppList------------------fail");
		}

	}

	@Override
	public void getAppIconUsb(int result, String appid, Bitmap bitmap) {
		if (result == 0) {
			MyLog.hqDebug_Log_i("getAppIcon----------------in");
			if (bitmap != null) {
				activity.fileCache.saveBitmap(bitmap,
						Constants.phoneList.get(activity.seekBarCount).appId);
				Constants.bitmapMap.put(Constants.phoneList.get(activity.seekBarCount).appId,
						bitmap);
			} else {
				Constants.bitmapMap.put(Constants.phoneList.get(activity.seekBarCount).appId,
						null);
			}

			activity.seekBarCount++;
			while (activity.seekBarCount < Constants.phoneList.size()) {
				activity.bitmapFile = activity.fileCache.getImage((Constants.phoneList
						.get(activity.seekBarCount)).appId);
				if (activity.bitmapFile == null) {
					activity.assApi.requestAppIconUsb((Constants.phoneList.get(activity.seekBarCount)).appId);
					break;
				} else {
					Constants.bitmapMap.put(
							Constants.phoneList.get(activity.seekBarCount).appId, activity.bitmapFile);
					activity.seekBarCount++;
				}
			}
			if (activity.seekBarCount == Constants.phoneList.size()) {
				MyLog.hqDebug_Log_i("seekBarCount===" + activity.seekBarCount
						+ "--------getAppIconUsb---完成");
				if (Constants.sspSynFileList.size() > 0) {
					MyLog.hqDebug_Log_d("requstsspSynFileList-------"
							+ Constants.sspSynFileList.get(0).exeFileName);
					activity.assApi.requestApp(Constants.sspSynFileList.get(0).appId);
				}
			}

		} else {
			MyLog.hqDebug_Log_e("getAppIcon---------------fail");
		}

	}

	@Override
	public void AppStateModify(int operType, int result, AppInfoAllItem appitem) {

	}

	@Override
	public void getAppFile(int result, String nativeUrl, String appName) {
		MyLog.hqDebug_Log_i("getAppFile-----------------success in");
		MyLog.hqDebug_Log_i("exefileName=" + appName + "||||nativeUrl=" + nativeUrl);
		if (result == 0) {
			if (activity.isNeedUpdate) {
				MyLog.hqDebug_Log_i("request install carAssistant----------------");
				activity.runOnUiThread(new PreInstallActivity$9$1(this));
				activity.installApk(nativeUrl);
			} else {
				Config.nativeUrl.put(appName, nativeUrl);
				activity.subXml.set(appName, Constants.sspSynFileList.get(0).version);
				activity.seekBarCount++;
				Constants.sspSynFileList.remove(Constants.sspSynFileList.get(0));
				if ((Constants.sspSynFileList != null)
						&& (Constants.sspSynFileList.size() > 0)) {
					String fileName = Constants.sspSynFileList.get(0).exeFileName;
					String revPackageName = Config.appsPackageName.get(fileName);
					String appId = Constants.sspSynFileList.get(0).appId;
					MyLog.hqDebug_Log_d("request next apk>>>>>>" + revPackageName
							+ "||revPackageName=" + appId);
					activity.assApi.requestApp(appId);
				} else {
					MyLog.hqDebug_Log_d("all request-----------------end");
				}
			}
		} else {
			MyLog.hqDebug_Log_e("getAppFile-------------fail");
		}

	}

	@Override
	public void getAppIcon(int result, String appname, String appName, Bitmap bitmap) {

	}

	@Override
	public void getAppDetail(int result, AppInfoItem Appitem,
			List commentlist,
			List thumbnaillist) {

	}
}
