/*
 * Click listener for the base title bar's back button that finishes the activity it was built
 * with.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

class BaseBackClick implements View.OnClickListener {

    final BaseActivity activity; // 基类Activity

    BaseBackClick(BaseActivity view) {
        this.activity = view;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
