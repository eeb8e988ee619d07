/*
 * Sends the songs of one collect back to the caller. The SDK calls onResponse, the result is cast
 * to a song list, and handleCollectSongs replies through replyCollectSongList with the stored
 * userData and collectId.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class CollectSongsCallback implements OnlineSongsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    /**
     * The collect id the caller asked for. It is the same value passed to getCollectDetail and is
     * sent back in the reply.
     */
    private final int collectId;

    CollectSongsCallback(XiaMiRequestHandler owner, Object userData, int collectId) {
        this.owner = owner;
        this.userData = userData;
        this.collectId = collectId;
    }

    /**
     * Code 0 with at least one song is the only success path. A null or empty list, or any
     * non-zero code, yields replyFail with buildSongItems(null), one reply per call.
     */
    public void handleCollectSongs(int code, List<OnlineSong> songs) {
        switch (code) {
            case 0:
                if (songs != null && songs.size() > 0) {
                    owner.service.api.replyCollectSongList(userData, owner.service.replyOk,
                            collectId, owner.service.buildSongItems(songs));
                } else {
                    owner.service.api.replyCollectSongList(userData, owner.service.replyFail,
                            collectId, owner.service.buildSongItems(null));
                }
                break;
            default:
                owner.service.api.replyCollectSongList(userData, owner.service.replyFail,
                        collectId, owner.service.buildSongItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleCollectSongs(code, (List<com.selvanix.sdk.entities.OnlineSong>) result);
    }
}
