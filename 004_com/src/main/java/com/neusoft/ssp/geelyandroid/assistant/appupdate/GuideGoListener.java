/*
 * Callback with a single method, fired when the guide's go button is clicked.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

public interface GuideGoListener {
    public void onGuideGo ();
}
