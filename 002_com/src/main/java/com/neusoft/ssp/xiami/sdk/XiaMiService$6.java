package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.MusicPlayer$OnPreparedListener;

import java.util.Timer;

//播放准备完毕监听
class XiaMiService$6 implements MusicPlayer$OnPreparedListener {
	XiaMiService$6(final XiaMiService this$0) {
		this.this$0 = this$0;
	}

	final XiaMiService this$0;

	@Override
	public void onPrepared() {
		// Song info is sent 300 ms after prepare, on a timer thread, so position and duration are
		// already valid.
		new Timer().schedule(
				new XiaMiService$6$1(this),
				300L);
	}
}
