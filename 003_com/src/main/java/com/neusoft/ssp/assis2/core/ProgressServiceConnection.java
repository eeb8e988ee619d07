/*
 * Binds the assistant's AIDL service and turns socket failures into calls on the listeners held
 * statically by AssisApi. On connect, the binder becomes the shared stub on ProgressUtil and a
 * SocketStatusObserver is registered on it. Later socket errors then reach the link, usage and
 * Bluetooth listeners.
 */
package com.neusoft.ssp.assis2.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.assis2.AssisApi;

class ProgressServiceConnection implements ServiceConnection {
	final ProgressUtil progressUtil;

	ProgressServiceConnection(ProgressUtil progressUtil) {
		this.progressUtil=progressUtil;
	}
	
	public void onServiceConnected(ComponentName name,
			IBinder service) {
		AssisLog.e("xy","连接 onServiceConnected");
		AssisApi.aidlServiceOk=true;
		// The cast holds only when asInterface returns the stub object itself, which for AIDL
		// happens when the service runs in this process.
		progressUtil.assisStub=(AssisStub) MyAIDL.Stub.asInterface(service);
		progressUtil.assisStub.setSocketObserver(new SocketStatusObserver() {
			
			@Override
			public void notifyStatusError() {
				AssisLog.e("xy", "连接断开xxxxxxxxxx");
				if(AssisApi.getLinkListener()==null)
				{
						
				}else {
					AssisLog.e("xy", "WIFI断开connectFailed");
					
					AssisApi.getLinkListener().disConnect();
					AssisApi.wifiConnectFlag=false;
					progressUtil.assisStub.connectFail();
					// Reporting clears isAssistantStart, so a session's usage is reported at most
					// once even if errors repeat.
					if (AssisApi.isAssistantStart && AssisApi.getAppUseStituationListener() != null) {
		                String appEndTime = Long.toString(System.currentTimeMillis());
		                progressUtil.assisStub.assistantUseSituation.setEndTime(appEndTime);
		                AssisApi.getAppUseStituationListener().notifyAppUseSituation(progressUtil.assisStub.assistantUseSituation);
		                AssisApi.isAssistantStart = false;
		            }
				}
				// This is checked apart from the link listener, so Bluetooth listeners hear of the
				// failure even when no link listener is set.
				if (AssisApi.getBTConnectListener() == null) {}
				else {
					AssisLog.e("xy", "蓝牙断开connectFailed");
					AssisApi.getBTConnectListener().connectFailed();
				}
			}
		});
		AssisLog.e("xy", "成功开启服务");
	}

	public void onServiceDisconnected(ComponentName name) {
		AssisLog.e("xy","dis连接 onServiceDisconnected");
		// Unlike the error path, this does not check for a null stub before calling it.
		if (AssisApi.getLinkListener() != null) {
			AssisApi.getLinkListener().disConnect();
		}
		progressUtil.assisStub.connectFail();
	}
}
