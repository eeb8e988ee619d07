/*
 * Message handler for the USB success screen. Message 0 closes the current success screen
 * instance, if there is one, and shows a short toast; other message codes are ignored.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class UsbSuccessHandler extends Handler {

    final UsbSuccessActivity activity;

    UsbSuccessHandler(UsbSuccessActivity view) {
        this.activity = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Uses the static instance rather than the activity field, so the screen finished
                // is whichever instance is current when the message is delivered.
                if (UsbSuccessActivity.instance != null) {
                    UsbSuccessActivity.instance.finish();
                    Log.e("connect", "disconnect kill myself");
                    Toast.makeText(UsbSuccessActivity.instance, "no way",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
