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
      // lastSongId is a long, so songId is unboxed and the two values are compared.
      if(this.service.lastSongId!=this.service.songId){
      
      this.service.playSongById(this.service.songId.longValue());
      }
    }
  }
}
