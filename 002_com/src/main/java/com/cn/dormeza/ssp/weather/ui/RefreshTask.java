/*
 * Runs on a background thread started by RefreshClickListener and requests fresh weather for each
 * stored forecast, one city at a time.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.List;

final class RefreshTask
  implements Runnable
{
  final RefreshClickListener clickListener;
  
  RefreshTask(RefreshClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public final void run()
  {

      // Returns at once if a cancel set isWeatherUpdated; a cancel during the loop interrupts it.
      if (!WeatherDataManager.isWeatherUpdated) {
          FiveDataDao manager = new FiveDataDao(clickListener.activity);
      // Reads the list from FiveDataDao, then for each index i calls requestCityWeather and posts
      // message 313 with that entry's getDate() value to workerHandler, which rebuilds the grid on
      // the main thread.
      List<DayWeather> list = manager.queryDayForecasts();
      int citySum = list.size();
      if (citySum > 0) {
         for (int i = 0; i < citySum && !Thread.currentThread().isInterrupted(); i++) {
             WeatherDataManager.isRequesting = true;  
             WeatherDataManager.requestCityWeather(i, list, clickListener.activity,1);
             Message msg = new Message();
             msg.what = 313;
             msg.obj = list.get(i).getDate();
             clickListener.activity.workerHandler.sendMessage(msg);           
          }         
      }
      // The DAO is closed once the loop ends, whether it ran through, stopped on interrupt or had
      // no entries.
      manager.close(); 
      }      

  }
}
