/*
 * Handles taps on the city grid: a tap on a saved city returns its code to the caller, and a tap
 * one past the last city opens AddCityActivity.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class CityItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CityManagerActivity activity;
  
  CityItemClickListener(CityManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    
    // Example: with three city groups, positions 0 to 2 return that group's first entry's
    // getDate() value under areaID_result with result code 18, and position 3 starts
    // AddCityActivity for request code 19.
    if ( !(position == WeatherDataManager.dailyCityGroups.size()) )
    {
      Intent intent = new Intent();
      intent.putExtra("areaID_result" , WeatherDataManager.dailyCityGroups.get(position).get(0).getDate());
      activity.setResult(18, intent);
      activity.finish();
      // This still runs after finish, because finish only schedules the close.
      MainActivity2.saveCityCode(WeatherDataManager.dailyCityGroups.get(position).get(0).getDate(), activity);
    }
    
      else
      {
          Intent intent = new Intent();
          intent.setClass(this.activity, AddCityActivity.class);
          activity.startActivityForResult(intent, 19);
      }
     
  }
}
