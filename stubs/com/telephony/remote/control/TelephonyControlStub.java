// Stand-in for the stub side of the bundled telephony interface: asInterface gives the
// interface a binder in this process implements, and none for the system's telephony binder,
// whose hidden calls this platform no longer offers (CallService then takes its fallback).
package com.telephony.remote.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class TelephonyControlStub extends Binder implements TelephonyControl {
	public static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

	public static TelephonyControl asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof TelephonyControl ? (TelephonyControl) local : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
