package com.neusoft.ssp.botai.assistant.util;

/**
 * Shows the server-data error toast; passed to runOnUiThread because toasts need the UI thread.
 */
class WelcomeInitUtilClosure2x1 implements Runnable {
	final WelcomeInitUtilClosure2 listener;

	WelcomeInitUtilClosure2x1(WelcomeInitUtilClosure2 listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastUtil.show(this.listener.util.context, "服务器数据异常！");
	}
}
