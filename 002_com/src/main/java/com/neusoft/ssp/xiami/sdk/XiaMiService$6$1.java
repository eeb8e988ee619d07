package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API$InfoItem;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.TimerTask;

class XiaMiService$6$1 extends TimerTask {
	XiaMiService$6$1(XiaMiService$6 this$1) {
		this.this$1 = this$1;
	}

	final XiaMiService$6 this$1;

	@Override
	// 直接发送消息
	public void run() {
		// 在线音频
		BaseSong song = this$1.this$0.musicPlayer
				.getCurrentSong();
		// The current song is reported to the car, along with its id and its index in the matching
		// list. indexOf gives -1 if the song is not in that list.
		if (song != null && song instanceof OnlineSong) {
			OnlineSong onlineSong = (OnlineSong) song;
			SSP_XIAMI_API$InfoItem item = this$1.this$0.api
					.newInfoItem();
			item.playFlag = this$1.this$0.PLAY_FLAG;
			item.curTime = this$1.this$0.musicPlayer
					.getCurrentPosition();
			item.totalTime = this$1.this$0.musicPlayer
					.getDuration();
			item.songName = onlineSong.getSongName();
			item.singerName = onlineSong.getArtistName();
			item.url = onlineSong.getLogo();
			// Integer.parseInt throws if the song id is larger than the int range.
			item.songId = Integer.parseInt(onlineSong.getSongId() + "");
			this$1.this$0.api.sendSongInfo(this$1.this$0.NET_FLAG,
					item);
			this$1.this$0.curSongId = onlineSong.getSongId();
			if (this$1.this$0.onlineSongList != null) {
				this$1.this$0.curPositon = this$1.this$0.onlineSongList
						.indexOf(onlineSong);
			}
		} else if (song != null
				&& song instanceof LocalSong) {
			// 本地音频
			LocalSong localSong = (LocalSong) song;
			SSP_XIAMI_API$InfoItem item = this$1.this$0.api
					.newInfoItem();
			item.playFlag = this$1.this$0.PLAY_FLAG;
			item.curTime = this$1.this$0.musicPlayer
					.getCurrentPosition();
			item.totalTime = this$1.this$0.musicPlayer
					.getDuration();
			// %20 is turned back into spaces so the path matches the entry in the local media
			// lookup.
			item.url = localSong.getListenFile().replace("%20", " ");

			// 通过URL获取歌名和歌手
			LocalSong tmpSong = AppInfo
					.getOneLocalMusic(this$1.this$0.getApplicationContext(), localSong
							.getListenFile()
							.replace("%20", " "));
			// getOneLocalMusic can return null for an unknown path, and that would throw here.
			item.songName = tmpSong.getSongName();
			item.singerName = tmpSong.getArtistName();
			Log.e("chuxl", "curTime:" + item.curTime);
			Log.e("chuxl", "totalTime:" + item.totalTime);
			Log.e("chuxl", "songName:" + item.songName);
			Log.e("chuxl", "singerName:" + item.singerName);
			this$1.this$0.api.sendSongInfo(this$1.this$0.LOCAL_FLAG,
					item);
			this$1.this$0.curSongId = localSong.getSongId();
			if (this$1.this$0.localSongList != null) {
				this$1.this$0.curPositon = this$1.this$0.localSongList
						.indexOf(localSong);
			}
		}		
		
	}
}
