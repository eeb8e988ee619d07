/*
 * Answers one page of recommended collects. onResponse casts the SDK result, and handleCollects
 * forwards it through replyCollectList with the caller's userData and pageNum.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineCollectsCallback;
import com.selvanix.sdk.entities.OnlineCollect;

import java.util.List;

class CollectsCallback implements OnlineCollectsCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    /**
     * The page number as the caller sent it; the same value was given to getCollectsRecommend.
     */
    private final int pageNum;

    CollectsCallback(XiaMiRequestHandler owner, Object userData, int pageNum) {
        this.owner = owner;
        this.userData = userData;
        this.pageNum = pageNum;
    }

    /**
     * Only code 0 with one or more collects gives replyOk. Otherwise the reply carries replyFail
     * and buildCollectItems(null). For example, code 0 with an empty list is answered as a
     * failure, not as an empty success.
     */
    public void handleCollects(int code, List<OnlineCollect> collects) {
        switch (code) {
            case 0:
                if (collects != null && collects.size() > 0) {
                    owner.service.api.replyCollectList(userData, owner.service.replyOk, pageNum,
                            owner.service.buildCollectItems(collects));
                } else {
                    owner.service.api.replyCollectList(userData, owner.service.replyFail, pageNum,
                            owner.service.buildCollectItems(null));
                }
                break;
            default:
                owner.service.api.replyCollectList(userData, owner.service.replyFail, pageNum,
                        owner.service.buildCollectItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleCollects(code, (List<com.selvanix.sdk.entities.OnlineCollect>) result);
    }
}
