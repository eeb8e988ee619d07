/*
 * Relays voice-recognition requests under the "SSPVOICE" app ID to a listener and sends voice
 * replies and notifications back. Incoming start, stop and end requests are forwarded with a table
 * holding their funcID and flowID. Outgoing messages ignore that table: each is built with flow ID
 * 0 and the inherited AppId, has any data serialized by getProtocolStr, and is sent through
 * replay.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class SSP_VOICE_API extends SSP_Local_API {

    private static final String FUNC_ID_REQUEST_VR = "startvr_req";
    private static final String FUNC_ID_START_APP = "vrstartapp";
    private static final String FUNC_ID_END_VR_REQ = "voiceend_req";
    private static final String FUNC_ID_RESPONSE_VR = "startvr_rsp";
    private static final String FUNC_ID_END_VR_RSP = "voiceend_rsp";
    private static final String FUNC_ID_VOICE_RESULT = "vrresult";

    private static final String FUNC_ID_STOP_VR_REQ = "stopvr_req";
    private static final String FUNC_ID_STOP_VR_RSP = "stopvr_rsp";

    private VOICE_RequestListener voice_listener = null;
    private static final String VOICE_APP_ID = "SSPVOICE";

    SSP_VOICE_API(String appID) {
        super(appID);
        Log.e(VOICE_APP_ID, "appID" + appID);
    }

    public static SSP_VOICE_API getInstance() {
        return APIHandler.api;
    }

    /**
     * Holder class that creates the single instance the first time getInstance reads it.
     */
    private static class APIHandler {
        static SSP_VOICE_API api = new SSP_VOICE_API(VOICE_APP_ID);
        private APIHandler() {
        }
    }

    /**
     * Builds a native value from a format and arguments, such as "(ii)" with two ints. It converts
     * the value to a string through the non-public getStr, then releases the handle. If the
     * reflective call fails, the exception is swallowed, the handle is still released, and null is
     * returned.
     */
    private String getProtocolStr(String what, Object... args) {
        SSPProtocol sspProtocol = SSPProtocol.getInstance();
        Handle nativeHandler = sspProtocol.sspDataNewBaseType(what, args);
        String method_str = null;
        try {
            Method method2 = SSPProtocol.class.getDeclaredMethod("getStr", new Class[] { Handle.class });
            method2.setAccessible(true);
            method_str = (String) method2.invoke(sspProtocol, nativeHandler);
        } catch (NoSuchMethodException  |  IllegalAccessException  |  IllegalArgumentException  |  InvocationTargetException e1) {

        }
        sspProtocol.sspDataRelease(nativeHandler);
        return method_str;
    }
  
  @Override
  protected void onRecvRequest(final String appID, final String funcID,final int flowID, String[] datas) {



      // A request is dropped when no listener is set or an ID is null. The data array is never
      // read, and function IDs other than the three below are ignored.
      if (voice_listener != null && appID != null && funcID != null) {

          final Hashtable flagsTbl = new Hashtable();
          flagsTbl.put("funcID", funcID);
          flagsTbl.put("flowID", flowID);

          if (funcID.equalsIgnoreCase(FUNC_ID_REQUEST_VR)) {
              Log.v("zhang","notifyStartVR..start");
              voice_listener.notifyStartVR(flagsTbl);
              Log.v("zhang","notifyStartVR..end");
          } else if (funcID.equalsIgnoreCase(FUNC_ID_STOP_VR_REQ)) {
              Log.v("zhang","notifyStopVR start...");
              voice_listener.notifyStopVR(flagsTbl);
              Log.v("zhang","notifyStopVR end...");
          } else if(funcID.equalsIgnoreCase(FUNC_ID_END_VR_REQ)){
            Log.v("zhang","notifyEndVR start...");
            voice_listener.notifyEndVR(flagsTbl);
            Log.v("zhang","notifyEndVR end...");
          } 
    }
  }

    /**
     * Sends a vrstartapp message carrying (arg0, arg1) as an (is) record; it is not tied to any
     * request flow.
     */
    public void replyStartApp(int arg0, String arg1) {

        Log.v("zhang","replyStartApp...start...");
        String ss_data_new_base_type = getProtocolStr("(is)", arg0,arg1);
        String reply= DataParser.createData(0, AppId, FUNC_ID_START_APP, new String[] {ss_data_new_base_type});
        replay(reply);
        Log.v("zhang","replyStartApp...msg:"+reply);
    }
  
    /**
     * Sends voiceend_rsp with an empty data array.
     */
    public void replyVoiceEnd() {

        Log.v("zhang","replyVoiceEnd...start...");
        String reply= DataParser.createData(0, AppId, FUNC_ID_END_VR_RSP, new String[] {});
        replay(reply);
        Log.v("zhang","replyVoiceEnd...msg:"+reply);
    }

  /**
   * Sends vrresult carrying the two ints (couldRespond, ret) as an (ii) record.
   */
  public void replyVoiceResult(int couldRespond, int ret) {

        Log.v("zhang","sendVoiceResult...start...");

        String code_arg = getProtocolStr("(ii)", couldRespond, ret);
        String reply= DataParser.createData(0, AppId, FUNC_ID_VOICE_RESULT, new String[] {code_arg});
        replay(reply);
        Log.v("zhang","sendVoiceResult...msg:"+reply);
  }
  
    /**
     * Answers startvr_req with a single int code, using flow ID 0 rather than the request's flow.
     */
    public void replyVoiceStartVR(int intcode) {
        Log.v("zhang", "replyVoiceStartVR...start...");

        String code_arg = getProtocolStr("i", intcode);
        String reply = DataParser.createData(0, AppId,
                FUNC_ID_RESPONSE_VR, new String[] { code_arg });
        replay(reply);
        Log.v("zhang", "replyVoiceStartVR...msg:" + reply);
    }

    /**
     * Sends stopvr_rsp with an empty data array.
     */
    public void replyVoiceStopVR() {
        Log.v("zhang", "replyVoiceStopVR...start...");
        final String reply = DataParser.createData(0, AppId,
                FUNC_ID_STOP_VR_RSP, new String[] {});
        replay(reply);
        Log.v("zhang", "replyVoiceStopVR...msg:" + reply);
    }
  
  /**
   * Replaces any earlier listener; null makes onRecvRequest drop all requests.
   */
  public void setListener(VOICE_RequestListener listener) {
      voice_listener=listener;
    }
}
