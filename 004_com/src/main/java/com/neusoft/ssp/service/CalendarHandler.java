/*
 * Serves three calendar request kinds, chosen by msg.what as CalendarService sets it. Code 1
 * exports the events of the current year. Code 2 exports the year stored under "searchYear" in the
 * request's table. Code 3 writes the current local date and time into the request table and sends
 * it back. For codes 1 and 2, the request object itself goes to replyEvents as the reply's
 * sequence.
 */
package com.neusoft.ssp.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

class CalendarHandler extends Handler {
  final CalendarService service ;
  CalendarHandler(final CalendarService ser) {
  	this.service = ser ;
  }

  @Override
  public void handleMessage(Message msg) {
  	Object seq = msg.obj;
  	switch(msg.what){
  	case 1:{
  		// Only the four-digit year of the current date is kept, in the default locale and time
  		// zone.
  		SimpleDateFormat format = new SimpleDateFormat("yyyy");
  		Date toDate = new Date();
  		String year = format.format(toDate);
  		Log.v("xy","~~yearaa:" + year);
  		Log.v("hcxy","~~yearaa:" + year);
  		service.replyEvents(seq, year);
  		break;}
  	case 2:{
  		 @SuppressWarnings("unchecked")
		Hashtable<String,String> searchtable = ((Hashtable<String,String> ) seq) ;
  	     String year = (String) searchtable.get("searchYear");
  	     Log.v("xy","~~yearbb:" + year);
  		 service.replyEvents(seq, year);
  		 break;}
  	case 3:{
  		Log.v("xycal", "get data start:" + System.currentTimeMillis());
  		@SuppressWarnings("unchecked")
  		Hashtable<String,Integer> dateTable = ((Hashtable<String,Integer>) seq);
  		Calendar calendar = Calendar.getInstance();
  		int year = calendar.get(Calendar.YEAR);
  		// Calendar.MONTH counts from 0, so January becomes 1. DAY_OF_WEEK runs from 1 for Sunday
  		// to 7 for Saturday.
  		int month = calendar.get(Calendar.MONTH) + 1;
  		int date = calendar.get(Calendar.DAY_OF_MONTH);
  		int hour = calendar.get(Calendar.HOUR_OF_DAY);
  		int minute = calendar.get(Calendar.MINUTE);
  		int week = calendar.get(Calendar.DAY_OF_WEEK);
  		dateTable.put("year", year);
  		dateTable.put("month", month);
  		dateTable.put("day", date);
  		dateTable.put("hour", hour);
  		dateTable.put("minute", minute);
  		dateTable.put("week", week);
  		Log.v("xycal", "get data end:" + System.currentTimeMillis());
  		service.api.replyPhoneTime(dateTable);
  		break;}
  	default:;
  	}
    
  }
}
