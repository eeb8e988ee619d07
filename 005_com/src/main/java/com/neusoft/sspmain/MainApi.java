/*
 * Sets up a core-library link under the app id SSPMAIN, sends the request for the phone's
 * Bluetooth address, and passes whatever arrives on the link to a statically held MainListener.
 * getInstance builds the single instance, and its constructor initializes the SDK and registers
 * the inner receiver, so setMainListener should be called before any data can arrive.
 */
package com.neusoft.sspmain;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.libcore.JNILibCore;
import com.neusoft.ssp.libcore.JNILibCoreInterfaceRecvDataFromSDK;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

public class MainApi {
	private String APP_ID = "SSPMAIN";

	private static MainApi instance = null;
	static Context context = null;
	public JNILibCore core = null;
	private static MainListener mainListener;

	/**
	 * Double-checked creation: the Context is kept only from the first call, and the arguments of
	 * later calls are ignored.
	 */
	public static MainApi getInstance(Context con) {
		if (instance == null) {
			synchronized (MainApi.class) {
				if (instance == null) {
					context = con;
					instance = new MainApi();
				}
			}
		}
		return instance;
	}
	private MainApi(){
		core = JNILibCore.getInstance();
		core.Lib_Core_SSPLink_iInitSDK(APP_ID);
		JNILibCoreInterfaceRecvDataFromSDK recvCallback = new LibCoreI();
		SSPProtocol ssp = SSPProtocol.getInstance();
		String btAddrDataId = "1";
		String uuid = "s";
		Handle handle = ssp.sspDataNewBaseType(uuid, btAddrDataId);
		core.Lib_Core_SSPLink_vRegisterCB(recvCallback, handle);
	}
	static MainListener getMainListener() {
		return mainListener;
	}
	
	public void requestPhoneBtMacAddress() {
		Log.v("xy", "requestPhoneBtMacAddress...start");
		core.Lib_Core_SSPLink_iSendData("BTADDRESS", false, 1, 0, new Handle[0]);
		Log.v("xy", "requestPhoneBtMacAddress...end");
	}
	public void setMainListener(MainListener mainListener) {
		MainApi.mainListener = mainListener;
	}
	class LibCoreI implements JNILibCoreInterfaceRecvDataFromSDK {
		@Override
		public void LibCore_RecvData_CallBack(String functionName, int iSize,
				int[] data) {
			Log.v("chuxl", "LibCore_RecvData_CallBack.." + functionName);
			// Passes the function name, not the int payload, as the address argument; there is no
			// null check, so a listener that was never set throws here.
			MainApi.getMainListener().getPhoneBtMacAddress(functionName);
		}
		
	}
	
}
