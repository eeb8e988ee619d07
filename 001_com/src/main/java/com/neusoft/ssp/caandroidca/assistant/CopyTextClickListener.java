/*
 * On click, passes the stored text and the static current RecommendDetail activity to
 * AppUpdateUtils.isPreinstalled and drops any value it gives back.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;

class CopyTextClickListener implements View.OnClickListener {
    private final String text;
    final RecommendDetail detail;

    CopyTextClickListener(RecommendDetail detail, String text) {
        this.detail = detail;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        AppUpdateUtils.isPreinstalled(RecommendDetail.currentActivity,text);
    }

}
