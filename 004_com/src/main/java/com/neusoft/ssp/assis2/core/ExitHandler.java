/*
 * Implements MessageHandler so a RepeatingMessageTimer can drive it; any message, whatever its
 * what code, calls onRelease on the SspAssisManager callback.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

import com.neusoft.ssp.assis2.SspAssisManager;

class ExitHandler implements MessageHandler {
		/**
		 * 定时消息到达时释放连接
		 * 
		 * @param assistantCore
		 */
		ExitHandler(AssistantCore assistantCore) {
			owner = assistantCore;
		}
		
		final AssistantCore owner;

		@Override
		public void handleMessage(Message message) {
			SspAssisManager.getCallback().onRelease();
		}
	}
