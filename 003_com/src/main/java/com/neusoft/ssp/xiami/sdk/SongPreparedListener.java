/*
 * When a song is prepared, runs one ProgressReportTask 300 ms later on a fresh Timer.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.MusicPlayer;

import java.util.Timer;

class SongPreparedListener implements MusicPlayer.OnPreparedListener {
    final XiaMiService service;

    SongPreparedListener(XiaMiService xiaMiService) {
        this.service = xiaMiService;
    }

    public void onPrepared() {
        new Timer().schedule(new ProgressReportTask(this), 300L);
    }
}
