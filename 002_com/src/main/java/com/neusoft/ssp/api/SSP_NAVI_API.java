/*
 * Receives map-data requests from the car side, decodes their string-and-two-int payload, and
 * passes the values to a registered NAVI_RequestListener. onRecvRequest stores funcID and flowID
 * in a Hashtable and adds the decoded fields raw. When the types match, it also adds them as
 * level, lon and lat. replyMapData reads funcID and flowID from that same Hashtable to address its
 * reply, serializes it through SSPProtocol's non-public getStr by reflection, and sends it with
 * replay under the fixed app ID android_navi.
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
 * @brief 地图功能：
 *               1、发送地图数据
 *               
 */
public class SSP_NAVI_API extends SSP_API {

	/** 地图的ID */
	private static final String NAVI_APP_ID = "android_navi";
	/** 车机发地图数据业务的ID号 */
	private static final String FUNC_MAP_DATA = "mapdata";

	/** 地图回调接口 */
	private NAVI_RequestListener navi_listener;

	SSP_NAVI_API(String appID) {
		super(appID);
	}

	public static SSP_NAVI_API getInstance() {
		return SSP_NAVI_APIHandler.api;
	}

	public void setListener(NAVI_RequestListener listener) {
		this.navi_listener = listener;
	}

	@Override
	protected void onRecvRequest(String appId, String funcId, int flowId,
			String[] params) {
		// Without a listener, map-data requests are dropped unanswered.
		if (navi_listener == null) {
			return;
		}

		if (appId == null)
			return;

		if (funcId == null)
			return;

		Hashtable<String, Object> requestInfo = new Hashtable<String, Object>();
		requestInfo.put("funcID", funcId);
		requestInfo.put("flowID", flowId);

		// Only mapdata is handled; any other function ID is ignored.
		if (funcId.equalsIgnoreCase(FUNC_MAP_DATA)) {
			if (params != null) {
				String playInfo = params[0];
				SSPProtocol protocol = SSPProtocol.getInstance();

				Handle param = protocol.sspTrans(playInfo);
				if (param != null && param.getAddress() != 0) {
					// Raw values are stored as obj, obj1 and obj2 even when their types do not
					// match the format.
					Object[] params1 = protocol.sspDataGetBaseType(param, "(sii)");
					Object obj = params1[0];
					Object obj1 = params1[1];
					Object obj2 = params1[2];

					requestInfo.put("obj", obj);
					requestInfo.put("obj1", obj1);
					requestInfo.put("obj2", obj2);

					// The listener is called only when all three fields have the expected types;
					// the first int becomes lon and the second lat.
					if (obj instanceof String && obj1 instanceof Integer
							&& obj2 instanceof Integer) {
						String level = (String) obj;
						Integer intObj = (Integer) obj1;
						Integer intObj1 = (Integer) obj2;
						requestInfo.put("level", level);
						requestInfo.put("lon", intObj);
						requestInfo.put("lat", intObj1);
						Log.v("chuxl", "notifyGetMapData start..");

						navi_listener.notifyGetMapData(requestInfo);

						Log.v("chuxl", "notifyGetMapData end..");
					} 
				}

				// The parsed handle is released even when the parse gave a null or zero-address
				// handle.
				protocol.sspDataRelease(param);

			} 
		} 
	}

	/** 把参数打包成协议字符串 */
	private String getProtocolStr(String dataType, Object... args) {
		// Same packing as in the message API: the handle is always released, and null is returned
		// if reflection fails.
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle params = protocol.sspDataNewBaseType(dataType, args);
		String dataStr = null;
		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					new Class[] { Handle.class });
			m.setAccessible(true);
			dataStr = (String) m.invoke(protocol, params);

		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		protocol.sspDataRelease(params);
		return dataStr;
	}

	/** 回复车机端的地图数据请求 */
	public void replyMapData(Object requestInfo, int simulation, String time,
			String name) {

		Log.v("chuxl", "replyPlayInfo...");

		Hashtable<String, Object> info = (Hashtable<String, Object>) requestInfo;
		String funcID = (String) info.get("funcID");
		String jsonData = getProtocolStr("(iss)", simulation, time, name);
		// The reply echoes the request's flowID and uses the NAVI_APP_ID constant rather than the
		// inherited AppId.
		String sentData = DataParser.createData((Integer) info.get("flowID"),
				NAVI_APP_ID, funcID, new String[] { jsonData });
		replay(sentData);

	}

}
