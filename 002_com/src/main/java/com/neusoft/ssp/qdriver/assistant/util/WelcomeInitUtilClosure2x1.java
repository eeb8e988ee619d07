package com.neusoft.ssp.qdriver.assistant.util;

/**
 * Posted to the UI thread when an app entry fails validation; it does nothing.
 */
class WelcomeInitUtilClosure2x1 implements Runnable {

    final WelcomeInitUtilClosure2 listener;

    @Override
    public void run() {
    }

    WelcomeInitUtilClosure2x1(WelcomeInitUtilClosure2 listener) {
        this.listener = listener;
    }


}
