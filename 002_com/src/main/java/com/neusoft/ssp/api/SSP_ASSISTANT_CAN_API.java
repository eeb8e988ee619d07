/*
 * Connects car-side requests for the CAN assistant app to a listener, and builds the replies sent
 * back. onRecvRequest wraps each request's funcID and flowID in a Hashtable and picks a branch by
 * funcID. Some branches first decode a string from the first data element, then call the matching
 * notify method on the listener. The listener later passes that same table to replyAppList,
 * replyAppFileToCar, replyAppIconToCar or replyAppOpenStateToCar, which read flowID (and usually
 * funcID) from it so the reply goes back under them. Every reply is packed with an SSPProtocol
 * format string, turned into a string by the private getStr reached through reflection, released,
 * wrapped by DataParser.createData and sent with replay. One shared instance comes from
 * getInstance, and requests are dropped until setListener has given it a listener.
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

/**
 * CAN用API
 */
public class SSP_ASSISTANT_CAN_API extends SSP_ASSISTANT_BASE_API {
	/**
	 * onRecvRequest compares these funcIDs with equalsIgnoreCase, so case does not matter but
	 * hyphens and underscores must match exactly; ASSISTANT-06 and ASSISTANT-07 are only sent
	 * outward, never matched.
	 */
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String ASSISTANT_04 = "ASSISTANT-04";
	private static final String ASSISTANT_05 = "ASSISTANT-05";
	private static final String ASSISTANT_06 = "ASSISTANT-06";
	private static final String ASSISTANT_07 = "ASSISTANT-07";
	private static final String ASSISTANT_08 = "ASSISTANT-08";
	private static final String ASSISTANT_09 = "ASSISTANT-09";
	private static final String ASSISTANT_BACK = "ASSISTANT_BACK";
	private static final String ASSISTANT_QUIT = "ASSISTANT_QUIT";
	private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";
	private static final String WIFIADDRESS = "WIFIADDRESS";
	private static final String BTDISCONNECT = "BTDISCONNECT";
	/**
	 * Given to the base constructor and sent as the app id in every reply built by this class.
	 */
	protected static final String ASSISTANT_APP_ID = "CAN_ASSISTANT";
	private static final String BTADDRESS = "BTADDRESS";
	/**
	 * While this is null, onRecvRequest ignores every request, including those it would otherwise
	 * hand to the base class.
	 */
	private ASSISTANT_CAN_RequestListener assistant_listener;

	/**
	 * Holder class: the instance is built when getInstance first touches APIHandler, and class
	 * initialization runs only once, so every caller gets the same object.
	 */
	private static class APIHandler {
		static SSP_ASSISTANT_CAN_API api = new SSP_ASSISTANT_CAN_API(
				ASSISTANT_APP_ID);

		private APIHandler() {
		}
	}

	/**
	 * Package-private, so code outside this package can only obtain the instance through
	 * getInstance.
	 */
	SSP_ASSISTANT_CAN_API(String appId) {
		super(appId);
	}

	@Override
	public AppInfoItem appInfoItemNew() {
		return new AppInfoItem();
	}

	/**
	 * 唯一公开实例
	 * 
	 * @return SSP_ASSISTANT_CAN_API 的唯一实例
	 */
	public static SSP_ASSISTANT_CAN_API getInstance() {
		return APIHandler.api;
	}

	/**
	 * 设置接收请求监听器
	 * 
	 * @param listener
	 *            请求监听器
	 */
	public void setListener(ASSISTANT_CAN_RequestListener listener) {
		this.assistant_listener = listener;
	}

	/**
	 * 收到请求时的处理，返回数据。主要用来接通 外部监听器 和 内部实现。
	 * 
	 * @param appID
	 * @param funcID
	 * @param flowID
	 * @param datas
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// 日志
		Log.e("xy", "ccccc->datas:" + (datas == null ? "null" : String.valueOf(datas.length)));
		for (int i = 0; datas != null && i < datas.length; i++) {
			Log.e("xy", "ccccc->datas:" + i + ":" + datas[i]);
		}
		Log.e("xy", "ccccc->appID:" + appID);
		Log.e("xy", "ccccc->funcID:" + funcID);
		Log.e("xy", "ccccc->flowID:" + flowID);

		// 校验
		if (assistant_listener != null && appID != null && funcID != null) {

			// 封装data
			Log.e("xy", "if..................");
			// This table is the token the listener must hand back to the reply methods, which cast
			// it and read "funcID" and "flowID". flowID is stored boxed as an Integer. Hashtable
			// rejects null values, but funcID was checked non-null just above.
			Hashtable<String, Object> data = new Hashtable<String, Object>();
			data.put("funcID", funcID);
			data.put("flowID", flowID);
			if (funcID.equalsIgnoreCase(ASSISTANT_EXIT)) {
				this.assistant_listener.notifyConnectExit(data);
			} else if (funcID.equalsIgnoreCase(BTDISCONNECT)) {
				Log.e("home_jo", "BT DISCONNECT");
				this.assistant_listener.notifyBTDisconnect(data);
			} else if (funcID.equalsIgnoreCase(WIFIADDRESS)) {
				Log.e("home_jo", "WIFI ADDRESS");
				if (datas != null) {
					// Only the first data element is read. sspTrans decodes it into a native
					// handle, and a null handle or address 0 skips parsing. The "s" format reads
					// one string, stored under "ip".
					String b64str = datas[0];
					SSPProtocol sspP = SSPProtocol.getInstance();
					// 信息转换
					Handle handle = sspP.sspTrans(b64str);
					if (handle != null && handle.getAddress() != 0) {
						Object[] objs = sspP.sspDataGetBaseType(handle, "s");
						Log.e("xy", "objs.len:" + objs.length);
						String appId = "";
						if (objs[0] instanceof String) {
							appId = (String) objs[0];
							data.put("ip", appId);
						}
						// If the first value is not a String or is empty, the listener is not
						// called and only a log line is written.
						if (!"".equals(appId)) {
							this.assistant_listener.notifyWifiAddress(data);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					// Runs whether or not decoding succeeded, so each handle from sspTrans is
					// passed to release.
					sspP.sspDataRelease(handle);
				}
				// 连接返回
			} else if (funcID.equalsIgnoreCase(ASSISTANT_BACK)) {
				Log.e("home_jo", "UH come back");
				this.assistant_listener.notifyConnectBack(data);
			} else if (funcID.equalsIgnoreCase(ASSISTANT_QUIT)) {
				Log.e("home_jo", "UH go back");
				this.assistant_listener.notifyConnectQuit(data);
				// app信息列表
			} else if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
				Log.e("xy", "sspLib appinfo list........start");
				this.assistant_listener.notifyAppInfoList(data);
				Log.e("xy", "sspLib appinfo list........end");

			} else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
				// Same decoding as the WIFIADDRESS branch, but the string is stored under "appId"
				// and goes to notifyAppFileToCar.
				if (datas != null) {
					String b64str = datas[0];
					SSPProtocol sspP = SSPProtocol.getInstance();
					Handle handle = sspP.sspTrans(b64str);
					if (handle != null && handle.getAddress() != 0) {
						Object[] objs = sspP.sspDataGetBaseType(handle, "s");
						Log.e("xy", "objs.len:" + objs.length);
						String appId = "";
						if (objs[0] instanceof String) {
							appId = (String) objs[0];
							data.put("appId", appId);
						}
						if (!"".equals(appId)) {
							this.assistant_listener.notifyAppFileToCar(data);
						} else {
							Log.e("xy", "appid not has");
						}

					}
					sspP.sspDataRelease(handle);
				}
			}
			// app icon获取
			else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
				// Same decoding as above; a non-empty appId is passed to notifyAppIconToCar.
				if (datas != null) {
					String b64str = datas[0];
					SSPProtocol sspP = SSPProtocol.getInstance();
					Handle handle = sspP.sspTrans(b64str);
					if (handle != null && handle.getAddress() != 0) {
						Object[] objs = sspP.sspDataGetBaseType(handle, "s");
						Log.e("xy", "objs.len:" + objs.length);
						String appId = "";
						if (objs[0] instanceof String) {
							appId = (String) objs[0];
							data.put("appId", appId);
						}
						if (!"".equals(appId)) {
							this.assistant_listener.notifyAppIconToCar(data);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					sspP.sspDataRelease(handle);
				}
			}
			// 获取app启动
			else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
				// Same decoding as above; a non-empty appId is passed to notifyAppOpen.
				if (datas != null) {
					String b64str = datas[0];
					SSPProtocol sspP = SSPProtocol.getInstance();
					Handle handle = sspP.sspTrans(b64str);
					if (handle != null && handle.getAddress() != 0) {
						Object[] objs = sspP.sspDataGetBaseType(handle, "s");
						Log.e("xy", "objs.len:" + objs.length);
						String appId = "";
						if (objs[0] instanceof String) {
							appId = (String) objs[0];
							data.put("appId", appId);
						}
						if (!"".equals(appId)) {
							this.assistant_listener.notifyAppOpen(data);
						} else {
							Log.e("xy", "appid not has");
						}
					}
					sspP.sspDataRelease(handle);
				}
			}
			// mlink app退出
			else if (funcID.equalsIgnoreCase(ASSISTANT_09)) {
				// No payload is read for this funcID; only funcID and flowID reach the listener.
				this.assistant_listener.notifyAppMlinkClose(data);
			} else if (funcID.equalsIgnoreCase(BTADDRESS)) {
				Log.e("xy", "sspLib bt address........start");
				// Answered here without calling the listener, though it is still reached only when
				// a listener is set.
				this.replyCarBTAddress(flowID);
				Log.e("xy", "sspLib bt addresst........end");
			} else {
				// Any funcID not matched above is left to the base class.
				super.onRecvRequest(appID, funcID, flowID, datas);
			}
		}
	}

	/**
	 * 回复app缓存信息列表,并返回列表的长度
	 * 
	 * @param data
	 * @param SSP_ASSISTANT_RETURN
	 * @param itemList
	 */
	public void replyAppList(Object data, int SSP_ASSISTANT_RETURN,
			List<AppInfoItem> itemList) {
		// data must be the table built in onRecvRequest. If "flowID" is missing, the unboxing cast
		// throws NullPointerException.
		Hashtable<String, Object> requestTable = (Hashtable<String, Object>) data;
		Log.v("xy", "replyAppList start");
		String funcID = (String) requestTable.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:" + funcID);
		int flowID = (Integer) requestTable.get("flowID");
		// 获取长度
		int loopCount = itemList.size();
		Log.v("xy", "replyTypeList start loopCount:" + loopCount);
		SSPProtocol sspP = SSPProtocol.getInstance();
		// 封装数组
		Handle listHandle = sspP.sspDataNewArrayType();
		if (loopCount > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			for (int i = 0; i < loopCount; i++) {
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
				// The arguments must follow the format letters in order: s appId, i typeSspOrMl, s
				// appName, s exeFileName, s version.
				Handle itemHandle = sspP.sspDataNewBaseType("(sisss)", appId,
						typeSspOrMl, appName, exeFileName, version);
				// 数组添加
				sspP.dataAddArrayType(listHandle, itemHandle);
			}
			// 封装整体信息
			Handle totalHandle = sspP.sspDataNewBaseType("(iiv)",
					SSP_ASSISTANT_RETURN, loopCount, listHandle);

			// The Method held in sspDataFree is SSPProtocol's private getStr, reached through
			// reflection; it turns the handle into the string payload. If the lookup or call
			// throws, the catch does nothing and no reply is sent.
			try {
				Method sspDataFree = SSPProtocol.class.getDeclaredMethod(
						"getStr", Handle.class);
				sspDataFree.setAccessible(true);
				String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
				// 内存释放
				sspP.sspDataRelease(totalHandle);
				// Echoes the request's flowID and funcID, so the car can match this reply to its
				// request.
				String replyStr = DataParser.createData(flowID, ASSISTANT_APP_ID,
						funcID, new String[] { b64Str });
				Log.v("xy", " reply msg: " + replyStr);
				this.replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			// 封装整体信息
			Handle totalHandle = sspP.sspDataNewBaseType("(iiv)",
					SSP_ASSISTANT_RETURN, loopCount, listHandle);

			// Same steps for an empty list: count 0 and an empty array.
			try {
				Method sspDataFree = SSPProtocol.class.getDeclaredMethod(
						"getStr", Handle.class);
				sspDataFree.setAccessible(true);
				String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
				// 内存释放
				sspP.sspDataRelease(totalHandle);
				String replyStr = DataParser.createData(flowID, ASSISTANT_APP_ID,
						funcID, new String[] { b64Str });
				Log.v("xy", " LIST = 0 ...reply msg: " + replyStr);
				this.replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	@Override
	public void replyAppIconToCar(Object data,int SSP_ASSISTANT_RETURN,List<String> paths, List<String> names){
		
	}

	/**
	 * 回复app缓存文件到车端
	 * 
	 * @param data
	 * @param SSP_ASSISTANT_RETURN
	 * @param appId
	 * @param isEnd
	 * @param status
	 * @param filePath
	 * @param fileMd5
	 */
	@Override
	public void replyAppFileToCar(Object data, int SSP_ASSISTANT_RETURN,
			String appId, int isEnd, int status, String filePath, String fileMd5) {
		Hashtable<String, Object> requestTable = (Hashtable<String, Object>) data;
		Log.v("xy", "replyNewsList start....ssplib");
		String funcID = (String) requestTable.get("funcID");
		int flowID = (Integer) requestTable.get("flowID");
		SSPProtocol sspP = SSPProtocol.getInstance();
		// Values follow "(isiiss)": return code, appId, isEnd, status, filePath, fileMd5, all sent
		// as given.
		Handle totalHandle = sspP.sspDataNewBaseType("(isiiss)",
				SSP_ASSISTANT_RETURN, appId, isEnd, status, filePath, fileMd5);
		try {
			Method sspDataFree = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			sspDataFree.setAccessible(true);
			String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
			// 内存释放
			sspP.sspDataRelease(totalHandle);
			// Uses the flowID and funcID of the request this reply answers.
			String replyStr = DataParser.createData(flowID, ASSISTANT_APP_ID,
					funcID, new String[] { b64Str });
			Log.v("xy", " reply msg length: " + replyStr.length());
			this.replay(replyStr);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}

	}

	/**
	 * 回复app 图标路径
	 * 
	 * @param data
	 * @param SSP_ASSISTANT_RETURN
	 * @param appId
	 * @param ICONPath
	 */
	@Override
	public void replyAppIconToCar(Object data, int SSP_ASSISTANT_RETURN,
			String appId, String ICONPath) {
		Hashtable<String, Object> requestTable = (Hashtable<String, Object>) data;
		Log.v("xy", "replyAppIconToCar start....ssplib");
		String funcID = (String) requestTable.get("funcID");
		int flowID = (Integer) requestTable.get("flowID");
		SSPProtocol sspP = SSPProtocol.getInstance();
		Handle totalHandle = null;
		// The int slot tells whether a path is present: 0 for an empty ICONPath, 1 otherwise. A
		// null ICONPath does not equal "" and so gets 1.
		if ("".equals(ICONPath)) {
			totalHandle = sspP.sspDataNewBaseType("(isis)", SSP_ASSISTANT_RETURN,
					appId, 0, ICONPath);
		} else {
			totalHandle = sspP.sspDataNewBaseType("(isis)", SSP_ASSISTANT_RETURN,
					appId, 1, ICONPath);
		}

		// Same reflective getStr step; on failure nothing is sent.
		try {
			Method sspDataFree = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			sspDataFree.setAccessible(true);
			String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
			// 内存释放
			sspP.sspDataRelease(totalHandle);
			String replyStr = DataParser.createData(flowID, ASSISTANT_APP_ID,
					funcID, new String[] { b64Str });
			Log.v("xy", " reply msg length: " + replyStr.length());
			Log.v("xy", " reply msg: " + replyStr);
			this.replay(replyStr);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}

	}

	/**
	 * 回复app状态改变
	 * 
	 * @param SSP_ASSISTANT_RETURN
	 * @param flowID
	 * @param item
	 */
	public void replyAppModifyStateToCar(int SSP_ASSISTANT_RETURN, int flowID,
			AppInfoItem item) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		// Sends only when the return code is 0 and item is present; otherwise the call does
		// nothing.
		if (SSP_ASSISTANT_RETURN == 0 && item != null) {
			SSPProtocol sspP = SSPProtocol.getInstance();
			// The leading int slot carries flowID, not the return code.
			Handle totalHandle = sspP.sspDataNewBaseType("(isisss)", flowID,
					item.appId, item.typeSspOrMl, item.appName, item.exeFileName,
					item.version);
			try {
				Method sspDataFree = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				sspDataFree.setAccessible(true);
				String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
				// 内存释放
				sspP.sspDataRelease(totalHandle);
				// Sent with flowID 0 under ASSISTANT-06, so it is a push that is not tied to a
				// request.
				String replyStr = DataParser.createData(0, ASSISTANT_APP_ID,
						ASSISTANT_06, new String[] { b64Str });
				Log.v("xy", " reply msg length: " + replyStr.length());
				Log.v("xy", " reply msg: " + replyStr);
				this.replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}

		}
	}

	/**
	 * 回复app退出
	 * 
	 * @param appId
	 */
	public void replyAppExitToCar(String appId) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		// A null or empty appId sends nothing.
		if (appId != null && !"".equals(appId)) {
			SSPProtocol sspP = SSPProtocol.getInstance();
			Handle totalHandle = sspP.sspDataNewBaseType("s", appId);
			try {
				Method sspDataFree = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				sspDataFree.setAccessible(true);
				String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
				// 内存释放
				sspP.sspDataRelease(totalHandle);
				// Sent with flowID 0 under ASSISTANT-07 and carries only the appId string.
				String replyStr = DataParser.createData(0, ASSISTANT_APP_ID,
						ASSISTANT_07, new String[] { b64Str });
				Log.v("xy", " reply msg length: " + replyStr.length());
				Log.v("xy", " reply msg: " + replyStr);
				this.replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}

		}
	}

	/**
	 * @param data
	 * @param SSP_ASSISTANT_RETURN
	 */
	public void replyAppOpenStateToCar(Object data, int SSP_ASSISTANT_RETURN) {
		Hashtable<String, Object> requestTable = (Hashtable<String, Object>) data;
		Log.v("xy", "replyAppStartStateToCar start....ssplib");
		// flowID is read before the check below, so data must be the request table even when
		// nothing is sent.
		int flowID = (Integer) requestTable.get("flowID");
		// Only -1 suppresses the reply; any other value, 0 included, is sent as a single int.
		if (SSP_ASSISTANT_RETURN != -1) {
			SSPProtocol sspP = SSPProtocol.getInstance();
			Handle totalHandle = sspP.sspDataNewBaseType("i",
					SSP_ASSISTANT_RETURN);
			try {
				Method sspDataFree = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				sspDataFree.setAccessible(true);
				String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);
				// 内存释放
				sspP.sspDataRelease(totalHandle);
				// The funcID is always ASSISTANT-08, not the one stored in the table.
				String replyStr = DataParser.createData(flowID, ASSISTANT_APP_ID,
						ASSISTANT_08, new String[] { b64Str });
				Log.v("xy", " reply msg length: " + replyStr.length());
				Log.v("xy", " reply msg: " + replyStr);
				this.replay(replyStr);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}

		}
	}

	/**
	 * 回复BT地址
	 * 
	 * @param flowID
	 */
	public void replyCarBTAddress(int flowID) {
		// The address sent is this fixed string, not one read from the device.
		String mac = "SY1324";
		Log.v("linkssp", "BT ADDRESS:" + mac);
		Log.v("xy", "replyCarBTAddress start....ssplib");
		SSPProtocol sspP = SSPProtocol.getInstance();
		Handle totalHandle = sspP.sspDataNewBaseType("s", mac);
		try {
			Method sspDataFree = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			sspDataFree.setAccessible(true);
			String b64Str = (String) sspDataFree.invoke(sspP, totalHandle);

			// 内存释放
			sspP.sspDataRelease(totalHandle);
			// Replies under BTADDRESS with the flowID of the request that onRecvRequest passed in.
			String replyStr = DataParser.createData(flowID, ASSISTANT_APP_ID,
					BTADDRESS, new String[] { b64Str });
			Log.v("xy", " reply msg length: " + replyStr.length());
			Log.v("xy", " reply msg: " + replyStr);
			this.replay(replyStr);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}
}
