/*
 * Passes each address-list request's sequence object to the service's handler, so
 * AddressListHandler builds the database instead of the callback.
 */
package com.neusoft.ssp.service;

import android.os.Message;

import com.neusoft.ssp.api.ADDRESSLIST_RequestListener;

class AddressListListener implements ADDRESSLIST_RequestListener { final  AddressListService service ;
	AddressListListener(final AddressListService ser) {
		this.service = ser ;
	}

	@Override
	public void notifyAddressList(Object seq) 
	{
		Message msg = new Message();
		msg.obj = seq;
		service.handler.sendMessage(msg);
	}
	
}
