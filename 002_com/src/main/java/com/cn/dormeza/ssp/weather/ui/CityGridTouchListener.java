/*
 * Consumes every move event on the city grid so dragging does not scroll it, while taps and other
 * actions return false and reach the grid's own handling.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.MotionEvent;
import android.view.View;

final class CityGridTouchListener
  implements View.OnTouchListener
{
  final CityManagerActivity activity;
  
  CityGridTouchListener(CityManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    return MotionEvent.ACTION_MOVE == event.getAction();
  }
}
