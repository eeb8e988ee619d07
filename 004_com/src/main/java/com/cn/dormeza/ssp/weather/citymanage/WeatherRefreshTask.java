package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

import java.util.List;

//顺序读取城市信息并更新数据
class WeatherRefreshTask implements Runnable {
	final RefreshClickListener owner;
	WeatherRefreshTask(RefreshClickListener rclick){
		owner = rclick;
	}
  /**
   * Requests weather for each stored forecast city in order and posts 313 after each one, until
   * a second click interrupts it. The database is closed at the end.
   */
  public void run()
    {
      if (!WeatherManager.isCurrentGps)
      {
        FiveDataDao db = new FiveDataDao(owner.activity);
      
        List<DayWeather> refreshData = db.queryDayForecasts();
        
        if(refreshData.size() > 0){
        	for(int i=0 ; i<refreshData.size() && !Thread.currentThread().isInterrupted();i++){    		
	    		WeatherManager.requestRunning = true;
	    		WeatherManager.requestCityWeather(i,refreshData, owner.activity, 1);
	    		Message currentrel = new Message();
	    		currentrel.what = 313;
	    		currentrel.obj = refreshData.get(i).getDate();
	    		owner.activity.updateHandler.sendMessage(currentrel);
        	}
        }
        db.close();
      }
    }

}
