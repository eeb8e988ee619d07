/*
 * Answers one rank song list request by replying through the api. The caller's userData and
 * classId are passed back unchanged, together with the songs converted by the service's
 * getSongList.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class RankSongsCallback implements OnlineSongsCallback {
    private final int classId;
    private final Object userData;
    final XiaMiService service;

    RankSongsCallback(XiaMiService xiaMiService, Object obj, int i) {
        this.service = xiaMiService;
        this.userData = obj;
        this.classId = i;
    }

    public void onResponse(int responseCode, List<OnlineSong> songList) {
        switch (responseCode) {
            case 0:
                // RESULT_OK is sent only for code 0 with at least one song. An empty or null list,
                // or any other code, sends RESULT_FAILED, still with the converted list.
                if (songList != null && songList.size() > 0) {
                    this.service.api.replyRankSongList(this.userData, this.service.RESULT_OK, this.classId, this.service.getSongList(songList));
                    return;
                } else {
                    this.service.api.replyRankSongList(this.userData, this.service.RESULT_FAILED, this.classId, this.service.getSongList(songList));
                    return;
                }
            default:
                this.service.api.replyRankSongList(this.userData, this.service.RESULT_FAILED, this.classId, this.service.getSongList(songList));
                return;
        }
    }
}
