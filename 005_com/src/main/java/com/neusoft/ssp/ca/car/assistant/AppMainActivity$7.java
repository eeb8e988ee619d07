package com.neusoft.ssp.ca.car.assistant;

import android.support.v4.app.FragmentTransaction;

/**
 * Worker thread that commits the desktop management fragment into container 0x7f090002, which also
 * replaces any open shortcut editor.
 */
class AppMainActivity$7 extends Thread {
    final AppMainActivity owner;

    AppMainActivity$7(AppMainActivity appmainactivity)
    {
        owner = appmainactivity;
    }

    public void run()
    {
        FragmentTransaction fragmenttransaction = owner.getSupportFragmentManager().beginTransaction();
        fragmenttransaction.replace(0x7f090002, owner.fragmentDesktopManage, owner.fragmentDesktopManage.getClass().getSimpleName());
        fragmenttransaction.commit();
        // View changes are posted back to the UI thread.
        owner.runOnUiThread(new AppMainActivity$7$1(this));
    }
}
