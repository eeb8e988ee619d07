/*
 * Timer callback that, when fired, reports a disconnect through the link listener returned by
 * AssisApi.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * 定时通知断开连接
 * 
 */
class HeartReceiveTask implements TimerNotify {
	final AssisStub assisStub;
	HeartReceiveTask(AssisStub assisStub){
		this.assisStub = assisStub;
	}
	/**
	 * 通知断开连接
	 * 
	 * @param msg
	 */
	@Override
	public void time(Message msg) {
		AssisApi.getLinkListener().disConnect();
	}
}
