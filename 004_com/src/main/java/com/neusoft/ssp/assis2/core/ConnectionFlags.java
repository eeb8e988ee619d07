/*
 * Holds a connected flag, initially false, tied to an AssistantCore.
 */
package com.neusoft.ssp.assis2.core;

class ConnectionFlags {
    boolean connected;
    final AssistantCore manager;

    ConnectionFlags(AssistantCore core) {
        this.manager = core;
        this.connected = false;
    }
}
