/*
 * Updates the city-management screen on the main thread from messages sent by background work such
 * as RefreshTask. Each case rebuilds or redraws CityManagerActivity's static adapter and sets
 * whether deleting is allowed. The grid, adapter and refresh button come from static fields, while
 * the delete button comes from the activity passed in.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.ui.adapter.CityListAdapter;

final class ManagerMessageHandler
  extends Handler
{
  final CityManagerActivity activity;
  
  ManagerMessageHandler(CityManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Code 312 builds a new adapter from arg1 as text, clears isRequesting and re-enables delete.
    case 312: //城市数据更新完成
        if (CityManagerActivity.refreshButton != null) {
            CityManagerActivity.refreshButton.clearAnimation();
        }
        if( CityManagerActivity.cityAdapter != null ) {
            String report = message.arg1+"";
            CityManagerActivity.cityAdapter = new CityListAdapter(CityManagerActivity.instance, report);
            CityManagerActivity.cityGrid.setAdapter(CityManagerActivity.cityAdapter);
            WeatherDataManager.isRequesting = false;
        }
        activity.deleteButton.setEnabled(true);
      break;
    // Code 313 arrives once per city from RefreshTask, with that city's getDate() value in obj;
    // delete stays disabled while these keep coming.
    case 313: //更新单个城市数据
        String report = (String)message.obj;
        if ( CityManagerActivity.cityAdapter != null )
        {
          CityManagerActivity.cityAdapter = new CityListAdapter(CityManagerActivity.instance, report);
          CityManagerActivity.cityGrid.setAdapter(CityManagerActivity.cityAdapter);
        }
        activity.deleteButton.setEnabled(false);
      break ;
    // Code 320 shows a toast naming arg1, stops the animation and redraws the existing adapter
    // without replacing it.
    case 320: //更新城市数据错误
        activity.deleteButton.setEnabled(true);
        int code = message.arg1;
        Toast.makeText(CityManagerActivity.instance, "请求"+code +"天气数据失败", Toast.LENGTH_SHORT).show();
        if (CityManagerActivity.refreshButton != null) {
            CityManagerActivity.refreshButton.clearAnimation();
        }
        if ( CityManagerActivity.cityAdapter != null )
        {
          CityManagerActivity.cityAdapter.notifyDataSetChanged();
        }
        break ;
    }
  }
}
