/*
 * Connects the "Calendar" app ID to a listener for three functions and sends the listener's
 * answers back as replies. onRecvRequest records funcID and flowID in a Hashtable and decodes a
 * year string only for the search request. The reply methods serialize their values through
 * getProtocolStr and wrap them with MessageEnvelope.build under the stored flowID and funcID, then
 * send them with replay. replyPhoneTime expects the caller to have added the time fields to that
 * same table first.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class SSP_Calendar_API extends SSP_API {
	
	/**
	 * 日历APPID
	 */
	private final static String Calendar_APP_ID = "Calendar";
	
	/**
	 * Request function IDs, matched case-insensitively in onRecvRequest.
	 */
	private final static String Calendar_Event = "CalendarSyncEvent";
	private final static String Calendar_Event_Search = "CalendarSyncEventSearch";
	
	private final static String Calendar_Phone_time = "CalendarPhoneTime";

	private Calendar_RequestListener calendar_listener;
	
	private static class APIHandler {
		static SSP_Calendar_API api = new SSP_Calendar_API(Calendar_APP_ID);
	}

	public static SSP_Calendar_API getInstance() {
		return APIHandler.api;
	}
	
	protected SSP_Calendar_API(String appID) {
		super(appID);
	}
	
	/**
	 * Builds a handle from the format string and values, reads its string form through the private
	 * getStr by reflection, and then releases the handle. The release sits outside the try, so it
	 * runs even when reflection fails, in which case null is returned.
	 */
	private String getProtocolStr(String format, Object... data){
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle h = sspProtocol.sspDataNewBaseType(format, data);
		String str = null;
		try {
			Method m = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			m.setAccessible(true);
			str = (String) m.invoke(sspProtocol, h);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		sspProtocol.sspDataRelease(h);
		return str;
	}

	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] datas) {
		Log.v("ccy","ccy Calendar onRecvRequest appID=="+appID);
		Log.v("ccy","ccy Calendar onRecvRequest funcID=="+funcID);
		Log.v("ccy","ccy Calendar onRecvRequest flowID=="+flowID);
		if (calendar_listener == null)
			return; // 该服务没有listener，直接丢弃不处理
		if (appID == null || funcID == null)
			return; // 必要的参数为null时，丢弃不处理
		// APP需要保存funcID、flowID，用于答复时设置参数。
		// 本API底层对这两个参数不感兴趣，只是原样传递给APP，并且就不出现在本API的接口中
		// 因为一般情况下Map更好用，所以使用了Map方式保存
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		request.put("funcID", funcID);
		request.put("flowID", flowID);
		
		// CalendarSyncEvent and CalendarPhoneTime ignore datas; the listener receives only funcID
		// and flowID.
		if (funcID.equalsIgnoreCase(Calendar_Event)) {
			calendar_listener.notifyCalendarEventDB(request);
		}else if (funcID.equalsIgnoreCase(Calendar_Event_Search)) {
			
			if (datas == null)
				return;
			// Only datas[0] is decoded; it holds the serialized search payload.
			String data = datas[0];

				SSPProtocol sspProtocol = SSPProtocol.getInstance();
				Handle result = sspProtocol.sspTrans(data);
				if (result != null && result.getAddress() != 0) {
				String format = "s";
				// 这个地方其实不用干什么的，也许直接给format赋值就行了
				Object[] objs = sspProtocol.sspDataGetBaseType(result, format);
				Log.v("xy","objs.len:"+objs.length);
					String year = "";
					if (objs[0] instanceof String) {
						year = (String) objs[0];
						// 把得到的值加入到Map中
						request.put("searchYear", year);
					}
					// An empty or non-String year leaves searchYear unset and the listener is not
					// notified.
					if(!"".equals(year))
						calendar_listener.notifyCalendarEventDBSearch(request);
					else
					Log.v("xy", "appid not has");
				}
				// 句柄无效时也同样释放
				sspProtocol.sspDataRelease(result);
		}else if (funcID.equalsIgnoreCase(Calendar_Phone_time)) {
			calendar_listener.notifyCalendarPhoneTime(request);
		}
	}
	
	public void replyCalendarEvent(Object request, String calendar_event){
		Hashtable<String, Object> req = (Hashtable<String, Object>) request;
		String funcID = (String) req.get("funcID");
		int flowID = (Integer) req.get("flowID");
		// The event text is sent as a single "s" value inside a one-element data array.
		String data = getProtocolStr("s", calendar_event);
		String msg = MessageEnvelope.build(flowID, Calendar_APP_ID, funcID, new String[] { data });
		Log.v("ccy","ccy Calendar funcID=="+funcID);
		Log.v("ccy","ccy Calendar flowID=="+flowID);
		Log.v("ccy","ccy Calendar data=="+data);
		Log.v("ccy","ccy Calendar msg=="+msg);
		replay(msg); // 答复给CA
	}
	
	/**
	 * The caller must put Integer values for year, month, day, hour, minute and week into the
	 * request table before calling. A non-Integer value under any of these keys throws
	 * ClassCastException at the casts below.
	 */
	public void replyPhoneTime(Object request){
		Hashtable<String, Object> req = (Hashtable<String, Object>) request;
		Log.v("ccy","replyPhoneTime...start");
		String funcID = (String) req.get("funcID");
		int flowID = (Integer) req.get("flowID");
		Log.v("ccy","funcID...:"+funcID);
		Log.v("ccy","flowID...:"+flowID);
		if((Integer) req.get("year") == null || (Integer) req.get("month") == null 
				|| (Integer) req.get("day") == null || (Integer) req.get("hour") == null
				|| (Integer) req.get("minute") == null || (Integer) req.get("week") == null){
			Log.v("ccy","replyPhoneTime space start");
			// If any field is missing, an envelope with an empty data array is still sent under
			// the same flowID, so the request is always answered.
			String msg = MessageEnvelope.build(flowID, Calendar_APP_ID, funcID, new String[] {});
			replay(msg); // 答复给CA
			Log.v("ccy","replyPhoneTime space end");
		}else{
			int year = (Integer) req.get("year");
			int month = (Integer) req.get("month");
			int day = (Integer) req.get("day");
			int hour = (Integer) req.get("hour");
			int minute = (Integer) req.get("minute");
			int week = (Integer) req.get("week");
			// The six ints are packed in the order year, month, day, hour, minute, week; the
			// receiver reads them in that order.
			String data = getProtocolStr("(iiiiii)", year, month, day, hour, minute, week);
			Log.v("ccy","data...:"+data);
			String msg = MessageEnvelope.build(flowID, Calendar_APP_ID, funcID, new String[] { data });
			Log.v("ccy","ccy Calendar funcID=="+funcID);
			Log.v("ccy","ccy Calendar flowID=="+flowID);
			Log.v("ccy","ccy Calendar year=="+year);
			Log.v("ccy","ccy Calendar msg=="+msg);
			replay(msg); // 答复给CA
		}
	}


	public void setListener(Calendar_RequestListener calendar_listener) {
		this.calendar_listener = calendar_listener;
	}
}
