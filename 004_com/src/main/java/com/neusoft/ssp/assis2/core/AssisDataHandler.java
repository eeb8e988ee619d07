/*
 * Handles each message that arrives from the MS side. It parses the message, finds the target app
 * by its app ID, and then either passes the message to that app's registered ITaskCallback or
 * launches the app with the message attached. Most steps read AssistantCore state through owner:
 * the parser, the callbacks map, prefStore's app-to-package mapping, and sendIfReady, whose false
 * result ends handling. The callback path is tried first. The launch path runs only when no
 * callback exists or notifyRequest throws RemoteException, and a package that is not installed
 * ends with notifyExit.
 */
package com.neusoft.ssp.assis2.core;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.koala.config.KoalaConfig;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.state.AppConfig;

/**
	 * 接收到来自MS数据后的处理
	 *
	 */
	class AssisDataHandler implements MessageListener {
		/**
		 * MS有数据过来时
		 * 
		 * @param assistantCore
		 */
		AssisDataHandler(AssistantCore assistantCore) {
			owner = assistantCore;
		}
		
		final AssistantCore owner;

		@Override
		public void onMessage(String data) {
			AssisLogger.log("hcxy", "assis stub...." + "data:" + data);
			// The getters below read the parser's state from this parse, so a message the parser
			// rejects is dropped with nothing sent, notified or launched.
			if (owner.dataParser.parse(data.getBytes())) {
				String appID = owner.dataParser.getAppID();
				String funID = owner.dataParser.getLogicID();
				owner.recordIds(appID, funID);
				String packName = null;
				AssisLogger.log("hcxy", "appID=========:" + appID);
				AssisLogger.log("hcxy", "funID=========:" + funID);
				ITaskCallback cb;
				// This is non-null only after the mirror-navigation exit below, and wherever it is
				// set it replaces the incoming data as the payload sent, notified or attached to a
				// launch intent.
				String data_exit = null;
				// Only appID and funID are rewritten here. Later checks call
				// dataParser.getLogicID(), which still returns the original exit ID, while
				// prefStore lookups and notifyExit use the new appID.
				if ("Android_mirror_navi".equals(appID) && "exit".equals(funID)) {
					// 镜像导航退出时改为向CHERY_ASSISTANT发送NAVI-09
					appID = "CHERY_ASSISTANT";
					funID = "NAVI-09";
					data_exit = DataParser.createData(
							1, "CHERY_ASSISTANT",
							"NAVI-09", new String[0]);
					AssisLogger.log("hcxy", "appID=========2:"
							+ appID);
					AssisLogger.log("hcxy", "funID=========2:"
							+ funID);
					// The callback is looked up under the rewritten ID, so the exit goes to the
					// CHERY_ASSISTANT callback if one is registered.
					cb = (ITaskCallback) owner.callbacks.get("CHERY_ASSISTANT");
					AssisLogger.log("hcxy", "cb========3:" + cb);
				} else {
					cb = (ITaskCallback) owner.callbacks.get(appID);
					AssisLogger.log("hcxy", "cb========:" + cb);
				}
				// With a callback registered, the message goes to it and the method returns. The
				// launch code below runs only when there is no callback or notifyRequest throws
				// RemoteException.
				if (cb != null) {
					try {
						packName = owner.prefStore.getString(appID);
						// A false result from sendIfReady stops all handling, so neither the
						// callback nor any launch sees the message.
						if (!owner.sendIfReady(packName, data_exit != null ? data_exit : data)) {
							return;
						}
						// For either KoalaConfig package, a wakeup logic ID also starts the app by
						// action first; the message still reaches the callback afterwards.
						if (packName.equals(KoalaConfig.packageName)
								|| packName
										.equals(KoalaConfig.altPackageName)) {
							AssisLogger.log("xy", "functionid:"
									+ owner.dataParser.getLogicID());
							if ("wakeup".equals(owner.dataParser
									.getLogicID())) {
								AssisLogger.log("xy", "packName:"
										+ packName);
								owner.isAppInBackground(packName);
								Intent koalaintent = new Intent();
								koalaintent
										.setAction(KoalaConfig.launchAction);
								koalaintent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								koalaintent
										.putExtra(
												"carNotfiyOpen",
												"carOpen");
								// bindAction is added only when wifiAddress is set, and every
								// launch intent below follows the same rule.
								if (AppConfig.wifiAddress != null) {
									koalaintent
											.putExtra(
													"bindAction",
													AppConfig.wifiAddress);
								}
								owner.context
										.startActivity(koalaintent);
								AssisLogger.log("xy",
										"not exit...");
							}
						}
						// This is the same pattern for this package, but it is keyed on the
						// kaolawakeup logic ID and uses a fixed action.
						if ("com.itings.myradio".equals(packName)) {
							AssisLogger.log("zhang", "functionid new kaola:"
									+ owner.dataParser.getLogicID());
							if ("kaolawakeup".equals(owner.dataParser.getLogicID())) {
								Intent koalaintent = new Intent();
								koalaintent.setAction("com.kaolafm.vehicle.action.NEU");
								koalaintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								koalaintent.putExtra("carNotfiyOpen", "carOpen");
								if (AppConfig.wifiAddress != null) {
									koalaintent.putExtra(
											"bindAction",
											AppConfig.wifiAddress);
								}
								owner.context.startActivity(koalaintent);
							}
						}

						if (packName.equals("com.sina.weibo.sdk.demo")) {
							AssisLogger.log("xy", "weibo notify function");

							// For this logic ID the service is stopped and the background process
							// killed, and the return skips notifyRequest, so the callback never
							// sees the exit.
							if ("FUNCID_EXIT_WEIBO_SERVICE".equals(owner.dataParser.getLogicID())) {
								AssisLogger.log("xy", "wb exit start");
								ActivityManager am = (ActivityManager) owner.context
										.getSystemService(Context.ACTIVITY_SERVICE);
								// 停止服务并结束后台进程
								Intent inService = new Intent(
										"com.sina.weibo.sdk.demo.service");
								owner.context.stopService(inService);
								am.killBackgroundProcesses("com.sina.weibo.sdk.demo");
								AssisLogger.log("xy", "wb exit end");
								return;
							}
						}

						cb.notifyRequest(data_exit != null ? data_exit : data);
						return;
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				// This is reached with no callback, or after a RemoteException, so packName is
				// read again from prefStore.
				packName = owner.prefStore.getString(appID);

				// With no stored package, a fixed table maps known app IDs to package names, and
				// each one passes through sendIfReady first. Unknown IDs, HEARTBEAT included,
				// leave packName null, so the launch block is skipped.
				if (packName == null) {
					if (appID.equals("Android_navi")
							|| appID.equals("Android_mirror_navi")) {
						AssisLogger.log("xy", appID
								+ "== com.qdrive.navi");
						if (!owner.sendIfReady("com.qdrive.navi", data_exit != null ? data_exit : data)) {
							return;
						}
						packName = "com.qdrive.navi";
					}
					if (appID.equals("QIEFM")) {
						AssisLogger.log("xy", "QIEFM == com.tencent.radio");
						if (!owner.sendIfReady("com.tencent.radio", data_exit != null ? data_exit : data)) {
							return;
						}
						packName = "com.tencent.radio";
					}
					if (appID.equals("Weather")) {
						AssisLogger.log("xy", "Weather == com.android");
						if (!owner.sendIfReady("com.android", data_exit != null ? data_exit : data)) {
							return;
						}
						packName = "com.android";
					}

					// 心跳
	                if(appID.equals("HEARTBEAT")){
	                    AssisLogger.log("homejo","appId heart");
	                }
					
					if (appID.equals("APPLINK_WEIBO")) {
						AssisLogger.log("xy", "APPLINK_WEIBO == com.sina.weibo.sdk.demo");

						if (!owner.sendIfReady("com.sina.weibo.sdk.demo", data_exit != null ? data_exit : data)) {
							return;
						}
						packName = "com.sina.weibo.sdk.demo";
					}
					if (appID.equals("KOALAFM")) {
						AssisLogger.log("xy", "KOALAFM == KOALA_PACKNAME");
						if (!owner.sendIfReady(KoalaConfig.packageName, data_exit != null ? data_exit : data)) {
							return;
						}
						packName = KoalaConfig.packageName;
						AssisLogger.log("xy",
								"functionid:" + owner.dataParser.getLogicID());
						// Here and in the two matching checks below, an exit is still delivered
						// through sendIfReady but returns before the launch block, so the app is
						// not started again.
						if ("exit".equals(owner.dataParser.getLogicID())) {
							AssisLogger.log("xy", "koalafm....exit.....");
							return;
						}
					}
					if (appID.equals("KAOLA")) {
						AssisLogger.log("zhang", "KAOLA == KAOLA_PACKNAME");
						if (!owner.sendIfReady("com.itings.myradio", data_exit != null ? data_exit : data)) {
							return;
						}
						packName = "com.itings.myradio";
						AssisLogger.log("zhang",
								"functionid:" + owner.dataParser.getLogicID());
						if ("exit".equals(owner.dataParser.getLogicID())) {
							AssisLogger.log("zhang", "koalafm....exit.....");
							return;
						}
					}
					if (appID.equals("QINGTING")) {
						AssisLogger.log("xy", "QINGTING == fm.qingting.qtradio");
						if (!owner.sendIfReady("fm.qingting.qtradio", data_exit != null ? data_exit : data)) {
							return;
						}
						packName = "fm.qingting.qtradio";
						AssisLogger.log("xy",
								"functionid:" + owner.dataParser.getLogicID());
						if ("exit".equals(owner.dataParser.getLogicID())) {
							AssisLogger.log("xy", "QINGTING....exit.....");
							return;
						}
					}
				}

				else {
					AssisLogger.log("xy", "else ..."
							+ "Weather packageName:" + packName);
					// Weather ignores its stored package and uses com.android, as in the
					// null-package case above.
					if (appID.equals("Weather")) {
						AssisLogger.log("xy", "Weather == com.android");
						if (!owner.sendIfReady("com.android", data_exit != null ? data_exit : data)) {
							return;
						} else {
							packName = "com.android";
							AssisLogger.log("xy", "functionid:"
									+ owner.dataParser.getLogicID());
							if ("exit".equals(owner.dataParser.getLogicID())) {
								AssisLogger.log("xy",
										"Weather....exit.....");
								return;
							}
						}
					}
					else {
						Log.v("xy", "判断是否安装的包packageName" + packName);
						if (!owner.sendIfReady(packName, data_exit != null ? data_exit : data)) {
							return;
						}
						// 收到退出消息时不再启动应用
						Log.v("xy",
								"parser.getLogicID():"
										+ owner.dataParser.getLogicID());
						// A stored package that matches either KoalaConfig name, or the one
						// checked just after, stops on an exit logic ID. Any other stored package
						// goes on to be launched even for exit.
						if (KoalaConfig.packageName.equals(packName)
								|| KoalaConfig.altPackageName.equals(packName)) {
							if ("exit".equals(owner.dataParser.getLogicID())) {
								Log.v("xy",
										"packageName not null koalafm....exit.....");
								return;
							}
						} else if ("fm.qingting.qtradio".equals(packName)) {
							if ("exit".equals(owner.dataParser.getLogicID())) {
								AssisLogger
										.log("xy",
												"packageName not null qtingFm....exit.....");
								return;
							}
						}
					}
				}
				// 判断是否已安装应用
				if (packName != null && owner.context != null) {
					AssisLogger.log("xy", "intent start");
					AssisLogger.log("xy", "packageName:" + packName);
					if (packName.equals(KoalaConfig.packageName)
							|| packName
									.equals(KoalaConfig.altPackageName)) {
						// Each Koala package name is checked against its own installed package.
						if (owner.isPackageInstalled(owner.context, packName)) {
							AssisLogger.log("xy", "start koala");
							try {
								Intent koalaintent = new Intent();
								koalaintent
										.setAction(KoalaConfig.launchAction);
								koalaintent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								koalaintent
										.putExtra(
												"carNotfiyOpen",
												"carOpen");
								if (AppConfig.wifiAddress != null) {
									koalaintent
											.putExtra(
													"bindAction",
													AppConfig.wifiAddress);
								}
								owner.context
										.startActivity(koalaintent);
							} catch (ActivityNotFoundException e) {
								AssisLogger.log("xy", "start koala error:"
										+ e.toString());
							}
						} else {
							AssisLogger.log("xy",
									"koala is not aviliable");
							owner.notifyExit(appID);
						}
					} else if ("com.tencent.radio"
							.equals(packName)) {
						if (owner.isPackageInstalled(
								owner.context,
								"com.tencent.radio")) {
							try {
								AssisLogger.log("xy", "start QIEFM:"
										+ packName);
								// This package is opened through ACTION_VIEW on a fixed URI rather
								// than its launch intent, with CLEAR_TOP added to NEW_TASK.
								Intent intent0 = new Intent(
										Intent.ACTION_VIEW);
								intent0.addFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK);
								intent0.addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP);
								if (AppConfig.wifiAddress != null) {
									intent0.putExtra(
											"bindAction",
											AppConfig.wifiAddress);
								}
								intent0.setData(Uri
										.parse("nextradio://a/ssp"));
								owner.context.startActivity(intent0);
							} catch (ActivityNotFoundException e) {
								AssisLogger.log("xy", "QIEFM error:"
										+ e.toString());
							}
						} else {
							AssisLogger.log("xy",
									"QIEFM not aviliable:" + packName);
							owner.notifyExit(appID);
						}
					}
					else if (packName.equals("com.itings.myradio")) {
						if (owner.isPackageInstalled(
								owner.context,
								"com.itings.myradio")) {
							AssisLogger.log("xy", "start new koala");
							try {
								Intent koalaintent = new Intent();
								koalaintent
										.setAction("com.kaolafm.vehicle.action.NEU");
								koalaintent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								koalaintent
										.putExtra(
												"carNotfiyOpen",
												"carOpen");
								if (AppConfig.wifiAddress != null) {
									koalaintent
											.putExtra(
													"bindAction",
													AppConfig.wifiAddress);
								}
								owner.context
										.startActivity(koalaintent);
							} catch (ActivityNotFoundException e) {
								AssisLogger.log("xy",
										"start new koala error:"
												+ e.toString());
							}
						} else {
							AssisLogger.log("xy",
									"koala new is not aviliable");
							owner.notifyExit(appID);
						}
					}
					else if (owner.isPackageInstalled(
							owner.context, packName)) {
						// The assistant app is started before the target's launch intent is
						// fetched, so it starts whatever that lookup returns.
						owner.launchAssistantApp(SspAssisManager.systemName);
						Intent intent = owner.context
								.getPackageManager()
								.getLaunchIntentForPackage(packName);
						AssisLogger.log("xy", "intent end" + intent);
						// getLaunchIntentForPackage returns null for a package with no launcher
						// activity; then nothing starts and no exit is reported.
						if (intent != null) {
							// The payload travels as a String extra named data, together with
							// background set to true.
							intent.putExtra("background", true);
							if (data_exit != null) {
								intent.putExtra("data", data_exit);
							} else {
								intent.putExtra("data", data);
							}

							intent.putExtra("carNotfiyOpen",
									"carOpen");
							if (AppConfig.wifiAddress != null) {
								intent.putExtra(
										"bindAction",
										AppConfig.wifiAddress);
							}
							try {
								AssisLogger.log("xy", "startActivity:"
										+ packName);
								owner.context
										.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								AssisLogger.log("xy",
										"ActivityNotFoundException");
							}
						}
					} else {
						AssisLogger.log("xy", "app not aviliable:"
								+ packName);
						// 包不存在时通知MS失败
						owner.notifyExit(appID);
					}
				}
			}
		}
}
