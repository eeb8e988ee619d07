package com.neusoft.ssp.botai.assistant;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the whole activity whichever button is pressed.
 */
class MainActivityClosure12 implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainActivityClosure12(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }

}
