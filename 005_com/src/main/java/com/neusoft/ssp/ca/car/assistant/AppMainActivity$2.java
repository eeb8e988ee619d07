package com.neusoft.ssp.ca.car.assistant;

import android.view.View;

/**
 * Home title button: moves the whole task to the background instead of finishing it.
 */
class AppMainActivity$2 implements View.OnClickListener {
    final AppMainActivity owner;

    AppMainActivity$2(AppMainActivity appmainactivity)
    {
        owner = appmainactivity;
    }

    public void onClick(View view)
    {
        owner.moveTaskToBack(true);
    }
}
