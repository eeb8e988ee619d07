/*
 * Click listener that stores a RecommendDetail reference; its onClick body is empty, so clicks on
 * it change no state.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

class RecommendDetailSecondIdleClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailSecondIdleClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
    }

}
