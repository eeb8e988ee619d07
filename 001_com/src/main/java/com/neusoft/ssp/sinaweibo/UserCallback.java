/*
 * Returns a user's profile fields through replyUser. On success each field from UserBean is passed
 * in a fixed order. On failure status 1 is sent with empty strings and zero counts. onSuccess
 * delegates to the public onUserLoaded.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.UserBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class UserCallback extends CallbackImpl<UserBean> {
    private final Object replyTarget;
    final WeiboService service;

    UserCallback(WeiboService service, Class<UserBean> clazz, Object replyTarget) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
    }

    @Override
    public void onSuccess(UserBean bean) {
        onUserLoaded(bean);
    }

    public void onUserLoaded(UserBean bean) {
        super.onSuccess(bean);
        if (replyTarget != null) {
            // The last argument maps verified to 0 and not verified to 1. For example, verified
            // true gives 0 and false gives 1.
            service.reply.replyUser(replyTarget, 0, bean.id, bean.screen_name, bean.location, bean.description,
                    bean.profile_image_url, bean.gender, bean.followers_count, bean.friends_count, bean.statuses_count, bean.favorites_count, bean.created_at, bean.verified ? 0 : 1);
        }
        Log.e("weibo", "user success" + bean.id + bean.screen_name + bean.location + bean.description + bean.profile_image_url +
                bean.gender + bean.followers_count + bean.friends_count + bean.statuses_count + bean.favorites_count + bean.created_at + (bean.verified ? 0 : 1));
    }

    @Override
    public void onFailure(MyHttpException e) {
        if (replyTarget != null) {
            // The final 0 equals the success value for a verified user, so the status argument is
            // what tells a failure apart.
            service.reply.replyUser(replyTarget, 1, "",
                    "", "", "", "", "", 0, 0, 0, 0, "", 0);
        }
        Log.e("weibo", "user faliure" + e);
        super.onFailure(e);
    }
}
