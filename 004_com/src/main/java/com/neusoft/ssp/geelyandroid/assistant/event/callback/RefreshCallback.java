/*
 * Single-method callback that AppGlobals holds to request a refresh through onRefresh.
 */
package com.neusoft.ssp.geelyandroid.assistant.event.callback;

public interface RefreshCallback {
    void onRefresh();
}
