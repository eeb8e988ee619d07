/*
 * Bridges a phone-side assistant and a car head unit over the SSP message channel inherited from
 * SSP_ASSISTANT_BASE_API. Incoming requests arrive in onRecvRequest. It matches the function id
 * without regard to case, decodes the first data string through SSPProtocol into typed fields, and
 * passes them to the registered ASSISTANT_QDRIVE_RequestListener together with a table holding the
 * request's funcID and flowID. The listener answers by calling a reply method. Most reply methods
 * pack values into an SSPProtocol handle, turn it into a string through the protocol's getStr
 * method and release the handle. They then wrap the string with DataParser.createData under the
 * current AppId and send it with replay. One shared instance, built lazily by the nested holder
 * class, carries the AppId and the listener for all of this.
 */
package com.neusoft.ssp.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.IBinder;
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

public class SSP_ASSISTANT_QDRIVE_API extends SSP_ASSISTANT_BASE_API {
	
	/**
	 * Fallback app id, used to construct the shared instance and whenever setAppId receives an id
	 * that is not in appIds.
	 */
	public static final String ASSISTANT_APP_ID = "QDRIVE_ASSISTANT";
	/**
	 * The only ids that setAppId keeps as given. CoverAppId compares against these five entries
	 * with equals, so case matters here, unlike the funcId matching in onRecvRequest.
	 */
	private static String[] appIds = new String[]{
		"CHERY_ASSISTANT",
		"CAN_ASSISTANT",
		"GEELY_ASSISTANT",
		"GAC_ASSISTANT",
		"FOTON_ASSISTANT"
	};
	private static final String TAG = "QDrive_ssplib";
	/**
	 * Function ids exchanged with the head unit. Incoming ones are compared with equalsIgnoreCase;
	 * outgoing ones are passed to DataParser.createData unchanged.
	 */
	private static final String AUTH = "auth";
	private static final String AUTH_OK = "authok";
	private static final String ASSISTANT_01 = "ASSISTANT-01";
	private static final String ASSISTANT_04 = "ASSISTANT-04";
	private static final String ASSISTANT_05 = "ASSISTANT-05";
	private static final String ASSISTANT_06 = "ASSISTANT-06";
	private static final String ASSISTANT_07 = "ASSISTANT-07";
	private static final String ASSISTANT_08 = "ASSISTANT-08";
	private static final String ASSISTANT_09 = "ASSISTANT-09";
	private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";
	private static final String APP_START = "startapp";
	private static final String BT_ADRESS_C = "btaddressreq";
	private static final String BT_ADRESS_S = "btaddressrsp";
	private static final String TIME_REQ = "phonedatetimereq";
	private static final String TIME_RSP = "phonedatetimersp";
	private static final String CONFIG_SWITCH_REQ = "CONFIG_SWITCH_REQ";
	private static final String CONFIG_SWITCH_RSP = "CONFIG_SWITCH_RSP";
	private static final String PHONE_INITOK_S = "phoneinitok";
	
		
	private static final String PLATFORM_C = "platform";	
	private static final String WIFIADDRESS = "WIFIADDRESS";
	

	private static final String ASSISTANT_BACK = "ASSISTANT_BACK";
	private static final String ASSISTANT_QUIT = "ASSISTANT_QUIT";
	private static final String BTDISCONNECT = "BTDISCONNECT";
	private static final String BTADDRESS = "BTADDRESS";
	private static final String SSP_HOME = "ssphome";
	private static final String PHONE_READY_S = "phoneready";
	/**
	 * Receiver of every decoded request. While it is null, onRecvRequest drops all requests,
	 * including the Bluetooth address request, which needs no listener call to answer.
	 */
	private ASSISTANT_QDRIVE_RequestListener assistant_listener;
	/**
	 * Read by getPhoneAddress only on SDK levels below 23.
	 */
	BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	private boolean isQDrive = true;

	/**
	 * Returns the single instance held by APIHandler; the first call triggers its construction
	 * with ASSISTANT_APP_ID.
	 */
	public static SSP_ASSISTANT_QDRIVE_API getInstance(){
		return SSP_ASSISTANT_QDRIVE_API.APIHandler.api;
	}

	/**
	 * Hands out the binder field, inherited from the base class, of the shared instance.
	 */
	private static IBinder getServer() {
		return getInstance().assisService;
	}

    /**
     * Returns true only when appid equals one of the appIds entries; null or empty input returns
     * false without scanning. Example: "ASSISTANT" matches no entry, so the result is false.
     */
    public static boolean CoverAppId(String appid){
    	boolean ishas = false;
    	if (null != appid && !"".equals(appid)) {
	    	for(int i = 0; i < appIds.length; ++i){
	    		if (appid.equals(appIds[i])) {
	    		    Log.e(TAG, "cover this appid:" + appid);
					ishas = true;
					return ishas;
				}
	    	}
    	}
    	return ishas;
    }
    
    /**
     * True only when appid is non-empty and equals the AppId currently set on the shared instance,
     * so its answer changes after each setAppId call.
     */
    public static boolean IsCurAppId(String appid){
    	boolean ishas = false;
    	if (null != appid && !"".equals(appid) && appid.equals(getInstance().AppId)) {
    		Log.e(TAG, "current appid");
			ishas = true;
		}
    	return ishas;
    }
    
    @Override
    public void setAppId(String appid) {
        if (CoverAppId(appid)) {
            Log.e(TAG, "set new appid");
            AppId = appid;            
            isQDrive = false;
        }else {
            AppId = ASSISTANT_APP_ID;
            isQDrive = true;
        }       
    }
    /**
     * Package-private, so outside the package the holder's instance returned by getInstance is the
     * way to reach this class.
     */
    SSP_ASSISTANT_QDRIVE_API(String appId) {
		super(appId); 
	}

	@Override
	public AppInfoItem appInfoItemNew() {
		return new AppInfoItem();
	}

	/**
	 * Handles a request only when a listener is set and both appId and funcId are non-null. Cases
	 * that carry a payload read only datas[0], and funcIds not matched here fall through to the
	 * base implementation.
	 */
	@Override    
	protected void onRecvRequest(String appId, String funcId, int flowId, String[] datas) {
		Log.e(TAG, "ccccc->datas:"+(null == datas ? 0 : datas.length));
		for(int i=0;null != datas && i<datas.length;i++){
		    Log.e(TAG, "ccccc->datas:"+i+":"+datas[i]);
		}
		Log.e(TAG, "ccccc->appID:"+appId);
		Log.e(TAG, "ccccc->funcID:"+funcId);
		Log.e(TAG, "ccccc->flowID:"+flowId);
		if(assistant_listener != null){
			if (appId != null && funcId != null) {
			    Log.e(TAG, "if..................");
				// The table carries funcID and flowID so that reply methods can answer under the
				// same function id and flow id; each case may add decoded fields to it.
				Hashtable<String, Object> hst = new Hashtable<String, Object>();
				hst.put("funcID", funcId);
				hst.put("flowID", flowId);
				if(funcId.equalsIgnoreCase(ASSISTANT_EXIT)){
					assistant_listener.notifyConnectExit(hst);
				}else if (funcId.equalsIgnoreCase(AUTH)) {
					if (datas != null && datas.length > 0) {
						String data = datas[0];
						SSPProtocol protocol = SSPProtocol.getInstance();
						// sspTrans turns the wire string into a native handle. A null handle or an
						// address of 0 means nothing could be decoded, and the case does no
						// further work.
						Handle h = protocol.sspTrans(data);
						if(h != null && h.getAddress() != 0){
							String deviceId = "";
							String pkgName = "";
							String osType = "";
							String osVersion = "";
							String deviceModel = "";
							
							try {
								// Expects a five-string tuple: device id, package name, OS type,
								// OS version and device model. If decoding throws, all five stay
								// empty.
								Object[] objs = protocol.sspDataGetBaseType(h,"(sssss)");
								Log.e(TAG, "objs.len:" + objs.length);
								Object obj0 = objs[0];
								Object obj1 = objs[1];
								Object obj2 = objs[2];
								Object obj3 = objs[3];
								Object obj4 = objs[4];
								if (obj0 instanceof String
										&& obj1 instanceof String
										&& obj2 instanceof String
										&& obj3 instanceof String
										&& obj4 instanceof String) {
									deviceId = (String) obj0;
									pkgName = (String) obj1;
									osType = (String) obj2;
									osVersion = (String) obj3;
									deviceModel = (String) obj4;
								} else {
									deviceId = "";
									pkgName = "";
									osType = "";
									osVersion = "";
									deviceModel = "";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// An empty OS version suppresses notifyAuth, whether it comes from a
							// non-string element or a failed decode. The answer to an auth request
							// goes out through replyAuth.
							if (!"".equals(osVersion)) {
								assistant_listener.notifyAuth(deviceId,
										pkgName, osType, osVersion, deviceModel);
							} else {
								Log.e(TAG, "appid not has");
							}
						}
						// Releases the native handle once decoding is done; the Strings already
						// extracted stay usable.
						protocol.sspDataRelease(h);
					}
				} else if (funcId.equalsIgnoreCase(BTDISCONNECT)) {
				    Log.e(TAG, "BT DISCONNECT");
					assistant_listener.notifyBTDisconnect(hst);
				}else if (funcId.equalsIgnoreCase(SSP_HOME)) {
				    Log.e(TAG, "SSP HOME");
					assistant_listener.notifySSPHome(hst);
				}else if (funcId.equalsIgnoreCase(WIFIADDRESS)) {
				    Log.e(TAG, "WIFI ADDRESS");
					// A null or empty datas array is skipped.
					if (datas != null && datas.length > 0) {
						String data = datas[0];
						SSPProtocol protocol = SSPProtocol.getInstance();
						Handle h = protocol.sspTrans(data);
						if(h != null && h.getAddress() != 0){
							String ip = "";
							 
							// A single string holding the IP address, stored under "ip" and
							// delivered only when non-empty.
							Object[] objs = protocol.sspDataGetBaseType(h,"s");
							Log.e(TAG, "objs.len:" + objs.length);
							Object obj0 = objs[0];
							if (obj0 instanceof String) {
								ip = (String) obj0;
								hst.put("ip", ip);
							}else{
								ip = "";
							}
							if (!"".equals(ip)) {
								assistant_listener.notifyWifiAddress(hst);
							}else{
								Log.e(TAG, "appid not has");
							}
						}
						protocol.sspDataRelease(h);
					}
				} else if (funcId.equalsIgnoreCase(ASSISTANT_BACK)) {
				    Log.e(TAG, "UH come back");
					assistant_listener.notifyConnectBack(hst);
				}else if (funcId.equalsIgnoreCase(ASSISTANT_QUIT)){
				    Log.e(TAG, "UH go back");
					assistant_listener.notifyConnectQuit(hst);
				}else if (funcId.equalsIgnoreCase(PLATFORM_C)){
					if (datas != null && datas.length > 0) {
						String data = datas[0];
						SSPProtocol protocol = SSPProtocol.getInstance();
						Handle h = protocol.sspTrans(data);
						if(h != null && h.getAddress() != 0){
							String carType= "";
							String HUType = "";
							String extar = "";
							try {
								// Three strings go into the table as carType, HUType and extar and
								// are also passed as arguments. An empty carType stops the
								// notification.
								Object[] objs = protocol.sspDataGetBaseType(h,"(sss)");
								Log.e(TAG, "objs.len:" + objs.length);
								Object obj0 = objs[0];
								Object obj1 = objs[1];
								Object obj2 = objs[2]; 
								if (obj0 instanceof String && obj1 instanceof String && obj2 instanceof String) {
									carType = (String) obj0;
									hst.put("carType", carType); 
									HUType = (String) obj1;
									hst.put("HUType", HUType);
									extar = (String) obj2;
									hst.put("extar", extar);
								}else{
									carType = "";
									HUType = "";
									extar = "";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (!"".equals(carType)) {
								assistant_listener.notifyPlayform(hst,carType,HUType,extar);
							}else{
								Log.e(TAG, "appid not has");
							}
						}
						protocol.sspDataRelease(h);
					}
				}else if(funcId.equalsIgnoreCase(ASSISTANT_01)){
				    Log.e(TAG, "sspLib appinfo list........start");
					// The listener is expected to answer through replyAppList with this table.
					assistant_listener.notifyAppInfoList(hst);
				    Log.e(TAG, "sspLib appinfo list........end");
				}else if(funcId.equalsIgnoreCase(ASSISTANT_04)){
				    if (datas != null && datas.length > 0) {
						String data = datas[0];
						SSPProtocol protocol = SSPProtocol.getInstance();
						Handle h = protocol.sspTrans(data);
						if(h != null && h.getAddress() != 0){
							String appId_04 = "";
							// Expects one app id string, stored under "appId"; replyAppFileToCar
							// answers using the table's funcID and flowID.
							Object[] objs = protocol.sspDataGetBaseType(h,"s");
							Log.e(TAG, "objs.len:" + objs.length);
							Object obj0 = objs[0];
							if (obj0 instanceof String) {
								appId_04 = (String) obj0;
								hst.put("appId", appId_04);
							}else{
								appId_04 = "";
							}
							if (!"".equals(appId_04)) {
								assistant_listener.notifyAppFileToCar(hst);
							}else{
								Log.e(TAG, "appid not has");
							}
						}
						protocol.sspDataRelease(h);
					}
				}else if(funcId.equalsIgnoreCase(ASSISTANT_05)){
					if (datas != null && datas.length > 0) {
						String data = datas[0];
						SSPProtocol protocol = SSPProtocol.getInstance();
						Handle h = protocol.sspTrans(data);
						if(h != null && h.getAddress() != 0){
							try {
								// List form: an integer count followed by a handle to an array of
								// strings. Example: a count of 2 reads elements 0 and 1, giving
								// "size" = 2 and a two-item "appIdList". A count of 0 stores an
								// empty list and skips the listener.
								Object objs[] = protocol.sspDataGetBaseType(h,"(iv)");
								int cont = 0;
								Object obj0 = objs[0];
								
								if (obj0 instanceof Integer) {
									cont = (Integer) obj0;
		    						hst.put("size", cont);
								}else{
									cont = 0;
								}
								Log.v(TAG, "cont:"+cont);
								String appId_05 = "";
								List<String> appidList = new ArrayList<String>();
								Handle appsList = (Handle) objs[1];
								
								for (int i = 0; i < cont; i++) {
									// Each element is read as one string, and the decoded count,
									// not the array's own length, bounds the loop.
									Object obj_apps[] = protocol.sspDataIterLoop(appsList, i, "s");
									appId_05 = obj_apps[0].toString();
									appidList.add(appId_05);
								}
								Log.v(TAG, "appidList.size:"+appidList.size());
								hst.put("appIdList", appidList);
								if (0 != cont) {
									assistant_listener.notifyAppIconToCar(hst);
								}else{
									Log.v(TAG, "appid not has");
								}
							} catch (Exception e) {
								// the payload may carry a single appId instead of a list
								try {
									String appId_05 = "";
									Object[] objs = protocol.sspDataGetBaseType(h,"s");
									Log.e(TAG, "objs.len:" + objs.length);
									Object obj0 = objs[0];
									if (obj0 instanceof String) {
										appId_05 = (String) obj0;
			    						hst.put("appId", appId_05);
									}else{
										appId_05 = "";
									}
									if (!"".equals(appId_05)) {
										assistant_listener.notifyAppIconToCar(hst);
									}else{
										Log.e(TAG, "appid not has");
									}
								} catch (Exception e2) {
									e.printStackTrace();
									e2.printStackTrace();
								}
							}
						}
						protocol.sspDataRelease(h);
					}
				}else if(funcId.equalsIgnoreCase(ASSISTANT_08)){
				    if (datas != null && datas.length > 0) {
						String data = datas[0];
						SSPProtocol protocol = SSPProtocol.getInstance();
						Handle h = protocol.sspTrans(data);
						if(h != null && h.getAddress() != 0){
							String appId_08 = "";
							// Carries the app id to open; the answer is expected through
							// replyAppOpenStateToCar with this table.
							Object[] objs = protocol.sspDataGetBaseType(h,"s");
							Log.e(TAG, "objs.len:" + objs.length);
							Object obj0 = objs[0];
							if (obj0 instanceof String) {
								appId_08 = (String) obj0;
								hst.put("appId", appId_08);
							}else{
								appId_08 = "";
							}
							if (!"".equals(appId_08)) {
								assistant_listener.notifyAppOpen(hst);
							}else{
								Log.e(TAG, "appid not has");
							}
						}
						protocol.sspDataRelease(h);
					}
				}else if(funcId.equalsIgnoreCase(ASSISTANT_09)){
					// No payload is decoded; only the table is passed on.
					assistant_listener.notifyAppMlinkClose(hst);
				}else if (funcId.equalsIgnoreCase(BT_ADRESS_C)) {
				    Log.e(TAG, "sspLib bt address........start");
					// Answered here directly, without the listener, using the request's flow id.
					replyCarBTAddress(flowId);
				    Log.e(TAG, "sspLib bt addresst........end");
				}else if(funcId.equalsIgnoreCase(TIME_REQ)){
					// No table is passed, so replyPhoneData answers under TIME_RSP with flow id 0.
					assistant_listener.notifyPhoneData();
				}else if(funcId.equalsIgnoreCase(CONFIG_SWITCH_REQ)){
				    Log.e(TAG, "sspLib bt vrswitchreq........start");
					// Answered through replyVRSwitch, which sends CONFIG_SWITCH_RSP with flow id
					// 0.
					assistant_listener.notifyVRSwitch(hst);
				    Log.e(TAG, "sspLib bt vrswitchreq........end");
				}else{
					// Any other function id is left to the base class.
					super.onRecvRequest(appId, funcId, flowId, datas);
				}
			}
		}
	}
	
	
	/**
	 * The SDK level that getPhoneAddress uses to choose where the address comes from.
	 */
	public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
	
    /**
     * Below SDK 23 it asks the Bluetooth adapter. From SDK 23 on it reads the "bluetooth_address"
     * secure setting through the inherited context. With SDK 23 or higher and a null context it
     * returns the empty string, which replyCarBTAddress reports as a failure.
     */
    private String getPhoneAddress(){
        String address = "";
        if (getAndroidSDKVersion() < 23) {
            address = mAdapter.getAddress();
            Log.e("SSP_MAIN_API", "BT ADDRESS get not at Android6.0");
        }else if(null != context){
            address=Settings.Secure.getString((context).getContentResolver(), "bluetooth_address");
            Log.e("SSP_MAIN_API", "BT ADDRESS get at Android6.0");
        }
        return address;
    }
	
	/**
	 * Replaces any earlier listener; passing null turns off all handling in onRecvRequest.
	 */
	public void setListener(
			ASSISTANT_QDRIVE_RequestListener listener) {
		this.assistant_listener = listener;
	}
	
	/**
	 * Sends something only when code is 0 and item is non-null. The flow id travels inside the
	 * (isisss) payload, followed by app id, type, name, executable file name and version. The
	 * message itself goes out under ASSISTANT_06 with flow id 0.
	 */
	public void replyAppModifyStateToCar(int code,int flowID,AppInfoItem item){
		Log.v(TAG, "replyAppModifyStateToCar start....ssplib");
		if(code == 0){
			if (item != null) {
				SSPProtocol ssp = SSPProtocol.getInstance();
				Handle apphandle = ssp.sspDataNewBaseType("(isisss)",flowID, item.appId, item.typeSspOrMl, item.appName,item.exeFileName, item.version);

				String str = null;
				try {
					String funcName = "getStr";
					// getStr is looked up by reflection and made accessible so the handle can be
					// turned into the string sent on the wire. The handle is released as soon as
					// that string exists, and every reply method below repeats this pattern.
					Method m = SSPProtocol.class.getDeclaredMethod(funcName,new Class[] { Handle.class });
					m.setAccessible(true);
					str = (String) m.invoke(ssp, new Object[] { apphandle });
					ssp.sspDataRelease(apphandle);

					String msg = DataParser.createData(0, AppId, ASSISTANT_06,new String[] { str });
					Log.v(TAG, " reply msg length: " + msg.length());
					Log.v(TAG, " reply msg: " + msg);
					replay(msg);
				} catch (NoSuchMethodException e1) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				} catch (InvocationTargetException e) {
				}
			}
		}
		
	}
	
	/**
	 * objTable must be the Hashtable built by onRecvRequest, with an Integer under "flowID"; a
	 * missing entry makes the unboxing throw. A packageExist of -1 sends nothing; any other value
	 * goes out as a single int under ASSISTANT_08 with the request's flow id.
	 */
	public void replyAppOpenStateToCar(Object objTable,int packageExist){
		Hashtable<String, Object> hst = (Hashtable<String, Object>) objTable;
		String funcId = ASSISTANT_08;
		Log.v(TAG, "replyAppStartStateToCar start....ssplib");
		int flowId = (Integer) hst.get("flowID");
		if (packageExist != -1)
		{
			SSPProtocol ssp = SSPProtocol.getInstance();
			Handle apphandle = ssp.sspDataNewBaseType("i", packageExist);
			
			String str = null;
			try {
				String funcName = "getStr";
				Method m = SSPProtocol.class.getDeclaredMethod(funcName,
						new Class[] { Handle.class });
				m.setAccessible(true);
				str = (String) m.invoke(ssp, new Object[] { apphandle });
				ssp.sspDataRelease(apphandle);
				String msg = DataParser.createData(flowId, AppId, funcId,
					new String[] { str });
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	/**
	 * Sends the exit code as one string under ASSISTANT_07 with flow id 0; a null or empty code
	 * sends nothing.
	 */
	public void replyAppExitToCar(String appExitCode) {
		Log.v(TAG, "replyAppModifyStateToCar start....ssplib");
		if (null!= appExitCode && !"".equals(appExitCode)) {
			SSPProtocol ssp = SSPProtocol.getInstance();
			Handle apphandle = ssp.sspDataNewBaseType("s",appExitCode);
			String str = null;
			try {
				String funcName = "getStr";
				Method m = SSPProtocol.class.getDeclaredMethod(funcName,new Class[] { Handle.class });
				m.setAccessible(true);
				str = (String) m.invoke(ssp, new Object[] { apphandle });
				ssp.sspDataRelease(apphandle);

				String msg = DataParser.createData(0, AppId, ASSISTANT_07,new String[] { str });
				Log.v(TAG, " reply msg length: " + msg.length());
				Log.v(TAG, " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Answers an auth request with AUTH_OK, carrying type as one int; a type of -1 sends no reply.
	 */
	public void replyAuth(int type){
		Log.v(TAG, "replyAuth start....ssplib");
		if (type != -1) {
			SSPProtocol ssp = SSPProtocol.getInstance();
			Handle apphandle = ssp.sspDataNewBaseType("i", type);
			String str = null;
			try {
				String funcName = "getStr";
				Method m = SSPProtocol.class.getDeclaredMethod(funcName,new Class[] { Handle.class });
				m.setAccessible(true);
				str = (String) m.invoke(ssp, new Object[] { apphandle });
				ssp.sspDataRelease(apphandle);
				String msg = DataParser.createData(0, AppId, AUTH_OK,new String[] { str });
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * objTable supplies funcID and flowID, so the reply goes back under the request's own ids.
	 * Each item becomes an (sisss) tuple of app id, type, name, executable file name and version,
	 * added to one array handle. The final (iiv) payload holds infoCont, the list size and then
	 * the array.
	 */
	public void replyAppList(Object objTable, int infoCont, List<AppInfoItem> AppInfoList){
	    Hashtable<String, Object> hst = (Hashtable<String, Object>) objTable;
	    Log.v(TAG, "replyAppList start");
	    String funcId = (String) hst.get("funcID");
	    Log.v(TAG, "replyTypeList startfuncID:" + funcId);

	    int flowId = (Integer) hst.get("flowID");
	    // AppInfoList must be non-null, and its size, not infoCont, sets how many tuples are
	    // packed. Example: an infoCont of 10 with 3 items sends 10, then 3, then three tuples.
	    int loopCount = AppInfoList.size();
	    Log.v(TAG, "replyTypeList start loopCount:" + loopCount);
 
	    SSPProtocol ssp = SSPProtocol.getInstance();

	    Handle h = ssp.sspDataNewArrayType(); 
	    if (loopCount > 0) {      
                Log.v(TAG, "replyTypeList start SSPProtocol start");
	        for (int i = 0; i < loopCount; ++i) {
	            String appId = AppInfoList.get(i).appId;
	            Log.v(TAG, "appId" + appId);
	            int typeSspOrMl = AppInfoList.get(i).typeSspOrMl;
	            Log.v(TAG, "typeSspOrMl:" + typeSspOrMl);
	            String appName = AppInfoList.get(i).appName;
	            Log.v(TAG, "appName:" + appName);
	            String exeFileName = AppInfoList.get(i).exeFileName;
	            Log.v(TAG, "exeFileName:" + exeFileName);
	            String version = AppInfoList.get(i).version;
	            Log.v(TAG, "version:" + version);
	            Handle h1 = ssp.sspDataNewBaseType("(sisss)", appId,
	                    typeSspOrMl, appName, exeFileName, version);
	            ssp.dataAddArrayType(h, h1);
	        }
	        Handle h1 = ssp.sspDataNewBaseType("(iiv)", infoCont, loopCount, h);
	        String str = null;
	        try {
	            String funcName = "getStr";
	            Method m = SSPProtocol.class.getDeclaredMethod(funcName,
	                    new Class[] { Handle.class });
	            m.setAccessible(true);
	            str = (String) m.invoke(ssp, new Object[] { h1 });
	            ssp.sspDataRelease(h1);

	            String msg = DataParser.createData(flowId, AppId, funcId,
	                    new String[] { str });
	            Log.v(TAG, " reply msg: " + msg);
	            replay(msg);
	        } catch (NoSuchMethodException e1) {
	        } catch (IllegalAccessException e) {
	        } catch (IllegalArgumentException e) {
	        } catch (InvocationTargetException e) {
	        }
	    } else {
	        // An empty list still produces a reply, with a count of 0 and the empty array handle.
	        Handle h1 = ssp.sspDataNewBaseType("(iiv)", infoCont, loopCount, h);
	        String str = null;
	        try {
	            String funcName = "getStr";
	            Method m = SSPProtocol.class.getDeclaredMethod(funcName,
	                    new Class[] { Handle.class });
	            m.setAccessible(true);
	            str = (String) m.invoke(ssp, new Object[] { h1 });
	            ssp.sspDataRelease(h1);

	            String msg = DataParser.createData(flowId, AppId, funcId,
	                    new String[] { str });
	            Log.v(TAG, " LIST = 0 ...reply msg: " + msg);
	            replay(msg);
	        } catch (NoSuchMethodException e1) {
	        } catch (IllegalAccessException e) {
	        } catch (IllegalArgumentException e) {
	        } catch (InvocationTargetException e) {
	        }
	    }
	}
	
	/**
	 * Reads the phone's Bluetooth address and answers btaddressrsp with an (is) tuple: 0 plus the
	 * address on success, or 1 plus the empty value when no address was found. The reply uses the
	 * request's flow id.
	 */
	public void replyCarBTAddress(int flowID) {
	    String bluetoothMAC = "";
	    Log.v("linkssp", "BT ADDRESS:" + bluetoothMAC);
		String funcId = BT_ADRESS_S;
		String appId = AppId;
		Log.v(TAG, "replyCarBTAddress start....ssplib");
		bluetoothMAC = getPhoneAddress();
		int retSult = 0;
		// A null address and an empty address both count as a failure.
		if (bluetoothMAC == null || "".equals(bluetoothMAC)) {
			retSult = 1;
		}else{
			retSult = 0;
		}
		SSPProtocol ssp = SSPProtocol.getInstance();
		Handle apphandle = ssp.sspDataNewBaseType("(is)", retSult,bluetoothMAC);
		String str = null;
		try {
			String funcName = "getStr";
			Method m = SSPProtocol.class.getDeclaredMethod(funcName,new Class[] { Handle.class });
			m.setAccessible(true);
			str = (String) m.invoke(ssp, new Object[] { apphandle });
			ssp.sspDataRelease(apphandle);

			String msg = DataParser.createData(flowID, appId, funcId,new String[] { str });
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		Log.v(TAG, "replyCarBTAddress end....ssplib");
	}
	
	/**
	 * The third field flags whether icon text is present: an empty iconTxt sends 0, any other
	 * value sends 1. The reply uses the funcID and flowID from the request table.
	 */
	@Override
	public void replyAppIconToCar(Object objTable, int callbackFlag, String appId, String iconTxt) {
		
		Hashtable<String, Object> hst = (Hashtable<String, Object>) objTable;
		Log.v(TAG, "replyAppIconToCar start....ssplib");
		String funcId = (String) hst.get("funcID");
		int flowID = (Integer) hst.get("flowID");
		SSPProtocol ssp = SSPProtocol.getInstance();
		Handle h = null;
		if ("".equals(iconTxt)) {
			h = ssp.sspDataNewBaseType("(isis)", callbackFlag,appId, 0, iconTxt);
		}else{
			h = ssp.sspDataNewBaseType("(isis)", callbackFlag,appId, 1, iconTxt);
		}
		
		String str = null;
		try {
			String funcName = "getStr";
			Method m = SSPProtocol.class.getDeclaredMethod(funcName,
					new Class[] { Handle.class });
			m.setAccessible(true);
			str = (String) m.invoke(ssp, new Object[] { h });
			ssp.sspDataRelease(h);

			String msg = DataParser.createData(flowID, AppId, funcId,
					new String[] { str });
			Log.v(TAG, " reply msg length: " + msg.length());
			Log.v(TAG, " reply msg: " + msg);
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	/**
	 * Pairs appidList with iconTxtList by index into (ss) tuples, so iconTxtList needs at least as
	 * many entries as appidList. Sends an (iiv) payload of callbackFlag, the count and the array;
	 * an empty appidList sends nothing.
	 */
	@Override
	public void replyAppIconToCar(Object objTable, int callbackFlag, List<String> appidList,List<String>  iconTxtList) {	
		int infoCount = appidList.size();
		Log.v(TAG, "icon appid size:"+infoCount);
		if (infoCount > 0) {
			Hashtable<String, Object> hst = (Hashtable<String, Object>) objTable;
			Log.v(TAG, "replyAppIconToCar start....ssplib");
			String funcId = (String) hst.get("funcID");
			int flowID = (Integer) hst.get("flowID");
			SSPProtocol ssp = SSPProtocol.getInstance();
			
			Handle h1 = ssp.sspDataNewArrayType();   
			Handle h2 = ssp.sspDataNewArrayType();
			for (int i = 0; i < infoCount; ++i) {
				String appId = appidList.get(i);
				Handle h3 = ssp.sspDataNewBaseType("(ss)", appId, iconTxtList.get(i)); 
				ssp.dataAddArrayType(h1, h3);
			}
			Log.v(TAG, "appIdList.size:"+appidList.size());
			h2 = ssp.sspDataNewBaseType("(iiv)", callbackFlag,infoCount,h1);
			Log.v(TAG, "appDataList.size:"+iconTxtList.size());
			String str = null;
			try {
				String funcName = "getStr";
				Method m = SSPProtocol.class.getDeclaredMethod(funcName, new Class[] { Handle.class });
				m.setAccessible(true);
				str = (String) m.invoke(ssp, new Object[] { h2 });
				ssp.sspDataRelease(h2);

				String msg = DataParser.createData(flowID, AppId, funcId,
						new String[] { str });
				Log.v(TAG, " reply msg length: " + msg.length());
				Log.v(TAG, " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Sends callback flag, callback description, maximum file size, file count, data description
	 * and file path as one (isiiss) tuple, under the request's funcID and flowID.
	 */
	@Override
	public void replyAppFileToCar(Object objTable, int callbackFlag,String callbackDesc, int fileMaxSiza,int fileCount,String dataDesc,String filePath) {
		Hashtable<String, Object> hst = (Hashtable<String, Object>) objTable;
		Log.v(TAG, "replyNewsList start....ssplib");
		String funcId = (String) hst.get("funcID");
		int flowID = (Integer) hst.get("flowID");
		SSPProtocol ssp = SSPProtocol.getInstance();
		Handle h = ssp.sspDataNewBaseType("(isiiss)",callbackFlag, callbackDesc, fileMaxSiza, fileCount, dataDesc,filePath);
		String str = null;
		try {
			String funcName = "getStr";
			Method m = SSPProtocol.class.getDeclaredMethod(funcName,
					new Class[] { Handle.class });
			m.setAccessible(true);
			str = (String) m.invoke(ssp, new Object[] { h });
			ssp.sspDataRelease(h);

			String msg = DataParser.createData(flowID, AppId, funcId,
					new String[] { str });
			Log.v(TAG, " reply msg length: " + msg.length());
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		
	}
	
	/**
	 * Reply to phonedatetimereq: callback flag, date string and time string, sent under TIME_RSP
	 * with flow id 0.
	 */
	public void replyPhoneData(int callbackFlag, String date, String time) {
		String appId = AppId;
		Log.v(TAG, "replyPhoneData start....ssplib");
		SSPProtocol ssp = SSPProtocol.getInstance();
		Handle h = ssp.sspDataNewBaseType("(iss)", callbackFlag,date, time);
		String str = null;
		try {
			String funcName = "getStr";
			Method m = SSPProtocol.class.getDeclaredMethod(funcName,
					new Class[] { Handle.class });
			m.setAccessible(true);
			str = (String) m.invoke(ssp, new Object[] { h });
			ssp.sspDataRelease(h);

			String msg = DataParser.createData(0, appId, TIME_RSP,
					new String[] { str });
			Log.v(TAG, " reply msg length: " + msg.length());
			replay(msg);
		} catch (NoSuchMethodException e1) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	/**
	 * A callbackFlag of -1 sends nothing; any other value goes out as a single int.
	 */
	public void replyVRSwitch(int callbackFlag) {
		
    	Log.v(TAG, "replyVRSwitch start....ssplib");
    	if (callbackFlag != -1) {    		
    		SSPProtocol ssp = SSPProtocol.getInstance();
    		Handle apphandle = ssp.sspDataNewBaseType("i", callbackFlag);
    		String str = null;
    		try {
    			String funcName = "getStr";
    			Method m = SSPProtocol.class.getDeclaredMethod(funcName,new Class[] { Handle.class });
    			m.setAccessible(true);
    			str = (String) m.invoke(ssp, new Object[] { apphandle });
    			ssp.sspDataRelease(apphandle);
    			String msg = DataParser.createData(0, AppId, CONFIG_SWITCH_RSP,new String[] { str });
    			replay(msg);
    		} catch (NoSuchMethodException e1) {
    		} catch (IllegalAccessException e) {
    		} catch (IllegalArgumentException e) {
    		} catch (InvocationTargetException e) {
    		}
		}
	}
	
	/**
	 * Sends phoneinitok with an empty data array and flow id 0, without any SSPProtocol handle.
	 */
	public void replyPhoneInitOk() {
		String appId = AppId;
		try {
		    Log.e(TAG, "sspLib init ok........start");
			String msg = DataParser.createData(0, appId, PHONE_INITOK_S,
					new String[] {});
			Log.v(TAG, " reply msg: " + msg);
			replay(msg);
		    Log.e(TAG, "sspLib init ok........end");
		} catch (IllegalArgumentException e) {

		}
	}
	
	/**
	 * Works like replyPhoneInitOk but sends phoneready.
	 */
	public void replyPhoneReady() {
		String appId = AppId;
		try {
		    Log.e(TAG, "sspLib ready........start");
			String msg = DataParser.createData(0, appId, PHONE_READY_S,
					new String[] {});
			Log.v(TAG, " reply msg: " + msg);
			replay(msg);
		    Log.e(TAG, "sspLib ready........end");
		} catch (IllegalArgumentException e) {

		}
	}
	
	
	/**
	 * Asks the head unit to start an app. The payload is an (is) tuple of flowID and package name,
	 * and the message uses flow id 0. A null package name sends nothing, while an empty one is
	 * still sent.
	 */
	public void sendStartAppToCar(int flowID, String packName){
		Log.v(TAG, "sendStartAppToCar start....ssplib");
		if (packName != null) {
			SSPProtocol ssp = SSPProtocol.getInstance();
			Handle apphandle = ssp.sspDataNewBaseType("(is)",flowID, packName);
			String str = null;
			try {
				String funcName = "getStr";
				Method m = SSPProtocol.class.getDeclaredMethod(funcName,
						new Class[] { Handle.class });
				m.setAccessible(true);
				str = (String) m.invoke(ssp, new Object[] { apphandle });
				ssp.sspDataRelease(apphandle);

				String msg = DataParser.createData(0, AppId,APP_START,new String[] { str });
				Log.v(TAG, " reply msg length: " + msg.length());
				Log.v(TAG, " reply msg: " + msg);
				replay(msg);
			} catch (NoSuchMethodException e1) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
    /**
     * Holder class: the JVM initialises it, and so builds the shared instance, once, on the first
     * getInstance call.
     */
    private static class APIHandler{
        private static final SSP_ASSISTANT_QDRIVE_API api = new SSP_ASSISTANT_QDRIVE_API(ASSISTANT_APP_ID);
        
    }
}
