package com.cn.fenrania.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.gsm.SmsManager;
import android.util.Log;

/**
 * Turns send-result broadcasts into stored-message type updates and status replies.
 */
final class SmsStatusReceiver extends BroadcastReceiver{

	final SmsSender owner;
	Object userData;
	Object api;
	public SmsStatusReceiver(SmsSender smsSender, Object api,Object userData) {
		super();
		owner = smsSender;
		this.api = api;
		this.userData = userData;
	}




	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.v("sms", "MyServiceReceiver...onReceive:"); 
		try{
			String getActionName = intent.getAction();
			Log.v("sms","getActionName=="+getActionName);
			if(getActionName.startsWith(owner.sendAction)){
				String[] getid = getActionName.split("-");
	    		// For example, "SMS_SEND_ACTIOIN-10086-42" becomes "10086_42", and that string is
	    		// passed as the number in the reply.
	    		String number_id =getid[1]+"_"+getid[2];
	  			Log.e("jin_x","number_id:"+number_id);
	    		switch(this.getResultCode()){		  	      
					case Activity.RESULT_OK:		  	    	  
						Log.v("sms","短信发送成功");	
						Uri uriSent = Uri.parse("content://sms/sent");
						// The cursor returned here is not used.
						context.getContentResolver().query(uriSent, null, null, null, "date desc");
						// Below SDK 19 the type is set to 2 here as well.
						if(Build.VERSION.SDK_INT<19){
						SmsSender.updateSmsType(context,"2",Integer.parseInt(getid[2]));
						}
						if(userData!= null){
							SmsSender.replyStatus(userData,this.api,0,number_id);
						}
							break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Log.v("sms","短信发送失败");
						SmsSender.updateSmsType(context,"5",Integer.parseInt(getid[2]));
						if(userData!= null){
							SmsSender.replyStatus(userData,this.api,1,number_id);
						}
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:		  	    	  
						Log.v("sms","SMS send: ERROR_RADIO_OFF");	
						Uri uriSentErrorRadioOff  = Uri.parse("content://sms/undelivered");
						context.getContentResolver().query(uriSentErrorRadioOff, null, null, null, "date desc");
						SmsSender.updateSmsType(context,"5",Integer.parseInt(getid[2]));
						if(userData!=null){
							SmsSender.replyStatus(userData,this.api,1,number_id);
						}
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Log.v("sms","SMS send: ERROR_NULL_PDU");	
						SmsSender.updateSmsType(context,"5",Integer.parseInt(getid[2]));
						if(userData!=null){
							SmsSender.replyStatus(userData,this.api,1,number_id);
						}
						break;	
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						Log.v("sms","SMS send: ERROR_NO_SERVICE");
						SmsSender.updateSmsType(context,"5",Integer.parseInt(getid[2]));
						if(userData!=null){
							SmsSender.replyStatus(userData,this.api,1,number_id);
						}
						break;
				}
			}
		 }catch (Exception e) {
			 // Any failure, including a badly formed action or an id that will not parse, is
			 // swallowed, and no status reply is sent.
			 e.getStackTrace();
		 } 
	}
}
