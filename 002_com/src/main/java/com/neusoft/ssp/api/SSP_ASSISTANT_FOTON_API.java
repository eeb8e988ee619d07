/*
 * Routes SSP requests for the FOTON_ASSISTANT app ID to a listener and sends the answers back.
 * onRecvRequest matches each funcID without regard to case and decodes any SSP payload in datas[0]
 * through SSPProtocol. It then hands the listener a Hashtable holding funcID, flowID and any
 * decoded fields; funcIDs it does not match go to the base class. Most reply methods read funcID
 * and flowID back from such a table, pack their results into an SSP handle, turn it into a string
 * by calling SSPProtocol's getStr through reflection, release the handle, wrap the string with
 * DataParser.createData and send it with replay. replyAppModifyStateToCar and replyAppExitToCar
 * instead send messages with flow ID 0 that answer no request.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

public class SSP_ASSISTANT_FOTON_API extends SSP_ASSISTANT_BASE_API {

	/**
	 * Receives decoded requests; while it is null, onRecvRequest handles no request at all, not
	 * even BTADDRESS, which never calls the listener.
	 */
	private ASSISTANT_FOTON_RequestListener assistant_listener = null;

	/**
	 * ssp assistant appId
	 */
	private final static String ASSISTANT_APP_ID = "FOTON_ASSISTANT";
	
	/**
	 * Car BT Address
	 */
	private static final String BTADDRESS = "BTADDRESS";

	/**
	 * 获取IP地址.
	 */
	private static final String WIFIADDRESS = "WIFIADDRESS";

	/**
	 * BT disconnect.
	 */
	private static final String BTDISCONNECT = "BTDISCONNECT";
	
	/**
	 * back
	 */
	private static final String ASSISTANT_BACK = "ASSISTANT_BACK";
	private static final String ASSISTANT_QUIT = "ASSISTANT_QUIT";

	/**
	 * 获取车机所有app列表.
	 */
	private static final String ASSISTANT_01 = "ASSISTANT-01";

	/**
	 * 从手机应用拷贝到车机.
	 */
	private static final String ASSISTANT_04 = "ASSISTANT-04";

	/**
	 * 获取app图标.
	 */
	private static final String ASSISTANT_05 = "ASSISTANT-05";

	/**
	 * 手机端APP的状态变化时，车机侧要及时通知手机端.
	 */
	private static final String ASSISTANT_06 = "ASSISTANT-06";

	/**
	 * 手机端退出APP时，车机侧要及时通知手机端.
	 */
	private static final String ASSISTANT_07 = "ASSISTANT-07";

	/**
	 * 手机打开APP时，车机侧要及时通知手机端.
	 */
	private static final String ASSISTANT_08 = "ASSISTANT-08";
	
	/**
	 * the mlink app is closed
	 */
	private static final String ASSISTANT_09 = "ASSISTANT-09";
	
	/**
	 * connect exit
	 */
	private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";

	/**
	 * Package-private; from outside the package the single instance, built with ASSISTANT_APP_ID,
	 * is reached through getInstance.
	 */
	SSP_ASSISTANT_FOTON_API(String appid) {
		super(appid);
	}

	@Override
	public AppInfoItem appInfoItemNew() {
		return new AppInfoItem();
	}

	/**
	 * Holder class: api is created when this class is first used, which is the first getInstance
	 * call, and JVM class initialisation makes that creation happen once even across threads.
	 */
	private static class APIHandler {
		static SSP_ASSISTANT_FOTON_API api = new SSP_ASSISTANT_FOTON_API(
				ASSISTANT_APP_ID);

	}

	public static SSP_ASSISTANT_FOTON_API getInstance() {
		return APIHandler.api;
	}

	/**
	 * The listener for receiving Controller request.
	 * */
	public void setListener(ASSISTANT_FOTON_RequestListener listener) {
		// Replaces any earlier listener; passing null stops all dispatch in onRecvRequest.
		assistant_listener = listener;
	}

	
	/**
	 * Nothing is dispatched unless the listener, appID and funcID are all non-null. The table
	 * built below is the request context: it always holds funcID and a boxed Integer flowID, and
	 * the reply methods read these back, so they expect the same table as their obj argument.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// datas is logged only when present; a null array is passed on to the branches below,
		// which test datas for null themselves.
		if (datas != null) {
			Log.e("xy","ccccc->datas:" + datas.length);
			for (int i = 0; i < datas.length; i++){
				Log.e("xy","ccccc->datas:" + i + ":" + datas[i]);
			}
		}
		Log.e("xy","ccccc->appID:" + appID);
		Log.e("xy","ccccc->funcID:" + funcID);
		Log.e("xy","ccccc->flowID:" + flowID);
		if (assistant_listener != null && appID != null && funcID != null) {
			Log.e("xy","if..................");
			// Hashtable rejects null keys and values, so only values already checked to be a
			// String are added below.
			Hashtable<String, Object> list = new Hashtable<String, Object>();
			list.put("funcID", funcID);
			list.put("flowID", flowID);

			if (funcID.equalsIgnoreCase(ASSISTANT_EXIT)){
				assistant_listener.notifyConnectExit(list);
			}else if (funcID.equalsIgnoreCase(BTDISCONNECT)){
				Log.e("home_jo", "BT DISCONNECT");
				assistant_listener.notifyBTDisconnect(list);
			}else if (funcID.equalsIgnoreCase(WIFIADDRESS)){
				Log.e("home_jo", "WIFI ADDRESS");
				// datas[0] is decoded as one string ("s"); the listener hears only when it is a
				// non-empty String, stored under "ip".
				if (datas != null) {
					String t_datas = datas[0];

					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle sspHandle = sspProtocol.sspTrans(t_datas);

					// A handle whose address is 0 counts as a failed decode, so nothing is read
					// from it.
					if (sspHandle != null && sspHandle.getAddress() != 0) {
						Object[] sspObjs = sspProtocol.sspDataGetBaseType(sspHandle, "s");
						Log.e("xy", "objs.len:" + sspObjs.length);
						Object obj1 = sspObjs[0];
						String appId = "";
						if (obj1 instanceof String) {
							appId = (String) obj1;
							list.put("ip", appId);
						} else {
							appId = "";
						}
						if (!"".equals(appId)) {
							assistant_listener.notifyWifiAddress(list);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					// Released after parsing whether or not the listener was called.
					sspProtocol.sspDataRelease(sspHandle);
				}
			}else if (funcID.equalsIgnoreCase(ASSISTANT_BACK)){
				Log.e("home_jo", "UH come back");
				assistant_listener.notifyConnectBack(list);
			}else if (funcID.equalsIgnoreCase(ASSISTANT_QUIT)) {
				Log.e("home_jo", "UH go back");
				assistant_listener.notifyConnectQuit(list);
			}else if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
				Log.e("xy", "sspLib appinfo list........start");
				// Unlike the other payload branches, the listener is notified even when datas is
				// missing or decoding fails; the table then lacks a "type" key, and a decode
				// exception is only printed.
				if (datas != null && datas.length > 0) {
					String t_datas = datas[0];
					Log.e("home_jo", "datas.len > 0");
					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle sspHandle = sspProtocol.sspTrans(t_datas);

					if (sspHandle != null && sspHandle.getAddress() != 0) {
						Object[] sspObjs;
						try {
							sspObjs = sspProtocol.sspDataGetBaseType(sspHandle, "s");
							Log.e("home_jo", "objs.len:" + sspObjs.length);

							Object obj1 = sspObjs[0];
							String type = "";
							if (obj1 instanceof String) {
								type = (String) obj1;
								list.put("type", type);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				assistant_listener.notifyAppInfoList(list);
				Log.e("xy", "sspLib appinfo list........end");
			} else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
				if (datas != null) {
					String t_datas = datas[0];

					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle sspHandle = sspProtocol.sspTrans(t_datas);

					if (sspHandle != null && sspHandle.getAddress() != 0) {
						Object[] sspObjs;
						String appId = "";
						try {
							// A two-string tuple is tried first; if that throws, one plain string
							// is tried, so a payload holding only an app ID still reaches
							// notifyAppFileToCar, just without "extar". Example: ("appA", "x")
							// gives appId=appA and extar=x.
							sspObjs = sspProtocol.sspDataGetBaseType(sspHandle, "(ss)");

							Log.e("xy", "objs.len:" + sspObjs.length);
							Object obj1 = sspObjs[0];
							Object obj2 = sspObjs[1];
							if (obj1 instanceof String && obj2 instanceof String) {
								appId = (String) obj1;
								list.put("appId", appId);
								list.put("extar", (String) obj2);
							} else {
								appId = "";
							}
						} catch (Exception e) {
							sspObjs = sspProtocol.sspDataGetBaseType(sspHandle, "s");
							Log.e("xy", "objs.len:" + sspObjs.length);

							Object obj1 = sspObjs[0];
							if (obj1 instanceof String) {
								appId = (String) obj1;
								list.put("appId", appId);
							}
						}
						// An empty appId, as when either tuple member was not a String, suppresses
						// the callback.
						if (!"".equals(appId)) {
							assistant_listener.notifyAppFileToCar(list);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					sspProtocol.sspDataRelease(sspHandle);
				}
			} else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
				if (datas != null) {
					String t_datas = datas[0];

					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle sspHandle = sspProtocol.sspTrans(t_datas);

					if (sspHandle != null && sspHandle.getAddress() != 0) {
						// Same single-string decode as the ASSISTANT-08 branch; the decoded appId
						// is passed to notifyAppIconToCar.
						Object[] sspObjs = sspProtocol.sspDataGetBaseType(sspHandle, "s");
						Log.e("xy", "objs.len:" + sspObjs.length);

						Object obj1 = sspObjs[0];
						String appId = "";
						if (obj1 instanceof String) {
							appId = (String) obj1;
							list.put("appId", appId);
						} else {
							appId = "";
						}
						if (!"".equals(appId)) {
							assistant_listener.notifyAppIconToCar(list);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					sspProtocol.sspDataRelease(sspHandle);
				}
			} else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
				if (datas != null) {
					String t_datas = datas[0];

					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle sspHandle = sspProtocol.sspTrans(t_datas);

					if (sspHandle != null && sspHandle.getAddress() != 0) {
						Object[] sspObjs = sspProtocol.sspDataGetBaseType(sspHandle, "s");
						Log.e("xy", "objs.len:" + sspObjs.length);

						Object obj1 = sspObjs[0];
						String appId = "";
						if (obj1 instanceof String) {
							appId = (String) obj1;
							list.put("appId", appId);
						} else {
							appId = "";
						}
						if (!"".equals(appId)) {
							assistant_listener.notifyAppOpen(list);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					sspProtocol.sspDataRelease(sspHandle);
				}
			}else if (funcID.equalsIgnoreCase(ASSISTANT_09)){
				// Carries no payload; only funcID and flowID reach the listener.
				assistant_listener.notifyAppMlinkClose(list);
			}else if (funcID.equalsIgnoreCase(BTADDRESS)) {
				// 获取车机的蓝牙蓝牙地址
				Log.e("xy", "sspLib bt address........start");
				// Answered here directly with the request's flowID; the listener is not called.
				replyCarBTAddress(flowID);
				Log.e("xy", "sspLib bt addresst........end");
			} else {
				// ASSISTANT-06, ASSISTANT-07 and any other funcID go to the base class; 06 and 07
				// appear in this class only in outgoing messages.
				super.onRecvRequest(appID, funcID, flowID, datas);
			}

		}
	}

	/**
	 * Empty body: this list-based overload sends nothing, while the appId/imgPath overload below
	 * builds and sends the icon reply.
	 */
	@Override
	public void replyAppIconToCar(Object obj, int result,
			List<String> iconName, List<String> iconData) {}

	/**
	 * 返回车机app列表
	 * */
	public void replyAppList(Object obj, int status, List<AppInfoItem> itemList) {

		Log.v("xy", "replyAppList start");

		// obj must be the request table from onRecvRequest; a missing flowID entry would fail when
		// unboxed to int.
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> list = (Hashtable<String, Object>) obj;

		int total = -1;

		String funcID = (String) list.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:" + funcID);
		int flowID = (Integer) list.get("flowID");

		// itemList must not be null; its size is sent as the record count.
		total = itemList.size();
		Log.v("xy", "replyTypeList start loopCount:" + total);

		SSPProtocol protocol = SSPProtocol.getInstance();

		// Both branches send this array, holding one record per item, or nothing when the list is
		// empty, so the reply is then (status, 0, []).
		Handle array = protocol.sspDataNewArrayType();
		if (total > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");

			for (int i = 0; i < total; i++) {
				String appId = itemList.get(i).appId;
				Log.v("xy", "appId" + appId);
				int typeSspOrMl = itemList.get(i).typeSspOrMl;
				Log.v("xy", "typeSspOrMl:" + typeSspOrMl);
				String appName = itemList.get(i).appName;
				Log.v("xy", "appName:" + appName);
				String exeFileName = itemList.get(i).exeFileName;
				Log.v("xy", "exeFileName:" + exeFileName);
				String version = itemList.get(i).version;
				Log.v("xy", "version:" + version);

				// Each record is (appId, typeSspOrMl, appName, exeFileName, version); for two
				// items the reply becomes (status, 2, [r1, r2]).
				Handle oneRecord = protocol.sspDataNewBaseType("(sisss)", appId,
						typeSspOrMl, appName, exeFileName, version);

				protocol.dataAddArrayType(array, oneRecord);
			}

			Handle replyHandle = protocol.sspDataNewBaseType("(iiv)", status,
					total, array);

			try {

				// getStr is looked up by reflection and setAccessible lets it run even if not
				// public; its String result is the serialized payload.
				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m1.setAccessible(true);
				String payload = (String) m1
						.invoke(protocol, replyHandle);

				// Released once the string is taken, before the message is built.
				protocol.sspDataRelease(replyHandle);

				String msg = DataParser.createData(flowID, ASSISTANT_APP_ID,
						funcID, new String[] { payload });
				Log.v("xy", " reply msg: " + msg);

				// If a reflective step throws, the catch blocks below end the method and no reply
				// goes out.
				replay(msg);

			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		} else {
			// Same reply path as above, reached when itemList is empty.
			Handle replyHandle = protocol.sspDataNewBaseType("(iiv)", status,
					total, array);

			try {

				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m1.setAccessible(true);
				String payload = (String) m1
						.invoke(protocol, replyHandle);

				protocol.sspDataRelease(replyHandle);

				String msg = DataParser.createData(flowID, ASSISTANT_APP_ID,
						funcID, new String[] { payload });
				Log.v("xy", " LIST = 0 ...reply msg: " + msg);

				replay(msg);

			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/*
	 * 返回APP文件的拷贝.
	 */
	@Override
	public void replyAppFileToCar(Object obj, int result, String filePath,
			int totalSize, int dataSize, String checkSum, String iconData) {
		// obj must be the request table; its funcID and flowID address the reply.
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> list = (Hashtable<String, Object>) obj;

		Log.v("xy", "replyNewsList start....ssplib");

		String funcID = (String) list.get("funcID");
		int flowID = (Integer) list.get("flowID");
		SSPProtocol protocol = SSPProtocol.getInstance();
		
		// Reply tuple is (result, filePath, totalSize, dataSize, checkSum, iconData), sent under
		// the request's funcID and flowID.
		Handle replyHandle = protocol.sspDataNewBaseType("(isiiss)", result,
				filePath, totalSize, dataSize, checkSum, iconData);

		try {

			Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m1.setAccessible(true);
			String payload = (String) m1
					.invoke(protocol, replyHandle);
			protocol.sspDataRelease(replyHandle);

			String msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new String[] { payload });
			Log.v("xy", " reply msg length: " + msg.length());
			replay(msg);

		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	@Override
	public void replyAppIconToCar(Object obj, int result, String appId,
			String imgPath) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> list = (Hashtable<String, Object>) obj;

		Log.v("xy", "replyAppIconToCar start....ssplib");

		String funcID = (String) list.get("funcID");
		int flowID = (Integer) list.get("flowID");
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle replyHandle=null;
		// The third field flags whether a path is given: "" sends (result, appId, 0, ""), any
		// other path sends (result, appId, 1, path); a null imgPath takes the second branch.
		if("".equals(imgPath)){
			replyHandle = protocol.sspDataNewBaseType("(isis)", result,
				appId,0, imgPath);
		}else{
			replyHandle = protocol.sspDataNewBaseType("(isis)", result,
					appId,1, imgPath);
		}

		try {

			Method m1 = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m1.setAccessible(true);
			String payload = (String) m1.invoke(protocol, replyHandle);
			protocol.sspDataRelease(replyHandle);

			String msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID,
					new String[] { payload });
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);

		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/*
	 * 返回APP的状态到手机端.
	 */
	public void replyAppModifyStateToCar(int result,int flowID, AppInfoItem item) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		String funcID = ASSISTANT_06;
		// Sends only for result 0 with a non-null item; otherwise the call does nothing.
		if (result == 0 && item != null) {
			SSPProtocol protocol = SSPProtocol.getInstance();

			// The first tuple field carries the flowID argument, while the message itself goes out
			// with flow ID 0 under ASSISTANT-06.
			Handle replyHandle = protocol.sspDataNewBaseType("(isisss)", flowID,
					item.appId, item.typeSspOrMl, item.appName,
					item.exeFileName, item.version);

			try {

				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m1.setAccessible(true);
				String payload = (String) m1
						.invoke(protocol, replyHandle);
				protocol.sspDataRelease(replyHandle);

				String msg = DataParser.createData(0, ASSISTANT_APP_ID, funcID, new String[] { payload });
				Log.v("xy", " reply msg length: " + msg.length());
				Log.v("xy", " reply msg: " + msg);
				replay(msg);

			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/*
	 * 手机端退出APP时，车机侧要及时通知手机端.
	 */
	public void replyAppExitToCar(String appId) {
		
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");

		String funcID = ASSISTANT_07;
		// A null or empty appId sends nothing; otherwise the message is the single string appId
		// under ASSISTANT-07 with flow ID 0.
		if (appId != null && !"".equals(appId)) {
			SSPProtocol protocol = SSPProtocol.getInstance();

			Handle replyHandle = protocol.sspDataNewBaseType("s",appId);

			try {

				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m1.setAccessible(true);
				String payload = (String) m1
						.invoke(protocol, replyHandle);
				protocol.sspDataRelease(replyHandle);

				String msg = DataParser.createData(0, ASSISTANT_APP_ID, funcID, new String[] { payload });
				Log.v("xy", " reply msg length: " + msg.length());
				Log.v("xy", " reply msg: " + msg);
				replay(msg);

			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * 手机打开APP时，车机侧要及时通知手机端.
	 */
	public void replyAppOpenStateToCar(Object obj,int result) {
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> list = (Hashtable<String, Object>) obj;
		Log.v("xy", "replyAppStartStateToCar start....ssplib");

		String funcID = ASSISTANT_08;
		// flowID is read before result is tested, so obj must hold it even when nothing is sent.
		int flowID = (Integer) list.get("flowID");
		// A result of -1 sends nothing; any other value goes out as one int under ASSISTANT-08
		// with the request's flowID.
		if (result != -1) {
			SSPProtocol protocol = SSPProtocol.getInstance();

			Handle replyHandle = protocol.sspDataNewBaseType("i",result);

			try {

				Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m1.setAccessible(true);
				String payload = (String) m1
						.invoke(protocol, replyHandle);
				protocol.sspDataRelease(replyHandle);

				String msg = DataParser.createData(flowID, ASSISTANT_APP_ID, funcID, new String[] { payload });
				Log.v("xy", " reply msg length: " + msg.length());
				Log.v("xy", " reply msg: " + msg);
				replay(msg);

			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Answers a BTADDRESS request with a fixed string packed as one "s" value, using BTADDRESS as
	 * funcID and the caller's flowId; unlike the other replies it needs no request table.
	 */
	public void replyCarBTAddress(int flowId){
		String btAddress = "SY1324";

		Log.v("linkssp", "BT ADDRESS:" + btAddress);
		Log.v("xy", "replyCarBTAddress start....ssplib");
		SSPProtocol protocol = SSPProtocol.getInstance();

		// Built and turned into a payload through the same reflective getStr path as the other
		// replies.
		Handle replyHandle = protocol.sspDataNewBaseType("s",btAddress);

		try {

			Method m1 = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m1.setAccessible(true);
			String payload = (String) m1
					.invoke(protocol, replyHandle);
			protocol.sspDataRelease(replyHandle);

			String msg = DataParser.createData(flowId, ASSISTANT_APP_ID,BTADDRESS, new String[] { payload });
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);

		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}
}
