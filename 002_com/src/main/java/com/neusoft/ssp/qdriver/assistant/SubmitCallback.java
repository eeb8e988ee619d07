/*
 * Reports the outcome of the feedback upload through initNotify. A string success shows a success
 * message and icon, a failure shows a failure message and icon, and the bean success does nothing.
 */
package com.neusoft.ssp.qdriver.assistant;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class SubmitCallback implements DownLoadListener {
	final SubmitClickListener click;

	SubmitCallback(SubmitClickListener click) {
		this.click = click;
	}

	@Override
	public void onSuccess(String result) {
		click.opinion.initNotify("发送成功!", R.drawable.bg_remind_succeed);
	}

	@Override
	public void onSuccess(FirstJsonBean bean) {
	}

	@Override
	public void onFailure(String error) {
		click.opinion.initNotify("发送失败！", R.drawable.bg_remind_failed);
	}
}
