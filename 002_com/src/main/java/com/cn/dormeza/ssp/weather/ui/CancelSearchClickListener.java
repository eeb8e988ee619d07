/*
 * A click leaves search mode, clearing the activity's searching flag first so that it is already
 * false when setSearchMode(false) runs.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

final class CancelSearchClickListener implements View.OnClickListener {
    final AddCityActivity activity;

    CancelSearchClickListener(final AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.searching = false;
        this.activity.setSearchMode(false);
    }
}
