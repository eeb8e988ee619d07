package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer$OnErrorListener;

class XiaMiService$7 implements MusicPlayer$OnErrorListener{
	XiaMiService$7(final XiaMiService this$0) {
		this.this$0 = this$0;
	}

	final XiaMiService this$0;
	@Override
	public void onError(int errorCode, int extra) {
		Log.e("chuxl","errorCode:"+errorCode);
		Log.e("chuxl","extra:"+extra);
		if(this$0.api != null){
			// musicPlayer is used here without a null check, so an error after release would
			// throw.
			this$0.api.sendPlayOrPause(1, this$0.musicPlayer.getCurrentPosition());
		}
	}
}
