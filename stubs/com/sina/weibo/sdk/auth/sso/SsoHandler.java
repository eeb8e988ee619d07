// Stand-in for the Sina Weibo SDK's sign-in (not served by any registry): signs in the Weibo
// account set on this phone (`account`, none by default) with a fresh token that lasts a day, or
// fails when there is none.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SsoHandler {

    /** The uid of the Weibo account signed in on this phone; null for none. */
    public static String account;

    /** The tokens handed out, and whose they are (the Weibo API stand-in reads them). */
    public static final Map<String, String> issued = new ConcurrentHashMap<String, String>();

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (account == null) {
                    listener.onWeiboException(new WeiboException("no Weibo account on this phone"));
                    return;
                }
                Bundle values = new Bundle();
                values.putString("uid", account);
                String token = UUID.randomUUID().toString();
                issued.put(token, account);
                values.putString("access_token", token);
                values.putString("expires_in", String.valueOf(24 * 3600));
                listener.onComplete(values);
            }
        });
    }

    /** The sign-in screen's result; this stand-in shows none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
