/*
 * Starts or cancels the background weather refresh on the city-management screen: one click starts
 * RefreshTask on a new thread, and the next click while isRequesting is true cancels it.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class RefreshClickListener implements View.OnClickListener
  {
    final CityManagerActivity activity;
    Thread refreshTread;
    
    RefreshClickListener(CityManagerActivity activity)
    {
      this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
     // Any click also leaves delete mode by clearing isLoading.
     if (WeatherDataManager.isLoading) {
        WeatherDataManager.isLoading = false;
        }
        if (WeatherDataManager.isRequesting) {
                // Stops the running refresh before its next city.
                if (refreshTread != null) refreshTread.interrupt();
                WeatherDataManager.isRequesting = false;
                WeatherDataManager.isWeatherUpdated = true;
                CityManagerActivity.refreshButton.clearAnimation();
                activity.deleteButton.setEnabled(true);
            } else {
                // The flags are set before start(), so the new thread sees isWeatherUpdated false
                // and a second click sees isRequesting true.
                refreshTread = new Thread(new RefreshTask(this));
                CityManagerActivity.refreshButton.startAnimation(this.activity.refreshAnimation);
                WeatherDataManager.isWeatherUpdated = false;
                WeatherDataManager.isRequesting = true;
                refreshTread.start();
        }
        CityManagerActivity.cityAdapter.notifyDataSetChanged();
        
    }
  }
