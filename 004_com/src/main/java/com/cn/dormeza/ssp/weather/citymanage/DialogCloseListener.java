/*
 * Click listener that dismisses the helper's dialog; the dialog field is read when the click
 * happens, so it must be set by then.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final CityHelper helper;

    DialogCloseListener(CityHelper cityHelper) {
        this.helper = cityHelper;
    }

    @Override
    public void onClick(View view) {
        this.helper.dialog.dismiss();
    }
}
