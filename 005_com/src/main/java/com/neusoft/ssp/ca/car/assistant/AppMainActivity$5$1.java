package com.neusoft.ssp.ca.car.assistant;

/**
 * Hides the loading text on the UI thread after the pre-install fragment swap.
 */
class AppMainActivity$5$1 implements Runnable {
    final AppMainActivity$5 thread;

    AppMainActivity$5$1(AppMainActivity$5 appmainactivity$5)
    {
        thread = appmainactivity$5;
    }

    public void run()
    {
        thread.owner.closeBar();
    }
}
