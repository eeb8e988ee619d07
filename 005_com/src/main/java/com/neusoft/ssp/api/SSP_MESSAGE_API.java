/*
 * Bridges the phone's SMS features to the SSP link: it parses incoming car requests for the "sms"
 * app into address lists and message text and hands them to a registered listener. It then encodes
 * the app's answers as SSP structures and sends them back. onRecvRequest builds a Hashtable
 * holding the request's funcID and flowID and passes it to the listener. The reply methods read
 * the flow ID from that same Hashtable, so a request and its reply share it. Most payloads are
 * built through SSPProtocol handles and turned into strings by its getStr method, called via
 * reflection.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class SSP_MESSAGE_API extends SSP_API {
	
	/*收到请求的回调*/
	private Message_RequestListener msg_listener;
	
	/*SSP通信中的AppID*/
	private static final String MESSAGE_APP_ID = "sms";
	
	/*请求与应答的FuncID列表*/
	private static final String FUNC_ID_RECEIVE_MSG = "S-10-06";	// 短信接收
	private static final String FUNC_ID_SEND_EXECTUE_STATUS = "S-10-02";	// 发送短信状态
	private static final String FUNC_ID_RESEND_EXECTUE_STATUS = "S-10-04"; // 重发短信状态
	private static final String FUNC_ID_MSG_ADDRESSLIST = "msg_addresslist"; // 通讯录请求
	private static final String FUNC_ID_MSG_SEND_STATUS = "S-10-05"; // 发送短信状态
	private static final String FUNC_ID_CAR_RESEND = "C-10-03";	// 重发短信
	private static final String FUNC_CAR_SEND_MSG = "C-10-01";
	
	/**
	 * Holder class: the singleton is created when getInstance first touches APIHandler, so
	 * creation is lazy without any locking.
	 */
	private static class APIHandler {
		static SSP_MESSAGE_API api = new SSP_MESSAGE_API(MESSAGE_APP_ID);
	}
	
	SSP_MESSAGE_API(String as_appID) {
		super(as_appID);
	}
	
	public static SSP_MESSAGE_API getInstance() {
		return APIHandler.api;
	}
	//新建MsgExeData对象
	public MsgExeData newMsgExeData(){
		// MsgExeData and MsgReExeData are inner (non-static) classes, so they need an enclosing
		// SSP_MESSAGE_API; these factories let callers create them from the singleton.
		return new MsgExeData();
	}
	public MsgReExeData newMsgReExeData(){
		return new MsgReExeData();
	}
	/**
	 * Dispatches on funcID, ignoring case: a send or resend request is decoded into recipients
	 * plus text, and an address-list request carries no payload.
	 */
	@Override
	protected void onRecvRequest(final String as_appID, final String as_funcID,
			int ai_flowID, String[] as_dataReq) {
		if (msg_listener != null) {
			if (as_appID == null || as_funcID == null) {
				return;
			}

			// This Hashtable is the token the listener must pass back to the reply methods; they
			// unbox "flowID" from it, so any other object fails there.
			Hashtable<String, Object> ht_param = new Hashtable<String, Object>();
			ht_param.put("funcID", as_funcID);
			ht_param.put("flowID", ai_flowID);
            List<String> addresslist=null;
	        String message=null;
			
			// A send request with null data is dropped without any listener call.
			if (as_funcID.equalsIgnoreCase(FUNC_CAR_SEND_MSG)) {
				if(as_dataReq != null)
	        	{
	        		addresslist=new ArrayList<String>();
	        		
	        		String protoData = as_dataReq[0];
	        		SSPProtocol api = SSPProtocol.getInstance();
	        		Handle handle = null;
	        		final Object[] objs;
	        		Handle handleList;
	        		int i;
						
	        		handle = api.sspTrans(protoData);
	        		
				if (handle != null && handle.getAddress() != 0) {
	        		// The payload is a struct of (array handle, string): objs[0] is the recipient
	        		// array, objs[1] the message body.
	        		objs = api.sspDataGetBaseType(handle, "(vs)");
	        		handleList = (Handle) objs[0];
				
			// Iterates until sspDataIterLoop returns null. With two recipients, indices 0 and 1
			// are added and index 2 ends the loop, so the listener gets both addresses. If the
			// body is not a String, nothing is notified.
			for(i=0;;i++){
	        			Object[] list = api.sspDataIterLoop(handleList, i, "s");
	        			if (list == null) {
	        				if (objs[1] instanceof String) {
	        					message = (String) objs[1];
	        					msg_listener.notifySendMsg(ht_param, addresslist, message);
	        				}
	        				break;
	       				}
					if(list[0] instanceof String){
					addresslist.add((String) list[0]);
					}
	        		}
				}
				
	        		api.sspDataRelease(handle);
	       			}
				
			}
			else if (as_funcID.equalsIgnoreCase(FUNC_ID_CAR_RESEND)) {
				if(as_dataReq != null)
	        	{
	        		addresslist=new ArrayList<String>();
	        		
	        		String protoData = as_dataReq[0];
	        		SSPProtocol api = SSPProtocol.getInstance();
	        		Handle handle = null;
	        		final Object[] objs;
	        		Handle handleList;
	        		int i;
						
	        		handle = api.sspTrans(protoData);
	        		
				if (handle != null && handle.getAddress() != 0) {
	        		objs = api.sspDataGetBaseType(handle, "(vs)");
	        		handleList = (Handle) objs[0];
				
			for(i=0;;i++){
	        			Object[] list = api.sspDataIterLoop(handleList, i, "s");
	        			if (list == null) {
	        				if (objs[1] instanceof String) {
	        					message = (String) objs[1];
	        					msg_listener.notifyReSendMsg(ht_param, addresslist, message);
	        				}
	        				break;
	       				}
					if(list[0] instanceof String){
					addresslist.add((String) list[0]);
					}
	        		}
				}
				
	        		api.sspDataRelease(handle);
	       			}
				
			}
			// A plain if rather than else-if, but the funcIDs are distinct, so at most one branch
			// runs per request.
			if (as_funcID.equalsIgnoreCase(FUNC_ID_MSG_ADDRESSLIST)) {
				
				msg_listener.notifyMSGAddressList(ht_param);
				
			}
		}
	}

	/**
	 * Replies with an (int, string) status under the request's own funcID, echoing its flow ID so
	 * the car can match the answer.
	 */
	public void replyAddressList(Object ht_param, final int ai_status, final String as_desc){
		Hashtable htParam = (Hashtable) ht_param;
		String as_funcID = (String) htParam.get("funcID");
        int ai_flowID = (Integer) htParam.get("flowID");
        
        String[] replyData = new String[1];
        replyData[0]  = getProtocolStr("(is)", ai_status, as_desc);
        String replyStr = MessageEnvelope.build(ai_flowID, MESSAGE_APP_ID, as_funcID, replyData);
        
        replay(replyStr);
	}
	/**
	 * A null ht_param sends nothing; list must not be null. The reply always goes out under
	 * S-10-04.
	 */
	public void replyMsgReSendExeStatus(Object ht_param, List<MsgReExeData> list, final int ai_status){
		if (ht_param != null) {
			Hashtable htParam = (Hashtable) ht_param;
	        int ai_flowID = (Integer) htParam.get("flowID");
	        
	        SSPProtocol api = SSPProtocol.getInstance();
	        
	        Handle handleList = api.sspDataNewArrayType();
	        int size = list.size();
	        for (int i = 0; i < size; ++i) {
				final String id = ((MsgReExeData) list.get(i)).Id;
				final int simStatus = ((MsgReExeData) list.get(i)).simStatus;
				final int exeStatus = ((MsgReExeData) list.get(i)).exeStatus;
				
				// Each entry is encoded as (id, simStatus, exeStatus) and appended to the shared
				// array handle in list order.
				Handle h = api.sspDataNewBaseType("(sii)", id, simStatus, exeStatus);
				api.dataAddArrayType(handleList, h);
			}
			
	        // The top-level struct is (entry array, overall status). Releasing handleStruct
	        // afterwards is done on this outer handle only.
	        Handle handleStruct = api.sspDataNewBaseType("(vi)", handleList,
	        		ai_status);
    	
	        	String protoData = null;
				Method method = null;
				try {
					// getStr is fetched with getDeclaredMethod and made accessible, then used to
					// serialise the struct to the wire string.
					method = SSPProtocol.class.getDeclaredMethod("getStr",
							Handle.class);
					method.setAccessible(true);
					protoData = (String) method.invoke(api, handleStruct);
				
					api.sspDataRelease(handleStruct);
		        	String[] replyData = new String[1];
					replyData[0] = protoData;
					String replyStr = MessageEnvelope.build(ai_flowID, MESSAGE_APP_ID, FUNC_ID_RESEND_EXECTUE_STATUS, replyData);
			        
			        replay(replyStr);
				} catch (NoSuchMethodException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				} catch (InvocationTargetException e) {
				}
	        	
		}
	}
	/**
	 * Same shape as the resend reply, but each entry carries six fields and is sent under S-10-02.
	 */
	public void replyMsgSendExeStatus(Object ht_param, List<MsgExeData> list, final int ai_status) {
		if (ht_param != null) {
			Hashtable htParam = (Hashtable) ht_param;
	        int ai_flowID = (Integer) htParam.get("flowID");
	        
	        SSPProtocol api = SSPProtocol.getInstance();
	        
	        Handle handleList = api.sspDataNewArrayType();
	        int size = list.size();
	        for (int i = 0; i < size; ++i) {
				final String msgNumber = ((MsgExeData) list.get(i)).msgNumber;
				final String id = ((MsgExeData) list.get(i)).Id;
				final String name = ((MsgExeData) list.get(i)).name;
				final int simStatus = ((MsgExeData) list.get(i)).simStatus;
				final int exeStatus = ((MsgExeData) list.get(i)).exeStatus;
				SimpleDateFormat ft = 
				        new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Log.v("xy", "sms date:" + ft.format(new Date()));
				// The timestamp is the moment of replying, formatted as minutes-precision
				// "yyyy-MM-dd HH:mm" and computed again for each entry.
				String reportTime = ft.format(new Date());
				
				// Field order on the wire is number, name, id, SIM status, execution status, time,
				// which differs from the field order in MsgExeData.
				Handle h = api.sspDataNewBaseType("(sssiis)", msgNumber, name, id, simStatus, exeStatus, reportTime);
				api.dataAddArrayType(handleList, h);
			}
			
	        Handle handleStruct = api.sspDataNewBaseType("(vi)", handleList,
	        		ai_status);
    	
	        	String protoData = null;
				Method method = null;
				try {
					method = SSPProtocol.class.getDeclaredMethod("getStr",
							Handle.class);
					method.setAccessible(true);
					protoData = (String) method.invoke(api, handleStruct);
				
					api.sspDataRelease(handleStruct);
		        	String[] replyData = new String[1];
					replyData[0] = protoData;
					String replyStr = MessageEnvelope.build(ai_flowID, MESSAGE_APP_ID, FUNC_ID_SEND_EXECTUE_STATUS, replyData);
			        
			        replay(replyStr);
				} catch (NoSuchMethodException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				} catch (InvocationTargetException e) {
				}
	        	
		}
	}
	/**
	 * Unlike replyAddressList, the funcID is fixed to S-10-05 whatever the request was; only the
	 * flow ID comes from ht_param.
	 */
	public void replyMsgSendStatus(Object ht_param, final int ai_status, final String as_desc){
		Hashtable htParam = (Hashtable) ht_param;
        int ai_flowID = (Integer) htParam.get("flowID");
        
        String[] replyData = new String[1];
        replyData[0]  = getProtocolStr("(is)", ai_status, as_desc);
        String replyStr = MessageEnvelope.build(ai_flowID, MESSAGE_APP_ID, FUNC_ID_MSG_SEND_STATUS, replyData);
        
        replay(replyStr);
	}
	/**
	 * Pushes a received SMS with no preceding request, so it takes no ht_param and uses flow ID 0.
	 */
	public void replyReceiveMsg(final String as_speedDial,final String as_name,final String as_msgCont,final String as_timestamp){

        String[] replyData = new String[1];
        replyData[0]  = getProtocolStr("(ssss)", as_speedDial,as_name,as_msgCont,as_timestamp);
        String replyStr = MessageEnvelope.build(0, MESSAGE_APP_ID, FUNC_ID_RECEIVE_MSG, replyData);
        
        replay(replyStr);
	}

	/**
	 * Builds a temporary handle from format and args, serialises it through getStr, and releases
	 * it. It returns null if the reflective call throws.
	 */
	private String getProtocolStr(String format, Object... args) {
		SSPProtocol api = SSPProtocol.getInstance();
		Handle handle = api.sspDataNewBaseType(format, args);
		String protocol = null;
		Method method = null;
		try {
			method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			protocol = (String) method.invoke(api, handle);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		api.sspDataRelease(handle);
		return protocol;
	}
	
	public void setListener(Message_RequestListener listener){
		msg_listener = listener;
	}

	/**
	 * Fields start as empty strings and zeros, so entries left unset still encode as valid strings
	 * and ints.
	 */
	public class MsgExeData {
		public MsgExeData(){
			msgNumber = "";
			name = "";
			Id = "";
			simStatus = 0;
			exeStatus = 0;
		}
	    public String msgNumber;
	    public String name;
	    public String Id;
	    public int simStatus;
	    public int exeStatus;
	}

	public class MsgReExeData {
		public MsgReExeData(){
			Id = "";
			simStatus = 0;
			exeStatus = 0;
		}
	    public String Id;
	    public int simStatus;
	    public int exeStatus;
	}
}
