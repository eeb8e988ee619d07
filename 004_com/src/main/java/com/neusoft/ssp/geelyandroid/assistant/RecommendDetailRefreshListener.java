/*
 * Refresh callback that recomputes the download button state on the recommendation detail screen
 * it holds each time a refresh fires.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.geelyandroid.assistant.event.callback.RefreshCallback;

/**
 * 界面刷新回调，在刷新操作被调用
 *
 */
class RecommendDetailRefreshListener implements
        RefreshCallback {

    final RecommendDetail detail; // 推荐详情Activity

    RecommendDetailRefreshListener(RecommendDetail view) {
        this.detail = view;
    }

    @Override
    public void onRefresh() {
        // 更新下载按钮状态
        detail.updateButtonState();
    }
}
