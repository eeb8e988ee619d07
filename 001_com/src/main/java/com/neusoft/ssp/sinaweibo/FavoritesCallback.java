/*
 * Reports whether a favourite request succeeded through replyFavorites. Status 0 means success and
 * 1 means failure. The base CallbackImpl handling runs before each reply, and a null replyTarget
 * only gets a log line.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.BaseBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class FavoritesCallback extends CallbackImpl<BaseBean> {
    private final Object replyTarget;
    final WeiboService service;


    FavoritesCallback(WeiboService service, Class<BaseBean> clazz, Object replyTarget) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
    }

    @Override
    public void onFailure(MyHttpException e) {
        super.onFailure(e);
        if (replyTarget != null) {
            service.reply.replyFavorites(replyTarget, 1);
        }
        Log.e("weibo", "favorites faluire");
    }

    @Override
    public void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        if (replyTarget != null) {
            // Only the status is replied; the parsed BaseBean itself is not forwarded.
            service.reply.replyFavorites(replyTarget, 0);
        }
        Log.e("weibo", "favorites success");
    }

}
