package com.neusoft.ssp.caandroidcar.assistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo sign-in between runs: the uid, the token and when it expires.
 */
public class AuthTokenStore {

	private static final String PREFS = "weibo_auth";

	public static void save(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_time", token.getExpiresTime());
		editor.commit();
	}

	/**
	 * The stored sign-in, as the sign-in answer would give it; nothing stored gives an invalid
	 * session.
	 */
	public static Oauth2AccessToken read(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Bundle values = new Bundle();
		values.putString("uid", prefs.getString("uid", ""));
		values.putString("access_token", prefs.getString("access_token", ""));
		long left = (prefs.getLong("expires_time", 0) - System.currentTimeMillis()) / 1000;
		values.putString("expires_in", String.valueOf(left));
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
