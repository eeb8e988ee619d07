/*
 * Callbacks a client implements to learn that the link is up and to receive status text.
 */
package com.neusoft.hclink.aoa;

public interface ConnectionListener {

    void onConnected();

    void onStatusChanged(String status);
}
