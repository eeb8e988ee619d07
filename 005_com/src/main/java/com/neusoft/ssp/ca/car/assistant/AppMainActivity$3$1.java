package com.neusoft.ssp.ca.car.assistant;

/**
 * Runs on the UI thread after the app fragment swap to hide the loading text.
 */
class AppMainActivity$3$1 implements Runnable {
    final AppMainActivity$3 thread;

    AppMainActivity$3$1(AppMainActivity$3 appmainactivity$3)
    {
        thread = appmainactivity$3;
    }

    public void run()
    {
        thread.owner.closeBar();
    }
}
