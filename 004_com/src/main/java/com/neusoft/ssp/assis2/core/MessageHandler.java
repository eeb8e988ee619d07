/*
 * Callback for Message objects; TimerTickTask calls it on each tick of a RepeatingMessageTimer.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

interface MessageHandler {
		void handleMessage(Message message);
	}
