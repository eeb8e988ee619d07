/*
 * One countdown tick: it lowers the dialog's shared counter and sends the new value to the
 * dialog's handler in arg1. The handler schedules the next run.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.os.Message;

  class MirrorScreenTask implements Runnable {
	    final MirrorScreenDialog dialog;
	    MirrorScreenTask(MirrorScreenDialog dialog) {
	        this.dialog = dialog;
	    }
	    
        public void run() {  
        	// Decremented before sending, so the start value of 10 is never shown.
        	dialog.reStartTimes--;
            Message message = this.dialog.MirrorScreenhandler.obtainMessage();  
            message.arg1 =  dialog.reStartTimes;  
            this.dialog.MirrorScreenhandler.sendMessage(message);  
        }  
    };
