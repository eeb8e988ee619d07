package com.neu.sms;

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

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsSender {
	private static final Uri MMS_THREAD_URI = Uri.parse("content://mms-sms/threadID");
	private static final String[] ID_PROJECTION = {"_id"};
	static final String[] CONTACT_PROJECTION = {"display_name","data1","data2","data3"};
	private static final String[] CONTACT_DATA_PROJECTION = {"data1","data2","data3","raw_contact_id"};
	private static final SecureRandom ACTION_TOKEN_RANDOM = new SecureRandom();
	private long threadId;
	
	ArrayList<Integer> sentMessageIds = new ArrayList<Integer>();
	
	String statusText = "";
	private String currentAction = "";
	String SMS_SEND_ACTION = "SMS_SEND_ACTIOIN";
	List<String> numbers;
	String messageBody;
	Object replyTarget;
	/**
	 * Body length above which the text is split into parts of this many characters.
	 */
	private int maxSegmentLength = 68;
	List<String>  processedNumbers;
	
	public SmsSender(Object userData,Context context,List<String> numbers,String messageBody,Object replyTarget){
		this.numbers = numbers;
		this.messageBody = messageBody;
		this.replyTarget = replyTarget;
		processedNumbers = new ArrayList<String>();
		
		messageBody.length();
		sendMessages(numbers, messageBody,userData,context,replyTarget);
	}
	
	public SmsSender() {
	}

	public SmsSender(Object userData,Object replyTarget,String number, String messageBody,int msgID,Context mContext) {
		//发送信息 
		  Log.e("alex_m", "sendMsg....start");
		  // The action is "SMS_SEND_ACTIOIN-<number>-<msgID>-<hex token>". SmsSentReceiver splits
		  // it on "-" and reads the number and id from fields 1 and 2. The random token keeps each
		  // send's receiver from catching another send's result.
		  currentAction = SMS_SEND_ACTION +"-"+number+"-"+msgID+"-"+nextActionToken();
		  Log.e("alex_m", "sendMsg...."+currentAction);
		  Log.e("alex_m", "UserData :"+userData);
	      SmsManager smsManager = SmsManager.getDefault();
	      IntentFilter filter = new IntentFilter(currentAction);   
	      SmsSentReceiver receiver =  new SmsSentReceiver(this, replyTarget, userData);         
	      mContext.getApplicationContext().  
	      registerReceiver(receiver,filter);  
	      Intent backIntent=new Intent(currentAction);
	      // Restricting the broadcast to this package means only this app's receiver gets the
	      // sent-status intent.
	      backIntent.setPackage(mContext.getPackageName());
	      // The request code comes from the clock so that each send gets its own PendingIntent,
	      // and FLAG_UPDATE_CURRENT does not merge it with an earlier one.
	      PendingIntent mBackPendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), (int)System.currentTimeMillis(),backIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	      smsManager.sendTextMessage(number, null, messageBody, mBackPendingIntent, null);
	      Log.e("alex_m", "sendMsg....end");
	}
	
	private static String nextActionToken() {
		return Long.toHexString(ACTION_TOKEN_RANDOM.nextLong());
	}
	
	/**
	 * Sets the "type" column of row msgId in the SMS provider; as used here, "2" marks the row
	 * sent and "5" marks it failed.
	 */
	public static void markSmsType(Context context,String type,int msgId){
		ContentValues values = new ContentValues();
		values.put("type", type);
		context.getContentResolver().update(Uri.parse("content://sms"), values, "_id=?", new String[]{msgId+""});
	}
	
	
	public static void addMsgExeData(String number,String msgId,int simStatus,int exeStatus,List<MsgExeData> dataList,Context context){
		String nameString = number;
		// If the contacts lookup finds no match, the raw number is kept as the display name.
		Cursor caller = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, number),
		new String[] { PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL },
		null, null, null);
		
		if(caller.getCount() != 0 && caller.getCount()>0){
			caller.moveToFirst();
			nameString = caller.getString(2);
		}
		
		MsgExeData data = SSP_MESSAGE_API.getInstance().newMsgExeData();
		data.Id = msgId;
		data.msgNumber = number;
		data.name = nameString;
		data.simStatus = simStatus;
		data.exeStatus = exeStatus;
		
		dataList.add(data);
    }
	
	/**
	 * Only digits, '*', '#' and '+' are accepted. An empty string passes. Rejecting '-' also keeps
	 * the number from breaking the split of the action string.
	 */
	public static boolean isValidPhoneNumber(String checkTarget) {
		String[] numbers = {"1","2","3","4","5","6","7","8","9","0","*","#","+"};
		List<String> list = Arrays.asList(numbers);
		boolean result = true;
		for(int i =0;i<checkTarget.length();i++){
			char c = checkTarget.charAt(i);
			if(!list.contains(String.valueOf(c))){
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Takes the newest SMS row's _id plus one, or 1 when the store is empty, as the id the next
	 * insert is expected to receive; the passed cursor is ignored.
	 */
	public int nextSmsId(Cursor cursor,Context context,int id) {
		cursor = null;
		//读取所有短信
        String PROJECTION[] = new String[]{"_id","address","person","body","date","type","status","read"};
		cursor = context.getContentResolver()
                .query(Uri.parse("content://sms"), PROJECTION,
                        null, null, "date desc");
		cursor.moveToFirst();
		if (cursor!=null) {
			int count = cursor.getCount();
			id = count > 0 ? cursor.getInt(cursor.getColumnIndex("_id")) : 0;
            return ++id;
		}
		return id;
	}
	
	public void saveAndSend(Object userData,Cursor cursor,Context context,int errorOccor,int id,String messageBody,int msgId,int index,List<String> numbers,List<MsgExeData> msgExeDatas,Object replyTarget){
		ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		values.put("thread_id", threadId);
		values.put("read", 1);
		// The type written for the stored row depends on airplane mode: "6" when it is off, "5"
		// when it is on.
		if (SimStateMonitor.airplaneModeOff) {
			values.put("type", "6");
		} else {
			values.put("type", "5");
		}
		values.put("address", numbers.get(index));
		values.put("body", messageBody);
		if (SimStateMonitor.simReady) {
			try {			
				// Below API 19 this app writes the outgoing row itself; from 19 on it does not
				// insert it here.
				if(Integer.parseInt(Build.VERSION.SDK) < 19) {
					context.getContentResolver().insert(Uri.parse("content://sms"), values);
					markSmsType(context,"2", msgId);
				}
				int length = messageBody.length();
				
				if (length > maxSegmentLength) {// 分段发送
					// 分段数
					int partCount = (length + maxSegmentLength - 1) / maxSegmentLength;
					for (int part = 0; part < partCount; part++) {
						
						String tempString = null;
						// The last part takes the remainder, so it can be shorter than
						// maxSegmentLength.
						if (part==partCount-1) {
							tempString = messageBody.substring(part * maxSegmentLength);
						}else {
							tempString = messageBody.substring(part * maxSegmentLength, (part+1)*maxSegmentLength);
						}
						
						msgId += part;
						
						// In airplane mode, failure (1) is reported right away, before the send is
						// attempted.
						if(SimStateMonitor.airplaneModeOff){
						}else{
							replySendStatus(userData,this.replyTarget, 1, numbers.get(index));
						}
						
						sendSms(userData, replyTarget, numbers.get(index), tempString, msgId, context);
					}
				} else{
					if(SimStateMonitor.airplaneModeOff){
					}else{
						replySendStatus(userData,this.replyTarget, 1, numbers.get(index));
					}
					sendSms(userData, replyTarget, numbers.get(index), messageBody, msgId, context);
				}
				
				// Status 1 here means the send was handed to SmsManager; the actual outcome
				// arrives later through SmsSentReceiver.
				addMsgExeData(numbers.get(index), Integer.toString(msgId), 0, 1, msgExeDatas, context);
			} catch (Exception e) {
				e.printStackTrace();
				markSmsType(context,"5", msgId);
				addMsgExeData(numbers.get(index), Integer.toString(msgId), 0, 2, msgExeDatas, context);
			}
				
		}else{
			Log.v("alex_m","sim卡不可用");
			
			replySendStatus(userData, this.replyTarget, 1, numbers.get(index));
			
			addMsgExeData(numbers.get(index), Integer.toString(msgId), 1, 0, msgExeDatas, context);
			markSmsType(context,"5", msgId);
		}
	}
	
	public void replySendStatus(Object userData,Object replyTarget,int resultCode,String number) {
		
		// Only these two reply types get a callback; any other replyTarget is ignored without
		// notice.
		if (replyTarget instanceof SSP_MESSAGE_API) {
			((SSP_MESSAGE_API) replyTarget).replyMsgSendStatus(userData, resultCode, number);
		}else if (replyTarget instanceof SSP_Call_API) {
			((SSP_Call_API) replyTarget).replyMsgSendStatus(userData, resultCode, number);
		}
	}
	
	
	public void sendSms(Object userData, Object replyTarget ,String number, String messageBody,int msgID,Context mContext) {
		currentAction = SMS_SEND_ACTION +"-"+number+"-"+msgID+"-"+nextActionToken();
	    SmsManager smsManager = SmsManager.getDefault();
	    IntentFilter filter = new IntentFilter(currentAction);   
	    SmsSentReceiver receiver =  new SmsSentReceiver(this, replyTarget, userData);         
	    mContext.getApplicationContext().  
	    registerReceiver(receiver,filter);  
	    Intent backIntent=new Intent(currentAction);
	    backIntent.setPackage(mContext.getPackageName());
	    PendingIntent mBackPendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), (int)System.currentTimeMillis(),backIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	    smsManager.sendTextMessage(number, null, messageBody, mBackPendingIntent, null);
	}
	
	public void sendMessages(List<String> numbers,String body,Object userData,Context context,Object replyTarget) {
        int msgId = 0;
        boolean errorOccor = false;
        List<MsgExeData> msgExeDatas = new ArrayList<MsgExeData>();
        
        for(int i = 0; i< numbers.size(); i++){
        	// A number that appears twice is sent only once per SmsSender, because
        	// processedNumbers persists.
        	if(processedNumbers.contains(numbers.get(i))){
        		continue;
        	}
        	
        	processedNumbers.add(numbers.get(i));
        	
        	String number = numbers.get(i);
        	Cursor cursor = null;
        	if(isValidPhoneNumber(number)){
        		//获取即将发送的短信的msgId
        		msgId = 0;
        		msgId = nextSmsId(cursor,context,msgId);
        		saveAndSend(userData, cursor, context, errorOccor?1:0, 0, body, msgId, i, numbers,msgExeDatas,replyTarget);
        		Log.v("alex_m","电话号码格式正确");
        	}else{
        		// An invalid number gets id "-1" and simStatus 1, and no send is attempted.
        		addMsgExeData(number, "-1", 1, 0, msgExeDatas, context);
        		errorOccor = true;
        	}
        }
        
        Log.e("robin_t", "msgDataList.size():"+msgExeDatas.size());
		// The batch result is sent once, after every number has been handled, then the list is
		// cleared.
		if (msgExeDatas!=null && msgExeDatas.size()>0) {
			
			if (this.replyTarget instanceof SSP_MESSAGE_API) {
				((com.neusoft.ssp.api.SSP_MESSAGE_API) this.replyTarget).replyMsgSendExeStatus(
						userData, msgExeDatas, msgExeDatas.size());
				MessageLogger.log("kim "+msgExeDatas.size());
				Log.e("robin_t", "SSP_MESSAGE_API msgDataList.size()"+msgExeDatas.size());
			}else if (this.replyTarget instanceof SSP_Call_API) {
				((com.neusoft.ssp.api.SSP_Call_API) this.replyTarget).replyMsgSendExeStatus(userData,msgExeDatas , msgExeDatas.size());
				Log.e("robin_t", "SSP_Call_API msgDataList.size()"+msgExeDatas.size());
			}
			
			if (msgExeDatas!=null && msgExeDatas.size()>0) {
				msgExeDatas.clear();
			}
		}
        
	}
}
