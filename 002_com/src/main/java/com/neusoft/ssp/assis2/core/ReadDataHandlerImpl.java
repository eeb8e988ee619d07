/*
 * Handles one sliced message. It parses the message, records the app use, and then either forwards
 * it to a remote callback registered for the app ID or launches a package on the device. With a
 * callback, the package stored in preferences is checked, a few package-specific function IDs are
 * handled locally, and otherwise the raw message is forwarded. A RemoteException falls through to
 * the launch path. Without a stored package, a fixed set of app IDs maps to hard-coded package
 * names. The launch path starts the package with the message attached, or calls notifyExit when
 * the package is not available.
 */
package com.neusoft.ssp.assis2.core;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.b.a.a;
import com.neusoft.ssp.aidl.ITaskCallback;

/**
 * 处理收到的数据
 * 
 */
class ReadDataHandlerImpl implements ReadDataHandler {
	final AssisStub assisStub;

	ReadDataHandlerImpl(AssisStub assisStub) {
		this.assisStub = assisStub;
	}

	/**
	 * 处理数据
	 * 
	 * @param msg
	 */
	public void handleData(String msg) {
		AssisLog.e("hcxy", "assis stub....data:" + msg);
		// getBytes uses the platform default charset. A message that fails to parse is dropped
		// without any reply.
		if (assisStub.parser.parse(msg.getBytes())) {
			String appID = assisStub.parser.getAppID();
			String functionId = assisStub.parser.getLogicID();
			// Runs before any routing, so every parsed message is recorded, even one that is
			// dropped later.
			assisStub.setAppUseSituation(appID, functionId);
			AssisLog.e("hcxy", "appID=========:" + appID);
			AssisLog.e("hcxy", "funID=========:" + functionId);
			// A callback registered under this app ID takes priority over launching anything.
			ITaskCallback cb = (ITaskCallback) assisStub.cbList.get(appID);
			AssisLog.e("hcxy", "cb========:" + cb);
			if (cb != null) {
				try {
					// The package comes from preferences and must pass isPackageExist, which also
					// receives the message. Otherwise the message is dropped.
					String packageName = assisStub.helper.getValue(appID);

					if (!assisStub.isPackageExist(packageName, msg))
						return;

					// Only for a.c or a.d: a wakeup function ID calls isBackground and starts an
					// activity by action a.a. There is no return, so the message is still
					// forwarded to the callback below.
					if (packageName.equals(a.c)
							|| packageName.equals(a.d)) {
						AssisLog.e("xy", "functionid:"
								+ assisStub.parser.getLogicID());
						if ("wakeup".equals(assisStub.parser.getLogicID())) {// 唤醒
							AssisLog.e("xy", "packName:" + packageName);
							assisStub.isBackground(packageName);
							Intent wakeIntent = new Intent();
							wakeIntent.setAction(a.a);
							wakeIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							wakeIntent
									.putExtra("carNotfiyOpen", "carOpen");
							assisStub.context.startActivity(wakeIntent);
							AssisLog.e("xy", "not exit...");
						}

					}
					
					if (packageName.equals("com.sina.weibo.sdk.demo")) {
						AssisLog.e("xy", "weibo notify function");
						// For this package, the exit function stops its service by action name and
						// kills its background processes. The message is then not forwarded.
						if ("FUNCID_EXIT_WEIBO_SERVICE".equals(assisStub.parser.getLogicID())) {// 微博退出
							AssisLog.e("xy", "wb exit start");
							ActivityManager weiboAm = (ActivityManager) assisStub.context
									.getSystemService(Context.ACTIVITY_SERVICE);
							Intent intent = new Intent(
									"com.sina.weibo.sdk.demo.service");
							assisStub.context.stopService(intent);
							weiboAm.killBackgroundProcesses(packageName);
							AssisLog.e("xy", "wb exit end");
							return;
						}
					}
					// Returns after forwarding, so the launch path below runs only when there is
					// no callback or notifyRequest threw RemoteException.
					cb.notifyRequest(msg);

					return;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			// The lookup is repeated here because this point is also reached after a
			// RemoteException.
			String packageName = assisStub.helper.getValue(appID);

			// With no stored package, known app IDs map to fixed packages, each checked with
			// isPackageExist first. For example, "QIEFM" gives com.tencent.radio. An unknown app
			// ID leaves packageName null, so nothing is launched below.
			if (packageName == null) {
				if ((appID.equals("Android_navi"))
						|| (appID.equals("Android_mirror_navi"))) {// 导航
					AssisLog.e("xy", appID + "== com.qdrive.navi");

					if (!assisStub.isPackageExist("com.qdrive.navi", msg))
						return;
					packageName = "com.qdrive.navi";
				}

				if (appID.equals("QIEFM")) {// QEFM
					AssisLog.e("xy", "QIEFM == com.tencent.radio");

					if (!assisStub.isPackageExist("com.tencent.radio", msg))
						return;
					packageName = "com.tencent.radio";
				}

				if (appID.equals("Weather")) {// 天气
					AssisLog.e("xy", "Weather == com.android");

					if (!assisStub.isPackageExist("com.android", msg))
						return;
					packageName = "com.android";
				}
				// HEARTBEAT only logs; packageName stays null, so no launch follows.
				if (appID.equals("HEARTBEAT")) {// 心跳
					AssisLog.e("homejo", "appId heart");
				}

				if (appID.equals("APPLINK_WEIBO")) {// 微博
					AssisLog.e("xy", "APPLINK_WEIBO == com.sina.weibo.sdk.demo");

					if (!assisStub.isPackageExist("com.sina.weibo.sdk.demo", msg))
						return;
					packageName = "com.sina.weibo.sdk.demo";
				}

				if (appID.equals("KOALAFM")) {// 考拉FM
					AssisLog.e("xy", "KOALAFM == KOALA_PACKNAME");

					if (!assisStub.isPackageExist(a.c, msg))
						return;
					packageName = a.c;
					AssisLog.e("xy", "functionid:" + assisStub.parser.getLogicID());
					// An exit function ID here returns before the launch path, so exit never
					// starts the app. QINGTING below behaves the same way.
					if ("exit".equals(assisStub.parser.getLogicID())) {// 退出
						AssisLog.e("xy", "koalafm....exit.....");
						return;
					}

				}
				
				if (appID.equals("QINGTING")) {// 蜻蜓FM
					AssisLog.e("xy", "QINGTING == fm.qingting.qtradio");

					if (!assisStub.isPackageExist("fm.qingting.qtradio", msg))
						return;
					packageName = "fm.qingting.qtradio";
					AssisLog.e("xy", "functionid:" + assisStub.parser.getLogicID());
					if ("exit".equals(assisStub.parser.getLogicID())) {// 退出
						AssisLog.e("xy", "QINGTING....exit.....");
						return;
					}

				}
			} else {
				// A stored package is still overridden for Weather with com.android, and a Weather
				// exit returns without launching.
				AssisLog.e("xy", "else ..." + "Weather packageName:" + packageName);
				if (appID.equals("Weather")) {// 天气
					AssisLog.e("xy", "Weather == com.android");

					if (!assisStub.isPackageExist("com.android", msg))
						return;
					packageName = "com.android";
					AssisLog.e("xy", "functionid:" + assisStub.parser.getLogicID());
					if ("exit".equals(assisStub.parser.getLogicID())) {// 退出
						AssisLog.e("xy", "Weather....exit.....");
						return;
					}
				} else {
					// Any other stored package must pass isPackageExist. An exit function ID for
					// a.c, a.d or fm.qingting.qtradio returns without launching.
					Log.v("xy", "判断是否安装的包" + "packageName" + packageName);
					if (!assisStub.isPackageExist(packageName, msg))
						return;
					Log.v("xy", "parser.getLogicID():" + assisStub.parser.getLogicID());
					if ((a.c.equals(packageName) || a.d
							.equals(packageName))
							&& "exit".equals(assisStub.parser.getLogicID())) {
						Log.v("xy", "packageName not null koalafm....exit.....");
						return;
					}

					if (("fm.qingting.qtradio".equals(packageName))
							&& "exit".equals(assisStub.parser.getLogicID())) {
						AssisLog.e("xy", "packageName not null qtingFm....exit.....");
						return;
					}
				}

			}

			// Launch path with three branches by package. In each branch, a package that
			// isAvilible rejects triggers notifyExit with the app ID instead of a start.
			if (packageName != null && assisStub.context != null) {
				AssisLog.e("xy", "intent start");
				Intent action;

				AssisLog.e("xy", "packageName:" + packageName);
				// Both a.c and a.d launch through action a.a; each is checked against its own
				// installed package.
				if (packageName.equals(a.c)
						|| packageName.equals(a.d)) {// 组装考拉FM的ACTION

					if (assisStub.isAvilible(assisStub.context,
							packageName)) {

						AssisLog.e("xy", "start koala");
						Intent koalaIntent = new Intent();
						koalaIntent.setAction(a.a);
						koalaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						koalaIntent.putExtra("carNotfiyOpen",
								"carOpen");
						assisStub.context.startActivity(koalaIntent);
						return;
					} else {
						AssisLog.e("xy", "koala is not aviliable");
						assisStub.notifyExit(appID);
						return;
					}
				}
				
				// com.tencent.radio opens through a VIEW intent on a fixed URI instead of its
				// launcher intent, with CLEAR_TOP added.
				if (("com.tencent.radio").equals(packageName)) {
					if (assisStub.isAvilible(assisStub.context,
							packageName)) {
						AssisLog.e("xy", "start QEFM:" + packageName);
						action = new Intent("android.intent.action.VIEW");
						action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						action.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						action.setData(Uri
								.parse("nextradio://a/ssp"));// 组装QEFM的ACTION
						assisStub.context.startActivity(action);
					} else {
						AssisLog.e("xy", "QEFM not aviliable:"
								+ packageName);
						assisStub.notifyExit(appID);
						return;
					}
				} else {
					// Any other package starts through its launcher intent, with background=true,
					// the raw message under "data" and the carOpen extra. A null launcher intent
					// skips the start silently, and ActivityNotFoundException is only logged.
					if (assisStub.isAvilible(assisStub.context,
							packageName)) {
						Intent intent = assisStub.context.getPackageManager()
								.getLaunchIntentForPackage(packageName);
						AssisLog.e("xy", "intent end" + intent);
						if (intent != null) {
							intent.putExtra("background", true);
							intent.putExtra("data", msg);
							intent.putExtra("carNotfiyOpen", "carOpen");
							try {
								AssisLog.e("xy", "startActivity:"
										+ packageName);
								assisStub.context.startActivity(intent);
							} catch (ActivityNotFoundException noStart) {
								AssisLog.e("xy", "ActivityNotFoundException");
							}

						}
					} else {
						AssisLog.e("xy", "app not aviliable:" + packageName);
						assisStub.notifyExit(appID);
						return;
					}
				}
			}
		}
	}
}
