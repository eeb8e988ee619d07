/*
 * Resolves the sender of each received SMS to a contact name and forwards it to MessageService. A
 * leading "+86" is removed before the phone lookup. If the lookup finds a contact, the first
 * match's display name, with surrogate characters replaced, becomes the name; otherwise the
 * stripped number is sent as the name. head, the message text and the date string pass unchanged
 * to sendRecvJsonData.
 */
package com.neusoft.ssp.message;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

class SmsReceivedListener implements SMSBroadcastReceiver.MessageListener {

	final MessageService messageService;
	
	
	SmsReceivedListener(MessageService messageService)
	{
		this.messageService = messageService;
	}
	
	@Override
	public void OnReceived(String head , String phoneNumber, String massage, String dateStr) {
		
        // 此处应该过滤手机号码，如果手机号码前面有国家代码，则进行处理
		String personNameString = phoneNumber; 
        if (phoneNumber != null && phoneNumber.startsWith("+86")) {
            personNameString = phoneNumber.substring(3); // remove +86
        }
        
        Cursor phoneCursor0 = messageService.context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, personNameString), 
                new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME,
                       ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL }, null, null, null);

        if(phoneCursor0.getCount() == 0)
        {
           
        }
        else if(phoneCursor0.getCount() > 0)
        {
            phoneCursor0.moveToFirst();

            personNameString = MessageService.filterEmoji(phoneCursor0.getString(2));
        }
        phoneCursor0.close();

        messageService.sendRecvJsonData(head, personNameString, massage, dateStr);
	}

}
