package com.neusoft.ssp.qdriver.assistant.util;

/**
 * Runnable with an empty body that only keeps a reference to the closure that created it.
 */
class WelcomeInitUtilClosure1x1 implements Runnable {
    final WelcomeInitUtilClosure outer;

    WelcomeInitUtilClosure1x1( WelcomeInitUtilClosure outer_) {
        this.outer = outer_;
    }

    @Override
    public void run() {
    }
}
