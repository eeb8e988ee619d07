package com.neusoft.ssp.api;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The head unit's main channel (app id SSPMAIN, as the car's MainApi opens it): the car's
 * platform and its Bluetooth address request, its app list request, and the list, download and
 * install state of its mirror apps.
 */
public class SSP_MAIN_API extends SSP_API {

	private static final String APP_ID = "SSPMAIN";
	private static final String PLATFORM = "platform";
	private static final String BTADDRESS = "BTADDRESS";
	private static final String APP_LIST_REQ = "ASSISTANT-01";
	private static final String ML_APP_LIST = "MLAPPLIST";
	private static final String DOWNLOAD_UPDATE = "DOWNLOAD_UPDATE";
	private static final String INSTALL_SUCCESS = "INSTALL_SUCCESS";
	private static final String MSG_DATA = "MSG_DATA";

	private static SSP_MAIN_API instance;

	private MAIN_RequestListener mainListener;
	private MainCallBackFromMain callback;

	SSP_MAIN_API(String appID) {
		super(appID);
	}

	public static synchronized SSP_MAIN_API getInstance(Context context) {
		if (instance == null) {
			instance = new SSP_MAIN_API(APP_ID);
		}
		if (context != null) {
			instance.setContext(context);
		}
		return instance;
	}

	public void setListener(MAIN_RequestListener listener) {
		mainListener = listener;
	}

	public void setListener(MainCallBackFromMain listener) {
		callback = listener;
	}

	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] data) {
		if (funcID == null) {
			return;
		}
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		request.put("funcID", funcID);
		request.put("flowID", flowID);
		SSPProtocol pro = SSPProtocol.getInstance();
		Handle handle = data != null && data.length > 0 ? pro.sspTrans(data[0]) : null;
		boolean read = handle != null && handle.getAddress() != 0;
		if (funcID.equalsIgnoreCase(BTADDRESS)) {
			if (mainListener != null) {
				mainListener.notifyGetBTAddress();
			}
			replyBTAddress(flowID);
		} else if (funcID.equalsIgnoreCase(PLATFORM)) {
			if (mainListener != null && read) {
				// as the car writes it (AssistantApi.requestPlatform): three strings, the first the platform
				Object[] objs = pro.sspDataGetBaseType(handle, "(sss)");
				if (objs.length > 0 && objs[0] instanceof String) {
					mainListener.notifyPlatform((String) objs[0]);
				}
			}
		} else if (callback != null) {
			if (funcID.equalsIgnoreCase(APP_LIST_REQ)) {
				callback.onRequestAppInfoList(request, flowID);
			} else if (funcID.equalsIgnoreCase(MSG_DATA)) {
				callback.onRequestMsgData(request);
			} else if (funcID.equalsIgnoreCase(INSTALL_SUCCESS) && read) {
				Object[] objs = pro.sspDataGetBaseType(handle, "s");
				if (objs.length > 0 && objs[0] instanceof String) {
					callback.onInstallApkSuccess((String) objs[0]);
				}
			} else if (funcID.equalsIgnoreCase(DOWNLOAD_UPDATE) && read) {
				Object[] objs = pro.sspDataGetBaseType(handle, "(ssii)");
				if (objs.length == 4 && objs[2] instanceof Integer && objs[3] instanceof Integer) {
					callback.onDownloadUpdateInfo((String) objs[0], (String) objs[1], (Integer) objs[2], (Integer) objs[3]);
				}
			} else if (funcID.equalsIgnoreCase(ML_APP_LIST) && read) {
				// as replyAppList writes it: flag, count, then (appId, type, name, exe, version)
				Object[] objs = pro.sspDataGetBaseType(handle, "(iiv)");
				if (objs.length == 3 && objs[0] instanceof Integer && objs[1] instanceof Integer) {
					int count = (Integer) objs[1];
					ArrayList<MLAppInfoItem> list = new ArrayList<MLAppInfoItem>();
					for (int i = 0; objs[2] instanceof Handle && i < count; i++) {
						Object[] item = pro.sspDataIterLoop((Handle) objs[2], i, "(sisss)");
						if (item == null || item.length < 5 || item[0] == null) {
							break;
						}
						MLAppInfoItem ml = new MLAppInfoItem();
						ml.appId = (String) item[0];
						ml.typeSspOrMl = item[1] instanceof Integer ? (Integer) item[1] : 0;
						ml.appName = (String) item[2];
						ml.exeFileName = (String) item[3];
						ml.version = (String) item[4];
						list.add(ml);
					}
					callback.onAppInfoList(request, (Integer) objs[0], list.size(), list);
				}
			}
		}
		if (handle != null) {
			pro.sspDataRelease(handle);
		}
	}

	/** The phone's Bluetooth address to the car: (result, address), result 1 when none is known. */
	private void replyBTAddress(int flowID) {
		String address = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			address = adapter != null ? adapter.getAddress() : null;
		} else if (context != null) {
			address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
		}
		if (address == null) {
			address = "";
		}
		SSPProtocol pro = SSPProtocol.getInstance();
		Handle handle = pro.sspDataNewBaseType("(is)", "".equals(address) ? 1 : 0, address);
		try {
			Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			getStr.setAccessible(true);
			String str = (String) getStr.invoke(pro, handle);
			pro.sspDataRelease(handle);
			replay(DataParser.createData(flowID, APP_ID, BTADDRESS, new String[] { str }));
		} catch (Exception e) {
			Log.e("SSP_MAIN_API", "BT ADDRESS reply failed", e);
		}
	}
}
