/*
 * Timer callback that sends the stub's heartbeat message each time it fires. Any exception from
 * sending is printed and swallowed, so it never reaches the timer's caller.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

/**
 * 定时发送心跳包
 *
 */
class HeartSendTask implements TimerNotify {
	final AssisStub assisStub;
	HeartSendTask(AssisStub assisStub){
		this.assisStub = assisStub;
	}
	/**
	 * 发送心跳包
	 * 
	 * @param msg
	 */
	@Override
	public void time(Message msg) {
		try {
			AssisLog.e("homejo","heart----------");
			assisStub.sendData(assisStub.heartMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
