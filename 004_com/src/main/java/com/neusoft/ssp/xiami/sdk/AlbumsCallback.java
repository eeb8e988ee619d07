/*
 * Answers one week-hot album page request. The SDK calls onResponse, which casts the result to a
 * list of albums and passes it to handleAlbums. The answer goes out through owner.service.api with
 * the caller's userData and pageNum sent back.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineAlbumsCallback;
import com.selvanix.sdk.entities.OnlineAlbum;

import java.util.List;

class AlbumsCallback implements OnlineAlbumsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    /**
     * The caller's own page number. XiaMiRequestHandler asks the SDK for pageNum + 1, so a caller
     * page 0 is fetched as SDK page 1 but is answered as 0.
     */
    private final int pageNum;

    AlbumsCallback(XiaMiRequestHandler owner, Object userData, int pageNum) {
        this.owner = owner;
        this.userData = userData;
        this.pageNum = pageNum;
    }

    /**
     * Code 0 with one or more albums gives replyOk. An empty or null list, or a non-zero code,
     * gives replyFail with buildAlbumItems(null).
     */
    public void handleAlbums(int code, List<OnlineAlbum> albums) {
        switch (code) {
            case 0:
                if (albums != null && albums.size() > 0) {
                    owner.service.api.replyAlbumList(userData, owner.service.replyOk, pageNum,
                            owner.service.buildAlbumItems(albums));
                } else {
                    owner.service.api.replyAlbumList(userData, owner.service.replyFail, pageNum,
                            owner.service.buildAlbumItems(null));
                }
                break;
            default:
                owner.service.api.replyAlbumList(userData, owner.service.replyFail, pageNum,
                        owner.service.buildAlbumItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleAlbums(code, (List<com.selvanix.sdk.entities.OnlineAlbum>) result);
    }

}
