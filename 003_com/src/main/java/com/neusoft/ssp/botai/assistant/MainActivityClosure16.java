package com.neusoft.ssp.botai.assistant;

import android.content.DialogInterface;

import com.neusoft.ssp.botai.assistant.entity.Constants;

/**
 * Back or outside-touch cancel clears the shown flag without changing netType.
 */
class MainActivityClosure16 implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    MainActivityClosure16(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Constants.isShowWifiDialog = false;
    }
}
