package com.neusoft.ssp.ca.car.assistant;

/**
 * Hides the loading text on the UI thread after the app store fragment swap.
 */
class AppMainActivity$6$1 implements Runnable {
    final AppMainActivity$6 thread;

    AppMainActivity$6$1(AppMainActivity$6 appmainactivity$6)
    {
        thread = appmainactivity$6;
    }

    public void run()
    {
        thread.owner.closeBar();
    }
}
