/*
 * Stores the outcome of one rank list request in the service's rankSongMap, keyed by the rank type
 * that AppInfo maps from the captured index. Only a zero code with a non-empty list stores the
 * list, and every other outcome stores null under the same key.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import java.util.List;

class RankSongsCacheCallback implements OnlineSongsCallback {
    private final int rankIndex;
    final XiaMiService service;

    RankSongsCacheCallback(XiaMiService xiaMiService, int i) {
        this.service = xiaMiService;
        this.rankIndex = i;
    }

    public void onResponse(int responseCode, List<OnlineSong> songList) {
        switch (responseCode) {
            case 0:
                if (songList != null && songList.size() > 0) {
                    // values()[i].ordinal() is i itself, so an index outside RankType's range
                    // throws ArrayIndexOutOfBoundsException.
                    this.service.rankSongMap.put(AppInfo.getRankType(RankType.values()[this.rankIndex].ordinal()).rankType, songList);
                    return;
                } else {
                    this.service.rankSongMap.put(AppInfo.getRankType(RankType.values()[this.rankIndex].ordinal()).rankType, null);
                    return;
                }
            default:
                this.service.rankSongMap.put(AppInfo.getRankType(RankType.values()[this.rankIndex].ordinal()).rankType, null);
                return;
        }
    }
}
