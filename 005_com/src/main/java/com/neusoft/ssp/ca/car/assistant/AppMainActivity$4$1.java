package com.neusoft.ssp.ca.car.assistant;

/**
 * Hides the loading text on the UI thread after the uninstall fragment swap.
 */
class AppMainActivity$4$1 implements Runnable {
    final AppMainActivity$4 thread;

    AppMainActivity$4$1(AppMainActivity$4 appmainactivity$4)
    {
        thread = appmainactivity$4;
    }

    public void run()
    {
        thread.owner.closeBar();
    }
}
