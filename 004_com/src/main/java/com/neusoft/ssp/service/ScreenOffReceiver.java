/*
 * On a screen-off broadcast while isReceiverRegistered is set, sends one sc_silence command
 * through callApi.
 */
package com.neusoft.ssp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenOffReceiver
        extends BroadcastReceiver
{
    final CallService service;

    ScreenOffReceiver(CallService service)
    {
        this.service =service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()) && this.service.isReceiverRegistered)
        {
            Log.v("ccy", "按了KEYCODE_POWER键-----静音！！");
            this.service.callApi.sendCallPhone(0, "sc_silence", "", "", "", "");
            // Clearing the flag makes further screen-off broadcasts do nothing until it is set
            // again.
            this.service.isReceiverRegistered = false;
        }
    }
}
