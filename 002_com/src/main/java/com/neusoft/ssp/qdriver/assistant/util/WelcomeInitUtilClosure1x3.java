package com.neusoft.ssp.qdriver.assistant.util;

    /**
     * Runnable with an empty body that only holds its creating closure.
     */
    class WelcomeInitUtilClosure1x3 implements Runnable {
        final WelcomeInitUtilClosure  outer;

        WelcomeInitUtilClosure1x3(WelcomeInitUtilClosure  outer_) {
            this.outer = outer_;
        }

    @Override
    public void run() {
    }
}
