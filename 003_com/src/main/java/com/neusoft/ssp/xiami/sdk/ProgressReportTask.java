/*
 * One-shot timer job that reads the player's current song and sends its info through the api.
 * Online songs report name, artist, logo and id under NET_FLAG, and local songs report the file
 * path plus the name and artist that AppInfo finds for it, under LOCAL_FLAG. Both kinds share the
 * service's PLAY_FLAG and the player's position and duration. When there is no song, or the song
 * is of another type, nothing is sent.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API$InfoItem;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.TimerTask;

class ProgressReportTask extends TimerTask {
    final SongPreparedListener owner;

    ProgressReportTask(SongPreparedListener p) {
        super();
        this.owner = p;
    }

    public void run() {
        BaseSong song = this.owner.service.musicPlayer.getCurrentSong();
        if (song != null && (song instanceof OnlineSong)) {
            OnlineSong onlineSong = (OnlineSong) song;
            SSP_XIAMI_API$InfoItem item = this.owner.service.api.newInfoItem();
            item.playFlag = this.owner.service.PLAY_FLAG;
            item.curTime = this.owner.service.musicPlayer.getCurrentPosition();
            item.totalTime = this.owner.service.musicPlayer.getDuration();
            item.songName = onlineSong.getSongName();
            item.singerName = onlineSong.getArtistName();
            item.url = onlineSong.getLogo();
            // The long id is turned into a string and parsed as an int, so an id above
            // Integer.MAX_VALUE, such as 3000000000, makes parseInt throw NumberFormatException.
            item.songId = Integer.parseInt(new StringBuilder().append(onlineSong.getSongId()).append("").toString());
            this.owner.service.api.sendSongInfo(this.owner.service.NET_FLAG, item);
        } else if (song != null && (song instanceof LocalSong)) {
            LocalSong localSong = (LocalSong) song;
            SSP_XIAMI_API$InfoItem item = this.owner.service.api.newInfoItem();
            item.playFlag = this.owner.service.PLAY_FLAG;
            item.curTime = this.owner.service.musicPlayer.getCurrentPosition();
            item.totalTime = this.owner.service.musicPlayer.getDuration();
            // Encoded spaces become real spaces, so my%20song.mp3 turns into my song.mp3, and the
            // same decoded path is used for the AppInfo lookup.
            item.url = localSong.getListenFile().replace("%20", " ");
            LocalSong oneLocalMusic = AppInfo.getOneLocalMusic(this.owner.service.getApplicationContext(), localSong.getListenFile().replace("%20", " "));
            item.songName = oneLocalMusic.getSongName();
            item.singerName = oneLocalMusic.getArtistName();
            Log.e("chuxl", "curTime:" + item.curTime);
            Log.e("chuxl", "totalTime:" + item.totalTime);
            Log.e("chuxl", "songName:" + item.songName);
            Log.e("chuxl", "singerName:" + item.singerName);
            this.owner.service.api.sendSongInfo(this.owner.service.LOCAL_FLAG, item);
        }
    }
}
