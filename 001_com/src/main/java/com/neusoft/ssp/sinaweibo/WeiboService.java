package com.neusoft.ssp.sinaweibo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import com.example.okhttptest.bean.BaseBean;
import com.example.okhttptest.bean.FavouritesStatusBean;
import com.example.okhttptest.bean.FriendBean;
import com.example.okhttptest.bean.PublicStatusBean;
import com.example.okhttptest.bean.UserBean;
import com.example.okhttptest.http.CallbackImpl;
import com.example.okhttptest.http.MyHttpException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.neusoft.ssp.api.SSP_WEIBO_API;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Weibo bridge: ServiceRequestListener hands it the car's WeiBo requests, it signs in through
 * the Weibo SDK, asks the Weibo API and answers through reply (SSP_WEIBO_API).
 */
public class WeiboService extends Service {

    /** The Weibo API the requests go to. */
    public static String apiHost = "https://api.weibo.com/2";

    /** The sign-in under way, for LogoPageSuccessActivity's result, and its listener. */
    public static SsoHandler authHandler;
    static AuthListener authListener;

    Context context;
    Activity activity;
    Oauth2AccessToken accessToken;
    String token;
    SSP_WEIBO_API reply;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final ExecutorService images = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        reply = SSP_WEIBO_API.getInstance();
        reply.setContext(context);
        reply.setListener(new ServiceRequestListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        reply.startWork();
        return new WeiboServiceHolder(this);
    }

    @Override
    public void onDestroy() {
        reply.stopWork();
        super.onDestroy();
    }

    /** The screen that sign-in runs on. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    void authorize(Object replyTarget) {
        authListener = new AuthListener(this, replyTarget);
        authHandler = new SsoHandler(activity);
        authHandler.authorize(authListener);
    }

    /** The last part of an image's address, which names it to the car. */
    String fileName(String url) {
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    Bitmap loadBitmap(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            InputStream in = response.body().byteStream();
            return BitmapFactory.decodeStream(in);
        } finally {
            response.close();
        }
    }

    private HttpUrl url(String path, String token, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(apiHost + "/" + path).newBuilder();
        url.addQueryParameter("access_token", token == null ? "" : token);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                url.addQueryParameter(params[i], params[i + 1]);
            }
        }
        return url.build();
    }

    private <T> void get(String path, String token, Class<T> clazz, CallbackImpl<T> callback, String... params) {
        call(new Request.Builder().url(url(path, token, params)).build(), clazz, callback);
    }

    private <T> void post(String path, String token, Class<T> clazz, CallbackImpl<T> callback, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        form.add("access_token", token == null ? "" : token);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(params[i], params[i + 1]);
            }
        }
        call(new Request.Builder().url(apiHost + "/" + path).post(form.build()).build(), clazz, callback);
    }

    /** Reads the answer into clazz for the callback; an error answer or none is its failure. */
    private <T> void call(Request request, final Class<T> clazz, final CallbackImpl<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new MyHttpException(String.valueOf(e)));
            }

            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    callback.onFailure(new MyHttpException(response.code() + " " + body));
                    return;
                }
                T bean;
                try {
                    bean = gson.fromJson(body, clazz);
                } catch (JsonParseException e) {
                    callback.onFailure(new MyHttpException(String.valueOf(e)));
                    return;
                }
                callback.onSuccess(bean);
            }
        });
    }

    void getFriends(Object replyTarget, String token, String uid, int cursor, int count) {
        get("friendships/friends.json", token, FriendBean.class,
                new FriendsCallback(this, FriendBean.class, replyTarget, cursor),
                "uid", uid, "cursor", String.valueOf(cursor), "count", String.valueOf(count));
    }

    void followers(Object replyTarget, String token, String uid, int cursor, int count) {
        get("friendships/followers.json", token, FriendBean.class,
                new FollowersCallback(this, FriendBean.class, replyTarget, cursor),
                "uid", uid, "cursor", String.valueOf(cursor), "count", String.valueOf(count));
    }

    void getUser(Object replyTarget, String token, String uid) {
        get("users/show.json", token, UserBean.class, new UserCallback(this, UserBean.class, replyTarget), "uid", uid);
    }

    void userTimeline(Object replyTarget, String token, String uid, String sinceId, String maxId, int count) {
        get("statuses/user_timeline.json", token, PublicStatusBean.class,
                new UserTimelineCallback(this, PublicStatusBean.class, replyTarget, sinceId, maxId, count),
                "uid", uid, "since_id", sinceId, "max_id", maxId, "count", String.valueOf(count));
    }

    void mentions(Object replyTarget, String token, String sinceId, String maxId, int count) {
        get("statuses/mentions.json", token, PublicStatusBean.class,
                new MentionsCallback(this, PublicStatusBean.class, replyTarget, sinceId, maxId, count),
                "since_id", sinceId, "max_id", maxId, "count", String.valueOf(count));
    }

    void repostStatuses(Object replyTarget, String token, String statusId, String sinceId, String maxId, int count) {
        get("statuses/repost_timeline.json", token, PublicStatusBean.class,
                new RepostStatusesCallback(this, PublicStatusBean.class, replyTarget, sinceId, maxId, count),
                "id", statusId, "since_id", sinceId, "max_id", maxId, "count", String.valueOf(count));
    }

    void favoritesStatuses(Object replyTarget, String token, int page, int count) {
        get("favorites.json", token, FavouritesStatusBean.class,
                new FavoritesStatusesCallback(this, FavouritesStatusBean.class, replyTarget, page, count),
                "page", String.valueOf(page), "count", String.valueOf(count));
    }

    void favorites(Object replyTarget, String token, String id) {
        post("favorites/create.json", token, BaseBean.class,
                new FavoritesCallback(this, BaseBean.class, replyTarget), "id", id);
    }

    void destroyFavorites(final Object replyTarget, String token, String id) {
        post("favorites/destroy.json", token, BaseBean.class, new CallbackImpl<BaseBean>(BaseBean.class) {
            public void onSuccess(BaseBean bean) {
                reply.replyDestroy_favorites(replyTarget, 0);
            }

            public void onFailure(MyHttpException e) {
                reply.replyDestroy_favorites(replyTarget, 1);
            }
        }, "id", id);
    }

    void destroyBatchFavorites(Object replyTarget, String token, String ids) {
        post("favorites/destroy_batch.json", token, BaseBean.class,
                new DestroyBatchFavoritesCallback(this, BaseBean.class, replyTarget), "ids", ids);
    }

    void destroyStatuses(Object replyTarget, String token, String id) {
        post("statuses/destroy.json", token, BaseBean.class,
                new DestroyStatusCallback(this, BaseBean.class, replyTarget), "id", id);
    }

    /** A list answer of statuses, for the requests that have no callback of their own. */
    private abstract class StatusList extends CallbackImpl<PublicStatusBean> {
        final Object replyTarget;

        StatusList(Object replyTarget) {
            super(PublicStatusBean.class);
            this.replyTarget = replyTarget;
        }

        public void onSuccess(PublicStatusBean bean) {
            send(bean.getStatuses());
        }

        public void onFailure(MyHttpException e) {
            Log.e("weibo", "statuses failure " + e);
            send(null);
        }

        abstract void send(ArrayList<SSP_WEIBO_API.Tweeter> statuses);
    }

    private static int size(ArrayList<?> list) {
        return list == null ? 0 : list.size();
    }

    /** The statuses of the ids the car names (its batch_statuses request). */
    void destroyBatchStatuses(Object replyTarget, String token, String ids, final int page, final int count) {
        get("statuses/show_batch.json", token, PublicStatusBean.class, new StatusList(replyTarget) {
            void send(ArrayList<SSP_WEIBO_API.Tweeter> statuses) {
                reply.replyBatch_statuses(replyTarget, size(statuses), page, count, statuses);
            }
        }, "ids", ids);
    }

    void friendsStatuses(Object replyTarget, String token, final String sinceId, final String maxId, final int count) {
        get("statuses/home_timeline.json", token, PublicStatusBean.class, new StatusList(replyTarget) {
            void send(ArrayList<SSP_WEIBO_API.Tweeter> statuses) {
                reply.replyFriends_statuses(replyTarget, size(statuses), sinceId, maxId, count, statuses);
            }
        }, "since_id", sinceId, "max_id", maxId, "count", String.valueOf(count));
    }

    void publicStatuses(Object replyTarget, String token, final int page, final int count) {
        get("statuses/public_timeline.json", token, PublicStatusBean.class, new StatusList(replyTarget) {
            void send(ArrayList<SSP_WEIBO_API.Tweeter> statuses) {
                reply.replyPublic_statuses(replyTarget, size(statuses), page, count, statuses);
            }
        }, "page", String.valueOf(page), "count", String.valueOf(count));
    }

    void nearbyStatuses(Object replyTarget, String token, final int page, final int count, int range) {
        get("place/nearby_timeline.json", token, PublicStatusBean.class, new StatusList(replyTarget) {
            void send(ArrayList<SSP_WEIBO_API.Tweeter> statuses) {
                reply.replyNearby_statuses(replyTarget, size(statuses), page, count, statuses);
            }
        }, "page", String.valueOf(page), "count", String.valueOf(count), "range", String.valueOf(range));
    }

    /** The comments of a status. */
    static class CommentsBean extends BaseBean {
        ArrayList<SSP_WEIBO_API.CommentTweeter> comments;
        String previous_cursor;
        String next_cursor;
        int total_number;
    }

    void commentsStatuses(final Object replyTarget, String token, String statusId, String sinceId, String maxId, final int count) {
        get("comments/show.json", token, CommentsBean.class, new CallbackImpl<CommentsBean>(CommentsBean.class) {
            public void onSuccess(CommentsBean bean) {
                reply.replyComments_statuses(replyTarget, count, bean.previous_cursor, bean.next_cursor,
                        bean.total_number, bean.comments);
            }

            public void onFailure(MyHttpException e) {
                reply.replyComments_statuses(replyTarget, count, "", "", 0, new ArrayList<SSP_WEIBO_API.CommentTweeter>());
            }
        }, "id", statusId, "since_id", sinceId, "max_id", maxId, "count", String.valueOf(count));
    }

    void userImage(Object replyTarget, String url, String userId) {
        images.execute(new UserImageUploader(this, replyTarget, url, userId));
    }

    void statusImage(Object replyTarget, String url, String statusId) {
        images.execute(new StatusImageUploader(this, url, replyTarget, statusId));
    }
}
