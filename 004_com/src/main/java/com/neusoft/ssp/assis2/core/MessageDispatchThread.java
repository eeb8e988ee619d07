/*
 * Consumer side of the pendingIds queue. While the core's threadsStarted flag holds, it takes one
 * string at a time and hands it to the MessageListener outside the lock. The core's connecting
 * flag stays set while it runs.
 */
package com.neusoft.ssp.assis2.core;

class MessageDispatchThread implements Runnable {
    final AssistantCore manager;
    private MessageListener listener;

    public MessageDispatchThread(AssistantCore core, MessageListener listener) {
        this.manager = core;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.manager.connecting = true;
        AssisLogger.log("zhang", "ReadDataThread start");
        if (this.listener != null) {
            while (this.manager.threadsStarted) {
                String message;
                synchronized (this.manager.pendingIds) {
                    // With an empty queue it waits up to 30 ms and then rechecks threadsStarted,
                    // so a stop is noticed within about that time even without a notify.
                    if (this.manager.pendingIds.size() <= 0) {
                        try {
                            this.manager.pendingIds.wait(30);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                            AssisLogger.log("zhang", "InterruptedException==" + ex.toString());
                        }
                        continue;
                    }
                    // Producers add at the head, so taking from the tail handles messages in
                    // arrival order.
                    message = (String) this.manager.pendingIds.removeLast();
                    AssisLogger.log("hcxy", "data:" + message);
                }
                AssisLogger.log("SSP", "handle data: " + message);
                this.listener.onMessage(message);
            }
        }
        this.manager.connecting = false;
    }
}
