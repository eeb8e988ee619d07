package com.neusoft.ssp.qdriver.assistant.util;

    /**
     * Runnable with an empty body that only holds its creating closure.
     */
    class WelcomeInitUtilClosure1x2 implements Runnable {
        final WelcomeInitUtilClosure  outer;

        WelcomeInitUtilClosure1x2(WelcomeInitUtilClosure outer_) {
            this.outer = outer_;
        }

        @Override
        public void run() {
        }
    }
