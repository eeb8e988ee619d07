/*
 * Reports the result of a batch favourites deletion to the requester. Success sends status 0 and
 * failure sends status 1 through replyDestroy_batch_favorites. In both cases the base CallbackImpl
 * handling runs before the reply. A null replyTarget gets no reply and the result is only logged.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.BaseBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

class DestroyBatchFavoritesCallback extends CallbackImpl<BaseBean> {

    private final Object replyTarget;
    final WeiboService service;

    /**
     * clazz is passed to CallbackImpl, which uses it for the response type BaseBean.
     */
    DestroyBatchFavoritesCallback(WeiboService service, Class<BaseBean> clazz, Object replyTarget){
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
    }

    @Override
    public void onFailure(MyHttpException e){
        super.onFailure(e);
        if(replyTarget != null){
            service.reply.replyDestroy_batch_favorites(replyTarget, 1);
        }
        Log.e("weibo", "destroy_batch_favorites failure");
    }

    @Override
    public void onSuccess(BaseBean bean){
        super.onSuccess(bean);
        if(replyTarget != null){
            service.reply.replyDestroy_batch_favorites(replyTarget, 0);
        }
        Log.e("weibo", "destroy_batch_favorites success");
    }
}
