package com.neusoft.ssp.ca.car.assistant;

/**
 * Hides the loading text on the UI thread after the operation manual fragment swap.
 */
class AppMainActivity$8$1 implements Runnable {
    final AppMainActivity$8 thread;

    AppMainActivity$8$1(AppMainActivity$8 appmainactivity$8)
    {
        thread = appmainactivity$8;
    }

    public void run()
    {
        thread.owner.closeBar();
    }
}
