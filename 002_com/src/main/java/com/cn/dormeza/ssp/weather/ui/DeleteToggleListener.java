/*
 * Toggles delete mode on the city-management screen, using WeatherDataManager.isLoading as the
 * mode flag.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class DeleteToggleListener
  implements View.OnClickListener
{

  final CityManagerActivity activity;
  
  DeleteToggleListener(CityManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Entering the mode stops the refresh animation, disables refresh and the grid, and shows the
    // confirm drawable; leaving re-enables both and restores the delete drawable.
    if (!WeatherDataManager.isLoading)
    {
    	
      if ( !(CityManagerActivity.refreshButton == null) )
      {
        CityManagerActivity.refreshButton.clearAnimation();
        CityManagerActivity.refreshButton.setEnabled(false);
      }
      activity.deleteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.delete_ok_btn));
      WeatherDataManager.isLoading = true;
      CityManagerActivity.cityGrid.setEnabled(false);
    }
    else
    {
      if ( !(CityManagerActivity.refreshButton == null) ) {
        CityManagerActivity.refreshButton.setEnabled(true);
      }
      activity.deleteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.delete_btn));
      WeatherDataManager.isLoading = false;
      CityManagerActivity.cityGrid.setEnabled(true);
    }
    // Redraws the grid in both directions so its cells follow the new mode.
    if ( CityManagerActivity.cityAdapter != null ) {
        CityManagerActivity.cityAdapter.notifyDataSetChanged();
    }
  }
}
