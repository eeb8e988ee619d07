package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener that deliberately ignores the click, so the tap is consumed and does nothing.
 */
class DownloadListAdapterClosure9 implements OnClickListener {

	final DownloadListAdapter downloadListAdapter;

	DownloadListAdapterClosure9(DownloadListAdapter downloadListAdapter) {
		this.downloadListAdapter = downloadListAdapter;
	}

	@Override
	public void onClick(View v) {
		// 点击不做处理
	}
}
