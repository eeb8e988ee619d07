package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;

/**
 * Toggles one 24-hour detail panel; the expanded flag is shared by every index, so panels do not
 * keep separate states.
 */
class ExpandToggleListener implements View.OnClickListener {
    final CityHelper helper;
    private final int index;

    ExpandToggleListener(CityHelper cityHelper, int i) {
        this.helper = cityHelper;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // While the flag is true, a click shows the panel and clears the flag;
        // otherwise it hides it and sets the flag.
        if (this.helper.expanded) {
            this.helper.expandButtons[this.index].setBackgroundDrawable(this.helper.getResources().getDrawable(R.drawable.btn_24h_up));
            this.helper.detailViews[this.index].setVisibility(View.VISIBLE);
            this.helper.expanded = false;
            return;
        }
        this.helper.expandButtons[this.index].setBackgroundDrawable(this.helper.getResources().getDrawable(R.drawable.btn_24h_down));
        this.helper.detailViews[this.index].setVisibility(View.GONE);
        this.helper.expanded = true;
    }
}
