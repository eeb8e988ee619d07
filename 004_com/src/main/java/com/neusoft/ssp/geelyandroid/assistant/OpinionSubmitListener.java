/*
 * Sends the user's feedback text when the submit view is clicked, passing fixed values for the
 * other fields of userAdviceUp; SubmitCallback reports the result.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

class OpinionSubmitListener implements View.OnClickListener {

	final Opinion owner;

	OpinionSubmitListener(Opinion opinion) {
		this.owner = opinion;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		// The keyboard is hidden on every click, even when nothing is sent.
		this.owner.imm.hideSoftInputFromWindow(
				this.owner.opinionEdit.getWindowToken(), 0);
		// Empty content sends nothing; content is kept current by the text watcher.
		if (!this.owner.content.isEmpty()) {
			Toast.makeText(this.owner.getApplicationContext(), "发送中...",
					Toast.LENGTH_SHORT).show();
			String phoneNum = "13800000000";
			String logPath = "error";
			String content = this.owner.content;
			String clientType = "异常反馈";
			String sendFrom = "手机助手";
			String appVersion = "android";
			String systemVersion = "PATEO";
			this.owner.downLoadApi.userAdviceUp(phoneNum, logPath, content,
					clientType, sendFrom, appVersion, systemVersion,
					new SubmitCallback(this));
		}
	}
}
