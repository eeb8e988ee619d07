/*
 * Handles the return button of the city-management screen: it reloads city groups and index, live
 * and hourly data from storage, then closes the screen with result code 18 and the getDate() value
 * of the chosen group's first entry.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class SaveCityClickListener
  implements View.OnClickListener
{
  final CityManagerActivity activity;
  
  SaveCityClickListener(CityManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
      //重新加载数据
      WeatherDataManager.loadCityGroups((Context) activity);
      WeatherDataManager.loadIndexData(activity);
      WeatherDataManager.loadLiveData(activity);
      WeatherDataManager.loadHourlyForecast(activity);
      // With no groups nothing is returned and the screen stays open.
      if (WeatherDataManager.dailyCityGroups.size() > 0) {
          String cityNumber ;
          Intent intent = new Intent();
          // If the group at currentIndex is null, the first group's value is sent instead:
          // currentIndex 2 with a null entry returns group 0's value.
          if (WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex) != null) {
                   cityNumber = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(0).getDate();
                   intent.putExtra("areaID_result", cityNumber);
          } else {
                   cityNumber = WeatherDataManager.dailyCityGroups.get(0).get(0).getDate();
                   intent.putExtra("areaID_result", cityNumber);
          }
          activity.setResult(18,intent);
          activity.finish();
     }
  }
}
