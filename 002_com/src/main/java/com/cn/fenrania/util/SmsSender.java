package com.cn.fenrania.util;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import com.neusoft.ssp.api.SSP_Call_API;
import com.neusoft.ssp.api.SSP_MESSAGE_API;
import com.neusoft.ssp.api.SSP_MESSAGE_API.MsgExeData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Sends one SMS body to a list of numbers and reports the result of each one through either the
 * SSP_MESSAGE_API or the SSP_Call_API object.
 */
public final class SmsSender {
	List<String> sentNumbers;
	List<String> numbers;
	String body;
	Object api;
	ArrayList<Integer> idList = new ArrayList<Integer>();
	private SmsStatusReceiver statusReceiver;
	private long threadId;
	private static final Uri threadUri = Uri.parse("content://mms-sms/threadID");
	private static final String[] idProjection = {"_id"};
	static final String[] contactProjection = {"display_name", "data1", "data2", "data3"};
	private static final String[] phoneProjection = {"data1", "data2", "data3", "raw_contact_id"};
	String prefix = "";
	private String actionName = "";
	String sendAction = "SMS_SEND_ACTIOIN";
	private int segmentLength = 68;
	public SmsSender() {}

	public SmsSender(Object exeData, Context mContext,List<String> msgNumberList, String string, Object api) {
		this.numbers = msgNumberList;
		this.body = string;
		this.api = api;
		sentNumbers = new ArrayList<String>();
				
		try {
			// never taken; keeps the checked catch below valid
			if (false) {
				throw (JSONException) null;
			}
			// Throws NullPointerException on a null body before any sending starts; this exception
			// is not caught here.
			string.length();
			Log.e("jin_x", "SendMsg 5 over , begin confirmSendMsgIfNeeded");
			sendAll(msgNumberList, string, exeData, mContext,api);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("jin_x", "SendMsg 61 exception:" + e.getMessage());
		}
	}

	/**
	 * Sends a single message and registers a new receiver for each call, so each send gets its own
	 * action name.
	 */
	public SmsSender(Object exeData, Object api,String msgNumber, String string,int msgId, Context mContext) {
		Log.e("chuxl", "sendMsg....start");
		// The action has the form "SMS_SEND_ACTIOIN-<number>-<id>". SmsStatusReceiver splits it on
		// "-", so a number that contains "-" moves the id into a different field.
		actionName = sendAction+"-"+ msgNumber+"-"+ msgId;
		Log.e("chuxl", "sendMsg...." + actionName);
		Log.e("chuxl", "UserData :" + exeData);
		SmsManager smsManager = SmsManager.getDefault();
		IntentFilter filter = new IntentFilter(actionName);
		SmsStatusReceiver receiver = new SmsStatusReceiver(this, api, exeData);
		mContext.getApplicationContext().registerReceiver(receiver,filter);
		Intent sendIntent = new Intent(actionName);

		// The request code comes from the current time so that sends in different milliseconds get
		// separate PendingIntents; FLAG_UPDATE_CURRENT replaces the extras when two codes collide.
		PendingIntent sentPI = PendingIntent.getBroadcast(mContext.getApplicationContext(),
				(int) System.currentTimeMillis(), sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		smsManager.sendTextMessage(msgNumber, null, string, sentPI, null);
		Log.e("chuxl", "sendMsg....end");
	}
	
	/**
	 * Numbers that repeat are sent only once per SmsSender. Numbers with invalid characters get
	 * simStatus 1 and id "-1" and are not sent. All results go out in one batch reply at the end.
	 */
	private void sendAll(List<String> msgNumberList, String msgBody, Object exeData, Context mContext,Object mApi) {
		List<MsgExeData> msgDataList = new ArrayList<MsgExeData>();

		for (int i = 0; i < msgNumberList.size(); i++) {			
			if (sentNumbers.contains(msgNumberList.get(i))) {
				continue;
			} else {
				sentNumbers.add(msgNumberList.get(i));
			}
			Log.v("chuxl","isNumber:"+ isPhoneNumber(msgNumberList.get(i)));
			if (isPhoneNumber(msgNumberList.get(i))){
				int currentId = 0;
				String[] maxSmsId = new String[] { "_id", "address", "person","body", "date", "type", "status", "read" };
				
				Uri maxSmsUri = Uri.parse("content://sms");
				// The predicted id for the new row is the newest row's _id plus 1, e.g. newest _id
				// 41 gives 42. With an empty store it is 1, and it stays 0 when the query returns
				// null.
				Cursor cursor = mContext.getContentResolver().query(maxSmsUri,maxSmsId, null, null,"date desc");
				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						currentId = cursor.getInt(cursor.getColumnIndex("_id"));
						Log.e("chuxl", "cusor.getInt(0):"+ cursor.getInt(cursor.getColumnIndex("_id")));
					}
					currentId = currentId + 1;
					Log.e("chuxl", "当前Id为：" + currentId);
				}
				prepareAndSend(exeData, mContext, msgBody, currentId, i,msgNumberList, msgDataList, mApi);
				Log.v("chuxl","电话号码格式正确");
				}else{
				Log.v("chuxl","电话号码格式不正确");
						addMsgExeData(msgNumberList.get(i), "-1", 1, 0, msgDataList,mContext);
				}
		}
		Log.e("jin_x", "msgDataList.size():" + msgDataList.size());
		if (msgDataList.size() > 0) {
			if (this.api instanceof SSP_MESSAGE_API) {				
				((SSP_MESSAGE_API)api).replyMsgSendExeStatus(exeData, msgDataList, msgDataList.size());		
				Logger.log("jiang " +msgDataList.size());
				Log.e("jin_x", "SSP_MESSAGE_API msgDataList.size()" + msgDataList.size());
			} else if (this.api instanceof SSP_Call_API) {
				((SSP_Call_API)api).replyMsgSendExeStatus(exeData, msgDataList,msgDataList.size());
				Log.e("jin_x", "SSP_Call_API msgDataList.size()" + msgDataList.size());
			}
			msgDataList.clear();
		}
	}

	/**
	 * Reuses one receiver for every part and recipient and registers it again under each new
	 * action. The receiver keeps the exeData from the first call.
	 */
	private void sendOne(Object exeData,Object api,String msgNumber, String string, int msgId,Context mContext) {
		Log.e("chuxl", "sendMsg.start");
		actionName = sendAction+"-"+ msgNumber+"-"+ msgId;
		Log.e("chuxl", "sendMsg" + actionName);
		Log.e("chuxl", "UserData :" + exeData);
		SmsManager smsManager = SmsManager.getDefault();
		IntentFilter filter = new IntentFilter(actionName);
		if(statusReceiver == null){
			statusReceiver = new SmsStatusReceiver(this, api, exeData);
		}
		mContext.getApplicationContext().registerReceiver(statusReceiver,filter);
		Intent sendIntent = new Intent(actionName);
		PendingIntent sentPI = PendingIntent.getBroadcast(
				mContext.getApplicationContext(),
				(int) System.currentTimeMillis(), sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);			
		Log.e("jin_x","msgContext:" +string);	
		smsManager.sendTextMessage(msgNumber, null, string, sentPI, null);
		Log.e("chuxl", "sendMsg.end");
	}
	
	/**
	 * Accepts only digits, '*', '#' and '+'. An empty string counts as valid, and null throws
	 * NullPointerException.
	 */
	public static boolean isPhoneNumber(String number) {
	    List<String> possibleChars = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "*", "#","+");
	    for (int i = 0; i < number.length(); i++) {
	        String letter = String.valueOf(number.charAt(i));
	        if (!possibleChars.contains(letter))
	            return false;
	    }
	    return true;
	}
	
	public static void updateSmsType(Context context,String type, int id) {
		Log.v("chuxl","update_msgType...");
		ContentValues values = new ContentValues();
		values.put("type", type);
		context.getContentResolver().update(Uri.parse("content://sms"), values,"_id=?", new String[]{""+id});//更新短信状态 
	}
	
	/**
	 * Objects of any other api type are ignored without any message.
	 */
	public static void replyStatus(Object exeData, Object api, int status,String number) {
		Log.v("chuxl","sendStatusJson...");
		if (api instanceof SSP_MESSAGE_API) {
			Log.v("chuxl","SSP_MESSAGE_API...");
			((SSP_MESSAGE_API)api).replyMsgSendStatus(exeData,status,number);
		} else if (api instanceof SSP_Call_API) {
			Log.v("chuxl","SSP_Call_API...");
			((SSP_Call_API)api).replyMsgSendStatus(exeData, status,number);
		}
	}
	
	/**
	 * Uses the contact display name when the lookup finds a match and keeps the number otherwise.
	 * A null cursor throws NullPointerException.
	 */
	private static void addMsgExeData(String msgNumber, String id, int simStatus,int exeStatus, List<MsgExeData> msgDataList, Context context) {
		String name = msgNumber;
		String[] select = {PhoneLookup._ID,PhoneLookup.NUMBER,PhoneLookup.DISPLAY_NAME,PhoneLookup.TYPE,PhoneLookup.LABEL };
		Cursor cur = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, msgNumber),select, null, null, null);
		if (cur.getCount() == 0)// 如果没有，名字保持为电话号码
		{
			Log.e("jin_x", "没找到电话号码");
		} else {
			if (cur.getCount() > 0) // 根据电话号码如果能找到联系人
			{
				cur.moveToFirst();
				name = cur.getString(2);
				Log.e("jin_x", "nameString:" + name);
			}
		}
		MsgExeData msgExeData = SSP_MESSAGE_API.getInstance().newMsgExeData(); 
		msgExeData.Id = id;
		msgExeData.msgNumber = msgNumber;
		msgExeData.name = name;
		Log.e("chuxl","select:replace(data1,' ','') =?");		
		msgExeData.simStatus = simStatus;
		msgExeData.exeStatus = exeStatus;
		msgDataList.add(msgExeData);
	}

	/**
	 * Stores an outbox row first, on SDK levels below 19, then sends the body in 68-character
	 * parts, e.g. 150 chars become parts 0–67, 68–135 and 136–149.
	 */
	private void prepareAndSend(Object exeData, Context mContext,String msgBody, int current_id, int i,List<String> msgNumberList,List<MsgExeData> msgDataList, Object mApi) {
		Log.e("chuxl","prepareSendMsg");
		Log.e("chuxl","current_id:" + current_id);
		Log.e("jin_x","i:" + i);
		if(i == 0){
			Log.e("jin_x","i==0 threadID is not null over");
		}
		ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		// threadId is never assigned, so this is always 0.
		values.put("thread_id", threadId);
		values.put("read", 1);
		if (SimStateMonitor.notInAirplaneMode) {
			values.put("type", "6");
		} else {
			values.put("type", "5");
		}
		values.put("address", msgNumberList.get(i));
		values.put("body", msgBody);
		if (SimStateMonitor.simReady) {
			try {
				if (Integer.parseInt(Build.VERSION.SDK)<19){
					mContext.getContentResolver().insert(Uri.parse("content://sms"), values);
					updateSmsType(mContext,"2",current_id);
					Log.e("jin_x","values put over");
					} else{
					Log.e("jin_x","adk >=19");
				}
				
				Log.e("chuxl", "sendMsg...start");
				// A body of exactly 68 characters goes as a single send. Above that the loop
				// always uses 68, whatever segmentLength holds.
				if (msgBody.length() > segmentLength){
					int msgNum = (msgBody.length()+67)/68;
					for (int j=0; j<msgNum; j++){
						String Context = "";
						if(j == msgNum-1){
							Context = msgBody.substring(68*j);
						}else{
							Context = msgBody.substring(68*j,68*(j+1));
						}
						// The id grows by j and not by 1: starting from 42, the parts get ids 42,
						// 43, 45, 48.
						current_id = current_id+j; 
						if (!SimStateMonitor.notInAirplaneMode) {
							replyStatus(exeData, this.api, 1,msgNumberList.get(i));
						}
						Log.e("jin_x","msgBody.length() > msgLength for:under ~ !SimTool.NotAirModeFlag ");
						sendOne(exeData, mApi, msgNumberList.get(i), Context, current_id, mContext);
					}
				}else{
					if (!SimStateMonitor.notInAirplaneMode) {
						Log.e("jin_x","msgBody.length() > msgLength else !SimTool.NotAirModeFlag if~"); 
						replyStatus(exeData, this.api, 1,msgNumberList.get(i));
					}
					Log.e("jin_x","msgBody.length() > msgLength else under~!SimTool.NotAirModeFlag");
					sendOne(exeData, mApi, msgNumberList.get(i), msgBody,current_id, mContext);
				}
				// Records success with the id of the last part only.
				addMsgExeData(msgNumberList.get(i),Integer.toString(current_id), 0, 1,msgDataList,mContext);
				Log.e("chuxl","confirmSendMsgIfNeeded....edit_Execjson");
			} catch (Exception e) {
				e.printStackTrace();
				updateSmsType(mContext,"5",current_id);
				addMsgExeData(msgNumberList.get(i), Integer.toString(current_id), 0,2, msgDataList,mContext);
				Log.e("chuxl"," confirmSendMsgIfNeeded....catch.");
			}
		} else {
			Log.v("chuxl","sim卡不可用");
			try {
				// never taken; keeps the checked catch below valid
				if (false) {
					throw (IOException) null;
				}
				replyStatus(exeData, this.api, 1,msgNumberList.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
			addMsgExeData(msgNumberList.get(i),Integer.toString(current_id), 1, 0,msgDataList,mContext);
			updateSmsType(mContext,"5",current_id);
			Log.e("chuxl","simInvalid.....");
		}
	}
}
