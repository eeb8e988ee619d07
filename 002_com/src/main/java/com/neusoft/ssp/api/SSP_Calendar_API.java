/*
 * Connects a calendar listener to calendar requests from the car. onRecvRequest records funcID and
 * flowID in a Hashtable, decodes a search year for the search request and calls the matching
 * listener method. The listener later passes that table back to replyCalendarEvent or
 * replyPhoneTime. These methods serialize their values through getProtocolStr, wrap them with
 * DataParser.createData under the same flow and function IDs, and send them with replay. A holder
 * class creates the single instance on first access.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

public class SSP_Calendar_API extends SSP_Local_API {

	// Application ID of Calendar.
	private static final String Calendar_APP_ID = "Calendar";	
	/**
	 * These function IDs are matched case-insensitively in onRecvRequest; other IDs are ignored.
	 */
	private static final String Calendar_Event = "CalendarSyncEvent";
	private static final String Calendar_Event_Search = "CalendarSyncEventSearch";
    private static final String Calendar_Phone_time = "CalendarPhoneTime";
    
	protected SSP_Calendar_API(String appId) {
		super(appId);
	}
	
	public static SSP_Calendar_API getInstance() {

		// The holder class is initialized on first access, so the instance is created once.
		return APIHandler.api;
	}
	
	/**
	 * Set listener.
	 * 
	 * @param mainListener listener
	 */
	public void setListener(Calendar_RequestListener mainListener) {
		// This replaces any earlier listener. Until one is set, every request is dropped.
		this.calendar_listener = mainListener;
	}
	
	/** listener for Calendar */
	private Calendar_RequestListener calendar_listener;

    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID, String[] data) {
        Log.v("kvl", "kvl Calendar onRecvRequest appID==" + appID);
		Log.v("kvl", "kvl Calendar onRecvRequest funcID==" + funcID);
		Log.v("kvl", "kvl Calendar onRecvRequest flowID==" + flowID);
		// A missing listener or missing IDs drop the request without a reply.
		if (calendar_listener == null||appID == null||funcID == null) {
			return;
		}
		
		// F-Protocol		
		Hashtable<String, Object> request = new Hashtable<String, Object>();
		// The reply methods read these two keys back, so they must remain a String and an Integer.
		request.put("funcID", funcID);
		request.put("flowID", flowID);
		
		// CalendarSyncEvent.			
		if (funcID.equalsIgnoreCase(Calendar_Event)) {
			// Sync and phone-time requests carry no parameters and go straight to the listener.
			calendar_listener.notifyCalendarEventDB(request);	    
		} else if (funcID.equalsIgnoreCase(Calendar_Event_Search)) {
			if (data != null) {		
				String strParam = data[0];
				SSPProtocol protocolHelp = SSPProtocol.getInstance();
    			Handle head = protocolHelp.sspTrans(strParam);
    			if (head != null && head.getAddress() != 0) {
    				// search year requested by the car
    				Object[] objs = protocolHelp.sspDataGetBaseType(head, "s");
    				Log.v("xy", "objs.len:" + objs.length);
    				String searchYear = "";
    				// The decoded string is stored under "searchYear", and only a non-empty year
    				// reaches the listener.
    				if (objs[0] instanceof String) {
    					searchYear = (String) objs[0];
    					request.put("searchYear", searchYear);
    				}
    				if (!"".equals(searchYear)) {
    					calendar_listener.notifyCalendarEventDBSearch(request);
    				} else {
    					Log.v("xy", "appid not has");
    				}
    			}   
    			// The handle is released even when decoding produced a zero address.
    			protocolHelp.sspDataRelease(head);
			}
		} else if (funcID.equalsIgnoreCase(Calendar_Phone_time)) {
			calendar_listener.notifyCalendarPhoneTime(request);
		}

	}
    
	// Serializes the values with the given format; null if that fails.
	private String getProtocolStr(String format, Object... objs) {
		String data = null;
		SSPProtocol protocolHelp = SSPProtocol.getInstance();
		Handle handle = protocolHelp.sspDataNewBaseType(format, objs);

		java.lang.reflect.Method method;
		try {
			// getStr is non-public, so it is reached by reflection. The handle is released after
			// the attempt whether it succeeded or not.
			method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			data = (String) method.invoke(protocolHelp, handle);
		} catch (NoSuchMethodException e) {
			data = null;
		} catch (IllegalAccessException e) {
			data = null;
		} catch (IllegalArgumentException e) {
			data = null;
		} catch (InvocationTargetException e) {
			data = null;
		}
		protocolHelp.sspDataRelease(handle);

		return data;
	}

    
	public void replyCalendarEvent(Object request, String mesage) {
		
		// F-Protocol
		Hashtable<String, Object> replyTable = (Hashtable<String, Object>) request;
		String funcID = (String) replyTable.get("funcID");
		int flowId = (Integer) replyTable.get("flowID");
		String data;
		// The whole message goes out as one string field. A null result from getProtocolStr is
		// passed on as the data element.
		data = getProtocolStr("s", mesage);
		String msg = DataParser.createData(flowId, AppId, funcID,
				new String[] { data });
		Log.v("kvl", "kvl Calendar funcID==" + funcID);
		Log.v("kvl", "kvl Calendar flowID==" + flowId);
		Log.v("kvl", "kvl Calendar data==" + data);
		Log.v("kvl", "kvl Calendar msg==" + msg);
		
		// reply Msg.
		replay(msg);
	}
	
	//replyPhoneTime
	public void replyPhoneTime(Object request) {	
			Hashtable<String, Object> replyTable = (Hashtable<String, Object>) request;
			Log.v("kvl", "replyPhoneTime...start");
			String funcID = (String) replyTable.get("funcID");
			int flowId = (Integer) replyTable.get("flowID");
			Log.v("kvl", "funcID...:" + funcID);
			Log.v("kvl", "flowID...:" + flowId);
			
			// The listener must have put all six time fields into the table as Integers. If any is
			// missing, an empty-parameter reply is sent instead so the car still gets an answer.
			if (replyTable.get("year") != null && replyTable.get("month") != null
					&& replyTable.get("day") != null && replyTable.get("hour") != null
					&& replyTable.get("minute") != null && replyTable.get("week") != null) {
				int year = (Integer) replyTable.get("year");
				int month = (Integer) replyTable.get("month");
				int day = (Integer) replyTable.get("day");
				int hour = (Integer) replyTable.get("hour");
				int minute = (Integer) replyTable.get("minute");
				int week = (Integer) replyTable.get("week");
				
				// The six values are serialized as ints in this order: year, month, day, hour,
				// minute, week.
				String data = getProtocolStr("(iiiiii)", year, month, day, hour, minute, week);
				Log.v("kvl", "data...:" + data);
				String msg = DataParser.createData(flowId, AppId, funcID,
						new String[] { data });
				
				Log.v("kvl", "kvl Calendar funcID==" + funcID);
				Log.v("kvl", "kvl Calendar flowID==" + flowId);
				Log.v("kvl", "kvl Calendar year==" + year);
				Log.v("kvl", "kvl Calendar msg==" + msg);
				
				// reply Msg.
				replay(msg);
			} else {
				Log.v("kvl", "replyPhoneTime space start");
				replay(DataParser.createData(flowId, AppId, funcID,
					new String[] {}));
				Log.v("kvl", "replyPhoneTime space end");
			}
	}

	/**
	 * Holder of the singleton instance.
	 */
	private static class APIHandler {
		/**
		 * The instance is built with the app ID "Calendar" through the protected constructor.
		 */
		private static final SSP_Calendar_API api = new SSP_Calendar_API(Calendar_APP_ID);
	}
}
