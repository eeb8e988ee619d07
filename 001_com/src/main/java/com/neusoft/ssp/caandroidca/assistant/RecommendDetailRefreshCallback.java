/*
 * Callback whose execute() calls updateButtonState on the RecommendDetail screen, so any code that
 * holds a Callback can trigger that refresh.
 */
package com.neusoft.ssp.caandroidca.assistant;

import com.neusoft.ssp.caandroidcar.assistant.callback.Callback;

class RecommendDetailRefreshCallback implements Callback {
    final RecommendDetail detail;

    RecommendDetailRefreshCallback(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void execute() {
        detail.updateButtonState();
    }
}
