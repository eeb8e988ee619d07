/*
 * Bridges the phone's "sms" app and the car head unit over the SSP protocol. onRecvRequest matches
 * each incoming function id, decodes any payload and hands it to the registered
 * Message_RequestListener, except the time query, which it answers itself. The listener gets a
 * Hashtable holding funcID and flowID, and the reply methods read that same table to echo the flow
 * id back, so a reply must be given the object the listener received. Each reply builds a native
 * Handle from a format string, turns it into text through SSPProtocol's private getStr via
 * reflection, releases the handle and sends the framed result with replay.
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
import java.util.Hashtable;
import java.util.List;

public class SSP_MESSAGE_API extends SSP_Local_API {
	/**
	 * Incoming function ids are compared case-insensitively in onRecvRequest, so "MSGDBREQ" also
	 * matches.
	 */
	private static final String FUNC_ID_MSG_RECENTMSG = "msgdbreq"; // 0x00=成功
																	// 0x01=忙
																	// 0x02=罗盘故障
																	// 0x03=失败
	private static final String FUNC_ID_MSG_ADDRESSLIST = "msg_addresslist"; // 0x00=成功
																				// 0x01=忙
																				// 0x02=罗盘故障
																				// 0x03=失败
	private static final String FUNC_ID_SEND_EXECTUE_STATUS = "S-10-02"; // 0x00=全部发送成功
																			// 0x01=全部发送失败
																			// 0x02=部分发送成功，部分失败
																			// 0x03=车载主机忙，全部取消发送
	private static final String FUNC_ID_MSG_SEND_STATUS = "S-10-05"; // 0x00=可以发送
																		// 0x01=忙
																		// 0x02=罗盘故障
																		// 0x03=车外设备失败
	private static final String FUNC_ID_RECEIVE_MSG = "S-10-06";
	private static final String FUNC_CAR_SEND_MSG = "C-10-01";
	private static final String MESSAGE_APP_ID = "sms";
	private static final String FUNC_ID_PHONE_DATE = "phoneDateTime";
	private static final String FUNC_ID_CAR_RESEND = "C-10-03";
	private static final String FUNC_ID_RESEND_EXECTUE_STATUS = "S-10-04"; // 0x00=全部发送成功
																			// 0x01=全部发送失败
																			// 0x02=部分发送成功，部分失败
																			// 0x03=车载主机忙，全部取消发送
	// 客户端实现类
	private Message_RequestListener msg_listener;
	// 唯一实例
	public static SSP_MESSAGE_API getInstance() {
		// The instance is created in the holder class on the first getInstance call; JVM class
		// initialisation guarantees it is built once.
		return APIHandler.api;
	}

	// SSP_Message构造函数
	SSP_MESSAGE_API(String id) {
		super(id);
		
	}

	/**
	 * Returns null if the reflective getStr call fails, since the exception is swallowed; the
	 * handle is released in both cases because release comes after the try.
	 */
	private String getProtocolStr(String formatbasetype, Object... params) {
		SSPProtocol ssp = SSPProtocol.getInstance();
		Handle proh = ssp.sspDataNewBaseType(formatbasetype, params);
		String protocolstr = null;
		try {
			// getStr is not callable directly, so it is looked up and made accessible on each
			// call.
			Method m = SSPProtocol.class.getDeclaredMethod("getStr",
					Handle.class);
			m.setAccessible(true);
			protocolstr = (String) m.invoke(ssp, proh);
		} catch (NoSuchMethodException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {

		}
		ssp.sspDataRelease(proh);
		return protocolstr;
	}

	/**
	 * Inner, non-static class, so instances need an enclosing SSP_MESSAGE_API; newMsgExeData
	 * supplies one. Each entry becomes one "(sssiis)" element in replyMsgSendExeStatus.
	 */
	public class MsgExeData {
		public String name;
		public String msgNumber;
		public String Id;
		public int simStatus;
		public int exeStatus;
	}
	/**
	 * One entry per recipient in replyMsgReSendExeStatus, packed as "(sii)" from Id, simStatus and
	 * exeStatus.
	 */
	public class MsgReExeData {
		public String Id;
		public int simStatus;
		public int exeStatus;
	}

	/**
	 * new一个执行状态下的执行状态数据结构
	 */
	public MsgExeData newMsgExeData() {
		return new MsgExeData();
	}

	/**
	 * new一个重发执行状态下的执行状态数据结构
	 */
	public MsgReExeData newMsgReExeData() {
		return new MsgReExeData();
	}

	@Override
	protected void onRecvRequest(String from_app, String funcid, int flow_id,
			String[] request) {
		// With no listener set every request is dropped, including the phone-time query that needs
		// no listener.
		if (msg_listener == null || from_app == null || funcid == null) {
			return;
		}
		// flowID is stored autoboxed as Integer; the reply methods unbox it with an (int) cast,
		// which throws NullPointerException if the key is missing.
		Hashtable flowtable = new Hashtable();
		flowtable.put("funcID", funcid);
		flowtable.put("flowID", flow_id);
		if (funcid.equalsIgnoreCase(FUNC_ID_MSG_RECENTMSG)) {
			msg_listener.notifyMSGRecentDB(flowtable);
		} else if (funcid.equalsIgnoreCase(FUNC_CAR_SEND_MSG)) {
			Log.e("homejo", "send Msg");
			if (request != null) {
				ArrayList<String> msgAddressList = new ArrayList<String>();
				// Only the first element carries the payload; an empty array throws
				// ArrayIndexOutOfBoundsException here.
				String data = request[0];
				SSPProtocol ssp = SSPProtocol.getInstance();
				Handle datah = ssp.sspTrans(data);

				// A null handle or a zero native address means the string could not be parsed, so
				// nothing is sent to the listener.
				if (datah != null && datah.getAddress() != 0) {
					// Expects a tuple of a nested array of recipient addresses and the message
					// text.
					Object[] datas = ssp.sspDataGetBaseType(datah, "(vs)");

					Handle arraydatah = (Handle) datas[0];
					Object msg = datas[1];
					int index = 0;
					// index advances before the null check; with three addresses, indices 0 to 2
					// return entries and index 3 returns null, leaving three items. Non-string
					// entries are skipped.
					while (true) {
						Object[] recv = ssp.sspDataIterLoop(arraydatah, index,
								"s");
						index++;
						if (recv == null)
							break;
						Object obj = recv[0];
						if (obj instanceof String) {
							String address = (String) obj;
							msgAddressList.add(address);
						}
					}
					// The listener is notified only when the message text is a String; otherwise
					// the collected addresses are discarded.
					if (msg instanceof String) {
						String message = (String) msg;
						msg_listener.notifySendMsg(flowtable, msgAddressList,
								message);
					}
				}
				ssp.sspDataRelease(datah);
			}
		} else if (funcid.equalsIgnoreCase(FUNC_ID_CAR_RESEND)) {
			// Decodes exactly like the send path above but reports through notifyReSendMsg.
			if (request != null) {
				ArrayList<String> msgAddressList = new ArrayList<String>();
				String data = request[0];
				SSPProtocol ssp = SSPProtocol.getInstance();
				Handle datah = ssp.sspTrans(data);
				if (datah != null && datah.getAddress() != 0) {
					Object[] datas = ssp.sspDataGetBaseType(datah, "(vs)");
					Handle arraydatah = (Handle) datas[0];
					Object msg = datas[1];
					int index = 0;
					while (true) {
						Object[] recv = ssp.sspDataIterLoop(arraydatah, index,
								"s");
						index++;
						if (recv == null)
							break;
						Object obj = recv[0];
						if (obj instanceof String) {
							String address = (String) obj;
							msgAddressList.add(address);
						}
					}
					if (msg instanceof String) {
						String message = (String) msg;
						msg_listener.notifyReSendMsg(flowtable, msgAddressList,
								message);
					}
				}
				ssp.sspDataRelease(datah);
			}
		} else if (funcid.equalsIgnoreCase(FUNC_ID_MSG_ADDRESSLIST)) {
			msg_listener.notifyMSGAddressList(flowtable);
		} else if (funcid.equalsIgnoreCase(FUNC_ID_PHONE_DATE)) {
			Log.e("xy", "revice car get time....");
			// The flowtable is passed on so the time reply reuses the car's flow id.
			replyDateToCar(flowtable);
		}
	}

	/**
	 * 处理来自车载设备的通讯录请求
	 * 
	 * @param newrequest
	 *            ：车载设备发送数据的对象。
	 * @param status
	 *            ：0x00=成功 0x01=忙 0x02=罗盘故障 0x03=失败
	 * @param address
	 *            : 通讯录字符串
	 */
	public void replyAddressList(Object newrequest, int status, String address) {
		// 处理返回车机的数据
		Hashtable recvtable = (Hashtable) newrequest;
		// The reply goes out under the request's own function id rather than a fixed constant.
		String funcId = (String) recvtable.get("funcID");
		int flow_id = (int) recvtable.get("flowID");
		String datacontent = getProtocolStr("(is)", status, address);
		String data = DataParser.createData(flow_id, this.AppId, funcId,
				new String[] { datacontent });
		this.replay(data);
	}

	/**
	 * Sends the phone's local date and time as "(iiiii)": year, month, day, hour of day, minute. A
	 * null request is ignored.
	 */
	public void replyDateToCar(Object newrequest) {
		if (newrequest != null) {
			Hashtable recvtable = (Hashtable) newrequest;
			int flow_id = (int) recvtable.get("flowID");
			SSPProtocol ssp = SSPProtocol.getInstance();

			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			// Calendar months are zero-based, so March reads 2 and is sent as 3.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DATE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			Log.e("xy", "phone date to car:" + year + "-" + month + "-" + day
					+ "-" + hour + "-" + min);

			Handle datestr = ssp.sspDataNewBaseType("(iiiii)", year, month, day,
					hour, min);
			try {
				Method m = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m.setAccessible(true);
				String protocolStr = (String) m.invoke(ssp, datestr);
				// The handle is released and the reply sent only after getStr succeeds; if
				// reflection fails, nothing is sent.
				ssp.sspDataRelease(datestr);
				String datacontent = DataParser.createData(flow_id,
						this.AppId, FUNC_ID_PHONE_DATE,
						new String[] { protocolStr });
				this.replay(datacontent);

			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {

			}
		}
	}

	/**
	 * 返回重发的自动点击执行状态结果给车载主机
	 * 
	 * @param newrequest
	 *            ：车载设备发送数据的对象。
	 * @param resultList
	 *            ：发送信息的执行状态的结果
	 * @param error
	 *            ：0x00 全部发送成功 0x01 全部发送失败 0x02 部分发送成功，部分失败 0x03 车载主机忙，全部取消发送
	 */
	public void replyMsgReSendExeStatus(Object newrequest,
			List<MsgReExeData> resultList, int error) {
		// A null request is ignored; a null resultList throws NullPointerException, while an empty
		// list sends an empty array with only the error code.
		if (newrequest != null) {
			Hashtable recvtable = (Hashtable) newrequest;
			int flow_id = (int) recvtable.get("flowID");
			SSPProtocol ssp = SSPProtocol.getInstance();
			Handle singledatah, datah;

			// Each result is appended to this array handle; only the outer "(vi)" handle is
			// released explicitly below.
			Handle arraydatah = ssp.sspDataNewArrayType();
			int size = resultList.size();
			for (int i = 0; i < size; i++) {
				String addressid = resultList.get(i).Id;
				int simStatus = resultList.get(i).simStatus;
				int resultStatus = resultList.get(i).exeStatus;

				singledatah = ssp.sspDataNewBaseType("(sii)", addressid,
						simStatus, resultStatus);
				ssp.dataAddArrayType(arraydatah, singledatah);
			}
			// The array is nested as the first element next to the overall error code.
			datah = ssp.sspDataNewBaseType("(vi)", arraydatah, error);

			try {
				Method m = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m.setAccessible(true);
				String protocolStr = (String) m.invoke(ssp, datah);
				ssp.sspDataRelease(datah);

				// The literal here equals FUNC_ID_RESEND_EXECTUE_STATUS.
				String datacontent = DataParser.createData(flow_id,
						this.AppId, "S-10-04", new String[] { protocolStr });

				this.replay(datacontent);
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {

			}
		}
	}

	/**
	 * 返回发送短信的自动是否执行结果给车载主机
	 * 
	 * @param newrequest
	 *            ：车载设备发送数据的对象。
	 * @param resultList
	 *            ：发送信息的执行状态的结果
	 * @param error
	 *            ：0x00 全部发送成功 0x01 全部发送失败 0x02 部分发送成功，部分失败 0x03 车载主机忙，全部取消发送
	 */
	public void replyMsgSendExeStatus(Object newrequest,
			List<MsgExeData> resultList, int error) {
		if (newrequest != null) {
			Hashtable recvtable = (Hashtable) newrequest;
			int flow_id = (int) recvtable.get("flowID");

			SSPProtocol ssp = SSPProtocol.getInstance();
			Handle singledatah, datah;

			Handle arraydatah = ssp.sspDataNewArrayType();
			int size = resultList.size();
			for (int i = 0; i < size; i++) {
				String name, addressid;
				String msgNumber = resultList.get(i).msgNumber;
				addressid = resultList.get(i).Id;
				name = resultList.get(i).name;
				int simStatus = resultList.get(i).simStatus;
				int resultStatus = resultList.get(i).exeStatus;
				// Each entry is stamped with the phone's current time in "yyyy-MM-dd HH:mm" form,
				// a 16-character string.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Log.e("xy", "sms simStatus : " + simStatus + ",exeStatus : "
						+ resultStatus + " ,date:"
						+ sdf.format(new java.util.Date()));
				// Formatted separately from the logged value, so across a minute boundary the
				// logged and sent times can differ.
				String datetime = sdf.format(new java.util.Date());

				// Field order on the wire: msgNumber, name, Id, simStatus, exeStatus, datetime.
				singledatah = ssp.sspDataNewBaseType("(sssiis)", msgNumber,
						name, addressid, simStatus, resultStatus, datetime);
				ssp.dataAddArrayType(arraydatah, singledatah);
			}
			datah = ssp.sspDataNewBaseType("(vi)", arraydatah, error);

			try {
				Method m = SSPProtocol.class.getDeclaredMethod("getStr",
						Handle.class);
				m.setAccessible(true);
				String protocolStr = (String) m.invoke(ssp, datah);
				ssp.sspDataRelease(datah);

				String datacontent = DataParser.createData(flow_id,
						this.AppId, FUNC_ID_SEND_EXECTUE_STATUS,
						new String[] { protocolStr });
				Log.e("homejo", "exe status:" + datacontent);
				this.replay(datacontent);

			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e1) {

			}
		}

	}

	/**
	 * 短信是否可发送送车载主机
	 * 
	 * @param newrequest
	 *            ：车载设备发送数据的对象。
	 * @param status
	 *            ：0x00=可以发送 0x01=忙 0x02=罗盘故障 0x03=车外设备失败
	 * @param error
	 *            ：when status=0 error = null; over zero error != null.
	 */
	public void replyMsgSendStatus(Object newrequest, int status, String error) {
		// Unlike the other reply methods there is no null check, so a null request throws
		// NullPointerException.
		Hashtable recvtable = (Hashtable) newrequest;
		int flow_id = (int) recvtable.get("flowID");
		String datacontent = getProtocolStr("(is)", status, error);
		// Sent under the fixed S-10-05 id, whatever function id the request arrived with.
		String data = DataParser.createData(flow_id, this.AppId,
				FUNC_ID_MSG_SEND_STATUS, new String[] { datacontent });
		Log.e("homejo", "status:" + data);
		this.replay(data);
	}

	/**
	 * 接收到短信通知车机
	 */
	public void replyReceiveMsg(String phone, String name, String msg,
			String timer) {
		// Flow id 0 is used because this message is pushed unprompted and has no request to
		// answer.
		int flow_id = 0;
		String funcId = FUNC_ID_RECEIVE_MSG;
		// Packs phone, name, message text and time as four strings, in that order.
		String datacontent = getProtocolStr("(ssss)", phone, name, msg, timer);
		String data = DataParser.createData(flow_id, this.AppId, funcId,
				new String[] { datacontent });

		this.replay(data);

	}

	/**
	 * 回复车机最近联系人的请求
	 * 
	 * @param newrequest
	 *            ：新请求对象。
	 * @param status
	 *            : 0x00=成功 0x01=忙 0x02=罗盘故障 0x03=失败
	 * @param error
	 *            : 消息
	 */
	public void replyRecentMsg(Object newrequest, int status, String error) {
		Hashtable recvtable = (Hashtable) newrequest;
		// Echoes the incoming function id, so the answer pairs with the car's msgdbreq request.
		String funcId = (String) recvtable.get("funcID");
		int flow_id = (int) recvtable.get("flowID");
		String datacontent = getProtocolStr("(is)", status, error);
		String data = DataParser.createData(flow_id, this.AppId, funcId,
				new String[] { datacontent });
		this.replay(data);
	}
	/**
	 * 单例的入口类
	 * 
	 */
	private static class APIHandler {
		/**
		 * The "sms" id is passed to the super constructor and used as AppId in every reply.
		 */
		private static final SSP_MESSAGE_API api = new SSP_MESSAGE_API(MESSAGE_APP_ID);
	}

	public void setListener(Message_RequestListener listener) {
		// Replaces any earlier listener; passing null makes onRecvRequest drop all requests.
		msg_listener = listener;
	}

}
