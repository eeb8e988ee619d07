package com.neusoft.ssp.botai.assistant.util;

/**
 * Shows the network error toast; posted to the UI thread for the same reason.
 */
class WelcomeInitUtilClosure2x2 implements Runnable {
	final WelcomeInitUtilClosure2 listener;

	WelcomeInitUtilClosure2x2(WelcomeInitUtilClosure2 listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastUtil.show(this.listener.util.context, "网络连接异常！");
	}
}
