/*
 * Callback type that RefreshableWidget keeps in refreshListener once a caller registers it through
 * setRefreshListener.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

public interface OnRefreshListener {
    public void onRefresh();
}
