/*
 * Static handler for refresh results: code 272 stops the refresh animation and redraws the grid,
 * and code 325 does the same after a toast naming arg1. It reaches the screen only through
 * CityManagerActivity's static fields.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RefreshHandler
  extends Handler
{
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 272: //刷新城市列表
        if (CityManagerActivity.refreshButton != null) {
            CityManagerActivity.refreshButton.clearAnimation();
        }
        if ( CityManagerActivity.cityAdapter != null )
        {
          CityManagerActivity.cityAdapter.notifyDataSetChanged();
        }
        break;
        
    case 325: //刷新城市数据错误
       int code = msg.arg1;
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
