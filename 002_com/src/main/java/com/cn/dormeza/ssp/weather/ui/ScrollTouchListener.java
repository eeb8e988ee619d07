/*
 * Consumes move events (action 2, MotionEvent.ACTION_MOVE) so the view ignores drags, while down,
 * up and other actions pass through.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
	
    final AddCityActivity owner;

    ScrollTouchListener(AddCityActivity owner) {
    	this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return 2 == event.getAction();
    }
}
