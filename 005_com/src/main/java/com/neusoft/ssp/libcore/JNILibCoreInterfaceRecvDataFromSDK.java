package com.neusoft.ssp.libcore;

/**
 * Receives each message that the link core reads for this app: its function id, the number of
 * data and the handle addresses of the data (see com.neusoft.ssp.protocol.Handle).
 */
public interface JNILibCoreInterfaceRecvDataFromSDK {

	void LibCore_RecvData_CallBack(String functionName, int iSize, int[] data);
}
