/*
 * Sends the recommended-song reply when run. It reaches the service through the callback's owner
 * chain and calls replyRecommendSongList with replyOk and the built items if the list has songs.
 * If the list is null or empty, it sends replyFail with buildSongItems(null).
 */
package com.neusoft.ssp.xiami.sdk;

import java.util.List;

class RecommendReplyTask implements Runnable {
    final RecommendSongsCallback owner;
    private final List songs;
    private final Object userData;

    RecommendReplyTask(RecommendSongsCallback owner, List songs, Object userData) {
        this.owner = owner;
        this.songs = songs;
        this.userData = userData;
    }

    @Override
    public void run() {
        if (songs != null && songs.size() > 0) {
            owner.owner.service.api.replyRecommendSongList(userData,
                    owner.owner.service.replyOk, owner.owner.service.buildSongItems(songs));
        } else {
            owner.owner.service.api.replyRecommendSongList(userData,
                    owner.owner.service.replyFail, owner.owner.service.buildSongItems(null));
        }
    }
}
