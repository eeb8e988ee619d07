/*
 * Returns the reposts of a status through replyRepost_statuses. The sinceId, maxId and count from
 * the request are echoed back. Success sends status 0 with bean.getStatuses(). Failure sends
 * status 1 with a null list. Both paths run the base CallbackImpl handling first, and nothing is
 * replied when replyTarget is null.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.PublicStatusBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class RepostStatusesCallback extends CallbackImpl<PublicStatusBean> {
    private final Object replyTarget;
    private final String sinceId;
    private final String maxId;
    private final int count;
    final WeiboService service;

    RepostStatusesCallback(WeiboService service, Class<PublicStatusBean> clazz, Object replyTarget, String sinceId, String maxId, int count) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
        this.sinceId = sinceId;
        this.maxId = maxId;
        this.count = count;
    }

    @Override
    public void onSuccess(PublicStatusBean bean) {
        // Goes through the public onStatusesLoaded, which can also be called directly with a bean.
        onStatusesLoaded(bean);
    }

    public void onStatusesLoaded(PublicStatusBean bean) {
        super.onSuccess(bean);
        if (replyTarget != null) {
            service.reply.replyRepost_statuses(replyTarget, 0, sinceId, maxId, count, bean.getStatuses());
        }
        Log.e("weibo", "repost_statuses success" + bean.getStatuses());
    }

    @Override
    public void onFailure(MyHttpException e) {
        super.onFailure(e);
        if (replyTarget != null) {
            service.reply.replyRepost_statuses(replyTarget, 1, sinceId, maxId, count, null);
        }
        // The exception is added to the log line through its toString.
        Log.e("weibo","repost_statuses failure" + e);
    }
}
