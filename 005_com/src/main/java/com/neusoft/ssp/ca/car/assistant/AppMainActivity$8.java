package com.neusoft.ssp.ca.car.assistant;

import android.support.v4.app.FragmentTransaction;

/**
 * Worker thread that commits the operation manual fragment into container 0x7f090002, tagged with
 * its simple class name.
 */
class AppMainActivity$8 extends Thread {
    final AppMainActivity owner;

    AppMainActivity$8(AppMainActivity appmainactivity)
    {
        owner = appmainactivity;
    }

    public void run()
    {
        FragmentTransaction fragmenttransaction = owner.getSupportFragmentManager().beginTransaction();
        fragmenttransaction.replace(0x7f090002, owner.fragmentOperationManual, owner.fragmentOperationManual.getClass().getSimpleName());
        fragmenttransaction.commit();
        // View changes are posted back to the UI thread.
        owner.runOnUiThread(new AppMainActivity$8$1(this));
    }
}
