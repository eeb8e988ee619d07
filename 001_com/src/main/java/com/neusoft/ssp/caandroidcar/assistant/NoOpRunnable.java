/*
 * Runnable with an empty run; UsbConnectCallback posts one to the UI thread when the USB
 * connection fails.
 */
package com.neusoft.ssp.caandroidcar.assistant;

/**
 * 空执行
 */
class NoOpRunnable implements Runnable {

    NoOpRunnable(UsbConnectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }

    /**
     * 外部类UsbConnectCallback对象的引用
     */
    final UsbConnectCallback listener;
}
