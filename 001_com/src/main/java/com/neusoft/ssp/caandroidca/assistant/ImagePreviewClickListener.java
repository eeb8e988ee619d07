/*
 * Opens an ImageDetailPopup centred over the detail screen's boxLayout. The popup shows the image
 * set given at construction, starting from the image that matches the clicked view.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.Gravity;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.widget.ImageDetailPopup;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

class ImagePreviewClickListener implements View.OnClickListener {
    private final ImageSmallBigBean[] beans;
    final RecommendDetail detail;

    ImagePreviewClickListener(RecommendDetail detail, ImageSmallBigBean[] beans) {
        this.detail = detail;
        this.beans = beans;
    }

    @Override
    public void onClick(View v) {
        ImageDetailPopup popup = new ImageDetailPopup(RecommendDetail.currentActivity,
                beans, v.getId() - 1);
        popup.showAtLocation(detail.boxLayout, Gravity.CENTER, 0, 0);
    }
}
