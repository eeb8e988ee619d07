/*
 * Answers one hot-artist page request. onResponse casts the SDK result to a list of artists, and
 * handleArtists forwards it through replyArtistList with the caller's userData and pageNum passed
 * back.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineArtistsCallback;
import com.selvanix.sdk.entities.OnlineArtist;

import java.util.List;

class ArtistsCallback implements OnlineArtistsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    /**
     * Given to the SDK and sent back here unchanged, unlike the album page, which is shifted by
     * one before the fetch.
     */
    private final int pageNum;

    ArtistsCallback(XiaMiRequestHandler owner, Object userData, int pageNum) {
        this.owner = owner;
        this.userData = userData;
        this.pageNum = pageNum;
    }

    /**
     * A non-empty list under code 0 is answered with replyOk. Code 0 with no artists, or any other
     * code, is answered with replyFail and buildArtistItems(null), so one reply goes out per call.
     */
    public void handleArtists(int code, List<OnlineArtist> artists) {
        switch (code) {
            case 0:
                if (artists != null && artists.size() > 0) {
                    owner.service.api.replyArtistList(userData, owner.service.replyOk, pageNum,
                            owner.service.buildArtistItems(artists));
                } else {
                    owner.service.api.replyArtistList(userData, owner.service.replyFail, pageNum,
                            owner.service.buildArtistItems(null));
                }
                break;
            default:
                owner.service.api.replyArtistList(userData, owner.service.replyFail, pageNum,
                        owner.service.buildArtistItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleArtists(code, (List<com.selvanix.sdk.entities.OnlineArtist>) result);
    }
}
