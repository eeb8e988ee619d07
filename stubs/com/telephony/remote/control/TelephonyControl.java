// Stand-in for the phone's hidden telephony interface (ITelephony) that the app bundled under
// this name: the two calls CallService makes on it.
package com.telephony.remote.control;

import android.os.IInterface;
import android.os.RemoteException;

public interface TelephonyControl extends IInterface {
	void answerRingingCall() throws RemoteException;

	void endCall() throws RemoteException;
}
