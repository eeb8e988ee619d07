package com.neusoft.ssp.assis2.core;

import android.os.Message;

import java.util.TimerTask;

class TimerNotification$1 extends TimerTask{
    
    final TimerNotification this$0;

    TimerNotification$1(TimerNotification notification) {
        this$0 = notification;
    }

    public void run() {
        if (null != this$0.timerNotify) {
            this$0.timeMsg = Message.obtain();
            this$0.timeMsg.what = this$0.msgWhat;
            this$0.timerNotify.time(this$0.timeMsg);
        }
    }
    
}
