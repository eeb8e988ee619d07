/*
 * Handles the pause-all text. A click pauses every download with status 0 or 5 through the owning
 * fragment, then shows a short toast using the fragment's static context.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;
import android.widget.Toast;

class PauseAllClickListener implements View.OnClickListener {

	final DownloadManagementFragment owner;

	PauseAllClickListener(DownloadManagementFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pauseAll();
		Toast.makeText(DownloadManagementFragment.context, "已全部暂停",
				Toast.LENGTH_SHORT).show();
	}
}
