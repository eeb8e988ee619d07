/*
 * Connection callbacks for the bound Assis service. On connect it stores the binder as
 * ProgressUtil.service and attaches a DisconnectHandler. On unexpected loss it releases the
 * SspAssisManager callback, if any, and reports a connection failure to the stored service.
 */
package com.neusoft.ssp.assis2.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.assis2.SspAssisManager;

class ProgressServiceConnection implements ServiceConnection {
		ProgressServiceConnection(ProgressUtil progUtil) {
			owner = progUtil;
		}
		
		final ProgressUtil owner;

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AssisLogger.log("xy", "连接 onServiceConnected");

			SspAssisManager.initFlag = true;
			// The cast holds only for an in-process binder, where asInterface returns the local
			// object.
			ProgressUtil.service = (AssistantCore) MyAIDL.Stub.asInterface(service);

			// 断开连接
			ProgressUtil.service.setConnectionListener(new DisconnectHandler(
					this));
			AssisLogger.log("xy", "成功开启服务");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			AssisLogger.log("xy", "dis连接 onServiceDisconnected");
			if (SspAssisManager.getCallback() != null) {
				SspAssisManager.getCallback().onRelease();
			}
			ProgressUtil.service.notifyConnectFail();
		}
	}
