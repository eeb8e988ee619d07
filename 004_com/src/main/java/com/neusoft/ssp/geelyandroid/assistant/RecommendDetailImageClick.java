/*
 * Opens a popup centered over the recommendation detail screen that shows the screenshot set,
 * starting at the tapped image.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.Gravity;
import android.view.View;

import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.geelyandroid.assistant.widget.ImageDetailPopup;

/**
 * 截图点击事件
 *
 */
class RecommendDetailImageClick implements View.OnClickListener {

    final RecommendDetail detail; // 推荐详情Activity
    private final ImageSmallBigBean[] beans;

    RecommendDetailImageClick(RecommendDetail view,
                              ImageSmallBigBean[] imageBeans) {
        this.detail = view;
        beans = imageBeans;
    }

    @Override
    public void onClick(View v) {
        // 在弹窗中显示截图
        final ImageDetailPopup popup = new ImageDetailPopup(
                RecommendDetail.currentActivity, beans, v.getId() - 1);
        popup.showAtLocation(detail.boxLayout, Gravity.CENTER, 0, 0);
    }
}
