/*
 * Provides a ResponseCallback that ignores every response, for callers that need no result.
 */
package com.selvanix.music.network.callback;

import com.selvanix.core.api.ApiResponse;

/**
 * 空结果监听器
 *
 */
public class EmptyResponseCallback implements ResponseCallback {
    @Override
    public void onResponse(int requestId, ApiResponse response) {
    }
}
