/*
 * A callback the assistant stub fires when its socket reports an error.
 */
package com.neusoft.ssp.assis2.core;

public interface SocketStatusObserver {
    void notifyStatusError();
}
