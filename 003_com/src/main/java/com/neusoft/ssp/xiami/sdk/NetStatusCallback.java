/*
 * Reacts to the answer of an online song lookup: code 0 does nothing, and every other code reports
 * a pause at the player's current position.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.callback.OnlineSongCallback;
import com.selvanix.sdk.entities.OnlineSong;

class NetStatusCallback implements OnlineSongCallback {
    private final long curSongId;
    final XiaMiService service;

    NetStatusCallback(XiaMiService xiaMiService, long j) {
        this.service = xiaMiService;
        this.curSongId = j;
    }

    public void onResponse(int responseCode, OnlineSong song) {
        switch (responseCode) {
            case 0:
                return;
            default:
                Log.e("chuxl", "getNetStatus:");
                this.service.api.sendPlayOrPause(1, this.service.musicPlayer.getCurrentPosition());
                // Puts the service's song id back to the one captured when this callback was
                // built.
                this.service.songId = this.curSongId;
                return;
        }
    }
}
