/*
 * Shows toasts for a ServerBase, reusing the single Toast kept in server.toast. The toast is
 * created on the first message and only has its text changed afterwards. Code 2 shows a fixed
 * touch-event text, 3 a notice that phones below version 4.0 are not supported, and 4 the string
 * form of msg.obj; other codes do nothing. Messages run on the looper of the thread that built the
 * handler.
 */
package com.neusoft.hclink.aoa;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * @see Handler
 * @see ServerBase
 */
class ToastHandler extends Handler {
	final ServerBase server;

	ToastHandler(final ServerBase server) {
		this.server = server;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			if (this.server.toast == null) {
				// The toast keeps the duration it was created with. If code 2 creates it, later
				// codes 3 and 4 also show it short.
				this.server.toast = Toast.makeText(
						this.server.context.getApplicationContext(),
						"Receive Touch Event", Toast.LENGTH_SHORT);
			} else {
				this.server.toast.setText("Receive Touch Event");
			}
			this.server.toast.show();
			break;
		case 3:
			if (this.server.toast == null) {
				this.server.toast = Toast.makeText(
						this.server.context.getApplicationContext(), "您的手机版本低于4.0，暂不支持", Toast.LENGTH_LONG);
			} else {
				this.server.toast.setText("您的手机版本低于4.0，暂不支持");
			}
			this.server.toast.show();
			break;
		case 4:
			if (this.server.toast == null) {
				// msg.obj must be non-null, or toString throws.
				this.server.toast = Toast.makeText(
						this.server.context.getApplicationContext(), msg.obj
								.toString(), Toast.LENGTH_LONG);
			} else {
				this.server.toast.setText(msg.obj.toString());
			}
			this.server.toast.show();
			break;
		}
	}
}
