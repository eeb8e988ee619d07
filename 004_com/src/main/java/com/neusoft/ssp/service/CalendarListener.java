/*
 * Turns each of the three calendar API callbacks into a message for the service's handler. Each
 * message is tagged with the matching what code from CalendarService (event export, year search,
 * phone time) and carries the request object, so CalendarHandler does the work. Message.obtain
 * takes the message from Android's pool instead of allocating a new one.
 */
package com.neusoft.ssp.service;

import android.os.Message;
import android.util.Log;

import com.neusoft.ssp.api.Calendar_RequestListener;

class CalendarListener implements Calendar_RequestListener {
	
	final  CalendarService service;
	CalendarListener(final CalendarService ser) {
		this.service = ser ;
	}
	
	@Override
	public void notifyCalendarEventDB(Object seq) {
		Log.d("ccy","notifyCalendarEventDB come in!");
		Message msg = Message.obtain();
		msg.what = service.eventDbWhat;
		msg.obj = seq;
		service.handler.sendMessage(msg);

	}

	@Override
	public void notifyCalendarEventDBSearch(Object seq) {
		Log.v("xy","search calendar....start");
  		Message msg = Message.obtain();
  		msg.what = service.searchWhat;
  		msg.obj = seq;
  		service.handler.sendMessage(msg);
	}

	@Override
	public void notifyCalendarPhoneTime(Object seq) {
		Log.v("xy","phone time calendar....start");
  		Message msg = Message.obtain();
  		msg.what = service.phoneTimeWhat;
  		msg.obj = seq;
  		service.handler.sendMessage(msg);
	}

}
