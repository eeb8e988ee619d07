package com.neusoft.hclink.aoa;

/**
 * The connect-result listener under the names the USB screen of 004 uses: onConnected for
 * ResultListener.onSuccess, onFinish for ResultListener.onfail.
 */
public interface AccessoryConnectionListener {

	void onConnected();

	void onFinish(String msg);
}
