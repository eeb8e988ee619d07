/*
 * Gives the notice dialog, shown when no newer version exists, a click callback that takes no
 * action.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.dialog.UpdateListener;

class NoticeDialogListener implements UpdateListener {
	final SettingsFragment owner;

	NoticeDialogListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleClick(View view) {
	}
}
