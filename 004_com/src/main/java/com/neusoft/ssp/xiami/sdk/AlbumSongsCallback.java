/*
 * Turns the reply to one album-detail request into an album song-list answer, sent through
 * owner.service.api. The callback keeps the caller's userData and albumId so the answer can be
 * matched to its request. onResponse casts the raw SDK result to a song list and hands it to
 * handleAlbumSongs.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class AlbumSongsCallback implements OnlineSongsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    private final int albumId;

    AlbumSongsCallback(XiaMiRequestHandler owner, Object userData, int albumId) {
        this.owner = owner;
        this.userData = userData;
        this.albumId = albumId;
    }

    /**
     * Only code 0 with at least one song is a success; code 0 with a null or empty list, or any
     * other code, is sent with replyFail. Both failure branches pass the received songs, not null,
     * to buildSongItems, and each call sends exactly one reply.
     */
    public void handleAlbumSongs(int code, List<OnlineSong> songs) {
        switch (code) {
            case 0:
                if (songs != null && songs.size() > 0) {
                    owner.service.api.replyAlbumSongList(userData, owner.service.replyOk,
                            albumId, owner.service.buildSongItems(songs));
                } else {
                    owner.service.api.replyAlbumSongList(userData, owner.service.replyFail,
                            albumId, owner.service.buildSongItems(songs));
                }
                break;
            default:
                owner.service.api.replyAlbumSongList(userData, owner.service.replyFail,
                        albumId, owner.service.buildSongItems(songs));
        }

    }

    @Override
    public void onResponse(int code, Object result) {
        handleAlbumSongs(code, (List<com.selvanix.sdk.entities.OnlineSong>) result);
    }
}
