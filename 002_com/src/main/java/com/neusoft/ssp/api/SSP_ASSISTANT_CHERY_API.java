/*
 * Routes incoming assistant requests from the peer to a registered listener and builds protocol
 * replies back. onRecvRequest matches funcID case-insensitively and, for some requests, decodes
 * the first payload string through SSPProtocol handles. It stores funcID, flowID and any decoded
 * fields in a Hashtable, hands that to the listener, and passes unknown IDs to the base class. The
 * reply methods take that Hashtable back, or use fixed function IDs for messages this side starts,
 * pack their arguments into native handles by format string, serialize them with SSPProtocol's
 * getStr via reflection, wrap the text with DataParser.createData and send it through replay. A
 * listener must be set first, or requests are ignored.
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
     * App ID written into every outgoing message that this class builds with createData.
     */
    private static final String ASSISTANT_APP_ID = "CHERY_ASSISTANT";
    private static final String ASSISTANT_01 = "ASSISTANT-01";
    private static final String ASSISTANT_04 = "ASSISTANT-04";
    private static final String ASSISTANT_05 = "ASSISTANT-05";
    private static final String ASSISTANT_08 = "ASSISTANT-08";
    private static final String ASSISTANT_09 = "ASSISTANT-09";

    private static final String CALL_STATE_CHANGE = "CALL_STATE_CHANGE";

    private static final String APP_BACKGROUND = "APP_BACKGROUND";
    private static final String APP_NAME_GET = "GET_APP_NAME";
    /**
     * Receives decoded requests; while it is null, onRecvRequest returns before dispatching
     * anything, so setListener must run first.
     */
    private ASSISTANT_CHERY_RequestListener assistant_listener;

    /**
     * Function IDs for messages this side sends unprompted: replyAppModifyStateToCar uses
     * ASSISTANT-06 and replyAppExitToCar uses ASSISTANT-07, both with flow ID 0.
     */
    private static final String ASSISTANT_06 = "ASSISTANT-06";
    private static final String ASSISTANT_07 = "ASSISTANT-07";

    /**
     * Package-private, so callers reach the instance held by APIHandler rather than building their
     * own.
     */
    SSP_ASSISTANT_CHERY_API(String portName) {
        super(portName);
    }

    @Override
    public AppInfoItem appInfoItemNew(){
        return new AppInfoItem();
    }

    /**
     * Every caller gets the same APIHandler object, so they also share one listener.
     */
    public static SSP_ASSISTANT_CHERY_API getInstance() {
        return APIHandler.api;
    }

    /**
     * Replaces any earlier listener; passing null makes onRecvRequest ignore every request.
     */
    public void setListener(ASSISTANT_CHERY_RequestListener l) {
        this.assistant_listener = l;
    }

    /**
     * Entry point for incoming requests; the funcID comparison ignores case, so "assistant-01"
     * matches ASSISTANT-01.
     */
    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas){
		// datas may be null; later branches test for it.
		Log.v("xy", "ccccc->datas:"+(null == datas ? 0 : datas.length));
		for (int i = 0; null != datas && i < datas.length; i++) {
			Log.v("xy", "ccccc->datas:"+i+":"+datas[i]);
		}
		Log.v("xy", "ccccc->appID:"+appID);
		Log.v("xy", "ccccc->funcID:"+funcID);
		Log.v("xy", "ccccc->flowID:"+flowID);
		// The check runs before the super call at the end, so without a listener, app ID or
		// function ID even the IDs the base class would handle are ignored.
		if(assistant_listener == null || appID == null || funcID == null){
			return;
		}
		Log.v("xy", "if..................");
        // Context map passed to the listener; the reply methods read funcID and flowID back out of
        // it, so the listener must hand this same object back as arg.
        Hashtable<String, Object> res = new Hashtable<String, Object>();
        res.put("funcID", funcID);
        res.put("flowID", flowID);

        if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
        	Log.v("xy", "sspLib appinfo list........start");
        	assistant_listener.notifyAppInfoList(res);
        	Log.v("xy", "sspLib appinfo list........end");
        } else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
        	if(datas != null && datas.length > 0){
				// Only the first payload element is decoded; an empty datas array is skipped.
				String data = datas[0];
				SSPProtocol sp = SSPProtocol.getInstance();
				final Handle handle = sp.sspTrans(data);
				// A zero native address means decoding failed, and then no listener call is made.
				if (handle != null && handle.getAddress() != 0) {
					// Format "s" reads a single string, the app ID.
					Object[] objs = sp.sspDataGetBaseType(handle, "s");
					Log.v("xy", "objs.len:"+objs.length);
					String appId="";
					if (objs[0] instanceof String) {
						appId = (String) objs[0];
						res.put("appId", appId);
					}
					// If the first value is not a String or is empty, only a log line is written
					// and notifyAppFileToCar is not called.
					if (!"".equals(appId)) {
						assistant_listener.notifyAppFileToCar(res);
					}else{
						Log.v("xy", "appid not has");
					}
				}
				// The map given to the listener holds only Java values taken from the handle, not
				// the handle itself.
				sp.sspDataRelease(handle);
        	}
        }else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
        	if(datas != null && datas.length > 0){
				String data = datas[0];
				SSPProtocol sp = SSPProtocol.getInstance();
				final Handle handle = sp.sspTrans(data);
				if (handle != null && handle.getAddress() != 0) {
					// Format "(iv)" yields a count and an iterator handle; for example, a count of
					// 2 gives objs[0]=2 and entries 0 and 1 to read through objs[1].
					Object[] objs = sp.sspDataGetBaseType(handle, "(iv)");
					int cont=0;
					if (objs[0] instanceof Integer) {
						cont = (Integer) objs[0];
						res.put("size", cont);
					}
					Log.v("xy", "cont:"+cont);
					Handle iterHandle = (Handle) objs[1];
					List<String> appidList = new ArrayList<String>();
					// Reads entry i with format "s"; if the first value is not an Integer, cont
					// stays 0 and no entries are read.
					for(int i=0; i<cont; i++){
						Object[] appObjs = sp.sspDataIterLoop(iterHandle, i, "s");
						appidList.add(appObjs[0].toString());
					}
					Log.v("xy", "appidList.size:"+appidList.size());
					res.put("appIdList", appidList);
					// The list is stored in the map even when it is empty, but the listener is
					// notified only for a nonzero count.
					if (cont != 0) {
						assistant_listener.notifyAppIconToCar(res);
					}else{
						Log.v("xy", "appid not has");
					}
				}
				sp.sspDataRelease(handle);
        	}
        }
        else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
        	if(datas != null){
				String data = datas[0];
				SSPProtocol sp = SSPProtocol.getInstance();
				final Handle handle = sp.sspTrans(data);
				if (handle != null && handle.getAddress() != 0) {
					Object[] objs = sp.sspDataGetBaseType(handle, "s");
					Log.v("xy", "objs.len:"+objs.length);
					String appId="";
					if (objs[0] instanceof String) {
						appId = (String) objs[0];
						res.put("appId", appId);
					}
					if (!"".equals(appId)) {
						assistant_listener.notifyAppOpen(res);
					}else{
						Log.v("xy", "appid not has");
					}
				}
				sp.sspDataRelease(handle);
        	}
        }
        else if (funcID.equalsIgnoreCase(ASSISTANT_09)) {
        	// A close request has no payload to decode, so only funcID and flowID reach the
        	// listener.
        	assistant_listener.notifyAppMlinkClose(res);
        }
        else {
            // Any other function ID goes to the base class's handling.
            super.onRecvRequest(appID, funcID, flowID, datas);
        }
    }

    /**
     * Replies on the request's funcID and flowID with (isLast, count, array of (appId,
     * typeSspOrMl, appName, exeFileName, version)). For example, two items with isLast 1 give (1,
     * 2, [item0, item1]). An empty list still sends a reply, with count 0 and an empty array.
     */
    public void replyAppList(Object arg, int isLast, List<AppInfoItem> list) {
        Hashtable arg2 = (Hashtable) arg;
        Log.v("xy", "replyAppList start");
        String funcID = (String) arg2.get("funcID");
        Log.v("xy", "replyTypeList startfuncID:" + funcID);
        // Unboxing throws if arg has no flowID, so arg must be the map built in onRecvRequest.
        int flowID = (Integer) arg2.get("flowID");
        int loopCount = list.size();
        Log.v("xy", "replyTypeList start loopCount:" + loopCount);
        SSPProtocol sp = SSPProtocol.getInstance();
        Handle nativeArray = sp.sspDataNewArrayType();//array of basetype(s,i,s,s,s)
        if (loopCount > 0) {
            Log.v("xy", "replyTypeList start SSPProtocol start");
            for (int i = 0; i < loopCount; i++) {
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
                // The argument order must match the format letters: s for each string and i for
                // the int type flag.
                Handle handle = sp.sspDataNewBaseType("(sisss)", appId, typeSspOrMl, appName, exeFileName, version);
                sp.dataAddArrayType(nativeArray, handle);
            }
            // Wraps the filled array as the v element of the outer envelope, which is the handle
            // serialized and released below.
            Handle handle2 = sp.sspDataNewBaseType("(iiv)", isLast, loopCount, nativeArray);
            try {
                // getStr is looked up reflectively and made accessible, so it can be called
                // whatever its declared access; any reflection failure returns without sending.
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, handle2);
                sp.sspDataRelease(handle2);
                // The serialized text is framed with the request's flowID and funcID together with
                // this class's app ID.
                String msg = DataParser.createData(flowID, this.ASSISTANT_APP_ID, funcID, new String[]{reply});
                Log.v("xy", " reply msg: " + msg);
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
            // Empty-list path: the same (iiv) envelope with loopCount 0 and the untouched empty
            // array.
            Handle handle2 = sp.sspDataNewBaseType("(iiv)", isLast, loopCount, nativeArray);
            try {
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, handle2);
                sp.sspDataRelease(handle2);
                String msg = DataParser.createData(flowID, this.ASSISTANT_APP_ID, funcID, new String[]{reply});
                Log.v("xy", " LIST = 0 ...reply msg: " + msg);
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

    @Override
    public void replyAppFileToCar(Object arg, int appicon, String appname,
                                  int openmode, int appid, String version, String size) {
        Hashtable arg2 = (Hashtable) arg;
        Log.v("xy", "replyNewsList start....ssplib");
        String funcID = (String) arg2.get("funcID");
        int flowID = (Integer) arg2.get("flowID");

        SSPProtocol sp = SSPProtocol.getInstance();
        Handle seq = sp.sspDataNewBaseType("(isiiss)", appicon, appname, openmode, appid, version, size);
        try {
            Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            m.setAccessible(true);
            String reply = (String) m.invoke(sp, seq);
            sp.sspDataRelease(seq);
            String msg = DataParser.createData(flowID, this.ASSISTANT_APP_ID, funcID, new String[]{reply});
            Log.v("xy", " reply msg length: " + msg.length());
            replay(msg);//Reply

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

    @Override
    public void replyAppIconToCar(Object arg, int isLast, List<String> appidList, List<String> appDataList) {
        int size = appidList.size();
        Log.v("xy", "icon appid size:" + size);
        if (size > 0) {
            Hashtable arg2 = (Hashtable) arg;
            Log.v("xy", "replyAppIconToCar start....ssplib");
            String funcID = (String) arg2.get("funcID");
            int flowID = (Integer) arg2.get("flowID");

            SSPProtocol sp = SSPProtocol.getInstance();
            Handle array_handle = sp.sspDataNewArrayType();
            Handle handle = sp.sspDataNewArrayType();
            for(int i=0; i<size; i++){
                Handle seq_handle = sp.sspDataNewBaseType("(ss)", appidList.get(i), appDataList.get(i));
                sp.dataAddArrayType(array_handle, seq_handle);
            }
            Log.v("xy", "appIdList.size:"+appidList.size());
            Handle seq = sp.sspDataNewBaseType("(iiv)", isLast, size, array_handle);
            Log.v("xy", "appDataList.size:"+appDataList.size());
            try {
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, seq);
                sp.sspDataRelease(seq);
                String msg = DataParser.createData(flowID, this.ASSISTANT_APP_ID, funcID, new String[]{reply});
                Log.v("xy", " reply msg length: " + msg.length());
                Log.v("xy", " reply msg: " + msg);
                replay(msg);//Reply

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
     * Sends an unprompted state-change notice: only error 0 with a non-null item sends (appid,
     * appId, typeSspOrMl, appName, exeFileName, version) on ASSISTANT-06 with flow ID 0, and any
     * other input sends nothing.
     */
    public void replyAppModifyStateToCar(int error, int appid, AppInfoItem appInfoItem){
        Log.v("xy", "replyAppModifyStateToCar start....ssplib");
        if(error == 0){
            if(appInfoItem!=null){
                SSPProtocol sp = SSPProtocol.getInstance();
                Handle seq = sp.sspDataNewBaseType("(isisss)", appid, appInfoItem.appId, appInfoItem.typeSspOrMl, appInfoItem.appName,
                        appInfoItem.exeFileName, appInfoItem.version);
                try {
                    Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                    m.setAccessible(true);
                    String reply = (String) m.invoke(sp, seq);
                    sp.sspDataRelease(seq);
                    String msg = DataParser.createData(0, this.ASSISTANT_APP_ID, ASSISTANT_06, new String[]{reply});
                    Log.v("xy", " reply msg length: " + msg.length());
                    Log.v("xy", " reply msg: " + msg);
                    replay(msg);//Reply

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
    }

    /**
     * Announces an app exit on ASSISTANT-07 with flow ID 0; a null or empty appid sends nothing.
     */
    public void replyAppExitToCar(String appid){
        Log.v("xy", "replyAppModifyStateToCar start....ssplib");
        if(appid!=null && !"".equals(appid)){
            SSPProtocol sp = SSPProtocol.getInstance();
            Handle seq = sp.sspDataNewBaseType("s", appid);
            try {
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, seq);
                sp.sspDataRelease(seq);
                String msg = DataParser.createData(0, this.ASSISTANT_APP_ID, ASSISTANT_07, new String[]{reply});
                Log.v("xy", " reply msg length: " + msg.length());
                Log.v("xy", " reply msg: " + msg);
                replay(msg);//Reply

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
     * Answers an open request on ASSISTANT-08 with the request's flowID. Error -1 means no reply
     * at all; any other value, including other negative numbers, is sent as an int.
     */
    public void replyAppOpenStateToCar(Object arg, int error){
        Hashtable arg2 = (Hashtable) arg;
        Log.v("xy", "replyAppStartStateToCar start....ssplib");
        int flowID = (Integer) arg2.get("flowID");
        if(error != -1){
            SSPProtocol sp = SSPProtocol.getInstance();
            Handle seq = sp.sspDataNewBaseType("i", error);
            try {
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, seq);
                sp.sspDataRelease(seq);
                String msg = DataParser.createData(flowID, this.ASSISTANT_APP_ID, ASSISTANT_08, new String[]{reply});
                Log.v("xy", " reply msg length: " + msg.length());
                Log.v("xy", " reply msg: " + msg);
                replay(msg);//Reply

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
     * Sends a background status on APP_BACKGROUND with flow ID 0; negative values are not sent, so
     * 0 goes out but -1 does not.
     */
    public void replyAppBackground(int error) {
        Log.v("xy", "replyAppBackground start....ssplib");
        if (error >= 0) {
            SSPProtocol sp = SSPProtocol.getInstance();
            Handle seq = sp.sspDataNewBaseType("i", error);
            try {
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, seq);
                sp.sspDataRelease(seq);
                String msg = DataParser.createData(0, this.ASSISTANT_APP_ID, APP_BACKGROUND, new String[]{reply});
                Log.v("xy", " reply msg length: " + msg.length());
                Log.v("xy", " reply msg: " + msg);
                replay(msg);//Reply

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
     * Reports the call state on CALL_STATE_CHANGE with flow ID 0, and sends nothing for negative
     * states.
     */
    public void replyCallState(int state){
        Log.v("xy", "replyCallState start....ssplib");
        if (state >= 0) {
            SSPProtocol sp = SSPProtocol.getInstance();
            Handle seq = sp.sspDataNewBaseType("i", state);
            try {
                Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                m.setAccessible(true);
                String reply = (String) m.invoke(sp, seq);
                sp.sspDataRelease(seq);
                String msg = DataParser.createData(0, this.ASSISTANT_APP_ID, CALL_STATE_CHANGE, new String[]{reply});
                Log.e("homejo", " reply msg length: " + msg.length());
                Log.e("homejo", " reply msg for call state: " + msg);
                replay(msg);//Reply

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
     * Overrides the single-app variant with an empty body, so calls to it send nothing; replies go
     * out through the list form.
     */
    @Override
    public void replyAppIconToCar(Object arg, int isLast, String appid, String appData) {
    }

}
