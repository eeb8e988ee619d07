package com.neusoft.ssp.ca.car.assistant;

import android.support.v4.app.FragmentTransaction;

/**
 * Worker thread that commits the pre-install fragment into container 0x7f090002, tagged with its
 * simple class name.
 */
class AppMainActivity$5 extends Thread {
    final AppMainActivity owner;

    AppMainActivity$5(AppMainActivity appmainactivity)
    {
        owner = appmainactivity;
    }

    public void run()
    {
        FragmentTransaction fragmenttransaction = owner.getSupportFragmentManager().beginTransaction();
        fragmenttransaction.replace(0x7f090002, owner.fragmentPreInstall, owner.fragmentPreInstall.getClass().getSimpleName());
        fragmenttransaction.commit();
        // View changes are posted back to the UI thread.
        owner.runOnUiThread(new AppMainActivity$5$1(this));
    }
}
