/*
 * Closes WarnActivity when its return image is tapped, matching the back-key handling.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

final class WarnBackClickListener implements View.OnClickListener {
    
    final WarnActivity activity;

    WarnBackClickListener(WarnActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View v) {
    	activity.finish();
    }
}
