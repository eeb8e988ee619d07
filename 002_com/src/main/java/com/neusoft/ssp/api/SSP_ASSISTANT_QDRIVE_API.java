/*
 * Bridges assistant requests that arrive over the SSP protocol to an app-side listener, and sends
 * encoded replies back. onRecvRequest matches each function ID case-insensitively and decodes any
 * payload from datas[0] through SSPProtocol. It stores the decoded values, together with funcID
 * and flowID, in a Hashtable and calls the matching listener method; function IDs it does not
 * match go to the superclass. The listener later passes that same Hashtable back into the reply
 * methods, which read funcID and flowID from it so each answer carries the request's function and
 * flow. Each reply builds a typed handle, turns it into a string through the reflectively called
 * getStr, releases the handle, wraps the string with DataParser.createData and hands it to replay.
 */
package com.neusoft.ssp.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One shared instance is reached through getInstance, so the active AppId and the listener are
 * held on that single object.
 */
public class SSP_ASSISTANT_QDRIVE_API extends SSP_ASSISTANT_BASE_API {
	/**
	 * The singleton is created with this ID, and setAppId falls back to it whenever the requested
	 * ID is not in appIds.
	 */
	public static final String ASSISTANT_APP_ID = "QDRIVE_ASSISTANT";
	/**
	 * setAppId sets this to false when it accepts an alternate ID and to true when it falls back
	 * to ASSISTANT_APP_ID.
	 */
	private boolean isQDrive=true;
	/**
	 * Outgoing notice IDs that replyPhoneInitOk and replyPhoneReady send with flow 0 and no
	 * payload.
	 */
	private static final String PHONE_INITOK_S = "phoneinitok";
	private static final String PHONE_READY_S = "phoneready";
	private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String ASSISTANT_04 = "ASSISTANT-04";
	private static final String ASSISTANT_05 = "ASSISTANT-05";
	private static final String ASSISTANT_06 = "ASSISTANT-06";
	private static final String ASSISTANT_07 = "ASSISTANT-07";
	private static final String ASSISTANT_08 = "ASSISTANT-08";
	private static final String ASSISTANT_09 = "ASSISTANT-09";
	private static final String ASSISTANT_BACK = "ASSISTANT_BACK";
	private static final String ASSISTANT_QUIT = "ASSISTANT_QUIT";
	/**
	 * Request function ID that onRecvRequest answers itself through replyCarBTAddress; the answer
	 * goes out under BT_ADRESS_S.
	 */
	private static final String BT_ADRESS_C = "btaddressreq";
	private static final String BT_ADRESS_S = "btaddressrsp";
	private static final String PLATFORM_C = "platform";
    private static final String BTADDRESS = "BTADDRESS";
	private static final String BTDISCONNECT = "BTDISCONNECT";
	private static final String WIFIADDRESS = "WIFIADDRESS";
	/**
	 * While this is null, onRecvRequest logs the request but dispatches nothing, not even to the
	 * superclass.
	 */
	private ASSISTANT_QDRIVE_RequestListener assistant_listener;
	
	/**
	 * Read by getPhoneAddress only when the runtime API level is below 23.
	 */
	BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Alternate app IDs that setAppId accepts; CoverAppId matches them exactly and
	 * case-sensitively.
	 */
	private static String[] appIds={"CHERY_ASSISTANT","CAN_ASSISTANT","GEELY_ASSISTANT","GAC_ASSISTANT","FOTON_ASSISTANT"};
	
	SSP_ASSISTANT_QDRIVE_API(String appId) {
		super(appId);
	}
	
	@Override
	public void setAppId(String appId) {
		if(CoverAppId(appId))
		{
			Log.e("homejo","set new appid");
			this.AppId = appId;
			isQDrive=false;
		}
		else
		{
			this.AppId=ASSISTANT_APP_ID;
			isQDrive=true;
		}
	}
	/**
	 * Compares against the AppId held by the singleton. A null or empty argument returns false
	 * before any comparison.
	 */
	public static boolean IsCurAppId(String appId)
	{
		if(appId!=null&&!"".equals(appId)&&appId.equals(APIHandler.api.AppId))
		{	
			Log.e("homejo","current appid");
			return true;
		}
		else return false;
	}
	/**
	 * Linear search over appIds for an exact match; a null or empty ID returns false without
	 * searching.
	 */
	public static boolean CoverAppId(String appId)
	{
		if(appId!=null&&!"".equals(appId))
		{ 
			for(int i=0;i<appIds.length;i++)
			{
				if(appId.equals(appIds[i]))
				{
					Log.e("homejo","cover this appid:"+appId);
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public AppInfoItem appInfoItemNew() {
		
		return new AppInfoItem();
	}
	/**
	 * 全局唯一实例
	 */
	public static SSP_ASSISTANT_QDRIVE_API getInstance() {
		return APIHandler.api;
	}

	/**
	 * Holder class: api is created the first time APIHandler is accessed, which is the first
	 * getInstance or IsCurAppId call, and JVM class initialization runs that creation once.
	 */
	private static class APIHandler {
		static SSP_ASSISTANT_QDRIVE_API api = new SSP_ASSISTANT_QDRIVE_API(
				ASSISTANT_APP_ID);

		private APIHandler() {
		}
	}

	/**
	 * 设置监听对象
	 * 
	 * @param assistant_listener
	 */
	public void setListener(
			ASSISTANT_QDRIVE_RequestListener assistant_listener) {
		this.assistant_listener = assistant_listener;
	}

	/**
	 * Requests with a null appID or funcID are dropped. module always holds funcID and flowID and
	 * is the object listeners must hand back to the reply methods. Depending on the function,
	 * payload values are added under keys such as ip, carType, HUType, extar, appId, appIdList and
	 * size.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// datas is null for requests without payload.
		Log.e("xy", "ccccc->datas:" + (datas == null ? 0 : datas.length));
		for (int i = 0; datas != null && i < datas.length; i++) {
			Log.e("xy", "ccccc->datas:" + i + ":" + datas[i]);
		}
		Log.e("xy", "ccccc->appID:" + appID);
		Log.e("xy", "ccccc->funcID:" + funcID);
		Log.e("xy", "ccccc->flowID:" + flowID);
		if (assistant_listener != null) {
			// 判断。appid和funcid不为空的情况下进行业务逻辑处理
			if ((appID != null) && (funcID != null)) {
				Log.e("xy", "if..................");
				Hashtable module = new Hashtable();
				module.put("funcID", funcID);
				module.put("flowID", flowID);

				// Every comparison in this chain uses equalsIgnoreCase, so a lower-case function
				// ID selects the same branch.
				if (funcID.equalsIgnoreCase(ASSISTANT_EXIT)) {
					assistant_listener.notifyConnectExit(module);
				} else if (funcID.equalsIgnoreCase(BTDISCONNECT)) {
					Log.e("home_jo","BT DISCONNECT");
                    assistant_listener.notifyBTDisconnect(module);
				} else if (funcID.equalsIgnoreCase(WIFIADDRESS)) {
					Log.e("home_jo","WIFI ADDRESS");
					// The payload is decoded as a single string "s". The listener is called only
					// when that value is a non-empty String, and it is stored under ip.
					if (datas != null && datas.length > 0) {
						String dataStr = datas[0];
						SSPProtocol spLib = SSPProtocol.getInstance();
						Handle handle = spLib.sspTrans(dataStr);
						if ((handle != null) && (handle.getAddress() != 0)) {
							Object[] param = spLib.sspDataGetBaseType(handle,
									"s");
							Log.e("xy", "objs.len:" + param.length);
							String carType = "";
							Object objBeanType = param[0];
							if ((objBeanType instanceof String)) {
								carType = (String) objBeanType;
								module.put("ip",carType);
							}
							if (!"".equals(carType)) {
								assistant_listener.notifyWifiAddress(module);
							} else {
								Log.e("xy", "appid not has");
							}
						}
						// The release runs on whatever handle sspTrans returned, even when the
						// address check failed, and only after the decoded values have been copied
						// into module.
						spLib.sspDataRelease(handle);
					}
				}else if (funcID.equalsIgnoreCase(ASSISTANT_BACK)) {
					Log.e("home_jo","UH come back");
					assistant_listener.notifyConnectBack(module);
				}
				else if (funcID.equalsIgnoreCase(ASSISTANT_QUIT)) {
					Log.e("home_jo","UH go back");
					assistant_listener.notifyConnectQuit(module);
				}
				else if (funcID.equalsIgnoreCase(PLATFORM_C)) {
					if (datas != null&&datas.length>0) {
						String dataStr = datas[0];
						SSPProtocol spLib = SSPProtocol.getInstance();
						Handle handle = spLib.sspTrans(dataStr);
						if ((handle != null) && (handle.getAddress() != 0)) {
							Object[] param;
							String carType = "";
							// Decoding as "(sss)" sits inside the try block, so a malformed tuple
							// leaves carType empty. All three parts must be Strings before any key
							// is stored, and notifyPlayform fires only for a non-empty car type.
							try {
								param = spLib.sspDataGetBaseType(handle,
										"(sss)");
							
						
							Log.e("xy", "objs.len:" + param.length);
							Object car=param[0];
							Object hu=param[1];
							Object etar=param[2];
						
							if ((car instanceof String ) && (hu instanceof String) && (etar instanceof String)) {
								carType = (String) car;
								module.put("carType",carType);
								module.put("HUType",(String)hu);
								module.put("extar",(String)etar);
							}

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!"".equals(carType)) {
								assistant_listener.notifyPlayform(module);
							} else {
								Log.e("xy", "appid not has");
							}
						}
						spLib.sspDataRelease(handle);
					}
				}
				else if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
					Log.e("xy", "sspLib appinfo list........start");
					// This request carries no payload. The listener answers it through
					// replyAppList, passing module back.
					assistant_listener.notifyAppInfoList(module);
					Log.e("xy", "sspLib appinfo list........end");
				} else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
					// A single app ID goes to notifyAppFileToCar under the appId key;
					// replyAppFileToCar answers it with the same module.
					if (datas != null && datas.length > 0) {
						String dataStr = datas[0];
						SSPProtocol spLib = SSPProtocol.getInstance();
						Handle handle = spLib.sspTrans(dataStr);
						if ((handle != null) && (handle.getAddress() != 0)) {
							Object[] param = spLib.sspDataGetBaseType(handle,
									"s");
							Log.e("xy", "objs.len:" + param.length);
							String appId = "";
							Object objBeanType = param[0];
							if ((objBeanType instanceof String)) {
								appId = (String) objBeanType;
								module.put("appId", appId);
							}
							if (!"".equals(appId)) {
								assistant_listener.notifyAppFileToCar(module);
							} else {
								Log.e("xy", "appid not has");
							}

						}
						spLib.sspDataRelease(handle);
					}
				} else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
					if (datas != null && datas.length > 0) {
						String dataStr = datas[0];
						SSPProtocol spLib = SSPProtocol.getInstance();
						Handle handle = spLib.sspTrans(dataStr);
						if ((handle != null) && (handle.getAddress() != 0)) {
							// The list form "(iv)" is tried first: an int count, then an array
							// handle read element by element as strings. For example, a count of 2
							// with elements A and B gives size 2 and appIdList [A, B]. A count of
							// 0 reaches no listener.
							try {

								Object[] param = spLib.sspDataGetBaseType(
										handle, "(iv)");
								int cont = 0;
								Object cont_type = param[0];
								if (cont_type instanceof Integer) {
									cont = (Integer) cont_type;
									module.put("size", cont);
								}

								Log.v("xy", "cont:" + cont);

								// If the second element is not a Handle, this cast throws and
								// control moves to the single-ID fallback below.
								Handle list = (Handle) param[1];
								List<String> appidList = new ArrayList<String>();
								for (int i = 0; i < cont; i++) {
									Object[] index = spLib.sspDataIterLoop(
											list, i, "s");
									appidList.add(index[0].toString());
								}

								Log.v("xy",
										"appidList.size:" + appidList.size());

								module.put("appIdList",
										appidList);
								if (cont != 0) {
									assistant_listener
											.notifyAppIconToCar(module);
								} else {
									Log.v("xy", "appid not has");
								}
							} catch (Exception e) {
								/**
								 * 数组解析失败时按单个appId解析
								 */
								Object[] param = spLib.sspDataGetBaseType(
										handle, "s");
								// Fallback: when the list form throws, the same handle is read
								// again as one string, and the app ID goes under appId instead of
								// appIdList. module can still hold size if the exception came
								// after that key was stored.
								Log.e("xy", "objs.len:" + param.length);
								String appId = "";
								Object objBeanType = param[0];
								if ((objBeanType instanceof String)) {
									appId = (String) objBeanType;
									module.put("appId", appId);
								}
								if (!"".equals(appId)) {
									assistant_listener
											.notifyAppIconToCar(module);
								} else {
									Log.e("xy", "appid not has");
								}
							}
						}
						spLib.sspDataRelease(handle);
					}
				} else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
					// A single app ID is sent to notifyAppOpen; replyAppOpenStateToCar answers
					// under the same function ID.
					if (datas != null && datas.length > 0) {
						String dataStr = datas[0];
						SSPProtocol spLib = SSPProtocol.getInstance();
						Handle handle = spLib.sspTrans(dataStr);
						if ((handle != null) && (handle.getAddress() != 0)) {
							Object[] param = spLib.sspDataGetBaseType(handle,
									"s");
							Log.e("xy", "objs.len:" + param.length);
							String appId = "";
							Object objBeanType = param[0];
							if ((objBeanType instanceof String)) {
								appId = (String) objBeanType;
								module.put("appId", appId);
							}
							if (!"".equals(appId)) {
								assistant_listener.notifyAppOpen(module);
							} else {
								Log.e("xy", "appid not has");
							}

						}
						spLib.sspDataRelease(handle);
					}
				} else if (funcID.equalsIgnoreCase(ASSISTANT_09)) {
					// No payload is decoded; module holds only funcID and flowID.
					assistant_listener.notifyAppMlinkClose(module);
				} else if (funcID.equalsIgnoreCase(BT_ADRESS_C)) {
					Log.e("xy", "sspLib bt address........start");
					// Answered here directly without involving the listener; the request's flowID
					// is reused so the reply matches the request.
					replyCarBTAddress(flowID);
					Log.e("xy", "sspLib bt addresst........end");
				} else {
					// Unmatched function IDs are delegated only when a listener is set and both
					// IDs are non-null.
					super.onRecvRequest(appID, funcID, flowID, datas);
				}

			}
		}
	}

	/**
	 * 回复App已经开启完毕
	 */
	public void replyPhoneReady() {
		// Sends a flow-0 message with no payload. An IllegalArgumentException from createData is
		// swallowed, so in that case nothing is sent.
		String appID = AppId;
		String funcID = PHONE_READY_S;
		try {
			Log.e("HOME_JO", "sspLib ready........start");
			String msg = DataParser.createData(0, appID, funcID);
			Log.v("HOME_JO", " reply msg: " + msg);
			replay(msg);
			Log.e("HOME_JO", "sspLib ready........end");
		} catch (IllegalArgumentException iae) {
		}
	}

	/**
	 * 回复App初始化完成
	 */
	public void replyPhoneInitOk() {
		// Same shape as replyPhoneReady, but sent under PHONE_INITOK_S.
		String appID = AppId;
		String funcID = PHONE_INITOK_S;
		try {
			Log.e("HOME_JO", "sspLib init ok........start");
			String msg = DataParser.createData(0, appID, funcID);
			Log.v("HOME_JO", " reply msg: " + msg);
			replay(msg);
			Log.e("HOME_JO", "sspLib init ok........end");
		} catch (IllegalArgumentException iae) {
		}
	}

	/**
	 * 向车机回复已安装应用列表
	 */
	public void replyAppList(Object request, int state, List<AppInfoItem> list) {
		// request must be the module built by onRecvRequest. Any other type fails the cast, and a
		// missing flowID fails on unboxing.
		Hashtable module = (Hashtable) request;
		Log.v("xy", "replyAppList start");
		String funcID = (String) module.get("funcID");
		Log.v("xy", "replyTypeList startfuncID:" + funcID);
		int flowID = (Integer) module.get("flowID");
		int size = list.size();
		Log.v("xy", "replyTypeList start loopCount:" + size);
		SSPProtocol spLib = SSPProtocol.getInstance();
		Handle dataList = spLib.sspDataNewArrayType();
		// Each AppInfoItem becomes a "(sisss)" tuple of appId, typeSspOrMl, appName, exeFileName
		// and version added to the array. The reply is "(iiv)" holding state, count and array; for
		// example, two items with state 0 encode as (0, 2, [item1, item2]).
		if (size > 0) {
			Log.v("xy", "replyTypeList start SSPProtocol start");
			for (int i = 0; i < size; i++) {
				// 输入参数的定义
				String appId = list.get(i).appId;
				Log.v("xy", "appId" + appId);
				int typeSspOrMl = list.get(i).typeSspOrMl;
				Log.v("xy", "typeSspOrMl:" + typeSspOrMl);
				String appName = list.get(i).appName;
				Log.v("xy", "appName:" + appName);
				String exeFileName = list.get(i).exeFileName;
				Log.v("xy", "exeFileName:" + exeFileName);
				String version = list.get(i).version;
				Log.v("xy", "version:" + version);
				Handle data = spLib.sspDataNewBaseType("(sisss)", appId,
						typeSspOrMl, appName, exeFileName, version);
				spLib.dataAddArrayType(dataList, data);
			}
			Handle handle = spLib.sspDataNewBaseType("(iiv)", state, size,
					dataList);

			try {
				// getStr is looked up with getDeclaredMethod and made accessible, so it can be
				// called whatever its visibility. Its String result becomes the payload for
				// createData. If any reflection step throws, the catch discards the exception and
				// no reply is sent.
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				String data = (String) method.invoke(spLib, handle);
				// The handle is released only after it has been turned into a string, because the
				// string is what goes into the message.
				spLib.sspDataRelease(handle);
				String msg = DataParser.createData(flowID, AppId,
						funcID, data);
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		} else {
			// An empty list is still answered with the same "(iiv)" shape, carrying count 0 and an
			// empty array; only the log text differs from the branch above.
			Handle handle = spLib.sspDataNewBaseType("(iiv)", state, size,
					dataList);

			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				String data = (String) method.invoke(spLib, handle);
				spLib.sspDataRelease(handle);
				String msg = DataParser.createData(flowID, AppId,
						funcID, data);
				Log.v("xy", " LIST = 0 ...reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	/**
	 * 返回APP文件传输响应
	 */
	@Override
	public void replyAppFileToCar(Object object, int result, String appId,
			int pkgIndex, int pkgMax, String fileName, String filePath) {
		Hashtable module = (Hashtable) object;
		Log.v("xy", "replyNewsList start....ssplib");
		String funcID = (String) module.get("funcID");
		int flowID = (Integer) module.get("flowID");
		SSPProtocol spLib = SSPProtocol.getInstance();
		// Field order follows "(isiiss)": result, appId, pkgIndex, pkgMax, fileName, filePath. The
		// caller supplies the chunk position pkgIndex out of pkgMax.
		Handle handle = spLib.sspDataNewBaseType("(isiiss)", result, appId,
				pkgIndex, pkgMax, fileName, filePath);
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			String data = (String) method.invoke(spLib, handle);
			spLib.sspDataRelease(handle);
			String msg = DataParser.createData(flowID, AppId, funcID, data);
			Log.v("xy", " reply msg length: " + msg.length());
			replay(msg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}

	/**
	 * 返回APP图标响应
	 */
	@Override
	public void replyAppIconToCar(Object object, int result, String appId,
			String filePath) {
		Hashtable module = (Hashtable) object;
		Log.v("xy", "replyAppIconToCar start....ssplib");
		String funcID = (String) module.get("funcID");
		int flowID = (Integer) module.get("flowID");
		SSPProtocol spLib = SSPProtocol.getInstance();

		Handle handle = null;
		// The third field flags whether a path was given: 0 for an empty string, otherwise 1,
		// including for null because "".equals(null) is false. For example, filePath "" yields
		// (result, appId, 0, "").
		if ("".equals(filePath)) {
			handle = spLib.sspDataNewBaseType("(isis)", result, appId, 0,
					filePath);
		} else {
			handle = spLib.sspDataNewBaseType("(isis)", result, appId, 1,
					filePath);
		}
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			String data = (String) method.invoke(spLib, handle);
			spLib.sspDataRelease(handle);
			String msg = DataParser.createData(flowID, AppId, funcID, data);
			Log.v("xy", " reply msg length: " + msg.length());
			Log.v("xy", " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
	}

	public void replyAppModifyStateToCar(int result, int flowId,
			AppInfoItem appInfo) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");

		// Sent unsolicited under ASSISTANT-06, and only when result is 0 and appInfo is non-null;
		// otherwise nothing is sent.
		if (result == 0 && appInfo != null) {
			String funcID = ASSISTANT_06;
			SSPProtocol spLib = SSPProtocol.getInstance();

			// The flowId argument becomes the first payload field, while the message itself is
			// sent with flow 0.
			Handle handle = spLib.sspDataNewBaseType("(isisss)", flowId,
					appInfo.appId, appInfo.typeSspOrMl, appInfo.appName,
					appInfo.exeFileName, appInfo.version);

			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				String data = (String) method.invoke(spLib, handle);
				spLib.sspDataRelease(handle);
				String msg = DataParser.createData(0, AppId, funcID, data);
				Log.v("xy", " reply msg length: " + msg.length());
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void replyAppExitToCar(String appId) {
		Log.v("xy", "replyAppModifyStateToCar start....ssplib");

		// Sends an ASSISTANT-07 notice carrying appId as a single string with flow 0; a null or
		// empty appId sends nothing.
		if (appId != null && !"".equals(appId)) {
			String funcID = ASSISTANT_07;
			SSPProtocol spLib = SSPProtocol.getInstance();

			Handle handle = spLib.sspDataNewBaseType("s", appId);

			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				String data = (String) method.invoke(spLib, handle);
				spLib.sspDataRelease(handle);
				String msg = DataParser.createData(0, AppId, funcID, data);
				Log.v("xy", " reply msg length: " + msg.length());
				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	public void replyAppOpenStateToCar(Object object, int result) {
		Hashtable module = (Hashtable) object;
		Log.v("xy", "replyAppStartStateToCar start....ssplib");
		// flowID is read before result is checked, so object must be a module even when result is
		// -1, the value that suppresses the reply.
		int flowID = (Integer) module.get("flowID");
		if (result != -1) {
			String funcID = ASSISTANT_08;
			SSPProtocol spLib = SSPProtocol.getInstance();

			// The reply goes out under ASSISTANT-08, the same function ID as the request, with the
			// result as a single int and the request's flow.
			Handle handle = spLib.sspDataNewBaseType("i", result);
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				String data = (String) method.invoke(spLib, handle);
				spLib.sspDataRelease(handle);
				String msg = DataParser.createData(flowID, AppId, funcID, data);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}

	/**
	 * 返回APP图标列表
	 */
	@Override
	public void replyAppIconToCar(Object object, int result,
			List<String> appIdList, List<String> appDataList) {
		// size comes from appIdList alone, and appDataList is read at the same indices, so it must
		// have at least as many entries. An empty appIdList sends nothing and never reads object.
		int size = appIdList.size();
		Log.v("xy", "icon appid size:" + size);

		if (size > 0) {

			Hashtable module = (Hashtable) object;
			Log.v("xy", "replyAppIconToCar start....ssplib");
			String funcID = (String) module.get("funcID");
			int flowID = (Integer) module.get("flowID");
			SSPProtocol spLib = SSPProtocol.getInstance();
			Handle dataList = spLib.sspDataNewArrayType();
			Handle data = spLib.sspDataNewArrayType();
			for (int i = 0; i < size; i++) {
				// 输入参数的定义
				String appId = appIdList.get(i);
				String iconData = appDataList.get(i);

				// Each appId is paired with its icon data as a "(ss)" tuple. The reply is (result,
				// size, array); for example, three IDs give (result, 3, [three pairs]).
				data = spLib.sspDataNewBaseType("(ss)", appId, iconData);
				spLib.dataAddArrayType(dataList, data);
			}
			Log.v("xy", "appIdList.size:" + appIdList.size());
			Handle handle = spLib.sspDataNewBaseType("(iiv)", result, size,
					dataList);
			Log.v("xy", "appDataList.size:" + appDataList.size());
			try {
				Method method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				String strData = (String) method.invoke(spLib, handle);
				spLib.sspDataRelease(handle);
				String msg = DataParser.createData(flowID, AppId, funcID,
						strData);

				Log.v("xy", " reply msg length: " + msg.length());

				Log.v("xy", " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}
	public static int getAndroidSDKVersion() {
	        // Returns the API level of the device at runtime, not the level the code was built
	        // against.
	        return Build.VERSION.SDK_INT;
	    }
	private String getPhoneAddress()
	{	String address="";
		  // Below API level 23 the address comes from the Bluetooth adapter. From 23 on it is read
		  // from the secure setting "bluetooth_address" through context, and stays "" when context
		  // is null.
		  if (getAndroidSDKVersion()< 23)
	        {
	    		address=  mAdapter.getAddress();
	    		Log.e("SSP_MAIN_API", "BT ADDRESS get not at Android6.0");
	        }
	        else
	        {
	        
	        	if(context!=null)
	        	{
	        		address= Settings.Secure.getString(context.getContentResolver(),  "bluetooth_address");
	        		Log.e("SSP_MAIN_API", "BT ADDRESS get at Android6.0");
	        	}
	        	
	        }
		return address;
	}
	public void replyCarBTAddress(int flowID) {
		String btAddress = "";
		Log.v("linkssp", "BT ADDRESS:" + btAddress);

		String appID = AppId;
		Log.v("HOME_JO", "replyCarBTAddress start....ssplib");
		// state is 0 when an address was obtained and 1 when it is null or empty.
		int state = 0;
       	 btAddress=getPhoneAddress();
		if (btAddress == null || "".equals(btAddress)) {
			state = 1;
		}

		SSPProtocol spLib = SSPProtocol.getInstance();

		// The reply is "(is)" with state and address, sent under BT_ADRESS_S with the request's
		// flowID and the current AppId.
		Handle handle = spLib.sspDataNewBaseType("(is)", state, btAddress);

		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			String data = (String) method.invoke(spLib, handle);
			spLib.sspDataRelease(handle);
			String msg = DataParser.createData(flowID, appID, BT_ADRESS_S, data);
			replay(msg);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
		}
		Log.v("HOME_JO", "replyCarBTAddress end....ssplib");
	}

}
