package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

/**
 * Click listener whose onClick does nothing.
 */
class RecommendListAdapterClosure9 implements View.OnClickListener {

    final RecommendListAdapter adapter;

    RecommendListAdapterClosure9(RecommendListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
