package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer$OnCompletionListener;

class XiaMiService$5 implements MusicPlayer$OnCompletionListener {
	XiaMiService$5(final XiaMiService this$0) {
		this.this$0 = this$0;
	}

	final XiaMiService this$0;

	@Override
	public void onCompletion(int tag) {
		if(this$0.curSongId != null){
			Log.e("chuxl","songId:"+this$0.songId);
			Log.e("chuxl","curSongId:"+this$0.curSongId);
			// The network check runs again only when the finished track's curSongId differs from
			// the last songId recorded.
			if(this$0.songId != this$0.curSongId.longValue()){
				this$0.getNetStatus(this$0.curSongId);
			}
		}
	}
}
