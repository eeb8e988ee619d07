/*
 * Bridges the "Call" application of the SSP message protocol to an app-side Call_RequestListener
 * and encodes the replies. Incoming requests arrive in onRecvRequest, which puts the function ID
 * and flow number into a Hashtable, decodes any payload with SSPProtocol and dispatches to one
 * listener callback. The listener later passes that same Hashtable back as the `it` argument of a
 * reply method. The reply method packs its values into protocol handles, serializes them through
 * getProtocolStr or an inline reflective call, wraps the text with DataParser.createData and sends
 * it with the inherited replay. A listener must be registered with setListener before any request
 * is delivered.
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

/**
 * 本类主要负责封装所有需要用到的协议接口。
 * 
 */
public class SSP_Call_New_API extends SSP_Local_API {

    /**
     * Holder class: the singleton is built only when getInstance first touches APIHandler, and JVM
     * class initialization makes that creation happen once even under concurrent first calls.
     */
    private static class APIHandler {

        static SSP_Call_New_API api = new SSP_Call_New_API(Call_APP_ID);

        private APIHandler() {
        }
    }

    /**
     * Protected so instances normally come from getInstance; the app ID is handed to
     * SSP_Local_API, which this class extends.
     */
    protected SSP_Call_New_API(String sAppID) {
        super(sAppID);
    }

    /**
     * Function IDs that onRecvRequest matches with equalsIgnoreCase, so "CallPhone" and
     * "callphone" select the same branch.
     */
    private static final String FUNC_ID_CALLPHONE = "callphone";

    private static final String FUNC_ID_ANSWERCALL = "answercall";

    private static final String FUNC_ID_HANGOFF = "hangoff";

    private static final String FUNC_ID_SILENCE = "silence";

    private static final String FUNC_ID_ADDRESSLIST = "addresslist";

    private static final String FUNC_ID_CALLINGLOG = "callinglog";

    private static final String FUNC_ID_CALL_REPLY_SMS = "callReplySMS";

    private static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";

    private static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";

    private static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";

    /**
     * Application ID stamped on every outgoing message built here, and the ID the singleton
     * registers with.
     */
    private static final String Call_APP_ID = "Call";

    /**
     * While this is null, onRecvRequest returns at once, so any request that arrives before
     * setListener is dropped without a reply.
     */
    private Call_RequestListener call_listener;

    /**
     * Non-static inner class, so an instance needs an enclosing SSP_Call_New_API; callers outside
     * get one through callLogsBean().
     */
    public class CallLogsBean {

        public CallLogsBean() {
        }

        public String date;

        public String name;

        public String number;

        public String numType;

        /**
         * Only replyCallLogs sends this field, and only for incoming entries; every other call-log
         * list leaves it out.
         */
        public int   type;
    }

    /**
     * Factory that lets outside code create the inner bean from the singleton, for example
     * getInstance().callLogsBean().
     */
    public CallLogsBean callLogsBean() {
        return new CallLogsBean();
    }

    public static SSP_Call_New_API getInstance() {
        return APIHandler.api;
    }

    public void setListener(Call_RequestListener listener) {
        this.call_listener = listener;
    }

    /**
     * Looks up the function ID and calls the matching listener method, passing a Hashtable with
     * "funcID" and "flowID" as the reply token; function IDs that match no branch are ignored.
     */
    @Override
    protected void onRecvRequest(String strAppID, String strFuncID, int nFlowID, String[] pParams) {
        if (call_listener == null) {
            return;
        }
        // Needed before building the token because Hashtable.put throws NullPointerException on a
        // null value, and strFuncID is stored at once.
        if(strAppID == null || strFuncID == null){
            return; 
        }
        // The reply methods cast this token back and read these two keys, so the key names and
        // value types (String, Integer) must stay in step with them.
        Hashtable<String, Object> obj = new Hashtable<String, Object>();
        obj.put("funcID", strFuncID);
        obj.put("flowID", nFlowID);
        if (strFuncID.equalsIgnoreCase(FUNC_ID_CALLPHONE)) {
            if (pParams != null) {
                // The encoded payload is expected in the first element of pParams; any further
                // elements are not read.
                String msg = pParams[0];
                SSPProtocol api = SSPProtocol.getInstance();
                // Decodes the protocol text into a native handle; a null handle or a zero address
                // means decoding failed, and then the listener is not notified.
                Handle h = api.sspTrans(msg);
                if (h != null && h.getAddress() != 0) {
                    // Pattern "s" reads a single string, the phone number, into ret[0].
                    Object[] ret = api.sspDataGetBaseType(h, "s");
                    Object num = ret[0];
                    if (num instanceof String) {
                        // Concatenating with "" gives a String equal to num, which the instanceof
                        // test above already proved is one.
                        String number = num + "";
                        call_listener.notifyCallPhone(obj, number);
                    }
                }
                // Release follows the listener call, so the handle is freed only after the number
                // has been copied into a Java String and the callback has returned.
                api.sspDataRelease(h);
            }
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_ANSWERCALL)) {
            call_listener.notifyAnswerCall(obj);
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_HANGOFF)) {
            call_listener.notifyHangOFF(obj);
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_SILENCE)) {
            call_listener.notifySilence(obj);
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_ADDRESSLIST)) {
            call_listener.notifyAddressList(obj);
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_CALLINGLOG)) {
            call_listener.notifyCallLog(obj);
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_YJ_CALLINGLOG)) {
            Log.v("jdoe", "notifyYJCallLog...start");
            call_listener.notifyYJCallLog(obj);
            Log.v("jdoe", "notifyYJCallLog...end");
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_HC_CALLINGLOG)) {
            Log.v("jdoe", "notifyHCCallLog...start");
            call_listener.notifyHCCallLog(obj);
            Log.v("jdoe", "notifyHCCallLog...end");
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_WJ_CALLINGLOG)) {
            Log.v("jdoe", "notifyWJCallLog...start");
            call_listener.notifyWJCallLog(obj);
            Log.v("jdoe", "notifyWJCallLog...end");
        } else if (strFuncID.equalsIgnoreCase(FUNC_ID_CALL_REPLY_SMS)) {
            if (pParams != null) {
                String msg = pParams[0];
                SSPProtocol api = SSPProtocol.getInstance();
                Handle h = api.sspTrans(msg);
                if (h != null && h.getAddress() != 0) {
                    // Pattern "(ss)" reads a tuple of two strings: the number into ret[0] and the
                    // reply text into ret[1].
                    Object[] ret = api.sspDataGetBaseType(h, "(ss)");
                    Object num = ret[0];
                    Object txt = ret[1];
                    // Both fields must decode as strings; if either does not, the listener hears
                    // nothing and only the handle is released.
                    if (num instanceof String && txt instanceof String) {
                        String number = (String) num;
                        String text = (String) txt;
                        Log.v("jdoe", "notifyCallReplySMS...start");
                        call_listener.notifyCallReplySMS(obj, number, text);
                        Log.v("jdoe", "notifyCallReplySMS...end");
                    }
                }
                api.sspDataRelease(h);
            }
        }
    }

    /**
     * Builds a temporary handle from a pattern and its values, serializes it to protocol text and
     * releases the handle; returns null when any reflection step throws, because each catch leaves
     * str unset.
     */
    private String getProtocolStr(String pattern, Object... pParams) {
        SSPProtocol api = SSPProtocol.getInstance();
        // The values must line up with the pattern letters: "s" takes a String, "i" an int and "v"
        // a handle, as the callers below use them.
        Handle handle = api.sspDataNewBaseType(pattern, pParams);
        String str = null;
        try {
            // getStr is not public, so it is reached via reflection
            Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);
            str = (String) method.invoke(api, handle);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        // Runs after the try whether or not serialization worked, so the handle is released on
        // every path through this method.
        api.sspDataRelease(handle);
        return str;
    }

    /**
     * 发起电话呼叫
     * 
     * @param flowID 流水号
     * @param fuc 接口ID
     * @param name 姓名
     * @param number 电话号码
     * @param type 类型
     * @param date 日期时间
     */
    public void sendCallPhone(int flowID, String fuc, String name, String number, String type, String date) {
        // Four strings are packed in the fixed order name, number, type, date; the function ID is
        // taken from the caller rather than from a constant.
        String data = getProtocolStr("(ssss)", name, number, type, date);
        String msg = DataParser.createData(flowID, Call_APP_ID, fuc, new String[] {
            data
        });
        replay(msg);
    }

    /**
     * 发起电话呼叫后的反馈结果
     * 
     * @param it flowID和funcID
     * @param flowID 状态
     * @param errDetail 异常信息
     */
    public void replyCallPhone(Object it, int flowID, int errDetail) {
        // `it` must be the Hashtable made by onRecvRequest; any other object makes this cast throw
        // ClassCastException.
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;
        String fuc = (String) h.get("funcID");

        // Unboxing throws NullPointerException if the token has no "flowID" entry; the value is
        // the sequence number copied into the reply header.
        int fID = (Integer) h.get("flowID");

        // The parameter named flowID is sent as the first int of the payload, while the real
        // sequence number is fID; for example a token with flowID 7 and arguments (1, 0) yields a
        // header with 7 and a payload "(ii)" holding 1 and 0.
        String data = getProtocolStr("(ii)", flowID, errDetail);
        String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
            data
        });
        replay(msg);

    }

    /**
     * 获取手机通讯录中的联系人信息的反馈
     * 
     * @param it flowID和funcID
     * @param flag 结果
     * @param errDetail 异常信息
     */
    public void replyAddressList(Object it, int flag, String errDetail) {
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;
        String fuc = (String) h.get("funcID");

        int fID = (Integer) h.get("flowID");
        String data = getProtocolStr("(is)", flag, errDetail);
        String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
            data
        });
        replay(msg);
    }

    /**
     * 通话记录的反馈，包括四组记录。
     * 
     * @param it flowID和funcID
     * @param flag 结果
     */
    public void replyCallLogs(Object it, int flag, ArrayList<CallLogsBean> incoming,
            ArrayList<CallLogsBean> missing, ArrayList<CallLogsBean> outgoing, ArrayList<CallLogsBean> reject) {
        // Builds one protocol array for each of the four lists and sends them with the flag as
        // "(ivvvv)", in the order incoming, missing, outgoing, reject.
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;
        String fuc = (String) h.get("funcID");

        int fID = (Integer) h.get("flowID");

        Handle array11;
        // A non-null but empty list still produces an empty array handle, which is not the same as
        // the null slot sent for a null list.
        if (incoming != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array11 = api.sspDataNewArrayType();

            int size = incoming.size();
            for (int i = 0; i < size; i++) {
                String date = incoming.get(i).date;
                int type = incoming.get(i).type;
                String name = incoming.get(i).name;
                String number = incoming.get(i).number;
                String numType = incoming.get(i).numType;
                // Incoming entries use "(sisss)" and carry the int type in second place; the other
                // three lists use "(ssss)" and leave type out.
                Handle handle = api.sspDataNewBaseType("(sisss)", date, type, name, number, numType);
                api.dataAddArrayType(array11, handle);
            }
        } else {
            array11 = null;
        }
        Handle array12;
        if (missing != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array12 = api.sspDataNewArrayType();

            int size = missing.size();
            for (int i = 0; i < size; i++) {
                String date = missing.get(i).date;
                String name = missing.get(i).name;
                String number = missing.get(i).number;
                String numType = missing.get(i).numType;
                Handle handle = api.sspDataNewBaseType("(ssss)", date, name, number, numType);
                api.dataAddArrayType(array12, handle);
            }
        } else {
            array12 = null;
        }
        Handle array13;
        if (outgoing != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array13 = api.sspDataNewArrayType();

            int size = outgoing.size();
            for (int i = 0; i < size; i++) {
                String date = outgoing.get(i).date;
                String name = outgoing.get(i).name;
                String number = outgoing.get(i).number;
                String numType = outgoing.get(i).numType;
                Handle handle = api.sspDataNewBaseType("(ssss)", date, name, number, numType);
                api.dataAddArrayType(array13, handle);
            }
        } else {
            array13 = null;
        }

        // Starts at null instead of using an else branch like the three lists above; the result
        // for a null reject list is the same.
        Handle array14 = null;
        if (reject != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array14 = api.sspDataNewArrayType();

            int size = reject.size();
            for (int i = 0; i < size; i++) {
                String date = reject.get(i).date;
                String name = reject.get(i).name;
                String number = reject.get(i).number;
                String numType = reject.get(i).numType;
                Handle handle = api.sspDataNewBaseType("(ssss)", date, name, number, numType);
                api.dataAddArrayType(array14, handle);
            }
        }

        // A null list is passed as a null "v" slot instead of an empty array.
        String data = getProtocolStr("(ivvvv)", flag, array11, array12, array13, array14);
        // For example, flag 0 with two incoming entries and every other list null gives "(ivvvv)"
        // with 0, an array of two tuples and three null slots.
        String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
            data
        });
        replay(msg);
    }


    /**
     * Replies with outgoing call logs only, sent as "(iv)" holding the result code and one array.
     */
    public void replyYJCallLogs(Object it, int result, ArrayList<CallLogsBean> outgoing) {
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;
        String fuc = (String) h.get("funcID");

        int fID = (Integer) h.get("flowID");

        Handle array13;
        if (outgoing != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array13 = api.sspDataNewArrayType();

            int size = outgoing.size();
            for (int i = 0; i < size; i++) {
                String date = outgoing.get(i).date;
                String name = outgoing.get(i).name;
                String number = outgoing.get(i).number;
                String numType = outgoing.get(i).numType;
                Handle handle = api.sspDataNewBaseType("(ssss)", date, name, number, numType);
                api.dataAddArrayType(array13, handle);
            }
        } else {
            array13 = null;
        }
        
        
        // When outgoing is null the message has an empty parameter array, so neither the result
        // code nor any record reaches the peer.
        if(outgoing != null){
            String data = getProtocolStr("(iv)", result, array13);
            Log.v("jdoe", "jdoe...replyYJCallLogs...start");
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
                data
            });
            replay(msg);
            Log.v("jdoe", "jdoe...replyYJCallLogs...msg:"+msg);
        }else{
            Log.v("jdoe", "jdoe...replyYJCallLogs...start");
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {});
            replay(msg);
            Log.v("jdoe", "jdoe...replyYJCallLogs...msg:"+msg);
        }
        
        
    }
    
    /**
     * Same structure as replyYJCallLogs, applied to the rejected-call list.
     */
    public void replyHCCallLogs(Object it, int result, ArrayList<CallLogsBean> reject) {
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;
        String fuc = (String) h.get("funcID");

        int fID = (Integer) h.get("flowID");

        Handle array13;
        if (reject != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array13 = api.sspDataNewArrayType();

            int size = reject.size();
            for (int i = 0; i < size; i++) {
                String date = reject.get(i).date;
                String name = reject.get(i).name;
                String number = reject.get(i).number;
                String numType = reject.get(i).numType;
                Handle handle = api.sspDataNewBaseType("(ssss)", date, name, number, numType);
                api.dataAddArrayType(array13, handle);
            }
        } else {
            array13 = null;
        }
        
        
        // A null reject list sends an empty parameter array and drops the result code, the same as
        // the null case in replyYJCallLogs.
        if(reject != null){
            String data = getProtocolStr("(iv)", result, array13);
            Log.v("jdoe", "jdoe...replyHCCallLogs...start");
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
                data
            });
            replay(msg);
            Log.v("jdoe", "jdoe...replyHCCallLogs...msg:"+msg);
        }else{
            Log.v("jdoe", "jdoe...replyHCCallLogs...start");
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {});
            replay(msg);
            Log.v("jdoe", "jdoe...replyHCCallLogs...msg:"+msg);
        }
        
        
    }
    
    /**
     * Same structure as replyYJCallLogs, applied to the missed-call list.
     */
    public void replyWJCallLogs(Object it, int result, ArrayList<CallLogsBean> missing) {
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;
        String fuc = (String) h.get("funcID");

        int fID = (Integer) h.get("flowID");
        Handle array12;
        if (missing != null) {
            SSPProtocol api = SSPProtocol.getInstance();
            array12 = api.sspDataNewArrayType();

            int size = missing.size();
            for (int i = 0; i < size; i++) {
                String date = missing.get(i).date;
                String name = missing.get(i).name;
                String number = missing.get(i).number;
                String numType = missing.get(i).numType;
                Handle handle = api.sspDataNewBaseType("(ssss)", date, name, number, numType);
                api.dataAddArrayType(array12, handle);
            }
        } else {
            array12 = null;
        }
        
        
        // A null missing list sends an empty parameter array and drops the result code.
        if(missing != null){
            String data = getProtocolStr("(iv)", result, array12);
            Log.v("jdoe", "jdoe...replyWJCallLogs...start");
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
                data
            });
            replay(msg);
            Log.v("jdoe", "jdoe...replyWJCallLogs...msg:"+msg);
        }else{
            Log.v("jdoe", "jdoe...replyWJCallLogs...start");
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {});
            replay(msg);
            Log.v("jdoe", "jdoe...replyWJCallLogs...msg:"+msg);
        }
        
        
    }

    /**
     * 发送短信的结果反馈
     * 
     * @param it flowID和funcID
     * @param status 发送结果
     * @param errDetail 异常信息
     */
    public void replyMsgSendStatus(Object it, int status, String errDetail) {
        Log.v("sms", "call....replyMsgSendStatus");
        Hashtable<String, Object> h = (Hashtable<String, Object>) it;

        // Only the flow number is read from the token; the stored function ID is not used for this
        // reply.
        int fID = (Integer) h.get("flowID");
        String data = getProtocolStr("(is)", status, errDetail);
        // The function ID is fixed here instead of being echoed from the request, so this reply is
        // always labelled "sc_callReplySMS".
        String msg = DataParser.createData(fID, Call_APP_ID, "sc_callReplySMS", new String[] {
            data
        });
        replay(msg);
    }

    /**
     * 短信转发的执行结果
     * 
     * @param it flowID和funcID
     * @param list 每一路转发的结果，包括接收人手机号码、Id、姓名、SIM卡的状态和执行结果
     * @param staus 发送结果
     */
    public void replyMsgSendExeStatus(Object it, List<SSP_MESSAGE_API.MsgExeData> list, int staus) {
        // With a null token nothing is built or sent.
        if (it != null) {
            Hashtable<String, Object> h = (Hashtable<String, Object>) it;
            String fuc = (String) h.get("funcID");

            int fID = (Integer) h.get("flowID");

            SSPProtocol api = SSPProtocol.getInstance();
            Handle array1 = api.sspDataNewArrayType();
            // list must be non-null when it is non-null; each element becomes one tuple in the
            // array, and an empty list yields an empty array.
            int size = list.size();
            int i = 0;
            for (i = 0; i < size; i++) {
                String num = list.get(i).msgNumber;
                String Id = list.get(i).Id;
                String name = list.get(i).name;
                int SIMST = list.get(i).simStatus;
                int exeRst = list.get(i).exeStatus;
                // Field order on the wire is number, name, Id, SIM status, result, which is not
                // the order the locals are read in.
                Handle handle = api.sspDataNewBaseType("(sssii)", num, name, Id, SIMST, exeRst);
                api.dataAddArrayType(array1, handle);
            }
            // The array comes first and the overall status second, so the payload is "(vi)" rather
            // than "(iv)" as in the call-log replies.
            Handle ret = api.sspDataNewBaseType("(vi)", array1, staus);
            String data = null;
            try {
                Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                method.setAccessible(true);
                data = (String) method.invoke(api, ret);
                api.sspDataRelease(ret);
            } catch (NoSuchMethodException e) {
                // Any reflection failure ends the method here, so nothing is sent for this
                // request.
                return;
            } catch (IllegalAccessException e) {
                return;
            } catch (IllegalArgumentException e) {
                return;
            } catch (InvocationTargetException e) {
                return;
            }

            // The reply echoes both the function ID and the flow number from the token, unlike
            // replyMsgSendStatus.
            String msg = DataParser.createData(fID, Call_APP_ID, fuc, new String[] {
                data
            });
            replay(msg);
        }

    }



}
