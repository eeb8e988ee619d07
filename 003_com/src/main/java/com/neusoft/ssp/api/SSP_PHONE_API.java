/*
 * Links the phone side ("Call" app) to the SSP protocol, turning incoming requests into listener
 * callbacks and turning the listener's answers back into protocol messages. onRecvRequest puts the
 * function id and flow id of each request into a Hashtable, decodes the parameter string for the
 * two calls that carry data, and hands that table to the registered Call_RequestListener. The
 * listener later passes the same table into one of the reply methods. The reply method reads
 * funcID and flowID back out, packs its values into protocol handles, serializes them through
 * getProtocolStr or the same reflective call, wraps the result with DataParser.createData and
 * sends it with the inherited replay. A request that arrives before setListener is called is
 * dropped.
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
 * onRecvRequest overrides the hook declared by SSP_Local_API, and AppId and replay come from that
 * base class.
 */
public class SSP_PHONE_API extends SSP_Local_API {
	/**
	 * onRecvRequest matches every function id case-insensitively, so each constant only has to
	 * match the peer's id ignoring case.
	 */
	private static final String FUNC_ID_CALL_REPLY_SMS = "callReplySMS";
	private static final String FUNC_ID_CALLPHONE = "callphone";
	private static final String FUNC_ID_ANSWERCALL = "answercall";
	private static final String FUNC_ID_HANGOFF = "hangoff";
	private static final String FUNC_ID_SILENCE = "silence";
	private static final String FUNC_ID_ADDRESSLIST = "addresslist";
	private static final String FUNC_ID_CALLINGLOG = "callinglog";
	/**
	 * The three call-log variants each have their own listener callback, and each is answered by
	 * its own reply method (replyYJCallLogs, replyHCCallLogs, replyWJCallLogs).
	 */
	private static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";
	private static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";
	private static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";
	
	/**
	 * App id given to the single instance built in APIHandler; replyYJCallLogs also passes this
	 * constant straight into createData.
	 */
	private static final String Call_APP_ID = "Call";
	
	/**
	 * While this is null, onRecvRequest returns before doing anything, so requests are lost rather
	 * than queued.
	 */
	private Call_RequestListener call_listener;

	/**
	 * The holder class is initialised by the JVM on the first call, so the instance is created
	 * once and the creation is thread-safe without locking.
	 */
	public static SSP_PHONE_API getInstance() {
		return APIHandler.api;
	}

	private static class APIHandler {
		private static SSP_PHONE_API api = new SSP_PHONE_API(Call_APP_ID);
	}

	/**
	 * Protected rather than private, so a subclass can pass a different app id to the base class.
	 */
	protected SSP_PHONE_API(String appId) {
		super(appId);
	}
	
	/**
	 * Replaces any earlier listener; passing null makes later requests be ignored.
	 */
	public void setListener(Call_RequestListener listener) {
		this.call_listener = listener;
	}

	@Override
	protected void onRecvRequest(final String appID, final String functionID, int flowID, String[] params) {
		// A missing listener, app id or function id drops the request with no reply sent.
		if (null == call_listener || null == appID || null == functionID) {
			return;
		}
		// This table is the token that every reply method casts back. flowID is stored boxed as an
		// Integer, and the reply methods unbox it, so the two keys must stay spelled "funcID" and
		// "flowID".
		Hashtable<String, Object> requestData = new Hashtable<String, Object>();
		requestData.put("funcID", functionID);
		requestData.put("flowID", flowID);

		// For callphone, params[0] holds the encoded argument; sspTrans turns it into a handle and
		// the "s" type string reads one string, the number to dial.
		if (functionID.equalsIgnoreCase(FUNC_ID_CALLPHONE)) {
			if (null != params) {
				String tmp = params[0];

				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				com.neusoft.ssp.protocol.Handle handle = null;

				handle = sspProtocol.sspTrans(tmp);
				// A null handle or one with address 0 counts as a failed decode, and the listener
				// is not told.
				if (handle != null && handle.getAddress() != 0) {
					Object obj[] = sspProtocol.sspDataGetBaseType(handle, "s");

					// Only a String result reaches the listener; the concatenation with "" then
					// just yields that same text.
					if (obj[0] instanceof String) {
						String number = "" + obj[0];
						call_listener.notifyCallPhone(requestData, number);
					}
				}
				// The release sits outside the address check, so it runs after every sspTrans,
				// whether or not the decode succeeded.
				sspProtocol.sspDataRelease(handle);
			}
		} else if (functionID.equalsIgnoreCase(FUNC_ID_ANSWERCALL)) {
			call_listener.notifyAnswerCall(requestData);
		} else if (functionID.equalsIgnoreCase(FUNC_ID_HANGOFF)) {
			call_listener.notifyHangOFF(requestData);
		} else if (functionID.equalsIgnoreCase(FUNC_ID_SILENCE)) {
			call_listener.notifySilence(requestData);
		} else if (functionID.equalsIgnoreCase(FUNC_ID_ADDRESSLIST)) {
			call_listener.notifyAddressList(requestData);
		} else if (functionID.equalsIgnoreCase(FUNC_ID_CALLINGLOG)) {
			call_listener.notifyCallLog(requestData);
		} else if (functionID.equalsIgnoreCase(FUNC_ID_YJ_CALLINGLOG)) {
			Log.v("chuxl", "notifyYJCallLog...start");
			call_listener.notifyYJCallLog(requestData);
			Log.v("chuxl", "notifyYJCallLog...end");
		} else if (functionID.equalsIgnoreCase(FUNC_ID_HC_CALLINGLOG)) {
			Log.v("chuxl", "notifyHCCallLog...start");
			call_listener.notifyHCCallLog(requestData);
			Log.v("chuxl", "notifyHCCallLog...end");
		} else if (functionID.equalsIgnoreCase(FUNC_ID_WJ_CALLINGLOG)) {
			Log.v("chuxl", "notifyWJCallLog...start");
			call_listener.notifyWJCallLog(requestData);
			Log.v("chuxl", "notifyWJCallLog...end");
		}else if (functionID.equalsIgnoreCase(FUNC_ID_CALL_REPLY_SMS)) {
			if (null != params) {
				String tmp = params[0];

				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				com.neusoft.ssp.protocol.Handle handle = null;

				handle = sspProtocol.sspTrans(tmp);
				if (handle != null && handle.getAddress() != 0) {
					Object obj[] = sspProtocol.sspDataGetBaseType(handle,
							"(ss)");

					// Both slots must decode as strings, or the listener is not called at all.
					if (obj[0] instanceof String && obj[1] instanceof String) {
						String receiver = (String) obj[0];
						String msgContent = (String) obj[1];

						Log.v("chuxl", "notifyCallReplySMS...start");
						call_listener.notifyCallReplySMS(requestData,
								receiver, msgContent);
						Log.v("chuxl", "notifyCallReplySMS...end");
					}
				}
				sspProtocol.sspDataRelease(handle);
			}
		}
	}

	// 通过反射调用SSPProtocol的私有方法getStr，将数据序列化为字符串
	private String getProtocolStr(String DataStructType, Object... Values) {
		// Builds a base-type handle from the type string, with one letter per value in order: for
		// example "(is)" with 3 and "busy" packs an int then a string. If any reflection step
		// throws, the exception is swallowed and null is returned. The handle is released before
		// returning, so the caller only ever gets the string.
		SSPProtocol sspProtocol = SSPProtocol.getInstance();

		com.neusoft.ssp.protocol.Handle handle = sspProtocol.sspDataNewBaseType(
				DataStructType, Values);
		Method method = null;
		String str = null;

		try {
			// The private method is looked up on every call, and setAccessible is needed because
			// getStr is not public.
			method = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			method.setAccessible(true);
			try {
				str = (String) method.invoke(sspProtocol, handle);
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		}
		// Release comes after invoke, so serialization has already read the handle before it is
		// freed.
		sspProtocol.sspDataRelease(handle);
		return str;
	}

	/**
	 * 多媒体给请求方组件（电话）回复通讯录处理结果的接口
	 * 
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param errorCode
	 *            - 通讯录结果请求者信息应答，返回结果。
	 * @param errorStr
	 *            - 通讯录结果请求者信息应答，结果详细信息。
	 */
	public void replyAddressList(final Object obj, int errorCode, String errorStr) {
		// obj must be the Hashtable given to the listener; echoing its funcID and flowID lets the
		// peer match this reply to its request.
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		String functionID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");

		// The reply body is an int result code followed by its string detail.
		String tmpStr = getProtocolStr("(is)", errorCode, errorStr);

		// The serialized tuple goes in as the single element of the parameter array, and replay
		// then sends the finished message.
		String str = DataParser.createData(flowID, AppId, functionID,
				new String[] { tmpStr });

		replay(str);
	}

	/**
	 * 多媒体给请求方组件（电话）回复通话记录的接口
	 * 
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param errorCode
	 *            - 通话记录请求应答，返回的结果。
	 */
	public void replyCallLogs(final Object obj, int errorCode, int sending,
			ArrayList<CallLogsBean> listSMS, int listSMSNum, ArrayList<CallLogsBean> recving,
			int recvingNum, ArrayList<CallLogsBean> misscalling, int misscallingNum,
			ArrayList<CallLogsBean> incalling) {
		// Each non-null list becomes one protocol array. handle5 is reused for every element,
		// because each element handle is handed to dataAddArrayType before the next one is built.
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		String functionID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");
		String tmpStr = null;
		Handle handle1 = null;
		Handle handle2 = null;
		Handle handle3 = null;
		Handle handle4 = null;
		Handle handle5 = null;
		// Entries of listSMS are packed as "(sisss)", which includes the type field; the other
		// three lists use "(ssss)" and never send type.
		if (listSMS != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			handle1 = sspProtocol.sspDataNewArrayType();
			int arrSize_sending = listSMS.size();
			for (int i = 0; i < arrSize_sending; i++) {
				String tmpDate = listSMS.get(i).date;
				int tmpType = listSMS.get(i).type;
				String tmpName = listSMS.get(i).name;
				String tmpNumber = listSMS.get(i).number;
				String tmpNumType= listSMS.get(i).numType;
				handle5 = sspProtocol.sspDataNewBaseType("(sisss)", tmpDate,
						tmpType, tmpName, tmpNumber,tmpNumType);
				sspProtocol.dataAddArrayType(handle1, handle5);
			}
		}
		if (recving != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			handle2 = sspProtocol.sspDataNewArrayType();
			int arrSize_recving = recving.size();
			for (int i = 0; i < arrSize_recving; i++) {
				String tmpDate = recving.get(i).date;
				// Despite the local names, the values packed are the bean's name, number and
				// numType, in that order after date.
				String tmpSendName = recving.get(i).name;
				String tmpRecvName = recving.get(i).number;
				String tmpVendor = recving.get(i).numType;
				handle5 = sspProtocol.sspDataNewBaseType("(ssss)", tmpDate,
						tmpSendName, tmpRecvName, tmpVendor);
				sspProtocol.dataAddArrayType(handle2, handle5);
			}
		}
		if (misscalling != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			handle3 = sspProtocol.sspDataNewArrayType();
			int arrSize_misscalling = misscalling.size();
			for (int i = 0; i < arrSize_misscalling; i++) {
				String tmpDate = misscalling.get(i).date;
				String tmpSendName = misscalling.get(i).name;
				String tmpRecvName = misscalling.get(i).number;
				String tmpVendor = misscalling.get(i).numType;
				handle5 = sspProtocol.sspDataNewBaseType("(ssss)", tmpDate,
						tmpSendName, tmpRecvName, tmpVendor);
				sspProtocol.dataAddArrayType(handle3, handle5);
			}
		}
		// incalling is the last array in the packed reply and, unlike the three before it, is
		// followed by no count.
		if (incalling != null) {
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			handle4 = sspProtocol.sspDataNewArrayType();
			int arrSize_incalling = incalling.size();
			for (int i = 0; i < arrSize_incalling; i++) {
				String tmpDate = incalling.get(i).date;
				String tmpSendName = incalling.get(i).name;
				String tmpRecvName = incalling.get(i).number;
				String tmpVendor = incalling.get(i).numType;
				handle5 = sspProtocol.sspDataNewBaseType("(ssss)", tmpDate,
						tmpSendName, tmpRecvName, tmpVendor);
				sspProtocol.dataAddArrayType(handle4, handle5);
			}
		}
		// A null list leaves its handle null, and that null is passed for the matching "v" slot.
		tmpStr = getProtocolStr("(iiviviviv)", errorCode, sending,
				handle1, listSMSNum, handle2, recvingNum, handle3,
				misscallingNum, handle4);

		// The final message carries the whole "(iiviviviv)" tuple as its only parameter.
		String str = DataParser.createData(flowID, AppId, functionID,
				new String[] { tmpStr });
		replay(str);
	}

	/**
	 * 多媒体给请求方组件（电话）回复拨号处理结果的接口
	 * 
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param errorCode
	 *            - 拨号请求应答，请求者信息，返回的结果。
	 * @param errorStr
	 *            - 拨号请求应答，请求者信息，返回的结果详细信息。
	 */
	public void replyCallPhone(final Object obj, int errorCode, int errorStr) {
		// errorStr is an int here, so the reply is packed as two ints, "(ii)", and not as int plus
		// string.
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		String functionID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");

		String tmpStr = getProtocolStr("(ii)", errorCode, errorStr);

		String str = DataParser.createData(flowID, AppId, functionID,
				new String[] { tmpStr });

		replay(str);
	}

	/**
	 * 多媒体给请求方组件（电话）主动向电话发送短信请求的接口
	 * 
	 * @param flowId
	 *            - 请求者流水号，回包时需要原返回
	 * @param functionId
	 *            - 请求注册时的子功能名称
	 * @param content
	 *            - 短信内容
	 * @param receiver
	 *            - 短信接收方号码
	 * @param reportUrl
	 *            - 报告上传url地址
	 * @param callID
	 *            - 构造唯一id
	 */
	public void sendCallPhone(int flowId, String functionId, String content,
			String receiver, String reportUrl, String callID) {
		// This method answers no request: the caller supplies flowId and functionId itself, and
		// the four strings are packed in the order content, receiver, reportUrl, callID.
		String tmpStr = getProtocolStr("(ssss)", content, receiver, reportUrl,
				callID);

		String str = DataParser.createData(flowId, AppId, functionId,
				new String[] { tmpStr });

		replay(str);
	}
	
	/**
	 * 多媒体通知发送请求方组件（电话）短信发送指令执行状态
	 * 
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param flowId
	 *            - 返回的结果码
	 * @param errorStr
	 *            - 返回的结果详细信息
	 */
	public void replyMsgSendStatus(final Object obj, int flowId, String errorStr) {
		// The int parameter flowId is packed as the result code, while the message's flow id is
		// the one read from the hash.
		Log.v("sms", "call....replyMsgSendStatus");
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		int flowID = (Integer) hash.get("flowID");

		String tmpStr = getProtocolStr("(is)", flowId, errorStr);

		// The function id is the fixed "sc_callReplySMS" rather than the funcID stored in the
		// hash.
		String str = DataParser.createData(flowID, AppId, "sc_callReplySMS",
				new String[] { tmpStr });

		replay(str);
	}
	
	/**
	 * 多媒体给发送方组件通知各消息的发送状态
	 * 
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param msgList
	 *            -短信发送状态列表（msgNumber, name, Id, simStatus, exeStatus）。
	 * @param appCode
	 *            -随状态列表一同回复的标识。
	 */
	public void replyMsgSendExeStatus(final Object obj,
			List<SSP_MESSAGE_API.MsgExeData> msgList,int appCode) {
		// A null obj sends nothing; msgList must then be non-null, since its size is read without
		// a check.
		if (obj != null) {
			Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
			String functionID = (String) hash.get("funcID");
			int flowID = (Integer) hash.get("flowID");
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			// Each entry becomes "(sssii)" in the order number, name, Id, simStatus, exeStatus, so
			// name is packed before Id even though it is read after it.
			Handle plistId = sspProtocol.sspDataNewArrayType();
			int listSize = msgList.size();
			for (int i = 0; i < listSize; i++) {
				String tmpNumber = msgList.get(i).msgNumber; // 号码
				String tmpId = msgList.get(i).Id; // 标识
				String tmpName = msgList.get(i).name; // 姓名
				int tmpSimStatus = msgList.get(i).simStatus; // 卡槽
				int tmpExeStatus = msgList.get(i).exeStatus; // 发送状态
				Handle phonestate = sspProtocol.sspDataNewBaseType("(sssii)",
						tmpNumber, tmpName, tmpId, tmpSimStatus, tmpExeStatus);
				sspProtocol.dataAddArrayType(plistId, phonestate);
			}
			// The outer tuple puts the status array first and appCode second.
			com.neusoft.ssp.protocol.Handle handle_send = sspProtocol.sspDataNewBaseType(
					"(vi)", plistId, appCode);
			Method method = null;
			String str = null;

			try {
				// The getStr call is repeated inline so that the release and the send happen only
				// after invoke returns. If any reflection step throws, no reply is sent.
				method = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				method.setAccessible(true);
				try {
					str = (String) method.invoke(sspProtocol, handle_send);
					sspProtocol.sspDataRelease(handle_send);
					replay(DataParser
							.createData(flowID, AppId, functionID,
									new String[] { str }));
				} catch (IllegalArgumentException e) {
				} catch (InvocationTargetException e) {
				}
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			}

		}
	}

	/**
	 * 多媒体发送方组件（电话）回复呼叫历史记录的接口
	 * 
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param code
	 *            - 应答结果code
	 * @param total
	 *            - 当次列表的总条数
	 * @param yjList
	 *            - 已接来电列表【date：日期，name：姓名，number：电话号码，numType:号码类型】
	 */
	public void replyYJCallLogs(Object obj, int code, int total,
			ArrayList<CallLogsBean> yjList) {
		// A non-null yjList is sent as "(iiv)": code, total and then the entry array. A null
		// yjList sends a message with an empty parameter array, so code and total are not sent in
		// that case.
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		String functionID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");

		String tmpStr = null;
		if (yjList != null) {
			Handle yjCallLog = null;
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			yjCallLog = sspProtocol.sspDataNewArrayType();
			int yjList_Size = yjList.size();
			for (int i = 0; i < yjList_Size; i++) {
				String date = yjList.get(i).date;
				String name = yjList.get(i).name;
				String number = yjList.get(i).number;
				String numType = yjList.get(i).numType;
				Handle yjCall = sspProtocol.sspDataNewBaseType(
						"(ssss)", date, name, number,
						numType);
				sspProtocol.dataAddArrayType(yjCallLog, yjCall);
			}

			tmpStr = getProtocolStr("(iiv)", code, total, yjCallLog);
			Log.v("chuxl", "chuxl...replyYJCallLogs...start");
			// This branch passes Call_APP_ID where the null branch and the other reply methods
			// pass AppId.
			String str = DataParser.createData(flowID, Call_APP_ID, functionID,
					new String[] { tmpStr });
			replay(str);
			// The complete outgoing message is logged after sending.
			Log.v("chuxl", "chuxl...replyYJCallLogs...msg:" + str);
		}
		else {
			Log.v("chuxl", "chuxl...replyYJCallLogs...start");
			String str = DataParser.createData(flowID, AppId, functionID,
					new String[] { });
			replay(str);
			Log.v("chuxl", "chuxl...replyYJCallLogs...msg:" + str);
		}
	}

	/**
	 * 多媒体发送方组件（电话）回复呼叫历史记录的接口
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param code
	 *            - 应答结果code
	 * @param total
	 *            - 当次列表的总条数
	 * @param hcList
	 *            - 呼出及未接来电列表【date：日期，name：姓名，number：电话号码、
	 *            numType:号码类型】
	 */

	public void replyHCCallLogs(Object obj, int code, int total,
			ArrayList<CallLogsBean> hcList) {
		// The HC entries use the same four-field "(ssss)" layout and "(iiv)" wrapper as the YJ
		// reply; only the list and the log text differ.
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		String functionID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");

		String tmpStr = null;
		String str = null;

		if (hcList != null) {
			Handle hcCallLog = null;
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			hcCallLog = sspProtocol.sspDataNewArrayType();
			int hcList_Size = hcList.size();
			for (int i = 0; i < hcList_Size; i++) {
				String date = hcList.get(i).date;
				String name = hcList.get(i).name;
				String number = hcList.get(i).number;
				String numType = hcList.get(i).numType;
				Handle hcCall = sspProtocol.sspDataNewBaseType("(ssss)", date,
						name, number, numType);
				sspProtocol.dataAddArrayType(hcCallLog, hcCall);
			}
			tmpStr = getProtocolStr("(iiv)", code, total, hcCallLog);
			Log.v("chuxl", "chuxl...replyHCCallLogs...start");
			str = DataParser.createData(flowID, AppId, functionID,
					new String[] { tmpStr });
			replay(str);
			Log.v("chuxl", "chuxl...replyHCCallLogs...msg:" + str);
		}
		else {
			Log.v("chuxl", "chuxl...replyHCCallLogs...start");
			// With no list, the reply carries no parameters, so the peer receives neither code nor
			// total.
			str = DataParser.createData(flowID, AppId, functionID,
					new String[] { });
			replay(str);
			Log.v("chuxl", "chuxl...replyHCCallLogs...msg:" + str);
		}
	}
	/**
	 * 多媒体发送方组件（电话）回复呼叫历史记录的接口
	 * @param obj
	 *            - 监听回调传入的请求数据(直接传回来就可以)。
	 * @param code
	 *            - 应答结果code
	 * @param total
	 *            - 当次列表的总条数
	 * @param wjList
	 *            - 未接来电列表封装 【date：日期，name：姓名，number：电话号码，numType:号码类型】
	 */

	public void replyWJCallLogs(Object obj, int code, int total,
			ArrayList<CallLogsBean> wjList) {
		// Same packing as the HC reply, applied to the WJ list; the loop bound keeps the name
		// hcList_Size but is taken from wjList.
		Hashtable<String, Object> hash = (Hashtable<String, Object>) obj;
		String functionID = (String) hash.get("funcID");
		int flowID = (Integer) hash.get("flowID");

		String tmpStr = null;
		String str = null;

		if (wjList != null) {
			Handle wjCallLog = null;
			SSPProtocol sspProtocol = SSPProtocol.getInstance();
			wjCallLog = sspProtocol.sspDataNewArrayType();
			int hcList_Size = wjList.size();
			for (int i = 0; i < hcList_Size; i++) {
				String date = wjList.get(i).date;
				String name = wjList.get(i).name;
				String number = wjList.get(i).number;
				String numType = wjList.get(i).numType;
				Handle wjCall = sspProtocol.sspDataNewBaseType("(ssss)", date,
						name, number, numType);
				sspProtocol.dataAddArrayType(wjCallLog, wjCall);
			}
			tmpStr = getProtocolStr("(iiv)", code, total, wjCallLog);
			Log.v("chuxl", "chuxl...replyWJCallLogs...start");
			str = DataParser.createData(flowID, AppId, functionID,
					new String[] { tmpStr });
			replay(str);
			Log.v("chuxl", "chuxl...replyWJCallLogs...msg:" + str);
		}
		else {
			Log.v("chuxl", "chuxl...replyWJCallLogs...start");
			str = DataParser.createData(flowID, AppId, functionID,
					new String[] { });
			replay(str);
			Log.v("chuxl", "chuxl...replyWJCallLogs...msg:" + str);
		}
	}
	
	/**
	 * CallLogsBean is a non-static inner class and needs an enclosing instance, which this method
	 * supplies from the object it is called on.
	 */
	public CallLogsBean callLogsBean() {
		return new CallLogsBean();
	}

	/**
	 * One call-log entry of the replies; build it through callLogsBean().
	 */
	public class CallLogsBean {
		/**
		 * date, name, number and numType are sent by every call-log reply; type is sent only for
		 * the first list of replyCallLogs.
		 */
		public String date;
		public String name;
		public String number;
		public String numType;
		public int type;
	}
}
