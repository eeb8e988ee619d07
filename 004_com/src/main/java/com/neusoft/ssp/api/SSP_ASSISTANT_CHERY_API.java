/*
 * Connects the car's SSP protocol to the phone's assistant under one app id. onRecvRequest turns
 * each incoming request into a Hashtable holding its funcID and flowID, decodes the first data
 * string through SSPProtocol, and hands the result to a listener. The reply and send methods go
 * the other way: they build a protocol handle from values, turn it into a string, wrap it with
 * DataParser.createData and pass it to replay. When the callback is set it sees every request
 * first, through toCallback, and assistant_listener gets only what toCallback declines. Reply
 * methods that read a request expect the Hashtable they were given, so the car's flow id returns
 * with the answer.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SSP_ASSISTANT_CHERY_API extends SSP_ASSISTANT_BASE_API {

	/**
	 * Function ids on the ASSISTANT_APP_ID channel: 01, 04, 05, 08 and 09 arrive as requests from
	 * the car, 06, 07 and 08 go out in replies.
	 */
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String ASSISTANT_04 = "ASSISTANT-04";
	private static final String ASSISTANT_05 = "ASSISTANT-05";
	private static final String ASSISTANT_06 = "ASSISTANT-06";
	private static final String ASSISTANT_07 = "ASSISTANT-07";
	private static final String ASSISTANT_08 = "ASSISTANT-08";
	private static final String ASSISTANT_09 = "ASSISTANT-09";

	/**
	 * App id that every assistant reply carries through DataParser.createData, and also the name
	 * the single instance is built with.
	 */
	private static final String ASSISTANT_APP_ID = "CHERY_ASSISTANT";

	/**
	 * Navigation ids: NAVI-08 and NAVI-09 come in as requests, while NAVI-08 and NAVI-07 go out
	 * under NAVI_APP_ID rather than the assistant id.
	 */
	private static final String NAVI_07 = "NAVI-07";
	private static final String NAVI_08 = "NAVI-08";
	private static final String NAVI_09 = "NAVI-09";

	private static final String NAVI_APP_ID = "Android_mirror_navi";

	private static final String APP_NAME_GET = "GET_APP_NAME";
	private static final String APP_BACKGROUND = "APP_BACKGROUND";
	private static final String CALL_STATE_CHANGE = "CALL_STATE_CHANGE";

	/**
	 * Ids that only toCallback decodes; several of them also name the answers that reply(...)
	 * sends.
	 */
	private static final String ASSISTANT_02 = "ASSISTANT-02";
	private static final String ASSISTANT_CONNECT = "ASSISTANT-CONNECT";
	private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";
	private static final String DEVICE_INFO = "DEVICE_INFO";
	private static final String CAR_INFO = "CAR_INFO";
	private static final String APP_DOWNLOAD = "APP_DOWNLOAD";
	private static final String APP_PAUSE = "APP_PAUSE";
	private static final String APP_CANCEL = "APP_CANCEL";
	private static final String APP_STOP_DOWNLOAD = "APP_STOP_DOWNLOAD";
	private static final String APP_INSTALL = "APP_INSTALL";
	private static final String APP_UNINSTALL = "APP_UNINSTALL";
	private static final String APP_UPDATE = "APP_UPDATE";
	private static final String HOME_STATE = "HOME_STATE";

	/**
	 * Fallback listener. It gets only requests that arrive while no callback is set, or that
	 * toCallback returns false for. While it is null, those requests are dropped and nothing is
	 * sent back.
	 */
	private ASSISTANT_CHERY_RequestListener assistant_listener;

	/** The assistant service's listener; when set, it takes the requests it has a call for. */
	private CallbackFromAssis callback;
	
	/**
	 * Package-private, so other code reaches the shared instance through getInstance; lbi is
	 * passed to the base class unchanged.
	 */
	SSP_ASSISTANT_CHERY_API(String lbi)
	{
		super(lbi);
	}

	private static class APIHandler
	{
		/**
		 * Holder idiom: the JVM creates the instance once, on the first getInstance call.
		 */
		private final static SSP_ASSISTANT_CHERY_API api=new SSP_ASSISTANT_CHERY_API(ASSISTANT_APP_ID);
	}

	/**
	 * get api instance
	 */
	public static SSP_ASSISTANT_CHERY_API getInstance()
	{
		return APIHandler.api;
	}
	
	@Override
	public AppInfoItem appInfoItemNew() {
		return new AppInfoItem();
	}
	
	@Override
	protected void onRecvRequest(String appName, String operationtID, int flowID, String[] datas)
	{
		// datas may be null; the checks below handle it.
		Log.v("xy", "ccccc->datas:" + (null == datas ? 0 : datas.length));
		for (int i = 0; null != datas && i < datas.length; i++) {
			Log.v("xy", "ccccc->datas:" + i + ":" + datas[i]);
		}
		Log.v("xy", "ccccc->appID:" + appName);
		Log.v("xy", "ccccc->funcID:" + operationtID);
		Log.v("xy", "ccccc->flowID:" + flowID);

		// toCallback returns true when it took the request, even when a missing or unreadable
		// payload meant no call was made, and the method stops here. Only false, for ids it does
		// not know, lets the request reach assistant_listener. So while a callback is set,
		// ASSISTANT-01, -08 and -09 never reach the listener branches below.
		if (callback != null && appName != null && operationtID != null
				&& toCallback(operationtID, flowID, datas)) {
			return;
		}
		if ( assistant_listener != null) {
			if (appName != null && operationtID != null) {
				Log.v("xy", "if..................");
				// 通过参数传递
				Hashtable request = new Hashtable();
				request.put("funcID", operationtID);
				request.put("flowID", flowID);

				// Ids compare case-insensitively, so a lower-case id from the car matches the same
				// branch.
				if (operationtID.equalsIgnoreCase(ASSISTANT_01)) {
					Log.v("xy", "sspLib appinfo list........start");
					assistant_listener.notifyAppInfoList(request);
					Log.v("xy", "sspLib appinfo list........end");
				} else if (operationtID.equalsIgnoreCase(ASSISTANT_04)) {
					if (datas != null && datas.length > 0) {
						// The length check skips an empty array, so datas holds at least one
						// element here.
						String jsonStr = datas[0];
						// 解析 str
						SSPProtocol pro = SSPProtocol.getInstance();

						// sspTrans parses the payload into a handle. A null handle or an address
						// of 0 means nothing could be read, and the listener is not called.
						Handle elemHandle = pro.sspTrans(jsonStr);
						String appId = "";
						
						if (elemHandle != null && elemHandle.getAddress() != 0) {
							// Format "s" reads one value. A String becomes appId; any other type
							// leaves appId empty, so notifyAppFileToCar is skipped and the request
							// goes unanswered.
							Object[] objs = pro.sspDataGetBaseType(elemHandle, "s");

							Log.v("xy", "objs.len:" + objs.length);

							Object appIdObj = objs[0];

							if (appIdObj instanceof String) {
								appId = (String) appIdObj;
								request.put("appId", appId);
							} 
							
							if (!"".equals(appId)) {
								assistant_listener.notifyAppFileToCar(request);
							} else {
								Log.v("xy", "appid not has");
							}
						}

						// The release comes after the listener call, once the values the listener
						// needs are already in the request.
						pro.sspDataRelease(elemHandle);
					}

				} else if (operationtID.equalsIgnoreCase(ASSISTANT_05)) {
					// Decodes a count and a list of app ids for notifyAppIconToCar.
					// replyAppIconToCar reuses the request's funcID, so its answer goes out on
					// this same id.
					if (datas != null && datas.length > 0) {
						String jsonStr = datas[0];
						// 解析 str
						SSPProtocol pro = SSPProtocol.getInstance();

						Handle elemHandle = pro.sspTrans(jsonStr);
						int cont = 0;
						if (elemHandle != null && elemHandle.getAddress() != 0) {

							// "(iv)" reads a count and a list handle. objs[1] is checked before
							// the cast, so a payload that carries only the count leaves
							// appListHandle null.
							Object[] objs = pro.sspDataGetBaseType(elemHandle, "(iv)");

							Object appContObj = objs[0];

							if (appContObj instanceof Integer) {
								cont = (Integer) appContObj;

								request.put("size", cont);
							}

							Log.v("xy", "cont:" + cont);

							Handle appListHandle = null;
							if (objs.length > 1 && objs[1] instanceof Handle) {
								appListHandle = (Handle) objs[1];
							}

							List<String> appIdList = new ArrayList<String>();
							if (appListHandle != null && appListHandle.getAddress() != 0) {
								// Reads at most cont entries and stops at the first empty one, so
								// the list never grows past the declared count.
								for (int i = 0; i < cont; i++) {
									Object[] rst = pro.sspDataIterLoop(appListHandle, i, "s");
									if (rst == null || rst.length == 0 || rst[0] == null) {
										break;
									}
									appIdList.add(rst[0].toString());
								}
							}

							// Example: the car declares 3 apps, but the iterator yields 2 before
							// an empty entry, so cont and "size" both become 2 and "size" always
							// equals the list length. With no list handle, cont falls to 0 and the
							// listener is not called.
							if (appIdList.size() < cont) {
								cont = appIdList.size();
								request.put("size", cont);
							}

							Log.v("xy", "appidList.size:" + appIdList.size());

							request.put("appIdList", appIdList);

							if (cont != 0) {
								assistant_listener.notifyAppIconToCar(request);
							} else {
								Log.v("xy", "appid not has");
							}

						}

						pro.sspDataRelease(elemHandle);
					}

				} 
				else if (operationtID.equalsIgnoreCase(ASSISTANT_08)) {
					// Same decoding as ASSISTANT-04, but a non-empty appId goes to notifyAppOpen;
					// replyAppOpenStateToCar answers on this same id.
					if (datas != null && datas.length > 0) {
						String jsonStr = datas[0];
						// 解析 str
						SSPProtocol pro = SSPProtocol.getInstance();

						Handle elemHandle = pro.sspTrans(jsonStr);
						String appId = "";
						if (elemHandle != null && elemHandle.getAddress() != 0) {
							Object[] objs = pro.sspDataGetBaseType(elemHandle, "s");

							Log.v("xy", "objs.len:" + objs.length);

							Object appIdObj = objs[0];

							if (appIdObj instanceof String) {
								appId = (String) appIdObj;
								request.put("appId", appId);
							}

							if (!"".equals(appId)) {
								assistant_listener.notifyAppOpen(request);
							} else {
								Log.v("xy", "appid not has");
							}

						}

						pro.sspDataRelease(elemHandle);
					}

				} else if (operationtID.equalsIgnoreCase(NAVI_08)) {
					// Same decoding again, for the navigation channel; replyNaviOpenStateToCar
					// answers on NAVI-08 under NAVI_APP_ID.
					if (datas != null && datas.length > 0) {
						String jsonStr = datas[0];
						// 解析 str
						SSPProtocol pro = SSPProtocol.getInstance();

						Handle elemHandle = pro.sspTrans(jsonStr);
						String appId = "";
						if (elemHandle != null && elemHandle.getAddress() != 0) {
							Object[] objs = pro.sspDataGetBaseType(elemHandle, "s");

							Log.v("xy", "objs.len:" + objs.length);

							Object appIdObj = objs[0];

							if (appIdObj instanceof String) {
								appId = (String) appIdObj;
								Log.v("xy", "navi appId:" + appId);
								request.put("appId", appId);
							}

							if (!"".equals(appId)) {
								assistant_listener.notifyNaviOn(request);
							} else {
								Log.v("xy", "appid not has");
							}

						}

						pro.sspDataRelease(elemHandle);
					}

				} else if (operationtID.equalsIgnoreCase(ASSISTANT_09)) {
					
					// No payload is read here; the listener gets only funcID and flowID. The same
					// holds for NAVI-09 below.
					assistant_listener.notifyAppMlinkClose(request);

				} else if (operationtID.equalsIgnoreCase(NAVI_09)) {

					assistant_listener.notifyNaviOff(request);

				} 
				else {
					// Ids matched nowhere above go to the base class with the raw datas, but only
					// while assistant_listener is set.
					super.onRecvRequest(appName, operationtID, flowID, datas);
				}

			}
		}

	}

	/**
	 * Sent without a request from the car, so it uses flow id 0. A negative state sends nothing at
	 * all.
	 */
	public void replyAppBackground(int state) {
		Log.v("xy", "replyAppBackground start....ssplib");
		if (state >= 0) {
			SSPProtocol pro = SSPProtocol.getInstance();
			Handle handle = pro.sspDataNewBaseType("i", state);
			try {
				// getStr is private in SSPProtocol
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				// getStr turns the handle into the string that goes on the wire. The handle is
				// released right after, before the message is built from that string.
				String str = (String) getStr.invoke(pro, handle);
				pro.sspDataRelease(handle);
				String replyMsg = DataParser.createData(0, ASSISTANT_APP_ID, APP_BACKGROUND, new String[] { str });
				Log.v("xy", " reply msg length: " + replyMsg.length());
				Log.v("xy", " reply msg: " + replyMsg);
				// replay is inherited from the base class and takes the finished message; none of
				// the listeners are involved in sending.
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				// nothing is sent when the data cannot be serialized
			}
		}
	}

	// 应用退出后回复车机
	public void replyAppExitToCar(String appId) {
		// A null or empty appId sends nothing. Otherwise ASSISTANT-07 goes out with flow id 0 and
		// the app id as its only value.
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");
		if (appId != null && !"".equals(appId)) {
			SSPProtocol pro = SSPProtocol.getInstance();
			Handle handle = pro.sspDataNewBaseType("s", appId);
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String str = (String) getStr.invoke(pro, handle);
				pro.sspDataRelease(handle);
				String replyMsg = DataParser.createData(0, ASSISTANT_APP_ID, ASSISTANT_07, new String[] { str });
				Log.v("xy", " reply msg length: " + replyMsg.length());
				Log.v("xy", " reply msg: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	@Override
	public void replyAppFileToCar(Object request, int result, String appId, int size, int cap, String fileName, String sha256) {
		// request must be the Hashtable from onRecvRequest. Its funcID comes back out, so the
		// answer goes out on the id the car used. If flowID is missing, unboxing it throws a
		// NullPointerException.
		Hashtable hashTable = (Hashtable) request;
		Log.v("xy", "replyNewsList start....ssplib");

		String funcId = (String) hashTable.get("funcID");
		int flowId = (int) hashTable.get("flowID");

		SSPProtocol pro = SSPProtocol.getInstance();

		// Six format letters pair with the six values in order: result, appId, size, cap,
		// fileName, sha256.
		Handle appInfoListhandle = pro.sspDataNewBaseType("(isiiss)", result, appId, size, cap, fileName, sha256);

		try {
			Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			String appInfoListStr = (String) getStr.invoke(pro, appInfoListhandle);

			pro.sspDataRelease(appInfoListhandle);

			String replyMsg = DataParser.createData(flowId, ASSISTANT_APP_ID, funcId, new String[] { appInfoListStr });
			Log.v("xy", " reply msg length: " + replyMsg.length());

			replay(replyMsg);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
		}
	}

	@Override
	public void replyAppIconToCar(Object request, int result, String appId, String size) {

	}
	
	@Override
	public void replyAppIconToCar(Object request, int result, List<String> appIdList, List<String> appDataList) {

		// appIdList must not be null. An empty list sends nothing at all, unlike replyAppList,
		// which still answers with a count of 0.
		int cont = appIdList.size();
		Log.v("xy", "icon appid size:"+cont);
		if (cont > 0) {
			Hashtable hashTable = (Hashtable) request;
			Log.v("xy", "replyAppIconToCar start....ssplib");

			String funcId = (String) hashTable.get("funcID");
			int flowId = (int) hashTable.get("flowID");

			SSPProtocol pro = SSPProtocol.getInstance();

			Handle appIdListHandle = pro.sspDataNewArrayType();

			Handle appDataListHandle = pro.sspDataNewArrayType();

			for (int i = 0; i < cont; i++) {
				// Each entry pairs an id with the data item at the same index, so appDataList
				// needs at least as many entries as appIdList.
				Handle handle = pro.sspDataNewBaseType("(ss)", appIdList.get(i), appDataList.get(i));

				pro.dataAddArrayType(appIdListHandle, handle);

			}

			Log.v("xy", "appIdList.size:" + appIdList.size());

			// The payload is (result, count, array), with the count taken from appIdList. For
			// example, result 0 and two ids give 0, 2 and the two (id, data) pairs.
			Handle appInfoListhandle = pro.sspDataNewBaseType("(iiv)", result, cont, appIdListHandle);

			Log.v("xy", "appDataList.size:" + appDataList.size());

			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String appInfoListStr = (String) getStr.invoke(pro, appInfoListhandle);

				pro.sspDataRelease(appInfoListhandle);

				String replyMsg = DataParser.createData(flowId, ASSISTANT_APP_ID, funcId, new String[] { appInfoListStr });
				Log.v("xy", " reply msg length: " + replyMsg.length());

				Log.v("xy", " reply msg: " + replyMsg);

				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void replyAppList(Object request, int result, List<AppInfoItem> appInfoList) {
		Hashtable hashTable = (Hashtable) request;

		Log.v("xy", "replyAppList start");

		String funcId = (String) hashTable.get("funcID");

		Log.v("xy", "replyTypeList startfuncID:" + funcId);
		int flowId = (int) hashTable.get("flowID");

		// appInfoList must not be null; its size is sent as the count.
		int loopCount = appInfoList.size();

		Log.v("xy", "replyTypeList start loopCount:" + loopCount);

		SSPProtocol pro = SSPProtocol.getInstance();

		Handle appInfolistHandle = pro.sspDataNewArrayType();

		Handle appInfoListhandle;

		// Both branches send (result, count, array) and differ only in the loop and the logging,
		// so an empty list still answers with count 0 and an empty array.
		if (loopCount > 0) {

			Log.v("xy", "replyTypeList start SSPProtocol start");

			for (int i = 0; i < loopCount; i++) {
				Handle handle;
				String appId = appInfoList.get(i).appId;
				Log.v("xy", "appId" + appId);

				int typeSspOrMl = appInfoList.get(i).typeSspOrMl;

				Log.v("xy", "typeSspOrMl:" + typeSspOrMl);

				String appName = appInfoList.get(i).appName;

				Log.v("xy", "appName:" + appName);

				String exeFileName = appInfoList.get(i).exeFileName;

				Log.v("xy", "exeFileName:" + exeFileName);

				String version = appInfoList.get(i).version;

				Log.v("xy", "version:" + version);

				// Field order for each app: appId, typeSspOrMl, appName, exeFileName, version.
				handle = pro.sspDataNewBaseType("(sisss)", appId, typeSspOrMl, appName, exeFileName, version);

				pro.dataAddArrayType(appInfolistHandle, handle);
				

			}

			appInfoListhandle = pro.sspDataNewBaseType("(iiv)", result, loopCount, appInfolistHandle);

			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String appInfoListStr = (String) getStr.invoke(pro, appInfoListhandle);

				pro.sspDataRelease(appInfoListhandle);

				String replyMsg = DataParser.createData(flowId, ASSISTANT_APP_ID, funcId, new String[] { appInfoListStr });

				Log.v("xy", " reply msg: " + replyMsg);

				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}

		} else {

			appInfoListhandle = pro.sspDataNewBaseType("(iiv)", result, loopCount, appInfolistHandle);

			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String appInfoListStr = (String) getStr.invoke(pro, appInfoListhandle);

				pro.sspDataRelease(appInfoListhandle);

				String replyMsg = DataParser.createData(flowId, ASSISTANT_APP_ID, funcId, new String[] { appInfoListStr });
				Log.v("xy", " LIST = 0 ...reply msg: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}

		}

	}

	// 发送应用修改信息消息
	public void replyAppModifyStateToCar(int result, int flowID, AppInfoItem appInfo) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");

		// Only result 0 with a non-null appInfo sends anything. flowID goes inside the payload as
		// its first value, while the message itself uses flow 0 and ASSISTANT-06.
		if (result == 0 && appInfo != null) {

			SSPProtocol pro = SSPProtocol.getInstance();
			Handle appInfoHandle = pro.sspDataNewBaseType("(isisss)", flowID, appInfo.appId, appInfo.typeSspOrMl, appInfo.appName, appInfo.exeFileName, appInfo.version);

			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String appInfoStr = (String) getStr.invoke(pro, appInfoHandle);

				pro.sspDataRelease(appInfoHandle);

				String replyMsg = DataParser.createData(0, ASSISTANT_APP_ID, ASSISTANT_06, new String[] { appInfoStr });
				Log.v("xy", " reply msg length: " + replyMsg.length());
				Log.v("xy", " reply msg: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void replyAppOpenStateToCar(Object request, int result) {
		Hashtable hashTable = (Hashtable) request;

		Log.v("xy", "replyAppStartStateToCar start....ssplib");

		// flowID is read before the result check, so the request has to carry it even when a
		// result of -1 sends nothing.
		int flowId = (int) hashTable.get("flowID");

		// Only -1 is dropped; any other value, including other negative numbers, goes out as the
		// single integer.
		if (result != -1) {
			SSPProtocol pro = SSPProtocol.getInstance();
			Handle handle = pro.sspDataNewBaseType("i", result);
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String str = (String) getStr.invoke(pro, handle);
				pro.sspDataRelease(handle);
				String replyMsg = DataParser.createData(flowId, ASSISTANT_APP_ID, ASSISTANT_08, new String[] { str });
				Log.v("xy", " reply msg length: " + replyMsg.length());
				Log.v("xy", " reply msg: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void replyCallState(int state) {
		Log.v("xy", "replyCallState start....ssplib");
		// Same shape as replyAppBackground but under CALL_STATE_CHANGE: negative states are
		// dropped and the flow id is 0.
		if (state >= 0) {
			SSPProtocol pro = SSPProtocol.getInstance();
			Handle handle = pro.sspDataNewBaseType("i", state);
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String str = (String) getStr.invoke(pro, handle);
				pro.sspDataRelease(handle);
				String replyMsg = DataParser.createData(0, ASSISTANT_APP_ID, CALL_STATE_CHANGE, new String[] { str });
				Log.e("homejo", " reply msg length: " + replyMsg.length());
				Log.e("homejo", " reply msg for call state: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void replyNaviOpenStateToCar(Object request, int result) {
		Hashtable hashTable = (Hashtable) request;

		Log.v("xy", "replyNaviOpenStateToCar start....ssplib");

		int flowId = (int) hashTable.get("flowID");

		// Like replyAppOpenStateToCar, but sent under NAVI_APP_ID and NAVI-08, with the request's
		// flow id echoed back.
		if (result != -1) {
			SSPProtocol pro = SSPProtocol.getInstance();
			Handle handle = pro.sspDataNewBaseType("i", result);
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String str = (String) getStr.invoke(pro, handle);
				pro.sspDataRelease(handle);
				String replyMsg = DataParser.createData(flowId, NAVI_APP_ID, NAVI_08, new String[] { str });
				Log.v("xy", " reply msg length: " + replyMsg.length());
				Log.v("xy", " reply msg: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void sendNaviClose(String appId) {
		Log.v("xy", "sendNaviClose start....ssplib");
		// Sent without a request from the car as NAVI-07, with flow 0 and the app id. Null or
		// empty ids send nothing.
		if (appId != null && !"".equals(appId)) {
			SSPProtocol pro = SSPProtocol.getInstance();
			Handle handle = pro.sspDataNewBaseType("s", appId);
			try {
				Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				String str = (String) getStr.invoke(pro, handle);

				pro.sspDataRelease(handle);
				String replyMsg = DataParser.createData(0, NAVI_APP_ID, NAVI_07, new String[] { str });
				Log.v("xy", " reply msg length: " + replyMsg.length());
				Log.v("xy", " reply msg: " + replyMsg);
				replay(replyMsg);
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Hands a request to the service's listener: the app id or package name first (s), the other
	 * fields as the format of each id names them. False when the listener has no call for it.
	 */
	private boolean toCallback(String funcID, int flowID, String[] datas) {
		// The request built here is the one the callback must hand back to the reply methods. It
		// is separate from the one onRecvRequest builds for assistant_listener.
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		request.put("funcID", funcID);
		request.put("flowID", flowID);
		if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
			// ASSISTANT-01 passes flowID twice: once inside request and once as its own argument.
			callback.onRequestAppInfoList(request, flowID);
		} else if (funcID.equalsIgnoreCase(ASSISTANT_CONNECT)) {
			callback.onConnect(request);
		} else if (funcID.equalsIgnoreCase(ASSISTANT_EXIT)) {
			callback.onCarDisconect(request);
		} else if (funcID.equalsIgnoreCase(DEVICE_INFO)) {
			Object[] objs = read(datas, "(iss)");
			// The callback is called only when the first value is an Integer. An unreadable
			// payload still reaches the final return true, so neither listener hears of the
			// request.
			if (objs != null && objs[0] instanceof Integer) {
				callback.onReceiverDeviceInfo(request, (Integer) objs[0], (String) objs[1], (String) objs[2]);
			}
		} else if (funcID.equalsIgnoreCase(CAR_INFO)) {
			// CAR_INFO needs only a non-null read; a missing payload likewise ends in true with no
			// call made.
			Object[] objs = read(datas, "(ss)");
			if (objs != null) {
				callback.onReceiverCarInfo(request, (String) objs[0], (String) objs[1]);
			}
		} else {
			// Every other id reads one "s" value, including ids matched nowhere below, which then
			// return false.
			Object[] objs = read(datas, "s");
			String id = objs != null && objs[0] instanceof String ? (String) objs[0] : null;
			if (id == null) {
				// a request without its app id or package name reaches no call
				return funcID.equalsIgnoreCase(ASSISTANT_02) || funcID.equalsIgnoreCase(ASSISTANT_08)
						|| funcID.equalsIgnoreCase(ASSISTANT_09)
						|| funcID.equalsIgnoreCase(APP_DOWNLOAD) || funcID.equalsIgnoreCase(APP_PAUSE)
						|| funcID.equalsIgnoreCase(APP_CANCEL) || funcID.equalsIgnoreCase(APP_STOP_DOWNLOAD)
						|| funcID.equalsIgnoreCase(APP_INSTALL) || funcID.equalsIgnoreCase(APP_UNINSTALL)
						|| funcID.equalsIgnoreCase(APP_UPDATE);
			}
			if (funcID.equalsIgnoreCase(ASSISTANT_02)) {
				callback.onRequestInformation(request, id);
			} else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
				// onAppStart gets the decoded id and null as its third argument.
				callback.onAppStart(request, id, null);
			} else if (funcID.equalsIgnoreCase(ASSISTANT_09)) {
				callback.onAppBackstage(request, id);
			} else if (funcID.equalsIgnoreCase(APP_DOWNLOAD)) {
				callback.onRequestDownload(request, id);
			} else if (funcID.equalsIgnoreCase(APP_PAUSE)) {
				callback.onRequestPause(request, id);
			} else if (funcID.equalsIgnoreCase(APP_CANCEL)) {
				callback.onRequestCancel(request, id);
			} else if (funcID.equalsIgnoreCase(APP_STOP_DOWNLOAD)) {
				callback.onStopDownload(request, id);
			} else if (funcID.equalsIgnoreCase(APP_INSTALL)) {
				callback.onAppInstall(request, id);
			} else if (funcID.equalsIgnoreCase(APP_UNINSTALL)) {
				callback.onAppUninstall(request, id);
			} else if (funcID.equalsIgnoreCase(APP_UPDATE)) {
				callback.onAppUpdate(request, id);
			} else {
				// Unknown ids return false, so onRecvRequest offers them to assistant_listener,
				// and from there they may reach the base class.
				return false;
			}
		}
		return true;
	}

	/** The first data item read by the format; null when there is none or it is not a value. */
	private static Object[] read(String[] datas, String format) {
		// Only the first data string is parsed; any later entries are ignored.
		if (datas == null || datas.length == 0) {
			return null;
		}
		SSPProtocol pro = SSPProtocol.getInstance();
		Handle handle = pro.sspTrans(datas[0]);
		if (handle == null || handle.getAddress() == 0) {
			return null;
		}
		Object[] objs = pro.sspDataGetBaseType(handle, format);
		// The handle is released before returning, so callers get only the values already read out
		// of it.
		pro.sspDataRelease(handle);
		return objs;
	}

	/** Sends one value on the assistant app id, by the format, with the flow id of the request. */
	private void reply(Object request, String funcId, String format, Object... values) {
		// A null request gives flow id 0; setHomeState relies on this to send without a request. A
		// non-null request must hold flowID.
		int flowId = request == null ? 0 : (int) ((Hashtable) request).get("flowID");
		SSPProtocol pro = SSPProtocol.getInstance();
		// The format letters pair with the values in order; for example "(si)" takes appId and
		// then error.
		Handle handle = pro.sspDataNewBaseType(format, values);
		try {
			Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			String str = (String) getStr.invoke(pro, handle);
			pro.sspDataRelease(handle);
			replay(DataParser.createData(flowId, ASSISTANT_APP_ID, funcId, new String[] { str }));
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
		}
	}

	/** The state of an app that the car asked for (ASSISTANT-02): (appId, error). */
	public void replyAppInformation(Object request, String appId, int error) {
		reply(request, ASSISTANT_02, "(si)", appId, error);
	}

	/** Whether the car may install the package: 0 yes, 1 resolution, 2 system version. */
	public void replyAppInstall(Object request, int result) {
		reply(request, APP_INSTALL, "i", result);
	}

	/**
	 * Answers APP_UNINSTALL with one integer result and the request's flow id.
	 */
	public void replyUnInstall(Object request, int result) {
		reply(request, APP_UNINSTALL, "i", result);
	}

	public void replyStopDownload(Object request, String appId, int result) {
		// Answers APP_STOP_DOWNLOAD with (appId, result), in that order.
		reply(request, APP_STOP_DOWNLOAD, "(si)", appId, result);
	}

	/** Tells the car whether the phone shows its home screen (1) or not (0). */
	public void setHomeState(boolean home) {
		reply(null, HOME_STATE, "i", home ? 1 : 0);
	}

	/**
	 * Replaces any earlier callback. Passing null turns the callback path off, so every request
	 * then goes to assistant_listener.
	 */
	public void setListener(CallbackFromAssis listener) {
		callback = listener;
	}

	/**
	 * set Listener
	 */
	public void setListener(ASSISTANT_CHERY_RequestListener listener)
	{
		// Replaces any earlier listener. With null, requests the callback does not take are
		// dropped and get no reply.
		assistant_listener=listener;
	}

}
