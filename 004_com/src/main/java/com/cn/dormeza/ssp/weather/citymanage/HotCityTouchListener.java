/*
 * Consumes ACTION_MOVE so the view's own touch handling never sees drags; every other action
 * returns false and reaches the view normally.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.MotionEvent;
import android.view.View;

class HotCityTouchListener implements View.OnTouchListener {
	final AddCityActivity touchActivity;
    
	HotCityTouchListener(AddCityActivity addCityActivity){
		this.touchActivity = addCityActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if( MotionEvent.ACTION_MOVE == event.getAction()){
			return true;
		} else{
			return false;
		}
	}
}
