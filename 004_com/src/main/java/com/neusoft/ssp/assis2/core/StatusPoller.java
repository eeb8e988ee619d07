/*
 * Every 300 ms it calls the IdleListener when the core is neither stopping nor connecting. In USB
 * mode it first clears a set stopping flag.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.SspAssisManager;

class StatusPoller implements Runnable {
    final AssistantCore manager;
    private final IdleListener callback;

    StatusPoller(AssistantCore core, IdleListener listener) {
        this.manager = core;
        this.callback = listener;
    }

    @Override
    public void run() {
        // The loop has no exit and interrupts are ignored, so it runs until the process ends.
        while (true) {
            if (this.manager.stopping && SspAssisManager.usbDisconnectFlag) {
                AssisLogger.log("xy", "ddddddddddddddddd");
                this.manager.stopping = false;
            }
            if (!this.manager.stopping && !this.manager.connecting && this.callback != null) {
                this.callback.onIdle();
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {
            }
        }
    }
}
