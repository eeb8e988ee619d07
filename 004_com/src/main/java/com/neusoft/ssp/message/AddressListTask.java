package com.neusoft.ssp.message;

import android.util.Base64;

import java.io.File;

class AddressListTask implements Runnable {
	private final Object sParamHandles;
	final ServiceRequestListener listener;

	AddressListTask(ServiceRequestListener listener, final Object sParamHandles) {
		this.sParamHandles = sParamHandles;
		this.listener = listener;
	}

	@Override
	public void run() {
		String addressListFileBase64 = "";
		try {
			// This also writes the service fields database and the cursors, which the handler
			// uses too, so both hold the service lock.
			byte[] addressListBytes;
			synchronized (listener.service) {
				listener.service.rebuildContactDatabase();
				File addressListFile = new File(MessageService.getDatabasePath());
				addressListBytes = MessageService.readFileBytes( addressListFile );
			}
			addressListFileBase64 = Base64.encodeToString( addressListBytes, Base64.NO_WRAP );
			/*
			 * 回复通讯录文件
			 */
			listener.service.api.replyAddressList( this.sParamHandles, 0, addressListFileBase64 );
		} catch (Exception e) {
			// Any exception, including null bytes from readFileBytes, is reported as status 1.
			listener.service.api.replyAddressList( this.sParamHandles, 1, "" );
		}
	}

}
