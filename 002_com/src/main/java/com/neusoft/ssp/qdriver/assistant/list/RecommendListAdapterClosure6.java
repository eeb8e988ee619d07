package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

/**
 * Click listener whose onClick does nothing.
 */
class RecommendListAdapterClosure6 implements View.OnClickListener {

    final RecommendListAdapter adapter;

    RecommendListAdapterClosure6(RecommendListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
