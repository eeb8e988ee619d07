/*
 * Returns one page of favourite statuses to the requester. The page and count given at
 * construction are sent back unchanged, so the caller can match the reply to its request.
 * onSuccess hands the bean to the public onFavoritesLoaded, which can also be called directly with
 * a bean.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.example.okhttptest.bean.FavouritesStatusBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;

/**
 * Replies the favourite statuses of the page, or status 1 with no list on failure.
 */
class FavoritesStatusesCallback extends CallbackImpl<FavouritesStatusBean> {
    private final Object replyTarget;
    /**
     * This value and count are only echoed in replies; this class does not use them to fetch
     * anything.
     */
    private final int page;
    private final int count;
    final WeiboService service;


    FavoritesStatusesCallback(WeiboService service, Class<FavouritesStatusBean> clazz, Object replyTarget, int page, int count) {
        super(clazz);
        this.service = service;
        this.replyTarget = replyTarget;
        this.page = page;
        this.count = count;
    }

    @Override
    public void onSuccess(FavouritesStatusBean bean) {
        onFavoritesLoaded(bean);
    }

    public void onFavoritesLoaded(FavouritesStatusBean bean) {
        super.onSuccess(bean);
        if (replyTarget != null) {
            // The list from bean.getStatuses() is forwarded as returned and may be empty.
            service.reply.replyFavorites_statuses(replyTarget, 0, page, count, bean.getStatuses());
        }
        Log.e("weibo", "favorites_statuses success" + bean.getStatuses());
    }

    @Override
    public void onFailure(MyHttpException e) {
        if (replyTarget != null) {
            // The failure reply is sent before the base onFailure runs, which is the reverse of
            // the success path.
            service.reply.replyFavorites_statuses(replyTarget, 1, page, count, null);
        }
        Log.e("weibo", "favorites_statuses falure" + e);
        super.onFailure(e);
    }
}
