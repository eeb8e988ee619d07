/*
 * Callbacks passed with requestopenApp: one for the open result, one for an app-close notice that
 * carries the app id.
 */
package com.neusoft.sspmain;

public interface OpenAppListener {
	public void notifyAppClose(String appid);
	public void notifyOpenResult(boolean isOK);
}
