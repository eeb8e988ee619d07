/*
 * Returns a user's timeline through replyuser_timeline. The sinceId, maxId and count from the
 * request are echoed back. Success sends status 0 with bean.getStatuses(), and failure sends
 * status 1 with a null list. On both paths the base CallbackImpl handling runs before the reply.
 */
package com.neusoft.ssp.sinaweibo;

import com.example.okhttptest.bean.PublicStatusBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class UserTimelineCallback extends CallbackImpl<PublicStatusBean> {
    private final Object replyTarget;
    private final String sinceId;
    private final String maxId;
    private final int count;
    final WeiboService service;


    UserTimelineCallback(WeiboService service, Class<PublicStatusBean> clazz, Object replyTarget, String sinceId, String maxId, int count) {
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
        super.onSuccess(bean);
        // The reply is sent without a null check on replyTarget.
        service.reply.replyuser_timeline(replyTarget, 0, sinceId, maxId, count, bean.getStatuses());
    }

    @Override
    public void onFailure(MyHttpException e) {
        super.onFailure(e);
        service.reply.replyuser_timeline(replyTarget, 1, sinceId, maxId, count, null);
    }
}
