/*
 * Turns message code 0 into a receive-timeout report and a log line; messages with other codes
 * only reach the base Handler.
 */
package com.neusoft.hclink.aoa;

import android.os.Handler;
import android.os.Message;

/**
 * 处理写失败情况
 */
class WriteFailHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ScmanagerServer.reportReceiveTimeout();
            Logger.log("write fail=========:", "msg=" + msg.what);
        }
        super.handleMessage(msg);
    }
}
