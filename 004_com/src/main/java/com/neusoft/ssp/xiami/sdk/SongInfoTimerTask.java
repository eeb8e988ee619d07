/*
 * One-shot task that reads the song now in the player and reports it through the service's api as
 * an info item: play code, current position, duration, name, artist and a url. Online songs are
 * sent with netFlag and take their url from the song logo. Local songs are sent with localFlag,
 * after their name and artist are looked up from the file path. A null current song, or any other
 * song type, sends nothing.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.neusoft.ssp.api.SSP_XIAMI_API;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.TimerTask;

class SongInfoTimerTask extends TimerTask
{
  final SongPreparedListener owner;
  
  SongInfoTimerTask(SongPreparedListener songPreparedListener)
  {
    this.owner = songPreparedListener;
  }
  
  public void run()
  {
    BaseSong baseSong = owner.service.player.getCurrentSong();
    if ((baseSong != null) && ((baseSong instanceof OnlineSong))) {
      OnlineSong onlineSong = (OnlineSong)baseSong;
      SSP_XIAMI_API.InfoItem infoItem = owner.service.api.newInfoItem();
      infoItem.playFlag = owner.service.playCode;
      infoItem.curTime = owner.service.player.getCurrentPosition();
      infoItem.totalTime = owner.service.player.getDuration();
      infoItem.songName = onlineSong.getSongName();
      infoItem.singerName = onlineSong.getArtistName();
      infoItem.url = onlineSong.getLogo();
      owner.service.api.sendSongInfo(owner.service.netFlag, infoItem);
    } else {
    	if ((baseSong != null) && ((baseSong instanceof LocalSong))) {
    		LocalSong localSong = (LocalSong)baseSong;
          SSP_XIAMI_API.InfoItem infoItem = owner.service.api.newInfoItem();
          infoItem.playFlag = owner.service.playCode;
          infoItem.curTime = owner.service.player.getCurrentPosition();
          infoItem.totalTime = owner.service.player.getDuration();
          // Both the url and the lookup key use the listen file with each "%20" turned into a
          // space, e.g. "My%20Song.mp3" becomes "My Song.mp3".
          infoItem.url = localSong.getListenFile().replace("%20", " ");
          LocalSong songName=AppInfo.getOneLocalMusic(owner.service.getApplicationContext(),localSong.getListenFile().replace("%20", " "));
          infoItem.songName = songName.getSongName();
          infoItem.singerName = songName.getArtistName();
          
          // Only the local branch logs the values it sends.
          Log.e("xmplayer", "curTime:" + infoItem.curTime);
          Log.e("xmplayer", "totalTime:" + infoItem.totalTime);
          Log.e("xmplayer", "songName:" + infoItem.songName);
          Log.e("xmplayer", "singerName:" + infoItem.singerName);
          owner.service.api.sendSongInfo(owner.service.localFlag, infoItem);}}
  }
}
