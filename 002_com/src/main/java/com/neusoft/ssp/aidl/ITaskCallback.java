package com.neusoft.ssp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that a phone app hands to {@link MyAIDL#register}: the link service calls
 * notifyRequest with each frame from the car addressed to that app. Written as aidl would
 * generate it.
 */
public interface ITaskCallback extends IInterface {

	void notifyRequest(String data) throws RemoteException;

	public static abstract class Stub extends Binder implements ITaskCallback {
		private static final String DESCRIPTOR = "com.neusoft.ssp.aidl.ITaskCallback";
		static final int TRANSACTION_notifyRequest = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ITaskCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ITaskCallback) {
				return (ITaskCallback) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_notifyRequest:
				data.enforceInterface(DESCRIPTOR);
				this.notifyRequest(data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ITaskCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void notifyRequest(String value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(value);
					mRemote.transact(TRANSACTION_notifyRequest, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
