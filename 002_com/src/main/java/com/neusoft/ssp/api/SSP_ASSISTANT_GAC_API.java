/*
 * Receives assistant requests from the car side, routes them by function id to a registered
 * listener, and builds the matching replies. onRecvRequest puts the incoming funcID and flowID
 * into a Hashtable and passes it to the listener; the reply methods take that same map back as
 * their args so each answer carries the original function and flow ids. Every reply follows the
 * same order: build an SSPProtocol handle from a format string, serialize it through the private
 * getStr method by reflection, release the handle, wrap the text with DataParser.createData, and
 * send it with replay. A listener must be set before requests arrive, because with none set every
 * request is dropped. replyAppModifyStateToCar and replyAppExitToCar push messages on their own
 * initiative and use flowID 0.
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

public class SSP_ASSISTANT_GAC_API extends SSP_ASSISTANT_BASE_API {

	/**
	 * Application id given to the base class for the single instance; the reply methods use the
	 * same literal as the appID of every outgoing message.
	 */
	private final static String ASSISTANT_APP_ID = "GAC_ASSISTANT";
	private static final String ASSISTANT_04 = "ASSISTANT-04"; // 向车机传送exe和lib文件
	private static final String ASSISTANT_07 = "ASSISTANT-07";	
	private static final String ASSISTANT_05 = "ASSISTANT-05"; // 向车机传送APPicon图片 
	private static final String ASSISTANT_06 = "ASSISTANT-06";	
    /**
     * Function ids are compared with equalsIgnoreCase in onRecvRequest, so a request id differing
     * only in letter case still matches.
     */
    private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";	
	private static final String ASSISTANT_08 = "ASSISTANT-08";
	private static final String ASSISTANT_09 = "ASSISTANT-09";
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String BTADDRESS = "BTADDRESS";
	
	private static final String WIFIADDRESS = "WIFIADDRESS";
	private static final String ASSISTANT_BACK = "ASSISTANT_BACK";
	private static final String ASSISTANT_QUIT = "ASSISTANT_QUIT";
	private static final String BTDISCONNECT = "BTDISCONNECT";

	/**
	 * Receives every dispatched request; while it is null, onRecvRequest only logs, and even
	 * unknown ids are not passed to the base class.
	 */
	private ASSISTANT_GAC_RequestListener assistant_listener;
	public void setListener(ASSISTANT_GAC_RequestListener listener) {
		this.assistant_listener = listener;
	}
	
	/**
	 * Package-private, so code outside this package gets the instance only through getInstance.
	 */
	SSP_ASSISTANT_GAC_API(String appId) {
		super(appId);
	}

	// Lazily created singleton holder
	private static class APIHandler {
		/**
		 * Created once, on the first getInstance call, because the holder class is initialized
		 * only when it is first used.
		 */
		static SSP_ASSISTANT_GAC_API api = new SSP_ASSISTANT_GAC_API(ASSISTANT_APP_ID);

		private APIHandler() {
		}
	}
	
	public static SSP_ASSISTANT_GAC_API getInstance() {
		return APIHandler.api;
	}
	
	@Override
	public AppInfoItem appInfoItemNew() {
		return new AppInfoItem();
	}
	
	/**
	 * Only requests with a listener, a non-null appID and a non-null funcID are handled; the map
	 * built here is the args object that replyAppList, replyAppFileToCar, replyAppIconToCar and
	 * replyAppOpenStateToCar cast back and read funcID and flowID from.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] datas) {
		// datas may be null here; it is only logged when present, and the branches below check it
		// again before use.
		if (datas != null) {
		Log.e("xy","ccccc->datas:"+datas.length);
		for(int i=0;i<datas.length;i++)
		{
			Log.e("xy","ccccc->datas:"+i+":"+datas[i]);
		}
		}
		Log.e("xy","ccccc->appID:"+appID);
		Log.e("xy","ccccc->funcID:"+funcID);
		Log.e("xy","ccccc->flowID:"+flowID);	
		// Holds datas[0], the encoded payload that the branches that carry a payload decode with
		// sspTrans.
		String data = "";
		if (assistant_listener != null && appID != null && funcID != null) {
			Log.e("xy","if..................");
			// Hashtable rejects null keys and values, which the funcID null check above keeps from
			// happening; flowID is stored boxed as an Integer.
			Hashtable<String, Object> map = new  Hashtable<String,Object>();
			map.put("funcID", funcID);
			map.put("flowID", flowID);
			
			if (funcID.equalsIgnoreCase(ASSISTANT_EXIT)) {
				assistant_listener.notifyConnectExit(map);
		    }else if (funcID.equalsIgnoreCase(BTDISCONNECT)) {
		    	Log.e("home_jo", "BT DISCONNECT");
			    assistant_listener.notifyBTDisconnect(map);
		    }else if (funcID.equalsIgnoreCase(WIFIADDRESS)) {
		    	Log.e("home_jo", "WIFI ADDRESS");
		    	// The payload is decoded to a handle; a null handle or address 0 means decoding
		    	// failed, and the do-while(false) lets break skip to the release call that runs in
		    	// either case.
		    	if(datas != null){
				data = datas[0];
				String ip = "";
				SSPProtocol sspProtocol =  SSPProtocol.getInstance();
				Handle originalHandle = sspProtocol.sspTrans(data);
				do{
					if(originalHandle==null||originalHandle.getAddress()==0){
						break;
					}
					// The "s" format reads one string; if the first value is not a String, ip
					// stays empty and the listener is not called.
					Object[] params_0 =  sspProtocol.sspDataGetBaseType(originalHandle, "s");
					Log.e("xy", "objs.len:"+params_0.length);
					if(params_0[0] instanceof String){
						ip = (String) params_0[0];
						map.put("ip", ip);
					}
					// Example: a payload decoding to a non-empty string puts it under "ip" and
					// calls notifyWifiAddress; an empty string only logs.
					if (!("".equals(ip))) {
						assistant_listener.notifyWifiAddress(map);
					} else {
						Log.e("xy", "appid not has");
					}
				}while(false);
				sspProtocol.sspDataRelease(originalHandle);
			}		    	
			}
		    else if (funcID.equalsIgnoreCase(ASSISTANT_BACK)) {
		    	Log.e("home_jo", "UH come back");
			    assistant_listener.notifyConnectBack(map);
			}else if (funcID.equalsIgnoreCase(ASSISTANT_QUIT)) {
				Log.e("home_jo", "UH go back");
			    assistant_listener.notifyConnectQuit(map);
			} else if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
				Log.e("xy", "sspLib appinfo list........start");
				assistant_listener.notifyAppInfoList(map);
				Log.e("xy", "sspLib appinfo list........end");
			} else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
			    // app文件向车机传送，回复函数入参
			if(datas != null){
				data = datas[0];
				String app_Id = "";
				SSPProtocol sspProtocol =  SSPProtocol.getInstance();
				Handle originalHandle = sspProtocol.sspTrans(data);
				do{
					if(originalHandle==null||originalHandle.getAddress()==0){
						break;
					}
					Object[] params_0 =  sspProtocol.sspDataGetBaseType(originalHandle, "s");
					Log.e("xy", "objs.len:"+params_0.length);
					if(params_0[0] instanceof String){
						app_Id = (String) params_0[0];
						map.put("appId", app_Id);
					}
					if (!("".equals(app_Id))) {
						assistant_listener.notifyAppFileToCar(map);
					} else {
						Log.e("xy", "appid not has");
					}
				}while(false);
				sspProtocol.sspDataRelease(originalHandle);
			}
				
			} else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
				// app icon向车机传送，回复函数入参
				if (datas != null) {
					data = datas[0];
					String app_Id = "";
					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle originalHandle = sspProtocol.sspTrans(data);
					do {
						if (originalHandle == null
								|| originalHandle.getAddress() == 0) {
							break;
						}
						Object[] params_0 = sspProtocol.sspDataGetBaseType(
								originalHandle, "s");
						Log.e("xy", "objs.len:" + params_0.length);
						if (params_0[0] instanceof String) {
							app_Id = (String) params_0[0];
							map.put("appId", app_Id);
						}
						if (!("".equals(app_Id))) {
							assistant_listener.notifyAppIconToCar(map);
						} else {
							Log.e("xy", "appid not has");
						}
					} while (false);
					sspProtocol.sspDataRelease(originalHandle);
				}
			} else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
				//MAL打开合理性判断函数入参	
				if (datas != null) {
					data = datas[0];
					String app_Id = "";
					SSPProtocol sspProtocol = SSPProtocol.getInstance();
					Handle originalHandle = sspProtocol.sspTrans(data);
					do {
						if (originalHandle == null
								|| originalHandle.getAddress() == 0) {
							break;
						}
						Object[] params_0 = sspProtocol.sspDataGetBaseType(
								originalHandle, "s");
						Log.e("xy", "objs.len:" + params_0.length);
						if (params_0[0] instanceof String) {
							app_Id = (String) params_0[0];
							map.put("appId", app_Id);
						}
						if (!("".equals(app_Id))) {
							assistant_listener.notifyAppOpen(map);
						} else {
							Log.e("xy", "appid not has");
						}
					} while (false);
					sspProtocol.sspDataRelease(originalHandle);
				}
			} else if (funcID.equalsIgnoreCase(ASSISTANT_09)) {
                 
				// Carries no payload, so only funcID and flowID reach the listener.
				assistant_listener.notifyAppMlinkClose(map);				
			}else if (funcID.equalsIgnoreCase(BTADDRESS)) {
				Log.e("xy", "sspLib bt address........start");
				// Answered here without the listener, using the incoming flowID so the reply
				// matches the request.
				replyCarBTAddress(flowID);
				Log.e("xy", "sspLib bt addresst........end");
			}else {
				// Any function id not matched above is left to the base class.
				super.onRecvRequest(appID, funcID, flowID, datas);
			}
		}
	}


	/**
	 * Answers an app list request: args must be the map from onRecvRequest, or the cast or the
	 * Integer unboxing of flowID fails, and a null list throws at size(). Each item becomes a
	 * "(sisss)" tuple of appId, typeSspOrMl, appName, exeFileName and version, and the array is
	 * wrapped as "(iiv)" with ret and the count; for two items the payload is ret, 2 and a
	 * two-element array.
	 */
	public void replyAppList(Object args, int ret, List<AppInfoItem> list) {	
		
		Hashtable<String, Object> map = (Hashtable<String, Object>)args;
		final String appID = "GAC_ASSISTANT";
		
		Log.v("xy",  "replyAppList" + " start");
	
		String funcID = (String) map.get("funcID");
		Log.v("xy",  "replyTypeList start" + "funcID:" + funcID);
		int flowID = (Integer) map.get("flowID");
	
		final int loopCount = list.size();
		Log.v("xy",  "replyTypeList start" + "loopCount:" + loopCount);
	
		SSPProtocol sspProtocol =  SSPProtocol.getInstance();
		Handle destList = null;
		{
			// The array is created before the size check so an empty list still sends "(iiv)" with
			// count 0 and an empty array.
			destList =  sspProtocol.sspDataNewArrayType();
			if (loopCount > 0) {
				
				
				Log.v("xy",  "replyTypeList start" + " SSPProtocol start");
					
				for (int i=0; i<loopCount; i++) {
				
					
					AppInfoItem  castResult_0 =  list.get(i);
						
					String  paramAppId =  castResult_0.appId;
					Log.v("xy",  "appId" + paramAppId);
					int paramTypeSspOrMl =  castResult_0.typeSspOrMl;
					Log.v("xy",  "typeSspOrMl:" + paramTypeSspOrMl);
					String  paramAppName =  castResult_0.appName;
					Log.v("xy",  "appName:" + paramAppName);
					String  paramExeFileName =  castResult_0.exeFileName;
					Log.v("xy",  "exeFileName:" + paramExeFileName);
					String  paramVersion =  castResult_0.version;
					Log.v("xy",  "version:" + paramVersion);
					Handle element =  sspProtocol.sspDataNewBaseType("(sisss)", paramAppId, paramTypeSspOrMl, paramAppName, paramExeFileName, paramVersion);
								
					sspProtocol.dataAddArrayType(destList, element);
				
				}
				
				Handle originalHandle =  sspProtocol.sspDataNewBaseType("(iiv)", ret, loopCount, destList);	
				String data_out = null;
				try {
					// getStr is private in SSPProtocol and is reached by reflection; if the lookup
					// or the call throws, the method returns and no reply is sent.
					Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					getStr.setAccessible(true);
					data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
					// Released after serialization, when data_out already holds the text form of
					// the handle.
					sspProtocol.sspDataRelease(originalHandle);
					String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
					Log.v("xy",  " reply msg: " + msg);
					replay(msg);
				} catch (NoSuchMethodException e) {
					return;
				} catch (IllegalAccessException e) {
					return;
				} catch (IllegalArgumentException e) {
					return;
				} catch (InvocationTargetException e) {
					return;
				}
			} else {
				// Same message as the branch above with a count of 0, so the car gets an answer
				// even when no apps exist.
				Handle originalHandle =  sspProtocol.sspDataNewBaseType("(iiv)", ret, loopCount, destList);	
				String data_out = null;
				try {
					Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
					getStr.setAccessible(true);
					data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
					sspProtocol.sspDataRelease(originalHandle);
					String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
					Log.v("xy",  " LIST = 0 ...reply msg: " + msg);
					replay(msg);
				} catch (NoSuchMethodException e) {
					return;
				} catch (IllegalAccessException e) {
					return;
				} catch (IllegalArgumentException e) {
					return;
				} catch (InvocationTargetException e) {
					return;
				}
				return;
			}	
		}	
	}
	
	/**
	 * Sends one chunk of an app file as "(isiiss)": ret, appId, part, total, name and content; for
	 * example part 1 of total 3 carries the first of three pieces. Only the message length is
	 * logged since content can be large.
	 */
	@Override
	public void replyAppFileToCar(Object args, int ret, String appId, int part,
			int total, String name, String content) {
		
		Hashtable<String, Object> map = (Hashtable<String, Object>)args;
		final String appID = "GAC_ASSISTANT";
	
		Log.v("xy",  "replyNewsList" + " start....ssplib");
	
		String funcID = (String) map.get("funcID");
		int flowID = (Integer) map.get("flowID");
	
		SSPProtocol sspProtocol =  SSPProtocol.getInstance();
		Handle originalHandle =  sspProtocol.sspDataNewBaseType("(isiiss)", ret, appId, part, total, name, content);	
		String data_out = null;
		try {
			Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
			sspProtocol.sspDataRelease(originalHandle);
			String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
			Log.v("xy",  " reply msg length: " + msg.length());
			replay(msg);	
		} catch (NoSuchMethodException e) {
			return;
		} catch (IllegalAccessException e) {
			return;
		} catch (IllegalArgumentException e) {
			return;
		} catch (InvocationTargetException e) {
			return;
		}
		
	}
		
	/**
	 * This list overload builds and sends nothing.
	 */
	@Override
	public void replyAppIconToCar(Object args, int ret, List<String> index,
			List<String> name) {
	}
	
	/**
	 * Sends an app icon as "(isis)" where the third field is 0 when icon is empty and 1 otherwise;
	 * icon "" gives (ret, appId, 0, ""), while a null icon takes the 1 branch because
	 * "".equals(null) is false.
	 */
	@Override
	public void replyAppIconToCar(Object args, int ret, String appId, String icon) {
		
		Hashtable<String, Object> map = (Hashtable<String, Object>)args;
		final String appID = "GAC_ASSISTANT";
	
		Log.v("xy",  "replyAppIconToCar" + " start....ssplib");
	
		String funcID = (String) map.get("funcID");
		int flowID = (Integer) map.get("flowID");
	
		SSPProtocol sspProtocol =  SSPProtocol.getInstance();
		Handle originalHandle;
		if ("".equals(icon)) {
			originalHandle =  sspProtocol.sspDataNewBaseType("(isis)", ret, appId, 0, icon);
		} else {
			originalHandle =  sspProtocol.sspDataNewBaseType("(isis)", ret, appId, 1, icon);
		}
			
		String data_out = null;
		try {
			Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
			sspProtocol.sspDataRelease(originalHandle);
			String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
			Log.v("xy",  " reply msg length: " + msg.length());
			Log.v("xy",  " reply msg: " + msg);
			
			replay(msg);	
		} catch (NoSuchMethodException e) {
			return;
		} catch (IllegalAccessException e) {
			return;
		} catch (IllegalArgumentException e) {
			return;
		} catch (InvocationTargetException e) {
			return;
		}
	}
	
  /**
   * Pushes an app state change as ASSISTANT-06 with flowID 0, so it answers no request; nothing is
   * sent when ret is not 0 or item is null. ret itself is not in the payload: the "(isisss)" tuple
   * starts with modify, followed by the item fields.
   */
  public void replyAppModifyStateToCar(int ret, int modify, AppInfoItem item) {
		
		final String appID = "GAC_ASSISTANT";
		final String funcID = "ASSISTANT-06";
		final int flowID = 0;
			
		Log.v("xy",  "replyAppModifyStateToCar" + " start....ssplib");
		if (ret != 0) {
			return;
		}
	
		if (item == null) {
			return;
		}
	
		SSPProtocol sspProtocol =  SSPProtocol.getInstance();
		Handle originalHandle =  sspProtocol.sspDataNewBaseType("(isisss)", modify, item.appId, item.typeSspOrMl, 
				item.appName, item.exeFileName, item.version);
			
		String data_out = null;
		try {
			Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
			sspProtocol.sspDataRelease(originalHandle);
			String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
			Log.v("xy",  " reply msg length: " + msg.length());
			Log.v("xy",  " reply msg: " + msg);
			
			replay(msg);	
		} catch (NoSuchMethodException e) {
			return;
		} catch (IllegalAccessException e) {
			return;
		} catch (IllegalArgumentException e) {
			return;
		} catch (InvocationTargetException e) {
			return;
		}
	}
  
/**
 * Pushes ASSISTANT-07 with flowID 0 and the app id as a single string; a null or empty appId sends
 * nothing.
 */
public void replyAppExitToCar(String appId) {
		
		final String appID = "GAC_ASSISTANT";
		final String funcID = "ASSISTANT-07";
		final int flowID = 0;
			
		Log.v("xy",  "replyAppModifyStateToCar" + " start....ssplib");
		if (appId != null && !("".equals(appId))) {
			SSPProtocol sspProtocol =  SSPProtocol.getInstance();
			Handle originalHandle =  sspProtocol.sspDataNewBaseType("s", appId);		
			String data_out = null;
			try {
				Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
				getStr.setAccessible(true);
				data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
				sspProtocol.sspDataRelease(originalHandle);
				String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
				Log.v("xy",  " reply msg length: " + msg.length());
				Log.v("xy",  " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException e) {
				return;
			} catch (IllegalAccessException e) {
				return;
			} catch (IllegalArgumentException e) {
				return;
			} catch (InvocationTargetException e) {
				return;
			}
		}	
	}
	
/**
 * Answers an app open request with the flowID from args and the result as a single int; a result
 * of -1 sends nothing.
 */
public void replyAppOpenStateToCar(Object args, int result) {
    Hashtable<String, Object> map = (Hashtable<String, Object>)args;
	final String appID = "GAC_ASSISTANT";
	final String funcID = "ASSISTANT-08";
	Log.v("xy",  "replyAppStartStateToCar" + " start....ssplib");
	int flowID = (Integer) map.get("flowID");
	if (result != -1) {
		SSPProtocol sspProtocol =  SSPProtocol.getInstance();
		Handle originalHandle =  sspProtocol.sspDataNewBaseType("i", result);		
		String data_out = null;
		try {
			Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
			sspProtocol.sspDataRelease(originalHandle);
			String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
			Log.v("xy",  " reply msg length: " + msg.length());
			Log.v("xy",  " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException e) {
			return;
		} catch (IllegalAccessException e) {
			return;
		} catch (IllegalArgumentException e) {
			return;
		} catch (InvocationTargetException e) {
			return;
		}
	}	
}

/**
 * Replies to a BTADDRESS request with a fixed string literal encoded as "s", tagged with the
 * caller's flowID.
 */
public void replyCarBTAddress(int flowID) {

	final String appID = "GAC_ASSISTANT";
	final String funcID = "BTADDRESS";				
	String BtAddress="SY1324";
	Log.v("linkssp", "BT ADDRESS:"+BtAddress);
	Log.v("xy",  "replyCarBTAddress" + " start....ssplib");
	
	SSPProtocol sspProtocol =  SSPProtocol.getInstance();
	Handle originalHandle =  sspProtocol.sspDataNewBaseType("s", BtAddress);		
	String data_out = null;
	try {
		Method  getStr =  SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		data_out =  (String) getStr.invoke(sspProtocol, originalHandle);
		sspProtocol.sspDataRelease(originalHandle);
		String msg = DataParser.createData(flowID, appID, funcID, new String[]{data_out});	
		Log.v("xy",  " reply msg length: " + msg.length());
		Log.v("xy",  " reply msg: " + msg);
		replay(msg);
	} catch (NoSuchMethodException e) {
		return;
	} catch (IllegalAccessException e) {
		return;
	} catch (IllegalArgumentException e) {
		return;
	} catch (InvocationTargetException e) {
		return;
	}
	
}


}
