/*
 * Polling loop for the USB success screen. While the screen stays visible, it checks once a second
 * whether the assistant is ready. If not, it sends message 0 to the screen's handler, which closes
 * the screen.
 */
package com.neusoft.ssp.geelyandroid.assistant;

class UsbSuccessMonitorRunnable implements Runnable {

    final UsbSuccessActivity activity;

    UsbSuccessMonitorRunnable(UsbSuccessActivity view) {
        this.activity = view;
    }

    @SuppressWarnings("static-access")
    @Override
    public void run() {
        while (activity.isVisible) {

            if (!activity.isAssisReady()) {
                // send message to close
                if (activity.handler != null) {
                    activity.handler.sendEmptyMessage(0);
                }
            }
            try {

                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
