/*
 * Callback reporting whether a connection attempt succeeded or failed.
 */
package com.neusoft.ssp.assis2.core;

public interface BTConnectListener {
    void connectSuccess();

    void connectFailed();
}
