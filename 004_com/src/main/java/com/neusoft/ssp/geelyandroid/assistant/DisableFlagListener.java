/*
 * Callback for the getDisableValue request issued by DisableFlagPoller. Only the String success
 * path acts: it parses the result into MainActivity.started, and the poller checks that flag on
 * its next pass.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DisableFlagListener implements DownLoadListener {
	final DisableFlagPoller poller;

	DisableFlagListener(DisableFlagPoller poller) {
		super();
		this.poller = poller;
	}

	public void onFailure(String error) {
	}

	public void onSuccess(FirstJsonBean bean) {
	}

	public void onSuccess(String result) {
		// Boolean.parseBoolean gives true only for "true" in any letter case. Any other text, or
		// null, gives false, so polling continues.
		this.poller.activity.started = Boolean.parseBoolean(result);
		Log.i("AssistantLog", "request onSuccess=============" + result);
	}
}
