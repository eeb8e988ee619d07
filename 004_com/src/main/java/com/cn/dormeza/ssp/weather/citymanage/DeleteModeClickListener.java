/*
 * Toggles delete mode on the city-manager screen, stored in WeatherManager.autoUpdating, and
 * switches the button image and the enabled state of the grid and refresh button to match.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

//删除按钮
 class DeleteModeClickListener implements android.view.View.OnClickListener {
 	final CityManagerActivity activity;
 	DeleteModeClickListener(CityManagerActivity activity){
 		this.activity = activity;
 	}
	  /**
	   * Switches delete mode on WeatherManager.autoUpdating. While it is on, refresh and grid clicks are
	   * off.
	   */
	  public void onClick(View view)
	    {
	      // Entering delete mode stops the refresh spin, disables refresh and the grid, and shows
	      // the delete_ok_btn image. Leaving it re-enables both and restores delete_btn.
	      if (!WeatherManager.autoUpdating)
	      {
	        if (CityManagerActivity.refreshButton != null)
	        {
	        	CityManagerActivity.refreshButton.clearAnimation();
	        	CityManagerActivity.refreshButton.setEnabled(false);
	        }
	        activity.deleteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.delete_ok_btn));
	        WeatherManager.autoUpdating = true;
	        CityManagerActivity.cityGrid.setEnabled(false);
	      }
	      else
	      {
	        if (CityManagerActivity.refreshButton != null)
	        {
	        	CityManagerActivity.refreshButton.setEnabled(true);
	        }
	        activity.deleteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.delete_btn));
	        WeatherManager.autoUpdating = false;
	        CityManagerActivity.cityGrid.setEnabled(true);
	      }
	      // The grid is redrawn so that its cells reflect the new mode.
	      if (CityManagerActivity.cityAdapter != null)
	        CityManagerActivity.cityAdapter.notifyDataSetChanged();
	    }

}
