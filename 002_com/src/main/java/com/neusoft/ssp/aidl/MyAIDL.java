package com.neusoft.ssp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder of the link service: a phone app registers its callback under "packageName,appID" and
 * sends its frames to the car with send. Written as aidl would generate it.
 */
public interface MyAIDL extends IInterface {

	void register(String packageName_appID, ITaskCallback cb) throws RemoteException;

	void send(String msg) throws RemoteException;

	public static abstract class Stub extends Binder implements MyAIDL {
		private static final String DESCRIPTOR = "com.neusoft.ssp.aidl.MyAIDL";
		static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static MyAIDL asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof MyAIDL) {
				return (MyAIDL) iin;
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
			case TRANSACTION_register:
				data.enforceInterface(DESCRIPTOR);
				String key = data.readString();
				ITaskCallback cb = ITaskCallback.Stub.asInterface(data.readStrongBinder());
				this.register(key, cb);
				reply.writeNoException();
				return true;
			case TRANSACTION_send:
				data.enforceInterface(DESCRIPTOR);
				this.send(data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements MyAIDL {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void register(String packageName_appID, ITaskCallback cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName_appID);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_register, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void send(String msg) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(msg);
					mRemote.transact(TRANSACTION_send, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
