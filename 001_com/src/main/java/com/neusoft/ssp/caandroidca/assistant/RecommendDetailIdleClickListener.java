/*
 * Click listener that keeps a RecommendDetail reference; its onClick is empty, so clicks routed
 * here have no effect.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

class RecommendDetailIdleClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailIdleClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
    }

}
