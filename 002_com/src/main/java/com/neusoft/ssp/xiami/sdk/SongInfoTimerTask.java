/*
 * Builds an info item for whatever song the player currently holds and sends it over the API link.
 * It then records that song's id, and its index in the matching cached list, on the shared
 * service. Online songs take their name, artist and logo from the song object and go out with
 * NET_FLAG. Local songs take their name and artist from a lookup by file path and go out with
 * LOCAL_FLAG. The task runs once, scheduled by the prepared listener, so it reads the player
 * shortly after preparation and not while playback goes on.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API$InfoItem;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.TimerTask;

class SongInfoTimerTask extends TimerTask {
	SongInfoTimerTask(SongPreparedListener owner) {
		this.owner = owner;
	}

	final SongPreparedListener owner;

	@Override
	// 直接发送消息
	public void run() {
		// 在线音频
		BaseSong song = owner.service.musicPlayer
				.getCurrentSong();
		if (song != null && song instanceof OnlineSong) {
			OnlineSong onlineSong = (OnlineSong) song;
			SSP_XIAMI_API$InfoItem item = owner.service.api
					.newInfoItem();
			item.playFlag = owner.service.PLAY_FLAG;
			item.curTime = owner.service.musicPlayer
					.getCurrentPosition();
			item.totalTime = owner.service.musicPlayer
					.getDuration();
			item.songName = onlineSong.getSongName();
			item.singerName = onlineSong.getArtistName();
			item.url = onlineSong.getLogo();
			// The id is turned into text and parsed as an int, so it must fit the int range or
			// parseInt throws here after the item is built but before it is sent.
			item.songId = Integer.parseInt(onlineSong.getSongId() + "");
			owner.service.api.sendSongInfo(owner.service.NET_FLAG,
					item);
			owner.service.curSongId = onlineSong.getSongId();
			if (owner.service.onlineSongList != null) {
				// indexOf returns -1 when this song object is not in the cached online list, and
				// curPositon then holds -1.
				owner.service.curPositon = owner.service.onlineSongList
						.indexOf(onlineSong);
			}
		} else if (song != null
				&& song instanceof LocalSong) {
			// 本地音频
			LocalSong localSong = (LocalSong) song;
			SSP_XIAMI_API$InfoItem item = owner.service.api
					.newInfoItem();
			item.playFlag = owner.service.PLAY_FLAG;
			item.curTime = owner.service.musicPlayer
					.getCurrentPosition();
			item.totalTime = owner.service.musicPlayer
					.getDuration();
			// %20 in the stored path is turned back into spaces both for the url sent and for the
			// metadata lookup below.
			item.url = localSong.getListenFile().replace("%20", " ");

			// 通过URL获取歌名和歌手
			LocalSong tmpSong = AppInfo
					.getOneLocalMusic(owner.service.getApplicationContext(), localSong
							.getListenFile()
							.replace("%20", " "));
			item.songName = tmpSong.getSongName();
			item.singerName = tmpSong.getArtistName();
			Log.e("chuxl", "curTime:" + item.curTime);
			Log.e("chuxl", "totalTime:" + item.totalTime);
			Log.e("chuxl", "songName:" + item.songName);
			Log.e("chuxl", "singerName:" + item.singerName);
			owner.service.api.sendSongInfo(owner.service.LOCAL_FLAG,
					item);
			owner.service.curSongId = localSong.getSongId();
			if (owner.service.localSongList != null) {
				owner.service.curPositon = owner.service.localSongList
						.indexOf(localSong);
			}
		}		
		
	}
}
