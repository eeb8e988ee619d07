/*
 * Receives the recommended songs from the SDK and answers the caller. On code 0 the reply is not
 * sent here: it is wrapped in a RecommendReplyTask and posted to service.handler, which runs it
 * later. Any other code is answered at once with replyFail.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import java.util.List;

class RecommendSongsCallback implements OnlineSongsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;

    RecommendSongsCallback(XiaMiRequestHandler owner, Object userData) {
        this.owner = owner;
        this.userData = userData;
    }

    public void dispatchSongs(int code, List<OnlineSong> songs) {
        Log.v("chuxl", "failedcode:" + code);

        switch (code) {
            case 0:
                RankType.values();
                // The emptiness check happens inside the task, so code 0 with an empty list still
                // ends as a failure reply, only later.
                owner.service.handler.post(new RecommendReplyTask(this, songs, userData));
                break;

            default:
                owner.service.api.replyRecommendSongList(userData,
                        owner.service.replyFail, owner.service.buildSongItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        dispatchSongs(code, (List<com.selvanix.sdk.entities.OnlineSong>) result);
    }
}
