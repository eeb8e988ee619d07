package com.neusoft.ssp.ca.car.assistant;

import android.view.View;

/**
 * Title back button: sets result -1 (RESULT_OK) and finishes the current main activity through
 * INSTANCE.
 */
class AppMainActivity$1 implements View.OnClickListener {
    final AppMainActivity owner;

    AppMainActivity$1(AppMainActivity appmainactivity)
    {
        owner = appmainactivity;
    }

    public void onClick(View view)
    {
        owner.setResult(-1);
        // Goes through INSTANCE rather than owner, so it throws if onDestroy has already cleared
        // it.
        AppMainActivity.INSTANCE.finish();
    }
}
