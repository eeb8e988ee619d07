package com.neusoft.ssp.ca.car.assistant;

/**
 * Hides the loading text on the UI thread after the desktop management fragment swap.
 */
class AppMainActivity$7$1 implements Runnable {
    final AppMainActivity$7 thread;

    AppMainActivity$7$1(AppMainActivity$7 appmainactivity$7)
    {
        thread = appmainactivity$7;
    }

    public void run()
    {
        thread.owner.closeBar();
    }
}
