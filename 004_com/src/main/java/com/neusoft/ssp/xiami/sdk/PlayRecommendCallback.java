/*
 * Starts playback from the recommended song list. handleRecommendResult stores the list on the
 * service; if the list is non-empty, it takes the song id at position and passes the list to
 * setPlaylist.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayRecommendCallback implements OnlineSongsCallback {
    final XiaMiRequestHandler owner;
    private final int position;

    PlayRecommendCallback(XiaMiRequestHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * The code is not checked. A non-empty list plays whatever code came with it, and a null or
     * empty list only replaces service.songs.
     */
    public void handleRecommendResult(int code, List<OnlineSong> songs) {
        owner.service.songs = songs;
        if (songs != null && songs.size() > 0) {
            owner.service.songId = songs.get(position).getSongId();
            owner.service.setPlaylist(songs, position);
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleRecommendResult(code, (List<OnlineSong>) result);
    }
}
