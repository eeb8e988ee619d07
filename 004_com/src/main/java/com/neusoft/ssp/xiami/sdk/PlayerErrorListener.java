/*
 * Logs the player's error and extra codes under the xmplayer tag, then, if the service's api is
 * set, sends play-or-pause code 1 together with the player's current position.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer;

  class PlayerErrorListener implements MusicPlayer.OnErrorListener
  {
    final XiaMiService service;
    
    PlayerErrorListener(XiaMiService xiaMiService)
    {
      this.service = xiaMiService;
    }
    
    public void onError(int errorCode, int extra)
    {
      Log.e("xmplayer", "errorCode:"+errorCode);
      Log.e("xmplayer", "extra:"+extra);
      if (this.service.api != null) {
        this.service.api.sendPlayOrPause(1, this.service.player.getCurrentPosition());
      }
    }
  }
