/*
 * Signs request parameters by appending LocationActivity's APP_SECRET constant and taking the MD5
 * hash. Every storage method of ApiDataProvider here is a no-op that returns 0 or null.
 */
package com.selvanix.music.network;

import android.content.Context;
import android.content.ContextWrapper;

import com.selvanix.core.api.ApiDataProvider;
import com.selvanix.core.utils.Md5Utils;

import java.security.NoSuchAlgorithmException;

/**
 * 为接口请求数据加签，其余存取操作为空实现
 */
final class RequestSigner implements ApiDataProvider {

    @Override
    public long getLong(ContextWrapper context, String value) {
	return 0;
    }

    @Override
    public String getSignedData(Context context, String param) {
	String url = param + LocationActivity.APP_SECRET;
	String signed = null;
	try {
	    // If MD5 is unavailable, the exception is printed and null is returned, so callers must
	    // handle a null signature.
	    signed = Md5Utils.md5(url);
	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}
	return signed;
    }

    @Override
    public String getString(ContextWrapper context, String key) {
	return null;
    }

    @Override
    public int putLong(ContextWrapper context, String key, long value) {
	return 0;
    }

    @Override
    public int putString(ContextWrapper context, String key, String value) {
	return 0;
    }

}
