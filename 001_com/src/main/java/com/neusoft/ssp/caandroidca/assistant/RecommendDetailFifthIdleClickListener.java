/*
 * Click listener that holds a RecommendDetail reference; its onClick body is empty, so clicks
 * routed here change nothing.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

class RecommendDetailFifthIdleClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailFifthIdleClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
    }
}
