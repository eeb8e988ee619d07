package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer;

class SongCompletionListener implements MusicPlayer.OnCompletionListener
{
  final XiaMiService service;
  
  SongCompletionListener(XiaMiService xiaMiService)
  {
    this.service = xiaMiService;
  }
  
  /**
   * When a song ends, plays songId again unless it matches lastSongId; nothing happens if songId
   * is null.
   */
  public void onCompletion(int status)
  {
    if (this.service.songId != null) {
      Log.e("xmplayer", "songId:"+this.service.lastSongId);
      Log.e("xmplayer", "curSongId:"+this.service.songId);
      // Compares Long references, not values, so two equal ids held in separate Long objects still
      // count as different.
      if(this.service.lastSongId!=this.service.songId){
      
      this.service.playSongById(this.service.songId.longValue());
      }
    }
  }
}
