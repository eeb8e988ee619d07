/*
 * Handles the submit button by hiding the keyboard and, for non-empty text, showing a sending
 * toast, closing the screen and uploading the text.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.annotation.SuppressLint;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final Opinion opinion;

	SubmitClickListener(Opinion opinion) {
		this.opinion = opinion;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		String submit = opinion.et_opinion.getText().toString();
		opinion.imm.hideSoftInputFromWindow(
				opinion.et_opinion.getWindowToken(), 0);
		// With empty text nothing is sent, though the keyboard is still hidden.
		if (!submit.isEmpty()) {
			opinion.initNotify("发送中...", R.drawable.ic_common_submiting);
			// The activity closes before the upload starts, so the result toast from
			// SubmitCallback appears after the screen is gone; initNotify uses the application
			// context.
			opinion.finish();

			opinion.downLoadApi.userAdviceUp("13800000000", "error", submit,
					"异常反馈", "手机助手", "android", "JAC",
					new SubmitCallback(this));
		}

	}
}
