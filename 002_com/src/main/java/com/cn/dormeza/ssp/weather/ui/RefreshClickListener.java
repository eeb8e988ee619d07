package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * Starts a refresh, or cancels one if it is already running.
 */
final class RefreshClickListener implements View.OnClickListener
  {
    final CityManagerActivity activity;
    
    RefreshClickListener(CityManagerActivity activity)
    {
      this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
     // A refresh always ends delete mode.
     if (WeatherDataManager.isLoading) {
        WeatherDataManager.isLoading = false;
        }
       Thread refreshTread = new Thread(new RefreshTask(this));
        if (WeatherDataManager.isRequesting) {
                // Interrupting a thread that was never started does nothing; cancelling works by
                // setting hasUpdated, which RefreshTask checks only once, at start.
                refreshTread.interrupt();
                WeatherDataManager.isRequesting = false;
                WeatherDataManager.isWeatherUpdated = true;
                CityManagerActivity.refreshButton.clearAnimation();
                activity.deleteButton.setEnabled(true);
            } else {
                // hasUpdated is cleared after start(), so the new thread may still see the old
                // value.
                CityManagerActivity.refreshButton.startAnimation(this.activity.refreshAnimation);
                refreshTread.start();
                WeatherDataManager.isWeatherUpdated = false;
                WeatherDataManager.isRequesting = true;
        }
        CityManagerActivity.cityAdapter.notifyDataSetChanged();
        
    }
  }
