package com.neusoft.ssp.assis2.core;

/**
 * The USB link listener under the name the caandroidcar screens use: UsbLinkListener's calls
 * (connectSuccess with the hclink server, connectFailed, disConnect, closeConnectPage).
 */
public interface UsbConnectListener extends UsbLinkListener {
}
