/*
 * On click, hands the detail screen's own appInfo to its handleDownloadFailure method, so the
 * handling logic stays in RecommendDetail.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    DetailActionClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.handleDownloadFailure(detail.appInfo);
    }

}
