/*
 * Click listener with an empty handler, so a detail-screen button that uses it responds to taps
 * without doing anything.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

/**
 * 空按钮点击事件
 *
 */
class RecommendDetailPlaceholderClick implements View.OnClickListener {

    final RecommendDetail detail; // 推荐详情Activity

    RecommendDetailPlaceholderClick(RecommendDetail view) {
        this.detail = view;
    }

    @Override
    public void onClick(View v) {
        // It's do nothing
    }
}
