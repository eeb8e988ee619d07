/*
 * Binds to the assistant service named by AssisApi.ACTION_SERVICE inside this app's package,
 * creating it if needed. On connect, it sets AssisApi.aidlServiceOk and stores the binder as the
 * static assisStub, which ProgressInitRunnable and SocketMessageHandler read. It also registers a
 * socket observer that tears down WiFi or Bluetooth link state on errors. On disconnect, it tells
 * the link listener and calls connectFail on the stub.
 */
package com.neusoft.ssp.assis2.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.neusoft.ssp.aidl.MyAIDL;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * 连接AIDLService服务
 *
 */
public class ProgressUtil{
    
    /**
     * Static and shared across the package; null until onServiceConnected runs.
     */
    public static AssisStub assisStub;
	private static final int MSG_CODE_SHOW_TOAST = 0;
	private static final int MSG_CODE_SET_TVP = 1;
	private Toast toast;
	public Context thisContext;
	public ServiceConnection serviceConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			AssisLog.e("xy", "dis连接 onServiceDisconnected");
			if (AssisApi.getLinkListener() != null) {
				AssisApi.getLinkListener().disConnect();
			}
			ProgressUtil.assisStub.connectFail();
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			AssisLog.e("xy", "连接 onServiceConnected");
			AssisApi.aidlServiceOk = true;
			// The cast holds only when asInterface returns the local stub object itself, not a
			// cross-process proxy.
			ProgressUtil.assisStub = (AssisStub) MyAIDL.Stub.asInterface(service);
			ProgressUtil.assisStub.setSocketObserver(new SocketStatusObserver() {

				// Runs when the stub reports a socket error. If a link listener is registered, it
				// gets a disconnect, the WiFi flag is cleared, the stub is failed, and a started
				// assistant is told to close. The Bluetooth listener is notified separately.
				public void notifyStatusError() {
					AssisLog.e("xy", "连接断开xxxxxxxxxx");
					if (AssisApi.getLinkListener() != null) {
						AssisLog.e("xy", "WIFI断开connectFailed");
						AssisApi.getLinkListener().disConnect();
						AssisApi.wifiConnectFlag = false;
						ProgressUtil.assisStub.connectFail();
						if (AssisApi.isAssistantStart && AssisApi.getAppUseListener() != null) {
							AssisApi.getAppUseListener().notifyAssistantUse("close");
							AssisApi.isAssistantStart = false;
						}
					}
					if (AssisApi.getBTConnectListener() != null) {
						AssisLog.e("xy", "蓝牙断开connectFailed");
						AssisApi.getBTConnectListener().connectFailed();
					}
				}

			});
			AssisLog.e("xy", "成功开启服务");
		}

	};


	public ProgressUtil(Context context) {
	    AssisLog.e("xy", "ProgressUtil start");
	    thisContext = context;
        String servicename = AssisApi.ACTION_SERVICE;
        AssisLog.e("zhang", "servicename:"+servicename+":"+context);
        Intent intent = new Intent(servicename);
        // Setting the package makes the intent explicit, which bindService requires on newer
        // Android releases.
        intent.setPackage(context.getPackageName());
        context.bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);
        AssisLog.e("xy", "ProgressUtil end");
    }


}
