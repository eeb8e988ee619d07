package com.selvanix.music.network.callback;

import com.selvanix.core.api.ApiResponse;

/**
 * 结果监听器
 *
 */
public interface ResponseCallback {

    /**
     * 数据回调
     * @param requestId
     * @param response
     */
    void onResponse(int requestId, ApiResponse response);
}
