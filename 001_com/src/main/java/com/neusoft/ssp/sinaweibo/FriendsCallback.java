/*
 * Returns a page of friends for the stored cursor through replyFriends. Success sends status 0,
 * two fixed 1000 values and bean.getFriends(). Failure sends status 1, zeros in place of those
 * values and a null list. On both paths the reply is sent before the base CallbackImpl handling
 * runs.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.FriendBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class FriendsCallback extends CallbackImpl<FriendBean> {
    private final Object replyTarget;
    private final int cursor;
    final WeiboService service;

    FriendsCallback(WeiboService service, Class<FriendBean> clazz, Object replyTarget, int cursor) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
        this.cursor = cursor;
    }

    @Override
    public void onSuccess(FriendBean bean) {
        onFriendsLoaded(bean);
    }

    public void onFriendsLoaded(FriendBean bean) {
        if (replyTarget != null) {
            // The list from bean.getFriends() is forwarded as returned.
            service.reply.replyFriends(replyTarget, 0, 1000, 1000, cursor, bean.getFriends());
        }
        Log.e("weibo", "friends success:" + bean.getFriends());
        super.onSuccess(bean);
    }

    @Override
    public void onFailure(MyHttpException e) {
        if (replyTarget != null) {
            // Failure sends status 1, with a null list.
            service.reply.replyFriends(replyTarget, 1, 0, 0, cursor, null);
        }
        super.onFailure(e);
        Log.e("weibo", "friends success:" + e);
    }
}
