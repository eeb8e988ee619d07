/*
 * On each prepared song, a new Timer runs one SongInfoTimerTask 300 ms later to report that song's
 * details.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.MusicPlayer;

import java.util.Timer;

class SongPreparedListener implements MusicPlayer.OnPreparedListener
{
  final XiaMiService service;
  
  SongPreparedListener(XiaMiService service)
  {
    this.service = service;
  }
  
  public void onPrepared()
  {
    new Timer().schedule(new SongInfoTimerTask(this), 300L);
  }
}
