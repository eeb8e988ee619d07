/*
 * Handles the result of a Weibo SDK authorization for a WeiboService. Each of the three callbacks
 * answers a non-null replyTarget through service.reply.replyAuthorize and shows a toast. Success
 * sends status 0 with the user id, and any other outcome sends status 1 with an empty string. When
 * the session is valid, the token is saved through AuthTokenStore and copied into
 * service.accessToken and service.token, which ServiceRequestListener passes to its token-based
 * requests. Completion and cancel clear the static WeiboService.authListener, but the exception
 * path does not.
 */
package com.neusoft.ssp.sinaweibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.ssp.caandroidcar.assistant.AuthTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class AuthListener implements WeiboAuthListener {
    /**
     * May be null; in that case no reply is sent and only the toast reports the outcome.
     */
    private final Object replyTarget;
    final WeiboService service;

    AuthListener(WeiboService service, Object replyTarget) {
        this.service = service;
        this.replyTarget = replyTarget;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (replyTarget != null) {
            service.reply.replyAuthorize(replyTarget, 1, "");
        }
        Toast.makeText(service.context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle values) {
        //from Bundle to Oauth2AccessToken
        service.accessToken = Oauth2AccessToken.parseAccessToken(values);
        // The parsed token is stored in service.accessToken before this check, so an invalid
        // result also replaces the previous token.
        if (service.accessToken.isSessionValid()) {
            String token = service.accessToken.getToken();
            Log.e("weibo", "MyAuthListener token received");
            String uid = service.accessToken.getUid();
            Log.e("weibo", "MyAuthListener uid:" + uid);
            if (replyTarget != null) {
                Log.e("weiboservice", "授权成功");
                service.reply.replyAuthorize(replyTarget, 0, service.accessToken.getUid());
            }
            // ServiceRequestListener.notifyAuthorize reads the saved token back through
            // AuthTokenStore.read and can then reply without a new login.
            AuthTokenStore.save(service.activity, service.accessToken);
            service.token = service.accessToken.getToken();
            Toast.makeText(service.context, "授权成功", Toast.LENGTH_SHORT).show();
        } else {
            if (replyTarget != null) {
                service.reply.replyAuthorize(replyTarget, 1, "");
            }
            // The "code" value from the bundle is added to the toast text only when it is
            // non-empty.
            String code = values.getString("code");
            String message = "错误码";
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(service.context, message, Toast.LENGTH_LONG).show();
        }
        // This runs on both the valid and the invalid path.
        WeiboService.authListener = null;
    }

    @Override
    public void onCancel() {
        // Cancel replies with a failure, so a waiting replyTarget gets an answer.
        if (replyTarget != null) {
            service.reply.replyAuthorize(replyTarget, 1, "");
        }
        Toast.makeText(service.context, "授权取消", Toast.LENGTH_LONG).show();
        WeiboService.authListener = null;
    }
}
