/*
 * Reacts to the player's track-completion event: when the service holds a curSongId that differs
 * from its songId, it calls the service's getNetStatus for curSongId; otherwise it only logs or
 * does nothing.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer;

class SongCompletionListener
  implements MusicPlayer.OnCompletionListener
{
  final XiaMiService service;

  SongCompletionListener(XiaMiService service)
  {
    this.service = service;
  }

  @Override
  public void onCompletion(int tag)
  {
    if (this.service.curSongId != null)
    {
      Log.e("XiaMiService", "songId:" + this.service.songId);
      Log.e("XiaMiService", "curSongId:" + this.service.curSongId);
      if (this.service.songId != this.service.curSongId.longValue())
        this.service.getNetStatus(this.service.curSongId.longValue());
    }
  }
}
