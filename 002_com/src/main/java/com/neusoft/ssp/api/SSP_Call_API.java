/*
 * Carries the "Call" application's requests and replies over the SSP channel inherited from
 * SSP_Local_API. Incoming requests arrive in onRecvRequest, which matches the function ID
 * case-insensitively and decodes any payload with SSPProtocol. It then forwards the request to the
 * registered Call_RequestListener, together with a flow table that holds the function ID and flow
 * ID. The reply methods receive that same table back as an opaque Object and encode their results
 * into a protocol string, either through getProtocolStr or the protocol's array builders. They
 * then wrap that string with DataParser.createData under the stored flow ID and send it with
 * replay. A listener must be set before any request can be delivered.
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

public class SSP_Call_API extends SSP_Local_API {

	private static final String FUNC_ID_CALLPHONE = "callphone";
	private static final String FUNC_ID_ANSWERCALL = "answercall";
	private static final String FUNC_ID_HANGOFF = "hangoff";
	private static final String FUNC_ID_SILENCE = "silence";
	private static final String FUNC_ID_ADDRESSLIST = "addresslist";
	private static final String FUNC_ID_CALLINGLOG = "callinglog";
	private static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";
	private static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";
	private static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";
	private static final String FUNC_ID_CALL_REPLY_SMS = "callReplySMS";

	/**
	 * Application ID handed to the superclass and stamped on every message this class builds with
	 * DataParser.createData.
	 */
	private static final String Call_APP_ID = "Call";

	/**
	 * Receiver for decoded requests; while it is null, onRecvRequest drops every request and sends
	 * no reply.
	 */
	private Call_RequestListener call_listener = null;

	/**
	 * 单例实现
	 **/
	static class APIHandler {
		/**
		 * Holder-class idiom: the instance is created the first time getInstance touches
		 * APIHandler, and class initialization guarantees that happens once.
		 */
		static SSP_Call_API api = new SSP_Call_API(Call_APP_ID);
	}

	/**
	 * CallLogsBean结构体
	 * */
	public class CallLogsBean {
		private String date;
		/**
		 * Only read when the bean sits in the received-calls list of replyCallLogs; every other
		 * encoder leaves it out.
		 */
		private int type;
		private String name;
		private String number;
		private String numType;

		public CallLogsBean() {

		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getNumType() {
			return numType;
		}

		public void setNumType(String numType) {
			this.numType = numType;
		}
	}

	/**
	 * CallLogsBean is a non-static inner class, so outside code needs an SSP_Call_API instance to
	 * create one; this factory supplies it from the instance it is called on.
	 */
	public CallLogsBean callLogsBean() {
		return new CallLogsBean();
	}

	public static SSP_Call_API getInstance() {
		return SSP_Call_API.APIHandler.api;

	}

	/**
	 * A subclass may pass a different app ID to the superclass, but outgoing messages built here
	 * still use Call_APP_ID.
	 */
	protected SSP_Call_API(String appID) {
		super(appID);
	}

	/**
	 * 设置监听事件
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setListener(Call_RequestListener listener) {
		this.call_listener = listener;
	}

	/**
	 * 请求接收回调接口
	 */

	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID,
								 String[] data) {
		// With no listener, or without IDs, there is nowhere to route the request, so it is
		// dropped and no reply goes out.
		if (null == this.call_listener || null == appID || null == funcID) {
			return;
		}

		// This table is what callers pass back as struct to the reply methods, which read funcID
		// and flowID from it to address the reply; flowID is autoboxed to Integer, and funcID was
		// null-checked above because Hashtable rejects null values.
		Hashtable<String, Object> flow = new Hashtable<String, Object>();
		flow.put("funcID", funcID);
		flow.put("flowID", flowID);

		String parseStr = null;
		// IDs are compared ignoring case, so "CallPhone" and "callphone" both take this branch.
		if (funcID.equalsIgnoreCase(FUNC_ID_CALLPHONE)) {

			if (null == data) {
				return;
			}

			// Only the first element of data is read as the encoded payload; sspTrans turns it
			// into a native handle.
			parseStr = data[0];
			SSPProtocol protocol = SSPProtocol.getInstance();
			Handle h = protocol.sspTrans(parseStr);

			// A handle whose address is 0 is treated as a failed decode, and the listener is not
			// called.
			if (null != h && h.getAddress() != 0) {
				// Signature "s" asks for one string; the number reaches the listener only if the
				// decoded value really is a String.
				Object[] objs = protocol.sspDataGetBaseType(h, "s");

				Object obj = objs[0];
				String String_phoneNumber = "";

				if (obj instanceof String) {
					String_phoneNumber += obj;
					this.call_listener.notifyCallPhone(flow, String_phoneNumber);
				}
			}
			// The handle is released after this branch whether or not the listener was called.
			protocol.sspDataRelease(h);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_ANSWERCALL)) {

			// This request and the log requests below carry no payload, so only the flow table is
			// passed on.
			this.call_listener.notifyAnswerCall(flow);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_HANGOFF)) {

			this.call_listener.notifyHangOFF(flow);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_SILENCE)) {

			this.call_listener.notifySilence(flow);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_ADDRESSLIST)) {

			this.call_listener.notifyAddressList(flow);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_CALLINGLOG)) {

			this.call_listener.notifyCallLog(flow);
		} else if (funcID.equalsIgnoreCase(FUNC_ID_YJ_CALLINGLOG)) {

			Log.v("calltrace", "notifyYJCallLog...start");
			this.call_listener.notifyYJCallLog(flow);
			Log.v("calltrace", "notifyYJCallLog...end");
		} else if (funcID.equalsIgnoreCase(FUNC_ID_HC_CALLINGLOG)) {

			Log.v("calltrace", "notifyHCCallLog...start");
			this.call_listener.notifyHCCallLog(flow);
			Log.v("calltrace", "notifyHCCallLog...end");
		} else if (funcID.equalsIgnoreCase(FUNC_ID_WJ_CALLINGLOG)) {

			Log.v("calltrace", "notifyWJCallLog...start");
			this.call_listener.notifyWJCallLog(flow);
			Log.v("calltrace", "notifyWJCallLog...end");
		} else if (funcID.equalsIgnoreCase(FUNC_ID_CALL_REPLY_SMS)) {

			if (null == data) {
				return;
			}

			parseStr = data[0];
			SSPProtocol protocol = SSPProtocol.getInstance();
			Handle h = protocol.sspTrans(parseStr);

			if (null != h && h.getAddress() != 0) {
				// Signature "(ss)" decodes a two-string struct: message ID first, then the reply
				// text; both must be Strings or nothing is delivered.
				Object[] objs = protocol.sspDataGetBaseType(h, "(ss)");

				Object obj1 = objs[0];
				Object obj2 = objs[1];
				String message_ID = "";
				String content = "";
				if (obj1 instanceof String && obj2 instanceof String) {
					message_ID += obj1;
					content += obj2;

					Log.v("calltrace", "notifyCallReplySMS...start");
					this.call_listener.notifyCallReplySMS(flow, message_ID, content);
					Log.v("calltrace", "notifyCallReplySMS...end");
				}
			}
			protocol.sspDataRelease(h);
		}

	}

	/**
	 * 将String数据转换为protocol格式
	 * @param dataType
	 * @param args
	 * @return
	 */
	private String getProtocolStr(String dataType, Object... args) {
		String dataStr = null;
		SSPProtocol protocol = SSPProtocol.getInstance();
		// Builds a native value from dataType and args, then serializes it through SSPProtocol's
		// getStr, reached by reflection; if any reflective step throws, the exception is dropped
		// and null is returned.
		Handle h = protocol.sspDataNewBaseType(dataType, args);

		try {
			Method method = SSPProtocol.class.getDeclaredMethod(
					"getStr", Handle.class);
			// Access checks are suppressed so that getStr can be invoked from outside SSPProtocol.
			method.setAccessible(true);
			dataStr = (String) method.invoke(protocol, h);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		// The handle is released whether or not serialization succeeded, so callers only ever see
		// the string.
		protocol.sspDataRelease(h);
		return dataStr;
	}

	/**
	 * replay请求
	 */

	/**
	 * 请求拨打电话
	 * 
	 * @param newPhoneCallType
	 * @param String_funcID
	 * @param String_ContactID
	 * @param String_ContactName
	 * @param String_Number
	 * @param number_Type
	 */
	public void sendCallPhone(int newPhoneCallType, String String_funcID,
			String String_ContactID, String String_ContactName,
			String String_Number, String number_Type) {
		// Unlike the reply methods, this starts a message: newPhoneCallType goes where the replies
		// put a flow ID, and the caller picks the function ID; fields are encoded as contact ID,
		// name, number, number type.
		String parseStr = getProtocolStr("(ssss)", String_ContactID,
				String_ContactName, String_Number, number_Type);

		String[] strData = new String[] { parseStr };

		String strActionRply = DataParser.createData(newPhoneCallType,
				Call_APP_ID, String_funcID, strData);

		// 发送
		super.replay(strActionRply);
	}

	/**
	 * 拨打电话回应
	 * 
	 * @param struct
	 * @param iResult
	 * @param iFailCause
	 */
	public void replyCallPhone(Object struct, int iResult, int iFailCause) {

		// struct must be the Hashtable built in onRecvRequest; any other type fails this cast with
		// ClassCastException, and a missing flowID fails the int unboxing with
		// NullPointerException.
		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		// Reply payload is a two-int struct, result first and failure cause second.
		String parseStr = getProtocolStr("(ii)", iResult, iFailCause);

		String[] strData = new String[] { parseStr };

		String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
				String_funcID, strData);

		// 发送
		super.replay(strActionRply);

	}

	/**
	 * 通讯录回应
	 * 
	 * @param struct
	 * @param iResult
	 * @param address_data
	 */
	public void replyAddressList(Object struct, int iResult,
			String address_data) {

		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		// Result code first, then address_data as one string, passed through unchanged.
		String parseStr = getProtocolStr("(is)", iResult, address_data);

		String[] strData = new String[] { parseStr };

		String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
				String_funcID, strData);

		// 发送
		super.replay(strActionRply);

	}

	/**
	 * 返回通话记录
	 * 
	 * @param struct
	 * @param iResult
	 * @param bean_Receiver
	 * @param bean_Callout
	 * @param bean_Missingcall
	 * @param bean_SpecialNum
	 */
	public void replyCallLogs(Object struct, int iResult,
			ArrayList<CallLogsBean> bean_Receiver,
			ArrayList<CallLogsBean> bean_Callout,
			ArrayList<CallLogsBean> bean_Missingcall,
			ArrayList<CallLogsBean> bean_SpecialNum) {

		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		// Each list becomes one array value; a null list leaves its handle null, and that null
		// still fills its slot in the "(ivvvv)" struct.
		Handle dataType_Id1 = null;
		Handle dataType_Id2 = null;
		Handle dataType_Id3 = null;
		Handle dataType_Id4 = null;

		if (null != bean_Receiver) {
			SSPProtocol protocol_1 = SSPProtocol.getInstance();
			dataType_Id1 = protocol_1.sspDataNewArrayType();

			int length = bean_Receiver.size();
			for (int i = 0; i < length; i++) {
				// Bean fields are read directly; the outer class can see the inner class's private
				// members.
				String S_date = bean_Receiver.get(i).date;
				int iD_type = bean_Receiver.get(i).type;
				String S_name = bean_Receiver.get(i).name;
				String S_Num = bean_Receiver.get(i).number;
				String S_NumType = bean_Receiver.get(i).numType;

				// Received-call entries alone carry type, giving five fields; for example, a bean
				// with type 1 encodes as "(sisss)" with date, 1, name, number and numType.
				Handle dataType_Id1_Sub = protocol_1.sspDataNewBaseType(
						"(sisss)", S_date, iD_type, S_name, S_Num, S_NumType);

				protocol_1.dataAddArrayType(dataType_Id1, dataType_Id1_Sub);
			}

		}

		if (null != bean_Callout) {
			SSPProtocol protocol_2 = SSPProtocol.getInstance();
			dataType_Id2 = protocol_2.sspDataNewArrayType();

			int length = bean_Callout.size();
			for (int i = 0; i < length; i++) {
				String S_date = bean_Callout.get(i).date;
				String S_name = bean_Callout.get(i).name;
				String S_Num = bean_Callout.get(i).number;
				String S_NumType = bean_Callout.get(i).numType;

				// Outgoing, missed and special-number entries leave out type and encode four
				// strings: date, name, number, number type.
				Handle dataType_Id2_Sub = protocol_2.sspDataNewBaseType(
						"(ssss)", S_date, S_name, S_Num, S_NumType);

				protocol_2.dataAddArrayType(dataType_Id2, dataType_Id2_Sub);
			}

		}

		if (null != bean_Missingcall) {
			SSPProtocol protocol_3 = SSPProtocol.getInstance();
			dataType_Id3 = protocol_3.sspDataNewArrayType();

			int length = bean_Missingcall.size();
			for (int i = 0; i < length; i++) {
				String S_date = bean_Missingcall.get(i).date;
				String S_name = bean_Missingcall.get(i).name;
				String S_Num = bean_Missingcall.get(i).number;
				String S_NumType = bean_Missingcall.get(i).numType;

				Handle dataType_Id3_Sub = protocol_3.sspDataNewBaseType(
						"(ssss)", S_date, S_name, S_Num, S_NumType);

				protocol_3.dataAddArrayType(dataType_Id3, dataType_Id3_Sub);
			}

		}

		if (null != bean_SpecialNum) {
			SSPProtocol protocol_4 = SSPProtocol.getInstance();
			dataType_Id4 = protocol_4.sspDataNewArrayType();

			int length = bean_SpecialNum.size();
			for (int i = 0; i < length; i++) {
				String S_date = bean_SpecialNum.get(i).date;
				String S_name = bean_SpecialNum.get(i).name;
				String S_Num = bean_SpecialNum.get(i).number;
				String S_NumType = bean_SpecialNum.get(i).numType;

				Handle dataType_Id4_Sub = protocol_4.sspDataNewBaseType(
						"(ssss)", S_date, S_name, S_Num, S_NumType);

				protocol_4.dataAddArrayType(dataType_Id4, dataType_Id4_Sub);
			}
		}

		// Result code, then the four arrays in fixed order: received, outgoing, missed, special
		// numbers; the receiver can tell them apart only by position.
		String parseStr = getProtocolStr("(ivvvv)", iResult, dataType_Id1,
				dataType_Id2, dataType_Id3, dataType_Id4);

		String[] strData = new String[] { parseStr };

		String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
				String_funcID, strData);

		// 发送
		super.replay(strActionRply);

	}

	/**
	 * 返回通话记录 yj
	 * 
	 * @param struct
	 * @param iResult
	 * @param bean_Receiver
	 */
	public void replyYJCallLogs(Object struct, int iResult,
			ArrayList<CallLogsBean> bean_Receiver) {

		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		Handle dataType_Id1 = null;
		// A non-null list, even an empty one, yields a "(iv)" payload with iResult; a null list
		// sends a message with no payload strings at all, so iResult is not sent.
		if (null != bean_Receiver) {
			SSPProtocol protocol_1 = SSPProtocol.getInstance();
			dataType_Id1 = protocol_1.sspDataNewArrayType();

			int length = bean_Receiver.size();
			for (int i = 0; i < length; i++) {
				String S_date = bean_Receiver.get(i).date;
				String S_name = bean_Receiver.get(i).name;
				String S_Num = bean_Receiver.get(i).number;
				String S_NumType = bean_Receiver.get(i).numType;

				Handle dataType_Id1_Sub = protocol_1.sspDataNewBaseType(
						"(ssss)", S_date, S_name, S_Num, S_NumType);

				protocol_1.dataAddArrayType(dataType_Id1, dataType_Id1_Sub);
			}

			String parseStr = getProtocolStr("(iv)", iResult, dataType_Id1);

			String[] strData = new String[] { parseStr };
			Log.v("calltrace", "calltrace...replyYJCallLogs...start");
			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, strData);

			// 发送
			super.replay(strActionRply);
			Log.v("calltrace", "calltrace...replyYJCallLogs...msg:" + strActionRply);
		} else {
			// An empty data array goes to createData in place of an encoded payload.
			String[] strData = new String[] {};
			Log.v("calltrace", "calltrace...replyYJCallLogs...start");
			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, strData);

			// 发送
			super.replay(strActionRply);
			Log.v("calltrace", "calltrace...replyYJCallLogs...msg:" + strActionRply);
		}

	}

	/**
	 * 返回通话记录 HC
	 * 
	 * @param struct
	 * @param iResult
	 * @param bean_Receiver
	 */
	public void replyHCCallLogs(Object struct, int iResult,
			ArrayList<CallLogsBean> bean_Receiver) {

		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		Handle dataType_Id1 = null;
		// Same encoding and null-list handling as replyYJCallLogs; only the log tags differ.
		if (null != bean_Receiver) {
			SSPProtocol protocol_1 = SSPProtocol.getInstance();
			dataType_Id1 = protocol_1.sspDataNewArrayType();

			int length = bean_Receiver.size();
			for (int i = 0; i < length; i++) {
				String S_date = bean_Receiver.get(i).date;
				String S_name = bean_Receiver.get(i).name;
				String S_Num = bean_Receiver.get(i).number;
				String S_NumType = bean_Receiver.get(i).numType;

				Handle dataType_Id1_Sub = protocol_1.sspDataNewBaseType(
						"(ssss)", S_date, S_name, S_Num, S_NumType);

				protocol_1.dataAddArrayType(dataType_Id1, dataType_Id1_Sub);
			}

			String parseStr = getProtocolStr("(iv)", iResult, dataType_Id1);

			String[] strData = new String[] { parseStr };
			Log.v("calltrace", "calltrace...replyHCCallLogs...start");
			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, strData);

			// 发送
			super.replay(strActionRply);
			Log.v("calltrace", "calltrace...replyHCCallLogs...msg:" + strActionRply);
		} else {
			String[] strData = new String[] {};
			Log.v("calltrace", "calltrace...replyHCCallLogs...start");
			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, strData);

			// 发送
			super.replay(strActionRply);
			Log.v("calltrace", "calltrace...replyHCCallLogs...msg:" + strActionRply);
		}

	}

	/**
	 * 返回通话记录 WJ
	 * 
	 * @param struct
	 * @param iResult
	 * @param bean_Receiver
	 */
	public void replyWJCallLogs(Object struct, int iResult,
			ArrayList<CallLogsBean> bean_Receiver) {

		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		Handle dataType_Id1 = null;
		// Same encoding and null-list handling as replyYJCallLogs; only the log tags differ.
		if (null != bean_Receiver) {
			SSPProtocol protocol_1 = SSPProtocol.getInstance();
			dataType_Id1 = protocol_1.sspDataNewArrayType();

			int length = bean_Receiver.size();
			for (int i = 0; i < length; i++) {
				String S_date = bean_Receiver.get(i).date;
				String S_name = bean_Receiver.get(i).name;
				String S_Num = bean_Receiver.get(i).number;
				String S_NumType = bean_Receiver.get(i).numType;

				Handle dataType_Id1_Sub = protocol_1.sspDataNewBaseType(
						"(ssss)", S_date, S_name, S_Num, S_NumType);

				protocol_1.dataAddArrayType(dataType_Id1, dataType_Id1_Sub);
			}

			String parseStr = getProtocolStr("(iv)", iResult, dataType_Id1);

			String[] strData = new String[] { parseStr };
			Log.v("calltrace", "calltrace...replyWJCallLogs...start");
			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, strData);

			// 发送
			super.replay(strActionRply);
			Log.v("calltrace", "calltrace...replyWJCallLogs...msg:" + strActionRply);
		} else {
			String[] strData = new String[] {};
			Log.v("calltrace", "calltrace...replyWJCallLogs...start");
			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, strData);

			// 发送
			super.replay(strActionRply);
			Log.v("calltrace", "calltrace...replyWJCallLogs...msg:" + strActionRply);
		}

	}

	public void replyMsgSendExeStatus(Object struct, List<SSP_MESSAGE_API.MsgExeData> list,
			int number) {

		// Unlike the other reply methods, a null struct is tolerated and nothing is sent; list
		// must still be non-null.
		if (null == struct) {
			return;
		}

		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;

		String String_funcID = (String) (flow.get("funcID"));
		int reFlowID = (Integer) (flow.get("flowID"));

		SSPProtocol protocol_1 = SSPProtocol.getInstance();
		Handle dataType_Id1 = protocol_1.sspDataNewArrayType();

		int length = list.size();
		String msgNumber;
		String Id;
		String name;
		int simStatus;
		int exeStatus;
		for (int i = 0; i < length; i++) {
			msgNumber = list.get(i).msgNumber;
			Id = list.get(i).Id;
			name = list.get(i).name;
			simStatus = list.get(i).simStatus;
			exeStatus = list.get(i).exeStatus;

			// Wire order is message number, name, ID, SIM status, execution status, so name comes
			// before ID even though the fields are read the other way round above.
			Handle dataType_Id1_Sub = protocol_1.sspDataNewBaseType(
					"(sssii)", msgNumber, name, Id, simStatus, exeStatus);

			protocol_1.dataAddArrayType(dataType_Id1, dataType_Id1_Sub);
		}

		// The array is wrapped with number into a "(vi)" struct and serialized here directly
		// instead of through getProtocolStr.
		Handle dataType_Id2 = protocol_1.sspDataNewBaseType("(vi)",
				dataType_Id1, number);

		String strComands = null;
		try {
			Method method = SSPProtocol.class.getDeclaredMethod(
					"getStr", Handle.class);
			method.setAccessible(true);
			// If a reflective step throws, the exception is dropped and no reply is sent.
			strComands = (String) method.invoke(protocol_1, dataType_Id2);
			protocol_1.sspDataRelease(dataType_Id2);

			String strActionRply = DataParser.createData(reFlowID, Call_APP_ID,
					String_funcID, new String[] { strComands });

			// 发送
			super.replay(strActionRply);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}

	public void replyMsgSendStatus(Object struct, int number, String content) {
		Log.v("sms", "call....replyMsgSendStatus");
		Hashtable<String, Object> flow = (Hashtable<String, Object>) struct;
		// Payload is number followed by content, as a "(is)" struct.
		String parseStr = getProtocolStr("(is)", number, content);

		String[] strData = new String[] { parseStr };
		// The flow ID comes from struct, but the function ID is fixed as "sc_callReplySMS" instead
		// of the stored funcID.
		String strActionRply = DataParser.createData((Integer) (flow
				.get("flowID")), Call_APP_ID, "sc_callReplySMS", strData);

		// reply
		super.replay(strActionRply);

	}

}
