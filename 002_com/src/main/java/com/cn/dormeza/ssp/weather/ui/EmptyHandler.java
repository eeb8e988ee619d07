/*
 * A Handler whose handleMessage discards every message.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler {
    public final void handleMessage(Message msg) {
    }
}
