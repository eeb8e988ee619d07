/*
 * Runnable that holds the USB state callback; its run body is empty, so running it changes
 * nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant;

class UsbAccessoryFailureRunnable implements Runnable {

    final UsbAccessoryStateCallback callback;

    UsbAccessoryFailureRunnable(UsbAccessoryStateCallback view) {
        this.callback = view;
    }

    @Override
    public void run() {

    }
}
