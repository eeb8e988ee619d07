/*
 * Returns the statuses that mention the user through replyMentions. The sinceId, maxId and count
 * given at construction are echoed back with the result. Success sends status 0 with
 * bean.getStatuses(), and failure sends status 1 with a null list. onSuccess delegates to the
 * public onStatusesLoaded.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.PublicStatusBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class MentionsCallback extends CallbackImpl<PublicStatusBean> {
    private final Object replyTarget;
    private final String sinceId;
    private final String maxId;
    private final int count;
    final WeiboService service;

    MentionsCallback(WeiboService service, Class<PublicStatusBean> clazz, Object replyTarget, String sinceId, String maxId, int count) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
        this.sinceId = sinceId;
        this.maxId = maxId;
        this.count = count;
    }

    @Override
    public void onSuccess(PublicStatusBean bean) {
        onStatusesLoaded(bean);
    }

    public void onStatusesLoaded(PublicStatusBean bean) {
        // Here the base handling runs before the reply. In onFailure the reply comes first.
        super.onSuccess(bean);
        if (replyTarget != null) {
            service.reply.replyMentions(replyTarget, 0, sinceId, maxId, count, bean.getStatuses());
        }
        Log.e("weibo", "mentions success" + bean.getStatuses());
    }

    @Override
    public void onFailure(MyHttpException e) {
        if (replyTarget != null) {
            // sinceId and maxId are passed back as received, including null values.
            service.reply.replyMentions(replyTarget, 1, sinceId, maxId, count, null);
        }
        Log.e("weibo", "mentions failure");
        super.onFailure(e);
    }
}
