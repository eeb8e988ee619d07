/*
 * Callback that an UpgradeDialog hands each button click to, along with the clicked view.
 */
package com.neusoft.ssp.geelyandroid.assistant.dialog;

import android.view.View;

public interface UpgradeClickListener {
	public void onUpgradeClick(View view);
}
