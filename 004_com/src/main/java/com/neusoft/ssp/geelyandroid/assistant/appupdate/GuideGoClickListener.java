/*
 * Forwards a button click to the owning GuideGoFragment's listener by calling onGuideGo, adding no
 * logic of its own.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

class GuideGoClickListener implements View.OnClickListener {

    final GuideGoFragment owner;

    GuideGoClickListener (GuideGoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onGuideGo();
    }
}
