package com.neusoft.ssp.ca.car.assistant;

import android.support.v4.app.FragmentTransaction;

/**
 * Worker thread that commits the app fragment into container 0x7f090002 under its simple class
 * name as tag.
 */
class AppMainActivity$3 extends Thread {
    final AppMainActivity owner;

    AppMainActivity$3(AppMainActivity appmainactivity)
    {
        owner = appmainactivity;
    }

    public void run()
    {
        FragmentTransaction fragmenttransaction = owner.getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's simple class name, the same tag scheme used to look up
        // ModifyShortcutFragment.
        fragmenttransaction.replace(0x7f090002, owner.fragmentApp, owner.fragmentApp.getClass().getSimpleName());
        fragmenttransaction.commit();
        // closeBar touches views, so it is posted to the UI thread rather than called here.
        owner.runOnUiThread(new AppMainActivity$3$1(this));
    }
}
