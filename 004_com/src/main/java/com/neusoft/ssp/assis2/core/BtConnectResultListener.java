/*
 * Callback pair reporting whether a Bluetooth connection attempt failed or succeeded.
 */
package com.neusoft.ssp.assis2.core;

public interface BtConnectResultListener {
    void onFailure();

    void onSuccess();
}
