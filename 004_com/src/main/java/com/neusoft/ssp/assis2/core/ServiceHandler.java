/*
 * Turns message codes into connection callbacks on the thread whose Looper was current at
 * construction: 0 calls onClosed, 1 calls onFailed then host.notifyDisconnected, other codes do
 * nothing.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Handler;
import android.os.Message;

import com.neusoft.ssp.assis2.SspAssisManager;

/**
 * Handler处理类：用来处理连接和掉线
 *
 */
class ServiceHandler extends Handler {
	final ConnectionManager host;

	ServiceHandler(ConnectionManager host) {
		super();
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 111) {
			AssisLogger.log("hg","hg msg.obj==="+msg.obj);
		}
		try {
			switch (msg.what) {
			// 链接成功
			case 0:
				SspAssisManager.getCallback().onClosed();
				break;
			// 断开
			case 1:
				SspAssisManager.getCallback().onFailed();
				host.notifyDisconnected();
				break;
			}
		} catch (Exception e) {
			AssisLogger.log("hg", "hg come duankai e="+e);
			// Reached for an exception in either case, so a throw from onFailed still ends in
			// notifyDisconnected.
			host.notifyDisconnected();
		}

	}
};
