/*
 * Callback that an UninstallDialog hands every click to, along with the clicked view.
 */
package com.neusoft.ssp.geelyandroid.assistant.dialog;

import android.view.View;

public interface UninstallClickListener {
	public void onUninstallClick(View view);
}
