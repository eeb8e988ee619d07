package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

//刷新城市列表
class RefreshClickListener implements android.view.View.OnClickListener {
	final CityManagerActivity activity; 
	Thread resetThread;
	RefreshClickListener(CityManagerActivity activity){
		this.activity = activity;
	}
    /**
     * Clicking during a running refresh clears the flags and interrupts the running thread.
     */
    public void onClick(View view)
    {
      if (WeatherManager.autoUpdating)
        WeatherManager.autoUpdating = false;
      if (WeatherManager.requestRunning)
      {
    	  if (resetThread != null) resetThread.interrupt();
        WeatherManager.requestRunning = false;
        WeatherManager.isCurrentGps = true;
        CityManagerActivity.refreshButton.clearAnimation();
        activity.deleteButton.setEnabled(true);
      }
      else
      {
        resetThread = new Thread(new WeatherRefreshTask(this));
        CityManagerActivity.refreshButton.startAnimation(activity.refreshAnimation);
        // isCurrentGps false lets WeatherRefreshTask run, so it is set before the thread starts.
        WeatherManager.isCurrentGps = false;
        WeatherManager.requestRunning = true;
        resetThread.start();
      }
      CityManagerActivity.cityAdapter.notifyDataSetChanged();
    }

	
}
