package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API$InfoItem;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.TimerTask;

/**
 * Timer task run once per preparation to push the current song's position and details out through
 * the service's api; plays nothing itself.
 */
class ProgressReportTask extends TimerTask {
    final SongPreparedListener owner;

    ProgressReportTask(SongPreparedListener p) {
        super();
        this.owner = p;
    }

    public void run() {
        // Neither branch matches a null song or one of another subtype, so nothing is sent.
        BaseSong song = this.owner.service.musicPlayer.getCurrentSong();
        if (song != null && (song instanceof OnlineSong)) {
            OnlineSong onlineSong = (OnlineSong) song;
            SSP_XIAMI_API$InfoItem InfoItem = this.owner.service.api.newInfoItem();
            InfoItem.playFlag = this.owner.service.PLAY_FLAG;
            InfoItem.curTime = this.owner.service.musicPlayer.getCurrentPosition();
            InfoItem.totalTime = this.owner.service.musicPlayer.getDuration();
            InfoItem.songName = onlineSong.getSongName();
            InfoItem.singerName = onlineSong.getArtistName();
            InfoItem.url = onlineSong.getLogo();
            // Passes the song id through its decimal string form; a value outside int range makes
            // parseInt throw, which ends this run before anything is sent.
            InfoItem.songId = Integer.parseInt(new StringBuilder().append(onlineSong.getSongId()).append("").toString());
            this.owner.service.api.sendSongInfo(this.owner.service.NET_FLAG, InfoItem);
        } else if (song != null && (song instanceof LocalSong)) {
            LocalSong localSong = (LocalSong) song;
            SSP_XIAMI_API$InfoItem InfoItem1 = this.owner.service.api.newInfoItem();
            InfoItem1.playFlag = this.owner.service.PLAY_FLAG;
            InfoItem1.curTime = this.owner.service.musicPlayer.getCurrentPosition();
            InfoItem1.totalTime = this.owner.service.musicPlayer.getDuration();
            // The literal "%20" in the listen file path is turned back into a space so the path
            // matches the stored file name.
            InfoItem1.url = localSong.getListenFile().replace("%20", " ");
            // The lookup result is used without a null check, so a path it cannot match throws
            // before sending.
            LocalSong oneLocalMusic = AppInfo.getOneLocalMusic(this.owner.service.getApplicationContext(), localSong.getListenFile().replace("%20", " "));
            InfoItem1.songName = oneLocalMusic.getSongName();
            InfoItem1.singerName = oneLocalMusic.getArtistName();
            Log.e("chuxl", "curTime:" + InfoItem1.curTime);
            Log.e("chuxl", "totalTime:" + InfoItem1.totalTime);
            Log.e("chuxl", "songName:" + InfoItem1.songName);
            Log.e("chuxl", "singerName:" + InfoItem1.singerName);
            this.owner.service.api.sendSongInfo(this.owner.service.LOCAL_FLAG, InfoItem1);
        }
    }
}
