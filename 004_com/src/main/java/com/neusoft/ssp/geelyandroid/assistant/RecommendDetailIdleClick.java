/*
 * Click listener with an empty handler, so a detail-screen button that uses it takes taps but does
 * nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

/**
 * 空按钮点击事件
 */

class RecommendDetailIdleClick implements View.OnClickListener {

    final RecommendDetail detail; // 推荐详情Activity

    RecommendDetailIdleClick(RecommendDetail view) {
        this.detail = view;
    }

    @Override
    public void onClick(View v) {
        // It's do nothing
    }
}
