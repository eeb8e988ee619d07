package com.neusoft.ssp.qdriver.assistant.util;

/**
 * Posted to the UI thread when the refresh request fails; it does nothing.
 */
class WelcomeInitUtilClosure2x2 implements Runnable {

    final WelcomeInitUtilClosure2 listener;

    @Override
    public void run() {
    }

    WelcomeInitUtilClosure2x2(WelcomeInitUtilClosure2 listener) {
        this.listener = listener;
    }


}
