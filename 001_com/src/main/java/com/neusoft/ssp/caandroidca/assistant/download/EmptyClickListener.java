/*
 * Click handler that does nothing on click; it holds its RecommendAdapter but never reads it.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

/**
 * 功能描述：空点击监听
 *
 * @className EmptyClickListener
 */
class EmptyClickListener implements View.OnClickListener {

    final RecommendAdapter owner;
    EmptyClickListener(final RecommendAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
