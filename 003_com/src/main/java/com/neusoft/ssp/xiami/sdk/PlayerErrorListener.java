/*
 * Logs the player's error and extra codes, then, when the service has an api object, reports a
 * pause at the player's current position.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer;

class PlayerErrorListener implements MusicPlayer.OnErrorListener {
    final XiaMiService service;

    PlayerErrorListener(XiaMiService xiaMiService) {
        this.service = xiaMiService;
    }

    public void onError(int errorCode, int extra) {
        Log.e("chuxl", "errorCode:" + errorCode);
        Log.e("chuxl", "extra:" + extra);
        // Without an api only the two log lines happen.
        if (this.service.api != null) {
            this.service.api.sendPlayOrPause(1, this.service.musicPlayer.getCurrentPosition());
        }
    }
}
