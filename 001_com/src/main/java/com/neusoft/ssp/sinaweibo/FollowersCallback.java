/*
 * Returns a page of followers for the cursor given at construction through replyFollowers. Success
 * sends status 0 with bean.getFriends(). Failure sends status 1 with a null list. The base
 * handling runs before each reply. onSuccess delegates to the public onFriendsLoaded.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.FriendBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class FollowersCallback extends CallbackImpl<FriendBean> {
    private final int cursor;
    private final Object replyTarget;
    final WeiboService service;

    FollowersCallback(WeiboService service, Class<FriendBean> clazz, Object replyTarget, int cursor) {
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
        super.onSuccess(bean);
        if (replyTarget != null) {
            // Both 1000 arguments are fixed here and do not come from the request. The cursor is
            // the one given at construction.
            service.reply.replyFollowers(replyTarget, 0, 1000, 1000, cursor, bean.getFriends());
        }
        // An empty list is still replied with status 0, and only the first entry is logged, and
        // only when there is one.
        if (!bean.getFriends().isEmpty()) {
            bean.getFriends().get(0);

            Log.e("weibo", "followers success" + bean.getFriends().get(0));
        }
    }

    @Override
    public void onFailure(MyHttpException e) {
        super.onFailure(e);
        if (replyTarget != null) {
            // Failure sends status 1, with a null list.
            service.reply.replyFollowers(replyTarget, 1, 1000, 1000, cursor, null);
        }
        Log.e("weibo", "followers falure");
    }
}
