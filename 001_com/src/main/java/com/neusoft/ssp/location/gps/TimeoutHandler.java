/*
 * Handles the timeout message posted by TimeoutTask; for message code 1 it calls the request
 * listener's onLocationRefresh on the thread that owns this handler.
 */
package com.neusoft.ssp.location.gps;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler

{

	final LocationRequest request;

	TimeoutHandler(LocationRequest location)

	{

		this.request = location;

	}

	@Override
	public void handleMessage(Message msg)

	{

		switch (msg.what)

		{

		case 1:

			if (request.listener != null)

				request.listener.onLocationRefresh();

			break;

		}

		super.handleMessage(msg);

	}
}
