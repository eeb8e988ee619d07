/*
 * Handles SMS requests that arrive from the car side and sends back replies built from what a
 * registered Message_RequestListener supplies. onRecvRequest puts the request's funcID and flowID
 * into a Hashtable, decodes send and resend payloads into a contact list plus text, and passes
 * them to the listener. The phone-date request is answered here directly with the current time.
 * The reply methods read flowID, and sometimes funcID, back out of that same Hashtable, so each
 * must be given the object the listener received. Each reply builds a protocol handle, turns it
 * into a string through SSPProtocol's non-public getStr by reflection, wraps it with
 * DataParser.createData and sends it with the inherited replay.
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
 * @brief 短信功能：
 *               1、短信联系人列表
 *               2、最近联系人列表
 *               3、编辑和发送短信
 *               4、发送短信执行情况
 *               5、重新发送短信执行情况
 *               6、接收短信
 */
public class SSP_MESSAGE_API extends SSP_Local_API {

	/** 短信的ID */
	private static final String MESSAGE_APP_ID = "sms";
	/** 车机发送短信业务的ID号 */
	private static final String FUNC_CAR_SEND_MSG = "C-10-01";
	/** 车机重新发送短信的业务ID号 */
	private static final String FUNC_ID_CAR_RESEND = "C-10-03";
	/** 车机获取手机时间的业务ID号 */
	private static final String FUNC_ID_PHONE_DATE = "phoneDateTime";
	/** 发送短信执行情况的业务ID号 */
	private static final String FUNC_ID_SEND_EXECTUE_STATUS = "S-10-02";
	/** 发送重新发送短信执行情况的业务ID号 */
	private static final String FUNC_ID_RESEND_EXECTUE_STATUS = "S-10-04";
	/** 发送短信状态的业务ID号 */
	private static final String FUNC_ID_MSG_SEND_STATUS = "S-10-05";
	/** 接收短信的业务ID号 */
	private static final String FUNC_ID_RECEIVE_MSG = "S-10-06";

	/** 获取手机短信联系人列表 */
	private static final String FUNC_ID_MSG_ADDRESSLIST = "msg_addresslist";
	/** 获取最近短信列表 */
	private static final String FUNC_ID_MSG_RECENTMSG = "msgdbreq";

	/**
	 * Target of every notification; while it is null, onRecvRequest drops every request, the
	 * phone-date request included.
	 */
	private Message_RequestListener msg_listener;

	SSP_MESSAGE_API(String appID) {
		super(appID);
	}

	/**
	 * The constructor is package-private, so callers outside the package reach the shared instance
	 * held statically by SSP_MESSAGE_APIHandler.
	 */
	public static SSP_MESSAGE_API getInstance() {
		return SSP_MESSAGE_APIHandler.api;
	}

	/**
	 * Callers fill these holders and pass a list of them to replyMsgSendExeStatus.
	 */
	public MsgExeData newMsgExeData() {
		return new MsgExeData();
	}

	/**
	 * Holders for replyMsgReSendExeStatus, which only reads Id, simStatus and exeStatus from each.
	 */
	public MsgReExeData newMsgReExeData() {
		return new MsgReExeData();
	}

	public void setListener(Message_RequestListener listener) {
		this.msg_listener = listener;
	}

	@Override
	protected void onRecvRequest(String appId, String funcId, int flowId,
			String[] params) {
		if (msg_listener == null) {
			return;
		}

		if (appId == null)
			return;

		if (funcId == null)
			return;

		// This table is the token the listener hands back to the reply methods, which unbox flowID
		// from it and may echo funcID.
		Hashtable<String, Object> requestInfo = new Hashtable<String, Object>();
		requestInfo.put("funcID", funcId);
		requestInfo.put("flowID", flowId);

		// Function IDs match case-insensitively; an ID not listed here gets no notification and no
		// reply.
		if (funcId.equalsIgnoreCase(FUNC_ID_MSG_RECENTMSG)) {
			msg_listener.notifyMSGRecentDB(requestInfo);
		} else if (funcId.equalsIgnoreCase(FUNC_CAR_SEND_MSG)) {
			Log.e("homejo", "send Msg");
			if (params != null) {
				// Only the first parameter is read; it holds the serialized payload.
				String sendinfo = params[0];
				ArrayList<String> contactList = new ArrayList<String>();
				SSPProtocol protocol = SSPProtocol.getInstance();
				// sspTrans parses the string into a handle; a null handle or zero address skips
				// decoding, and nothing is notified.
				Handle param = protocol.sspTrans(sendinfo);
				if (param != null && param.getAddress() != 0) {
					// The format yields an array handle first and the message text second, which
					// is why element 0 is cast to Handle.
					Object[] params1 = protocol.sspDataGetBaseType(param,
							"(vs)");
					Handle array = (Handle) params1[0];
					Object textObj = params1[1];
					int index = 0;
					// Walks the array by index until sspDataIterLoop returns null; with two
					// contacts, indexes 0 and 1 give names and index 2 ends the loop. Non-string
					// entries are skipped, but the index still advances.
					for (;;) {
						Object[] contact = protocol.sspDataIterLoop(array,
								index, "s");
						if (contact == null)
							break;
						if (contact[0] instanceof String) {
							String name = (String) contact[0];
							contactList.add(name);
						}
						index++;
					}
					// The listener is notified only when the text decodes to a String; otherwise
					// the collected contacts are dropped.
					if (textObj instanceof String) {
						String text = (String) textObj;
						msg_listener.notifySendMsg(requestInfo,contactList, text);
					}
				}
				// The parsed handle is released whichever branch was taken above.
				protocol.sspDataRelease(param);
			}
		} else if (funcId.equalsIgnoreCase(FUNC_ID_CAR_RESEND)) {
			// Decodes the payload the same way as the send branch, but reports through
			// notifyReSendMsg.
			if (params != null) {
				String sendinfo = params[0];
				ArrayList<String> contactList = new ArrayList<String>();
				SSPProtocol protocol = SSPProtocol.getInstance();
				Handle param = protocol.sspTrans(sendinfo);
				if (param != null && param.getAddress() != 0) {
					Object[] params1 = protocol.sspDataGetBaseType(param,
							"(vs)");
					Handle array = (Handle) params1[0];
					Object textObj = params1[1];
					int index = 0;
					for (;;) {
						Object[] contact = protocol.sspDataIterLoop(array,
								index, "s");
						if (contact == null)
							break;
						if (contact[0] instanceof String) {
							String name = (String) contact[0];
							contactList.add(name);
						}
						index++;
					}
					if (textObj instanceof String) {
						String text = (String) textObj;
						msg_listener.notifyReSendMsg(requestInfo, contactList, text);
					}
				}
				protocol.sspDataRelease(param);
			}
		} else if (funcId.equalsIgnoreCase(FUNC_ID_MSG_ADDRESSLIST)) {
			msg_listener.notifyMSGAddressList(requestInfo);
		}else if(funcId.equalsIgnoreCase(FUNC_ID_PHONE_DATE)){
			Log.e("xy", "revice car get time....");
			// The phone-date request needs no listener data, so it is answered immediately.
			replyDateToCar(requestInfo);
		}
	}

	/** 把参数打包成协议字符串 */
	private String getProtocolStr(String dataType, Object... args) {
		// Builds a handle from the format string and arguments, serializes it, then frees it. If
		// the reflective call fails, null is returned.
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle params = protocol.sspDataNewBaseType(dataType, args);
		String dataStr = null;
		try {
			// getStr is not public, so it is looked up by reflection and made accessible before
			// invoking.
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					new Class[] { Handle.class });
			m.setAccessible(true);
			dataStr = (String) m.invoke(protocol, params);

		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		// The handle is released whether or not serialization succeeded.
		protocol.sspDataRelease(params);
		return dataStr;
	}
	
	public void replyDateToCar(Object requestInfo) {
		if (requestInfo == null) {
			return;
		}
		// requestInfo must be the Hashtable built in onRecvRequest; flowID is stored there as an
		// Integer and unboxed here.
		int flowID = (Integer) ((Hashtable) requestInfo).get("flowID");
		
		SSPProtocol protocol = SSPProtocol.getInstance();
		Calendar mCalendar =Calendar.getInstance();
		int year=mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so adding one sends months as 1 to 12; March is read as
		// 2 and sent as 3.
		int month=mCalendar.get(Calendar.MONTH)+1;
		int day=mCalendar.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY uses the 24-hour clock, 0 to 23.
		int hour=mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute=mCalendar.get(Calendar.MINUTE);
		
		Log.e("xy", "phone date to car:"+year+"-"+month+"-"+day+"-"+hour+"-"+minute);
		// Five ints in order: year, month, day, hour, minute.
		Handle params = protocol.sspDataNewBaseType("(iiiii)",year,month,day,hour,minute);
		String dataStr = null;
		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					new Class[] { Handle.class });
			m.setAccessible(true);
			dataStr = (String) m.invoke(protocol, params);
			protocol.sspDataRelease(params);
			// The reply reuses the request's flowID so the car can match it to its request.
			String dialogData = DataParser.createData(flowID, AppId,
					FUNC_ID_PHONE_DATE, new String[] { dataStr });
			replay(dialogData);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		
	}


	/** 发送短信执行的情况 */
	public void replyMsgSendExeStatus(Object requestInfo,
			List<MsgExeData> exestatus, int total) {
		if (requestInfo == null) {
			return;
		}

		int flowID = (Integer) ((Hashtable) requestInfo).get("flowID");

		SSPProtocol protocol = SSPProtocol.getInstance();
		// The array collects one struct per list entry.
		Handle array = protocol.sspDataNewArrayType();
		// 短信执行情况的结构体
		int size = exestatus.size();
		for (int i = 0; i < size; i++) {
			String tel = exestatus.get(i).msgNumber;
			String msgId = exestatus.get(i).Id;
			String name = exestatus.get(i).name;
			int device = exestatus.get(i).simStatus;
			int exestute = exestatus.get(i).exeStatus;
			
			// The date is the phone's current time when the reply is built, at minute precision;
			// it is not taken from MsgExeData.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			Log.e("xy", "sms simStatus : "+device+",exeStatus : "+exestute+" ,date:"+format.format(new Date()));
			// 日期使用当前时间
			String date=format.format(new Date());
			// Field order must follow "(sssiis)": number, name, message ID, SIM status, execution
			// status, date.
			Handle struct = protocol
					.sspDataNewBaseType("(sssiis)", tel,name, msgId, device, exestute,date);
			protocol.dataAddArrayType(array, struct);
		}

		// 短信执行情况
		Handle param = protocol.sspDataNewBaseType("(vi)", array, total);

		String dataStr = null;
		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					new Class[] { Handle.class });
			m.setAccessible(true);
			dataStr = (String) m.invoke(protocol, param);
			protocol.sspDataRelease(param);
			String dialogData = DataParser.createData(flowID, AppId,
					FUNC_ID_SEND_EXECTUE_STATUS, new String[] { dataStr });
			Log.e("homejo", "exe status:" + dialogData);
			replay(dialogData);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/** 重新发送短信执行的情况 */
	public void replyMsgReSendExeStatus(Object requestInfo,
			List<MsgReExeData> exestatus, int total) {
		if (requestInfo == null) {
			return;
		}

		int flowID = (Integer) ((Hashtable) requestInfo).get("flowID");

		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle array = protocol.sspDataNewArrayType();
		// 短信执行情况的结构体
		int size = exestatus.size();
		for (int i = 0; i < size; i++) {
			String msgId = exestatus.get(i).Id;
			int device = exestatus.get(i).simStatus;
			int exestute = exestatus.get(i).exeStatus;
			// Resend entries carry only ID, SIM status and execution status, matching "(sii)".
			Handle struct = protocol.sspDataNewBaseType("(sii)", msgId, device,
					exestute);
			protocol.dataAddArrayType(array, struct);
		}

		// 短信执行情况
		Handle param = protocol.sspDataNewBaseType("(vi)", array, total);

		String dataStr = null;
		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					new Class[] { Handle.class });
			m.setAccessible(true);
			dataStr = (String) m.invoke(protocol, param);
			protocol.sspDataRelease(param);
			String dialogData = DataParser.createData(flowID, AppId,
					FUNC_ID_RESEND_EXECTUE_STATUS, new String[] { dataStr });
			replay(dialogData);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/** 发送短信状态 */
	public void replyMsgSendStatus(Object requestInfo, int sendstatus,
			String msgId) {
		// Unlike the execution-status replies, this has no null guard, so requestInfo must be the
		// non-null Hashtable from onRecvRequest.
		int flowID = (Integer) ((Hashtable) requestInfo).get("flowID");

		// Packs the status code first and the message ID second.
		String dataStr = getProtocolStr("(is)", sendstatus, msgId);
		String statusData = DataParser.createData(flowID, AppId,
				FUNC_ID_MSG_SEND_STATUS, new String[] { dataStr });
		Log.e("homejo", "status:" + statusData);
		replay(statusData);
	}


	/** short message address list */
	public void replyAddressList(Object requestInfo, int status, String result) {
		Hashtable<String, Object> info = (Hashtable<String, Object>) requestInfo;
		// funcID is echoed from the request, so the reply goes out under the function ID that
		// asked for it.
		String funcID = (String) info.get("funcID");
		int flowID = (Integer) info.get("flowID");
		// The result string is sent as it is, after the status code.
		String data = getProtocolStr("(is)", status, result);
		String sendData = DataParser.createData(flowID, AppId, funcID,
				new String[] { data });
		replay(sendData);
	}

	/** short message recent text list */
	public void replyRecentMsg(Object requestInfo, int status, String result) {
		Hashtable<String, Object> info = (Hashtable<String, Object>) requestInfo;
		String funcID = (String) info.get("funcID");
		int flowID = (Integer) info.get("flowID");
		// Packed the same way as replyAddressList; the echoed funcID is the recent-messages
		// request ID.
		String data = getProtocolStr("(is)", status, result);
		String sendData = DataParser.createData(flowID, AppId, funcID,
				new String[] { data });
		replay(sendData);
	}

	/**
	 * 接收短信，参数都为字符串类型
	 */
	public void replyReceiveMsg(String priName, String priTel,
			String time, String content) {
		// Four strings in order: sender name, sender number, time, content.
		String dataStr = getProtocolStr("(ssss)", priName, priTel,time, content);
		// Flow ID 0 is used because this push answers no request.
		String statusData = DataParser.createData(0, AppId,
				FUNC_ID_RECEIVE_MSG, new String[] { dataStr });
		replay(statusData);
	}

}
