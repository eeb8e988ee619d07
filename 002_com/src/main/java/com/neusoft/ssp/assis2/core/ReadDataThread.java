/*
 * Consumer loop that removes messages from the stub's msgList and passes each one to the handler
 * while recvFlag stays true. It sets isReadRunning for the watchdog. Producers add at the front
 * and this removes from the end, so messages are handled oldest first.
 */
package com.neusoft.ssp.assis2.core;

/**
 * ReadDataThread
 * 
 */
class ReadDataThread implements Runnable {
	final AssisStub assisStub;
    private ReadDataHandler handler;

    public ReadDataThread(AssisStub assisStub, ReadDataHandler handler) {
    	this.assisStub = assisStub;
        this.handler = handler;
    }

    @Override
    public void run() {
        assisStub.isReadRunning = true;
        if (handler != null) {
            // recvFlag is checked between messages, so clearing it ends the loop only after the
            // current message is handled.
            while (true && assisStub.recvFlag) {// 线程是否结束
                String msg = null;
                synchronized (assisStub.msgList) {
                    if (assisStub.msgList.size() > 0) {
                        msg = assisStub.msgList.removeLast();
                    } else {
                        try {
                            // The 30 ms bounded wait lets a cleared recvFlag be noticed even when
                            // no producer calls notify.
                            assisStub.msgList.wait(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                AssisLog.e("SSP", "handle data: " + msg);
                // The handler runs outside the msgList lock, so producers can keep queuing while a
                // message is handled.
                handler.handleData(msg);
            }
        }
        assisStub.isReadRunning = false;
    }
}
