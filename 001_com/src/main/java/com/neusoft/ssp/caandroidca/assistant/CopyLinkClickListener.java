/*
 * On click, passes the stored link and the static current RecommendDetail activity to
 * AppUpdateUtils.isPreinstalled and drops any value it gives back.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;

class CopyLinkClickListener implements View.OnClickListener {
    private final String link;
    final RecommendDetail detail;

    CopyLinkClickListener(RecommendDetail detail, String link) {
        this.detail = detail;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        AppUpdateUtils.isPreinstalled(RecommendDetail.currentActivity,link);
    }

}
