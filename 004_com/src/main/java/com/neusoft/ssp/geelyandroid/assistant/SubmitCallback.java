/*
 * Receives the result of the feedback upload sent by OpinionSubmitListener; owner.owner is the
 * Opinion screen.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.widget.Toast;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class SubmitCallback implements DownLoadListener {

	final OpinionSubmitListener owner;

	SubmitCallback(OpinionSubmitListener listener) {
		this.owner = listener;
	}

	/**
	 * Failure only shows a toast, so the screen stays open to send again; string success shows a
	 * toast and closes the screen, while the bean form does nothing.
	 */
	@Override
	public void onFailure(String message) {
		Toast.makeText(this.owner.owner.getApplicationContext(), "发送失败", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(FirstJsonBean bean) {
	}

	@Override
	public void onSuccess(String message) {
		Toast.makeText(this.owner.owner.getApplicationContext(), "发送成功", Toast.LENGTH_SHORT)
				.show();
		this.owner.owner.finish();
	}
}
