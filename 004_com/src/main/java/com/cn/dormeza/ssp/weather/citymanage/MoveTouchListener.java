/*
 * Returns true only for ACTION_MOVE, so the grid never gets drag events and cannot scroll; taps
 * and other actions pass through.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements android.view.View.OnTouchListener {
	final  CityManagerActivity activity;
	MoveTouchListener(CityManagerActivity activity){
		this.activity = activity;
	}
	 public boolean onTouch (View view, MotionEvent event){
	      return MotionEvent.ACTION_MOVE == event.getAction();
	    } 

}
