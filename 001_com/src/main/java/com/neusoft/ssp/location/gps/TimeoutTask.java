/*
 * Runs on the Timer thread when a request's timeout elapses and posts message 1 to the request's
 * handler, so the timeout is handled on that handler's thread.
 */
package com.neusoft.ssp.location.gps;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask

{

	final LocationRequest request;

	TimeoutTask(LocationRequest location)

	{
		this.request = location;
	}

	@Override
	public void run()

	{
		Message msg = new Message();
		msg.what = 1;
		this.request.handler.sendMessage(msg);
	}
}
