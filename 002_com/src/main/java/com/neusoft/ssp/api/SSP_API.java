package com.neusoft.ssp.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;

/**
 * Base of the car-request handlers of one app id: startWork binds the link service (by the
 * service name, else the name set for all), registers this app id there, and hands each frame
 * from the car, parsed, to onRecvRequest; replay sends a built frame back to the car.
 */
public abstract class SSP_API {

	private static final String TAG = "SSP_API";

	private static String allServiceName = "com.neusoft.ssp.aidl.service";

	private String appID;
	private String serviceName;
	protected Context context;
	private boolean bound;
	MyAIDL myAIDL;
	IBinder assisService;

	private final ITaskCallback callback = new ITaskCallback.Stub() {
		@Override
		public void notifyRequest(String data) {
			DataParser parser = new DataParser();
			if (data != null && parser.parse(data.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
				try {
					onRecvRequest(parser.getAppID(), parser.getLogicID(), parser.getFlowID(), parser.getData());
				} catch (RuntimeException e) {
					// as across a binder: a request the app fails on stays with the app, and the
					// link goes on with the next frame
					Log.e(TAG, "request " + parser.getLogicID() + " of " + appID + " failed", e);
				}
			}
		}
	};

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyAIDL aidl = MyAIDL.Stub.asInterface(service);
			if (aidl == null) {
				return;
			}
			try {
				aidl.register(context.getPackageName() + "," + appID, callback);
				assisService = service;
				myAIDL = aidl;
			} catch (RemoteException e) {
				Log.e(TAG, "register " + appID + " failed", e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			myAIDL = null;
			assisService = null;
		}
	};

	public SSP_API(String appID) {
		this.appID = appID;
	}

	protected abstract void onRecvRequest(String appID, String funcID, int flowID, String[] data);

	public void setContext(Context context) {
		this.context = context;
	}

	public void setAppId(String appID) {
		this.appID = appID;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setAllServiceName(String serviceName) {
		allServiceName = serviceName;
	}

	public boolean startWork() {
		if (context == null) {
			return false;
		}
		if (bound) {
			return true;
		}
		Intent intent = new Intent(serviceName != null ? serviceName : allServiceName);
		intent.setPackage(context.getPackageName());
		bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		return bound;
	}

	public void stopWork() {
		if (bound) {
			bound = false;
			myAIDL = null;
			assisService = null;
			context.unbindService(connection);
		}
	}

	protected boolean replay(String data) {
		MyAIDL aidl = myAIDL;
		if (aidl == null || data == null) {
			return false;
		}
		try {
			aidl.send(data);
			return true;
		} catch (RemoteException e) {
			Log.e(TAG, "send failed", e);
			return false;
		}
	}
}
