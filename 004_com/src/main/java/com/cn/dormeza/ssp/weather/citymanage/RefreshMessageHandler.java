/*
 * Static handler that updates the city-manager grid through the activity's static fields. Message
 * 272 stops the refresh spin and redraws. Message 325 also shows how many requests failed.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

 class RefreshMessageHandler extends Handler {
	
	  public void handleMessage(Message msg) {
	      switch (msg.what) {
	 
	      // Both fields are null-checked because the handler exists before any activity has set
	      // them.
	      case 272:
	        if (CityManagerActivity.refreshButton != null) {
	        	CityManagerActivity.refreshButton.clearAnimation();
	        }
		  
	        if (CityManagerActivity.cityAdapter!= null) {
	        	CityManagerActivity.cityAdapter.notifyDataSetChanged();
	        }
	        
	        break;
	    case 325://count:请求信息的城市数
			int count = msg.arg1;
			  // CityManagerActivity.instance is used as the toast's Context, so it must be set
			  // before this message arrives.
			  Toast.makeText(CityManagerActivity.instance, "请求"+count+"天气数据失败", Toast.LENGTH_SHORT).show();
			  if (CityManagerActivity.refreshButton != null) {
				  CityManagerActivity.refreshButton.clearAnimation();
	          }
			  if (CityManagerActivity.cityAdapter!= null) {
				  CityManagerActivity.cityAdapter.notifyDataSetChanged();
			  }
	      } 
	      
	    }
	  }
