/*
 * Receives each complete message string taken from the pending queue.
 */
package com.neusoft.ssp.assis2.core;

interface MessageListener {
    void onMessage(String message);
}
