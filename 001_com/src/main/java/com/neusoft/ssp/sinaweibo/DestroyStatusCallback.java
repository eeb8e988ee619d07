/*
 * Reports the result of a single status deletion through replyDestroy_statuses. Status 0 means
 * success and 1 means failure, and nothing is sent when replyTarget is null.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.BaseBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class DestroyStatusCallback extends CallbackImpl<BaseBean> {
    private final Object replyTarget;
    final WeiboService service;

    DestroyStatusCallback(WeiboService service, Class<BaseBean> clazz, Object replyTarget) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        // On success the reply goes out before the base onSuccess runs. On failure the base
        // onFailure runs first.
        if (replyTarget != null) {
            service.reply.replyDestroy_statuses(replyTarget, 0);
        }
        Log.e("weibo", "destroy_statuses" + "success");
        super.onSuccess(bean);
    }

    @Override
    public void onFailure(MyHttpException e) {
        super.onFailure(e);
        if (replyTarget != null) {
            service.reply.replyDestroy_statuses(replyTarget, 1);
        }
        Log.e("weibo", "destroy_statuses" + "failure");
    }
}
