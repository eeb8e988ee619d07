package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

//刷新城市列表
class RefreshClickListener implements android.view.View.OnClickListener {
	final CityManagerActivity activity; 
	RefreshClickListener(CityManagerActivity activity){
		this.activity = activity;
	}
    /**
     * Clicking during a running refresh only clears the flags. The thread made on this click was
     * never started, so interrupting it leaves the running one going.
     */
    public void onClick(View view)
    {
      if (WeatherManager.autoUpdating)
        WeatherManager.autoUpdating = false;
      // A new thread is made on every click, and it starts only in the else branch.
      Thread resetThread = new Thread(new WeatherRefreshTask(this));
      if (WeatherManager.requestRunning)
      {
    	  resetThread.interrupt();
        WeatherManager.requestRunning = false;
        WeatherManager.isCurrentGps = true;
        CityManagerActivity.refreshButton.clearAnimation();
        activity.deleteButton.setEnabled(true);
      }
      else
      {
        CityManagerActivity.refreshButton.startAnimation(activity.refreshAnimation);
        resetThread.start();
        // isCurrentGps false lets WeatherRefreshTask run. It must be set before the thread reads
        // it, which this order doesn't ensure.
        WeatherManager.isCurrentGps = false;
        WeatherManager.requestRunning = true;
      }
      CityManagerActivity.cityAdapter.notifyDataSetChanged();
    }

	
}
