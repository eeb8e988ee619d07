/*
 * Carries one artist-songs request from the SDK's reply back to the caller. onResponse casts the
 * result to a song list, and handleArtistSongs sends it with replyArtistSongList, tagged with the
 * stored userData and artistId.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class ArtistSongsCallback implements OnlineSongsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    /**
     * Sent back in every reply so the caller can tell which artist the list belongs to.
     */
    private final int artistId;

    ArtistSongsCallback(XiaMiRequestHandler owner, Object userData, int artistId) {
        this.owner = owner;
        this.userData = userData;
        this.artistId = artistId;
    }

    /**
     * Success needs code 0 and a non-empty list. Otherwise replyFail goes out with the items built
     * from null, so each call sends one reply.
     */
    public void handleArtistSongs(int code, List<OnlineSong> songs) {
        switch (code) {
            case 0:
                if (songs != null && songs.size() > 0) {
                    owner.service.api.replyArtistSongList(userData, owner.service.replyOk,
                            artistId, owner.service.buildSongItems(songs));
                } else {
                    owner.service.api.replyArtistSongList(userData, owner.service.replyFail,
                            artistId, owner.service.buildSongItems(null));
                }
                break;
            default:
                owner.service.api.replyArtistSongList(userData, owner.service.replyFail,
                        artistId, owner.service.buildSongItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleArtistSongs(code, (List<com.selvanix.sdk.entities.OnlineSong>) result);
    }
}
