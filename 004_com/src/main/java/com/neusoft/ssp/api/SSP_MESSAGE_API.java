/*
 * Relays SMS, contact-icon and time-sync traffic between a phone-side listener and a car unit over
 * the SSP protocol. onRecvRequest decodes each incoming parameter string with SSPProtocol. It
 * packs funcID and flowID into a Hashtable tag and calls the matching method on the registered
 * Message_RequestListener. Replies come back through the reply methods with that same tag, whose
 * flowID ties each reply to its request. Each reply builds a protocol value from a format string
 * such as "(sis)", serializes it through SSPProtocol's private getStr reached by reflection,
 * releases the handle, and sends the text built by DataParser.createData through the inherited
 * replay.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Registers under the app ID "sms" with the base class; every request is dropped until a listener
 * has been set.
 */
public class SSP_MESSAGE_API extends SSP_Local_API {
	private static final String	MESSAGE_APP_ID						= "sms";
	/**
	 * IDs starting with "S-" label replies sent from this side, while the "C-" IDs are matched
	 * against incoming requests in onRecvRequest.
	 */
	private static final String	FUNC_ID_SEND_EXECTUE_STATUS			= "S-10-02";
	private static final String	FUNC_CAR_SEND_MSG					= "C-10-01";
	private static final String	FUNC_ID_CAR_RESEND					= "C-10-03";
	private static final String	FUNC_ID_RESEND_EXECTUE_STATUS		= "S-10-04";
	private static final String	FUNC_ID_MSG_SEND_STATUS				= "S-10-05";
	private static final String	FUNC_ID_RECEIVE_MSG					= "S-10-06";
	
	/**
	 * Request ID for recent messages; replyRecentMsg answers it under the fixed ID "msgdbrsp".
	 */
	private static final String	FUNC_ID_MSG_RECENTMSG				= "msgdbreq";
	private static final String	FUNC_ID_MSG_ADDRESSLIST				= "msg_addresslist";
	/**
	 * Used both to recognise the icon-list request and as the function ID of its reply in
	 * replyConsIcon.
	 */
	private static final String	FUNC_ID_MSG_CONTACT_ICON			= "contacticonreq";
	/**
	 * A single-icon request is answered under the separate "_rsp" ID that follows.
	 */
	private static final String	FUNC_ID_MSG_SINGLE_CONTACT_ICON 	= "contact_single_iconreq";
	private static final String	FUNC_ID_MSG_SINGLE_CONTACT_ICON_RSP	= "contact_single_iconrsp";
	
	/**
	 * Request and response IDs for the contact-icon data exchange handled by onRecvRequest and
	 * replyConsIconData.
	 */
	private static final String	FUNC_ID_CONTACT_ICON_DATA_REQ 			= "contact_icon_data_req";
	private static final String	FUNC_ID_CONTACT_ICON_DATA_RSP 			= "contact_icon_data_rsp";
	
	private static final String	FUNC_ID_MSG_2READ 					= "msg2read";
	// 时间同步
	private static final String	FUNC_ID_PHONE_DATE					= "phoneDateTime";
	
	/**
	 * 消息监听
	 */
	private Message_RequestListener msg_listener;

	/**
	 * Package-private, so code outside this package gets the instance only through getInstance.
	 */
	SSP_MESSAGE_API(String appID) {
		super(appID);
	}

	/**
	 * 获取APIHandler实例
	 */
	public static SSP_MESSAGE_API getInstance() {
		return APIHandler.api;
	}

	/**
	 * The holder is initialised on the first getInstance call, so the JVM creates the single
	 * instance lazily and exactly once.
	 */
	private static class APIHandler {
		private static final SSP_MESSAGE_API api = new SSP_MESSAGE_API(
				MESSAGE_APP_ID);
	}

	/**
	 * MsgExeData and MsgReExeData are inner classes and need an enclosing instance, so callers
	 * obtain them through these factories.
	 */
	public MsgExeData newMsgExeData(){
		return new MsgExeData();
	}
	
	public MsgReExeData newMsgReExeData(){
		return new MsgReExeData();
	}
	/**
	 * One row of a send-status report; replyMsgSendExeStatus sends msgNumber, name, Id, simStatus
	 * and exeStatus for each row.
	 */
	public class MsgExeData{
		public  int 	msgId;
		public  String 	msgNumber;
		public  String 	name;
		public  int 	simStatus;
		public  int 	exeStatus;
		public 	String	Id;
	}
	
	/**
	 * One row of a resend-status report; replyMsgSendExeStatus sends Id, simStatus and exeStatus.
	 */
	public class MsgReExeData {
		public  int msgId;
		public  int simStatus;
		public  int exeStatus;
		public  String	Id;
	}
	// 联系人头像
	public PersonIcon personIcon(String contact_id, int valid, String icon_b64) {
		return new PersonIcon(contact_id, valid, icon_b64);
	}
	/**
	 * replyConsIcon sends all three fields of a contact icon; replyConsIconData sends only
	 * Contact_id and icon_base64.
	 */
	public class PersonIcon {
		public String Contact_id;
		public int valid_type;
		public String icon_base64;
		
		public PersonIcon(String contact_id, int valid, String icon_b64) {
			this.Contact_id = contact_id;
			this.valid_type = valid;
			this.icon_base64 = icon_b64;
		}
	}
	
	/**
	 * Answers an icon-list request: each PersonIcon becomes a "(sis)" array element, and the array
	 * is wrapped as "(iiv)" with res and msgId. A null tag returns without sending. An empty list
	 * sends an empty array.
	 */
	public void replyConsIcon(Object obj, int res, int msgId, ArrayList<PersonIcon> msgParas) {
		if (obj == null)
			return;

		Hashtable hashtable = (Hashtable) obj;
		// The tag must be the Hashtable built by onRecvRequest; unboxing its "flowID" throws if
		// the key is absent.
		int flowID = (Integer) hashtable.get("flowID");
		
		// list
		SSPProtocol jprotocol = SSPProtocol.getInstance(); 
		// Only handle_data is released below; the array and element handles are not released
		// separately here.
		Handle handle_msgPara = jprotocol.sspDataNewArrayType();   
		
		int list_num = msgParas.size();
		for(int i = 0; i < list_num; i++) {
			String contact_id = msgParas.get(i).Contact_id; 
			int valid = msgParas.get(i).valid_type;
			String icon_base64 = msgParas.get(i).icon_base64;
			Handle handle_temp = jprotocol.sspDataNewBaseType("(sis)", contact_id, valid, icon_base64);
			jprotocol.dataAddArrayType(handle_msgPara, handle_temp);
		}
		
		Handle handle_data = jprotocol.sspDataNewBaseType("(iiv)", res, msgId, handle_msgPara);
		Method method;
		String strXML = "";
		try {
			// getStr is private in SSPProtocol, so it is looked up and opened by reflection. Any
			// reflection failure is swallowed, and nothing is sent.
			method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			method.setAccessible(true);
			strXML = (String)method.invoke(jprotocol, handle_data);
			jprotocol.sspDataRelease(handle_data);
			replay(DataParser.createData(flowID, AppId, FUNC_ID_MSG_CONTACT_ICON, new String[] { strXML }));
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {

		}
		
		
	}
	
	/**
	 * Sends one "(sii)" row per entry (Id, simStatus, exeStatus), wrapped with exeCount as "(vi)",
	 * under S-10-04. A null tag returns without sending.
	 */
	public void replyMsgReSendExeStatus(Object tag,
			List<MsgReExeData> simReExeData, int exeCount) {
		if (tag == null)
			return;

		Hashtable hashtable = (Hashtable) tag;
		int flowID = (Integer) hashtable.get("flowID");

		SSPProtocol jprotocol = SSPProtocol.getInstance(); 
		Handle handle_msgPara = jprotocol.sspDataNewArrayType();   
		int list_num = simReExeData.size();
		for(int i = 0; i < list_num; i++) {
			String msgId = simReExeData.get(i).Id; 
			int simStatus = simReExeData.get(i).simStatus;
			int exeStatus = simReExeData.get(i).exeStatus;
			Handle handle_temp = jprotocol.sspDataNewBaseType("(sii)", msgId, simStatus, exeStatus);
			jprotocol.dataAddArrayType(handle_msgPara, handle_temp);
		}
		
		Handle handle = jprotocol.sspDataNewBaseType("(vi)",
				handle_msgPara, exeCount);
		
		Method method;
		String strXML = "";
		try {
			method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			method.setAccessible(true);
			strXML = (String)method.invoke(jprotocol, handle);
			jprotocol.sspDataRelease(handle);
			replay(DataParser.createData(flowID, AppId, FUNC_ID_RESEND_EXECTUE_STATUS,new String[] { strXML }));
		} catch (NoSuchMethodException | IllegalAccessException	| IllegalArgumentException | InvocationTargetException e) {}
	}

	/**
	 * Sends one "(sssiis)" row per entry (number, name, Id, simStatus, exeStatus, timestamp),
	 * wrapped with exeCount as "(vi)", under S-10-02.
	 */
	public void replyMsgSendExeStatus(Object tag,List<MsgExeData> simExeData, int exeCount) {
		if (tag == null)
			return;

		Hashtable hashtable = (Hashtable) tag;
		int flowID = (Integer) hashtable.get("flowID");
		SSPProtocol jprotocol = SSPProtocol.getInstance();     
		Handle handle_msgPara = jprotocol.sspDataNewArrayType();   
		int list_num = simExeData.size();
		for(int i = 0; i < list_num; i++) {
			String Phone = simExeData.get(i).msgNumber; 
			String Name =simExeData.get(i).name;
			String msgId = simExeData.get(i).Id; 
			int simStatus = simExeData.get(i).simStatus;
			int exeStatus = simExeData.get(i).exeStatus;
			// Each row is stamped with the local time at which this loop runs, formatted as
			// yyyy-MM-dd HH:mm:ss.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.e("xy","sms simStatus : "+simStatus+",exeStatus : "+exeStatus+" ,date:"+formatter.format(new Date()));
			String formatDate=formatter.format(new Date());
			Handle handle_temp = jprotocol.sspDataNewBaseType("(sssiis)",Phone,Name,msgId, simStatus, exeStatus,formatDate);
			jprotocol.dataAddArrayType(handle_msgPara, handle_temp);
		}
		
		Handle handle = jprotocol.sspDataNewBaseType("(vi)",
				handle_msgPara, exeCount);
		
		Method method;
		String strXML = "";
		try {
			method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
			method.setAccessible(true);
			strXML = (String)method.invoke(jprotocol, handle);
			jprotocol.sspDataRelease(handle);
			// The finished packet is logged before it is sent.
			String ss=DataParser.createData(flowID, AppId, FUNC_ID_SEND_EXECTUE_STATUS,new String[] { strXML });
			Log.e("ssp_msg","exe status:"+ss);
			replay(ss);
		} catch (NoSuchMethodException | IllegalAccessException	| IllegalArgumentException | InvocationTargetException e) {}
	}
	
	/**
	 * 发送消息状态给手机（发送成功或失败）
	 */
	public void replyMsgSendStatus(Object tag, int msgId,String content_base64) {
		//转换String
		Hashtable hashtable = (Hashtable) tag;
		int flowID = (Integer) hashtable.get("flowID");
		
		// getProtocolStr returns null if reflection fails, and that null is passed on as the only
		// payload.
		String Sendstatus_str=getProtocolStr("(is)",msgId,content_base64);
		String ss=DataParser.createData(flowID, AppId, FUNC_ID_MSG_SEND_STATUS,new String[] { Sendstatus_str });
		Log.e("ssp_msg","status:"+ss);
		replay(ss);
	}
	
	/**
	 * 收到手机消息发送到车机端
	 */
	public void replyReceiveMsg(String msgNumber,String msgDate ,String msgNickName,String msgContent) {
		
		String RecMsg_str=getProtocolStr("(ssss)",msgNumber,msgDate,msgNickName,msgContent);
		replay(DataParser.createData(0, AppId, FUNC_ID_RECEIVE_MSG,new String[] { RecMsg_str }));
	}
	
	/**
	 * 回复最近短信XML
	 */
	public void replyRecentMsg(Object tag, int msgNum, String imgbase64) {
		//转换String
		Hashtable hashtable = (Hashtable) tag;
		String funcID = (String) hashtable.get("funcID");
		int flowID = (Integer) hashtable.get("flowID");
		String Recentmsg_str=getProtocolStr("(is)", msgNum, imgbase64);
		// The reply ID is fixed as "msgdbrsp", pairing with the "msgdbreq" request.
		replay(DataParser.createData(flowID, AppId, "msgdbrsp",
				new String[] { Recentmsg_str }));
	}
	
	/**
	 * 回复联系人及头像XML
	 */
	 public void replyAddressList(Object tag, int validNum, String addressStr) {
	        //转换String
	        Hashtable hashtable = (Hashtable) tag;
	        String funcID = (String) hashtable.get("funcID");
	        int flowID = (Integer) hashtable.get("flowID");
	        
	        String Addresslist_str=getProtocolStr("(is)", validNum, addressStr);
	        replay(DataParser.createData(flowID, AppId, funcID, new String[] { Addresslist_str }));
	 }
	/**
	 * 回复单独联系人头像
	 */
	public void replySingleConsIcon(Object obj, int valid_type, String id, String icon) {		
		if (obj == null)
			return;
        
		Hashtable hashtable = (Hashtable) obj;
		int flowID = (Integer) hashtable.get("flowID");
		
		String replyStrTmp = getProtocolStr("(iss)", valid_type, id, icon);

		replay(DataParser.createData(flowID, AppId,
				FUNC_ID_MSG_SINGLE_CONTACT_ICON_RSP,
				new String[] { replyStrTmp }));
		
	}
	
	/**
     * 回复单独消息的已读未读
     */
    public void replyMSG2Read(Object obj, int valid_type, String id, String icon) {
    	if (obj == null)
    		return;

    	Hashtable hashtable = (Hashtable) obj;
    	int flowID = (Integer) hashtable.get("flowID");
    	
    	String replyStrTmp = getProtocolStr("(isi)", valid_type, id, icon);

    	replay(DataParser.createData(flowID, AppId,
    			FUNC_ID_MSG_SINGLE_CONTACT_ICON_RSP,
    			new String[] { replyStrTmp }));	
    }
	
    /**
     * Sends icon data as "(iiiiv)": res, recNum, totalNum, pkgIndex, then an array of "(ss)"
     * id/icon pairs. A null tag returns without sending.
     */
    public void replyConsIconData(Object obj, int res, int recNum, int totalNum, int pkgIndex, ArrayList<PersonIcon> contsIconData) {
        if (obj == null)
            return;
        
        Hashtable hashtable = (Hashtable) obj;
        int flowID = (Integer) hashtable.get("flowID");
        // list
        SSPProtocol jprotocol = SSPProtocol.getInstance(); 
        Handle handle_msgPara = jprotocol.sspDataNewArrayType();   
        
        int list_num = contsIconData.size();
        for(int i = 0; i < list_num; i++) {
            String contact_id = contsIconData.get(i).Contact_id;
            String icon_base64 = contsIconData.get(i).icon_base64;
            Handle handle_temp = jprotocol.sspDataNewBaseType("(ss)", contact_id, icon_base64);
            jprotocol.dataAddArrayType(handle_msgPara, handle_temp);
        }
        
        Handle handle_data = jprotocol.sspDataNewBaseType("(iiiiv)", res, recNum, totalNum, pkgIndex, handle_msgPara);
        Method method;
        String strXML = "";
        try {
            method = SSPProtocol.class.getDeclaredMethod("getStr",Handle.class);
            method.setAccessible(true);
            strXML = (String)method.invoke(jprotocol, handle_data);
            jprotocol.sspDataRelease(handle_data);
            replay(DataParser.createData(flowID, AppId, FUNC_ID_CONTACT_ICON_DATA_RSP, new String[] { strXML }));
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {

        }
        
        
    }
    
	/**
	 * 时间同步回复手机端
	 */
	public void replyDateToCar(Object tag) {
		if (tag == null)
			return;

		Hashtable hashtable = (Hashtable) tag;
		int flowID = (Integer) hashtable.get("flowID");

		// XML构造
		SSPProtocol jprotocol = SSPProtocol.getInstance();
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March reads as 2 and is sent as 3.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY gives 0–23, so 3 PM is sent as 15. Seconds are not included.
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		Log.e("xy", "phone date to car:"+year+"-"+month+"-"+day+"-"+hour+"-"+minute);	
		Handle handle = jprotocol.sspDataNewBaseType("(iiiii)", year, month,
				day, hour, minute);
		Method method;
		String strXML = "";
		try {
			method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			strXML = (String)method.invoke(jprotocol, handle);
			jprotocol.sspDataRelease(handle);
			replay(DataParser.createData(flowID, AppId, FUNC_ID_PHONE_DATE,
					new String[] { strXML }));
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {}
	}

	/**
	 * 设置对应的监听
	 * @param msg_listener
	 */
	public void setListener(Message_RequestListener msg_listener) {
		this.msg_listener = msg_listener;
	}
	
	/**
	 * Builds a handle from the format string and arguments and serializes it through the reflected
	 * getStr. The handle is released whether or not serialization succeeded. Returns the XML, or
	 * null if reflection fails.
	 */
	private String getProtocolStr(String cmd, Object... Parasobj) {
		String ReObj = null;
		SSPProtocol jprotocol = SSPProtocol.getInstance();
		Handle handle = jprotocol.sspDataNewBaseType(cmd, Parasobj); 
		Method method;
		String strXML = "";
		SSPProtocol jprotocol2 = SSPProtocol.getInstance(); 
		try {
			method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			strXML = (String) method.invoke(jprotocol2, handle);
			ReObj = strXML;
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {

		}
		jprotocol.sspDataRelease(handle);
		return ReObj;
	}
	
	/**
	 * Dispatches on funcID after the null checks; unknown IDs are ignored. Most IDs are matched
	 * case-insensitively, but the single-icon and msg2read IDs use exact equals.
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
			String[] strPara) {
		Log.e("ssp_msg","appID   "+appID+"funcID    "+funcID+"msg_listener   "+msg_listener);
		if (msg_listener == null || appID == null || funcID == null)
			return;
		
		// This tag is what listeners later pass back into the reply methods.
		Hashtable hashtable = new Hashtable();
		hashtable.put("funcID", funcID);
		hashtable.put("flowID", flowID);
		
		Log.e("ssp_msg","funcID"+funcID);
		if (funcID.equalsIgnoreCase(FUNC_ID_MSG_RECENTMSG)) {//返回最近短信数据
			// Any payload is ignored for this request; only the tag is passed on.
			msg_listener.notifyMSGRecentDB(hashtable);					
		}else if(funcID.equalsIgnoreCase(FUNC_CAR_SEND_MSG)){
			Log.e("ssp_msg","send Msg");
			if (strPara == null)
				return;
			SSPProtocol jprotocol = SSPProtocol.getInstance();      
			// Only strPara[0] is decoded. Its layout "(vs)" is an array of strings followed by a
			// content string.
			Handle msgHandle = jprotocol.sspTrans(strPara[0]);
			if (msgHandle != null && msgHandle.getAddress() != 0) {
				Object []obj = jprotocol.sspDataGetBaseType(msgHandle, "(vs)");
				Handle handle2 = (Handle)obj[0];
				Object content = obj[1];
				
				ArrayList<String> msgStr = new ArrayList<String>();
				// Reads elements by index until sspDataIterLoop returns null; non-String entries
				// are skipped. With three strings, j = 0..2 are collected and j = 3 ends the loop.
				for (int j = 0; true; j++) {
					Object[] list_msg = jprotocol.sspDataIterLoop(handle2, j,	"s");
					if (list_msg == null)
						break;
					if (list_msg[0] instanceof String)
						msgStr.add((String) list_msg[0]);

				}
				// The listener is called only when the content decoded as a String.
				if (content instanceof String) {
					msg_listener.notifySendMsg(hashtable, msgStr, (String) content);
				}
				
				
			}
			jprotocol.sspDataRelease(msgHandle);
		}else if(funcID.equalsIgnoreCase(FUNC_ID_CAR_RESEND)){
			if (strPara == null)
				return;
			
			SSPProtocol jprotocol = SSPProtocol.getInstance();      
			Handle msgHandle = jprotocol.sspTrans(strPara[0]);
			if (msgHandle != null && msgHandle.getAddress() != 0) {
				Object []obj = jprotocol.sspDataGetBaseType(msgHandle, "(vs)");
				Handle handle2 = (Handle)obj[0];
				Object content = obj[1];
				
				ArrayList<String> msgStr = new ArrayList<String>();
				for (int j = 0; true; j++) {
					Object[] list_msg = jprotocol.sspDataIterLoop(handle2, j,	"s");
					if (list_msg == null)
						break;
					if (list_msg[0] instanceof String)
						msgStr.add((String) list_msg[0]);

				}
				if (content instanceof String) {
					msg_listener.notifyReSendMsg(hashtable, msgStr, (String) content);
				}
				
				
			}
			jprotocol.sspDataRelease(msgHandle);
		}
		else if (funcID.equalsIgnoreCase(FUNC_ID_MSG_ADDRESSLIST)) {											//返回最近联系人数据
			msg_listener.notifyMSGAddressList(hashtable);
		}else if (funcID.equalsIgnoreCase(FUNC_ID_PHONE_DATE)) {			// 返回时间同步
			Log.e("xy","revice car get time....");
			// The time request is answered right here with the tag, without involving the
			// listener.
			replyDateToCar(hashtable);												
		} else if (funcID.equalsIgnoreCase(FUNC_ID_MSG_CONTACT_ICON)) {
			Log.e("ssp_msg","icon req");
			if (strPara == null)
				return;
			ArrayList<String> msgParas = new ArrayList<String>();
			SSPProtocol jprotocol = SSPProtocol.getInstance(); 
			Handle msgHandle = jprotocol.sspTrans(strPara[0]);
			if(msgHandle != null && msgHandle.getAddress() != 0) {
				// The payload is an integer followed by an array of contact-id strings; both are
				// forwarded only when the integer decodes as an Integer.
				Object []obj = jprotocol.sspDataGetBaseType(msgHandle, "(iv)");
				Handle handle = (Handle)obj[1];
				Object res = obj[0];
				for (int i = 0; true; i++) {
                    Object[] contact_id = jprotocol.sspDataIterLoop(handle, i, "s");
                    if (contact_id == null)
                        break;
                    if (contact_id[0] instanceof String)
                    	msgParas.add((String) contact_id[0]);
                }
				if (res instanceof Integer)
					msg_listener.notifyContsIcon(hashtable, (Integer) res, msgParas);
			}
			jprotocol.sspDataRelease(msgHandle);
			
		}else if (funcID.equals(FUNC_ID_MSG_SINGLE_CONTACT_ICON)) {
			Log.e("ssp_msg","icon single req");
			if (strPara == null)
				return;			
			SSPProtocol jprotocol = SSPProtocol.getInstance(); 
			Handle msgHandle = jprotocol.sspTrans(strPara[0]);
        	if(msgHandle!=null&&msgHandle.getAddress()!=0){
        		Object[] msgPara = jprotocol.sspDataGetBaseType(msgHandle, "s");
        		Object contactID = msgPara[0];
        		if (contactID instanceof String)
        		{
        			Log.v("ssp_trace","notifyContSingleIcon...start");
    				msg_listener.notifyContSingleIcon(hashtable, (String) contactID);
    				Log.v("ssp_trace","notifyContSingleIcon...end");
        		}       		
        	}
        	jprotocol.sspDataRelease(msgHandle);			
		}else if (funcID.equalsIgnoreCase(FUNC_ID_CONTACT_ICON_DATA_REQ)) {
			Log.e("ssp_msg","icon CONTACT_ICON_DATA req");
			if (strPara == null)
             	    return;  			
            SSPProtocol jprotocol = SSPProtocol.getInstance(); 
            Handle msgHandle = jprotocol.sspTrans(strPara[0]);
            if(msgHandle!=null&&msgHandle.getAddress()!=0){
                // The payload is a single integer, forwarded only if it decodes as an Integer.
                Object[] msgPara = jprotocol.sspDataGetBaseType(msgHandle, "i");
                Object contactID = msgPara[0];
                if (contactID instanceof Integer)
                {
                    Log.v("ssp_trace","notifyCONTACT_ICON_DATA...start");
                    msg_listener.notifyContact_icon_data_req(hashtable, (Integer) contactID);
                    Log.v("ssp_trace","notifyCONTACT_ICON_DATA...end");
                }                   
            }
            jprotocol.sspDataRelease(msgHandle);
        }else if (funcID.equals(FUNC_ID_MSG_2READ)) {
			Log.e("ssp_msg","icon msg2read req");
			if (strPara == null)
				return;			
			SSPProtocol jprotocol = SSPProtocol.getInstance(); 
			Handle msgHandle = jprotocol.sspTrans(strPara[0]);
        	if(msgHandle!=null&&msgHandle.getAddress()!=0){
        		Object[] msgPara = jprotocol.sspDataGetBaseType(msgHandle, "s");
        		Object contactID = msgPara[0];
        		if (contactID instanceof String)
        		{
        			Log.v("ssp_trace","notifyContSingleIcon...start");
    				msg_listener.notifyContSingleIcon(hashtable, (String) contactID);          		
    				Log.v("ssp_trace","notifyContSingleIcon...end");
        		}       		
        	}
			jprotocol.sspDataRelease(msgHandle);	
		}

		
		
	}
}
