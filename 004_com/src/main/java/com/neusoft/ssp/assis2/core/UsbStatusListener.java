/*
 * Three callbacks named for a link closing, failing and opening.
 */
package com.neusoft.ssp.assis2.core;

public interface UsbStatusListener {
    void onClosed();

    void onFailed();

    void onOpened();
}
