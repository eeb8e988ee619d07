/*
 * Turns incoming WEIBO_RequestListener calls into WeiboService operations. notifyAuthorize loads
 * the saved token and decides whether an interactive login is needed. Most other notify methods
 * pass service.token, which is the token set by the last authorize or token read. The two image
 * requests pass only a url and an id. notifyWb_exit and notifyWakeup answer at once through
 * service.reply without any network call. Results reach the requester later through the callback
 * or runnable classes, which carry the replyTarget.
 */
package com.neusoft.ssp.sinaweibo;

import android.util.Log;

import com.neusoft.ssp.api.WEIBO_RequestListener;
import com.neusoft.ssp.caandroidcar.assistant.AuthTokenStore;

class ServiceRequestListener implements WEIBO_RequestListener {
    final WeiboService service;

    ServiceRequestListener(WeiboService service) {
        this.service = service;
    }

    @Override
    public void notifyAuthorize(Object replyTarget) {
        // With no activity, nothing happens and the requester gets no reply at all.
        if (service.activity != null) {
            // The token is read using the service as context. service.token is set before the
            // validity check, so an expired token is still stored there.
            service.accessToken = AuthTokenStore.read(service);
            service.token = service.accessToken.getToken();
            // A valid saved session is answered at once with status 0 and the stored uid, without
            // showing a login.
            if (service.accessToken.isSessionValid()) {
                service.reply.replyAuthorize(replyTarget, 0, service.accessToken.getUid());
            } else {
                Log.e("sinaweibo", "authorize");
                AuthorizeRunnable runnable = new AuthorizeRunnable(this, replyTarget);
                // authorize runs later on the activity's UI thread. The reply then comes from
                // AuthListener.
                service.activity.runOnUiThread(runnable);
            }
        }
    }

    @Override
    public void notifyfriends(Object replyTarget, String uid, int count,
                              int suggestNum) {
        Log.e("sinaweibo", "friends");
        // uid, count and suggestNum are forwarded unchanged; FriendsCallback replies with fixed
        // values instead of count and suggestNum.
        service.getFriends(replyTarget, service.token, uid, count, suggestNum);
    }

    @Override
    public void notifyuser(Object replyTarget, String uid) {
        Log.e("sinaweibo", "user_token");
        service.getUser(replyTarget, service.token, uid);
    }

    @Override
    public void notifycomments_statuses(Object replyTarget, String statusId, String sinceId, String maxId, int count) {
        // Paging values are forwarded unchanged. No log line is written for this request, unlike
        // most others.
        service.commentsStatuses(replyTarget, service.token, statusId, sinceId, maxId, count);
    }

    @Override
    public void notifyrepost_statuses(Object replyTarget, String statusId, String sinceId, String maxId, int count) {
        Log.e("sinaweibo", "repost_statuese");
        service.repostStatuses(replyTarget, service.token, statusId, sinceId, maxId, count);
    }

    @Override
    public void notifystatus_image(Object replyTarget, String url, String statusId) {
        Log.e("sinaweibo", "state_image");
        // No token is passed. StatusImageUploader loads the url and replies with the encoded
        // image.
        service.statusImage(replyTarget, url, statusId);
    }

    @Override
    public void notifyuser_image(Object replyTarget, String url, String userId) {
        Log.e("sinaweibo", "user_image");
        // No token is passed. UserImageUploader does the load and replies.
        service.userImage(replyTarget, url, userId);
    }

    @Override
    public void notifynearby_statuses(Object replyTarget, int page, int count, int range) {
        Log.e("sinaweibo", "nearby_statuse");
        // The range is forwarded unchanged along with page and count.
        service.nearbyStatuses(replyTarget, service.token, page, count, range);
    }

    @Override
    public void notifymentions(Object replyTarget, String sinceId, String maxId, int count) {
        Log.e("sinaweibo", "mentions");
        service.mentions(replyTarget, service.token, sinceId, maxId, count);
    }

    @Override
    public void notifyfavorites(Object replyTarget, String id) {
        Log.e("sinaweibo", "favorites");
        service.favorites(replyTarget, service.token, id);
    }

    @Override
    public void notifydestroy_favorites(Object replyTarget, String id) {
        Log.e("sinaweibo", "destroy_favorites");
        service.destroyFavorites(replyTarget, service.token, id);
    }

    @Override
    public void notifyfavorites_statuses(Object replyTarget, int page, int count) {
        Log.e("sinaweibo", "favorites_statuse");
        // The page and count are forwarded and echoed back by FavoritesStatusesCallback.
        service.favoritesStatuses(replyTarget, service.token, page, count);
    }

    @Override
    public void notifypublic_statuses(Object replyTarget,int page, int count ) {
        service.publicStatuses(replyTarget, service.token, page, count);
    }

    @Override
    public void notifydestroy_statuses(Object replyTarget, String id) {
        Log.e("sinaweibo", "destroy_statuses");
        service.destroyStatuses(replyTarget, service.token, id);
    }

    @Override
    public void notifydestroy_batch_favorites(Object replyTarget, String ids) {
        Log.e("sinaweibo", "destroy_batch_favorites");
        // ids is passed as a single string; this listener does not split it.
        service.destroyBatchFavorites(replyTarget, service.token, ids);
    }

    @Override
    public void notifybatch_statuses(Object replyTarget, String ids, int page, int count) {
        Log.e("sinaweibo", "destroy_batch_statues");
        // This request is routed to service.destroyBatchStatuses with ids, page and count.
        service.destroyBatchStatuses(replyTarget, service.token, ids, page, count);
    }

    @Override
    public void notifyuesr_timeline(Object replyTarget, String id, String sinceId, String maxId, int count) {
        service.userTimeline(replyTarget, service.token, id, sinceId, maxId, count);
    }

    @Override
    public void notifyWb_exit(Object replyTarget) {
        Log.e("sinaweibo", "wb_exit");
        // The reply is sent directly; no service state is changed here.
        service.reply.replyExit(replyTarget);
    }

    @Override
    public void notifyWakeup(Object replyTarget) {
        Log.e("sinaweibo", "wakeup");
        service.reply.replyWakeup(replyTarget);
    }

    @Override
    public void notifyfollowers(Object replyTarget, String uid, int count, int suggestNum) {
        Log.e("sinaweibo", "followers");
        service.followers(replyTarget, service.token, uid, count, suggestNum);
    }

    @Override
    public void notifyfriends_statuses(Object replyTarget, String id, String id2, int count) {
        // id and id2 are passed in the same order, after the token.
        service.friendsStatuses(replyTarget, service.token, id, id2, count);
    }
}
