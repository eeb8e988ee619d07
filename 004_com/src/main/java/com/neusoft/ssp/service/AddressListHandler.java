/*
 * Handles an address-list request: it rebuilds the contacts database, Base64-encodes that file and
 * replies with status 0 and the text. If any step throws, it replies with status 1 and an empty
 * string.
 */
package com.neusoft.ssp.service;

import com.neusoft.ssp.message.MessageService;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.File;

class AddressListHandler extends Handler { final  AddressListService service ;
	AddressListHandler(final AddressListService ser) {
		this.service = ser ;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		Object seq = msg.obj;
		try {
			Log.v("ccy", "异常11111");
			service.createDatabase();
			// NO_WRAP keeps the whole file on one Base64 line, with no line breaks.
			String dbfile = Base64.encodeToString(MessageService.convertTo(new File(MessageService.getDATABASE_NAME())), Base64.NO_WRAP);
			Log.d("ccy", "DBfile length=" + dbfile.length());
			service.api.replyAddressList(seq, 0, dbfile);
			
		} catch (Exception e) {
			Log.v("ccy", "异常:"+e);
			service.api.replyAddressList(seq, 1, "");

		}

	}
	
}
