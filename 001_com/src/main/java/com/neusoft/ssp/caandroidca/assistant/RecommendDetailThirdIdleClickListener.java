/*
 * Click listener that stores a RecommendDetail reference; its onClick is empty, so any click sent
 * here does nothing.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

class RecommendDetailThirdIdleClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailThirdIdleClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
    }

}
