/*
 * Updates the city-manager screen from messages posted to its updateHandler. Message 312 ends a
 * refresh: it rebuilds the grid adapter, clears requestRunning and enables delete. Message 313
 * rebuilds the adapter for each city as WeatherRefreshTask requests it and keeps delete disabled.
 * Message 320 reports how many requests failed and restores the buttons.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.adapter.CityAdapter;

	class CityManagerHandler extends Handler{
		final CityManagerActivity activity;
		CityManagerHandler(CityManagerActivity activity){
			this.activity = activity;
		}
		
		 public void handleMessage(Message msg) {
		      switch (msg.what) {
		      case 312:
		    	  if (CityManagerActivity.refreshButton != null) {
		    		  CityManagerActivity.refreshButton.clearAnimation();
		    	  }
		    	  // The adapter is replaced only if one already exists, and requestRunning is
		    	  // cleared only in that case.
		    	  if(CityManagerActivity.cityAdapter!=null){
		    		  // arg1 is turned into a string for the adapter; for example, 7 becomes "7".
		    		  String homePageCityName = msg.arg1+"";
		    		  CityManagerActivity.cityAdapter = new CityAdapter(CityManagerActivity.instance,homePageCityName);
		    		  CityManagerActivity.cityGrid.setAdapter(CityManagerActivity.cityAdapter);
		    		  WeatherManager.requestRunning = false;
		    	  }
		    	  activity.deleteButton.setEnabled(true);
		    	  break;
		      case 313:
		    		  // obj is the getDate value of the city just requested.
		    		  String o = (String)msg.obj;
		    		  if(CityManagerActivity.cityAdapter!=null){
		    			  CityManagerActivity.cityAdapter = new CityAdapter(CityManagerActivity.instance,o);
		    			  CityManagerActivity.cityGrid.setAdapter(CityManagerActivity.cityAdapter);
		    		  }
		    		  // Delete stays disabled while per-city updates arrive, until message 312 or
		    		  // 320 enables it again.
		    		  activity.deleteButton.setEnabled(false);
			    	  break;
		    
		      case 320:
						activity.deleteButton.setEnabled(true);
						// arg1 holds the number of cities whose requests failed, and it is shown
						// in the toast.
						int count = msg.arg1;
						  Toast.makeText(CityManagerActivity.instance, "请求"+count+"天气数据失败", Toast.LENGTH_SHORT).show();
						  if (CityManagerActivity.refreshButton != null) {
							  CityManagerActivity.refreshButton.clearAnimation();
				          }
						  if (CityManagerActivity.cityAdapter!= null) {
							  CityManagerActivity.cityAdapter.notifyDataSetChanged();
						  }
						  break;
		      }
            
		    }

}
