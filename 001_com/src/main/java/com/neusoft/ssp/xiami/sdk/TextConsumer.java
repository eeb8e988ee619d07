/*
 * Receives text strings; PollingTask passes each polled string here.
 */
package com.neusoft.ssp.xiami.sdk;

public interface TextConsumer {
    void onText(String text);
}
