/*
 * Handles map-data requests from the car for the "android_navi" app. onRecvRequest decodes a
 * "(sii)" payload of one string and two integers into a Hashtable tag, alongside funcID and
 * flowID. It hands the tag to the registered NAVI_RequestListener. The listener answers through
 * replyMapData with the same tag, which echoes the request's funcID and flowID. A single instance
 * is created lazily through a holder class.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 *导航的api
 */

public class SSP_NAVI_API extends SSP_API{

	//func id
	private static final String	FUNC_MAP_DATA			= "mapdata";			//拿地图数据的请求

	/**
	 * Passed to the base class and also used directly as the app ID of replies in replyMapData.
	 */
	private static final String 	NAVI_APP_ID	= "android_navi";
	/**
	 * 导航监听
	 */
	private NAVI_RequestListener navi_listener = null;

	SSP_NAVI_API(String appID) {
		super(appID);
	}				

	/**
	 * 获取APIHandler实例
	 */
	public static SSP_NAVI_API getInstance() {
		return APIHandler.api;
	}

	private static class APIHandler {
		private static final SSP_NAVI_API api = new SSP_NAVI_API(
				NAVI_APP_ID);
	}

	/**
	 * Only "mapdata" is handled, matched case-insensitively; other IDs, a missing listener, or a
	 * null appID or funcID are ignored.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID,
			int flowID, String[] value) {
		
		if (navi_listener == null || appID == null || funcID == null)
			return;
		
		Hashtable hashtable = new Hashtable();
		hashtable.put("funcID", funcID);
		hashtable.put("flowID", flowID);
		
		
		if (funcID.equalsIgnoreCase(FUNC_MAP_DATA)) {			//地图数据请求
			// XML解析
			   if (value == null)
					return;			
				SSPProtocol jprotocol = SSPProtocol.getInstance(); 
				Handle msgHandle = jprotocol.sspTrans(value[0]);
	        	if(msgHandle != null && msgHandle.getAddress() != 0){
	        		Object[] msgPara = jprotocol.sspDataGetBaseType(msgHandle, "(sii)");
	        		Object level = msgPara[0];
				
					Object lon = msgPara[1];
					Object lat = msgPara[2];
					// The raw decoded values go into the tag under obj, obj1 and obj2 before any
					// type check. Typed copies under level, lon and lat are added, and the
					// listener is called, only when the types are String, Integer and Integer.
					hashtable.put("obj", level);
					hashtable.put("obj1", lon);
					hashtable.put("obj2", lat);
					if(level instanceof String && lon instanceof Integer && lat instanceof Integer){
						String level_name = (String) level;
						int x_lon = (Integer) lon;
						int y_lat = (Integer) lat;
						hashtable.put("level", level_name);
						hashtable.put("lon", x_lon);
						hashtable.put("lat", y_lat);
						Log.v("ssp_trace","notifyGetMapData start..");
						navi_listener.notifyGetMapData(hashtable);
						Log.v("ssp_trace","notifyGetMapData end..");
					}
				
					
	        		}
	        	jprotocol.sspDataRelease(msgHandle);
		}
	}

	/**
	 * 回复地图数据
	 * @param obj
	 */
	public void replyMapData(Object obj, int x, String y, String mapData){
		Log.v("ssp_trace","replyPlayInfo...");
		Hashtable hashtable = (Hashtable) obj;
		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");
		
		String MAPData_str=getProtocolStr("(iss)", x, y, mapData);
		replay(DataParser.createData(flowID, NAVI_APP_ID, funcID,
				new String[] { MAPData_str }));
	}

	/**
	 * 设置对应的监听
	 * @param navi_listener
	 */
	public void setListener(NAVI_RequestListener navi_listener) {
		this.navi_listener = navi_listener;
	}
	//封装xml
	private String getProtocolStr(String cmd, Object... Parasobj) {
		
    	String ReObj = null;
		SSPProtocol jprotocol = SSPProtocol.getInstance();              
		Handle handle = jprotocol.sspDataNewBaseType(cmd,Parasobj); 
		
		
		Method method;
		String strXML = "";
		SSPProtocol jprotocol2 = SSPProtocol.getInstance(); 
		try {
			method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			method.setAccessible(true);
			strXML = (String)method.invoke(jprotocol2, handle);
			ReObj = strXML;
		} catch (NoSuchMethodException | IllegalAccessException| IllegalArgumentException | InvocationTargetException e) {}
		jprotocol.sspDataRelease(handle);
		
		return ReObj;
	}
}
