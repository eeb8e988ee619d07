/*
 * Click listener that does nothing on click; assigning it replaces whatever listener a recycled
 * RecommendAdapter row button had before.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(RecommendAdapter updateAdapter) {
        super();
        this.owner = updateAdapter;
    }
    @Override
    public void onClick(View v) {
    }
    final RecommendAdapter owner;
}
