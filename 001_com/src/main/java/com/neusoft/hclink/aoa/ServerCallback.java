/*
 * Callbacks for start, for a message carrying two strings, and for stop.
 */
package com.neusoft.hclink.aoa;

public interface ServerCallback {

    void onStart();

    void onMessage(String application, String message);

    void onStop();
}
