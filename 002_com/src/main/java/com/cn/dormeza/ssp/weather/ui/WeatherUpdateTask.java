package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.callback.WeatherRequester;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * Runnable that asks for the AQI top-10 ranking for the city at currentIndex, using the owner
 * activity as the callback target.
 */
final class WeatherUpdateTask implements Runnable
{

    final AirQualityActivity owner;

    WeatherUpdateTask(AirQualityActivity areaweatheractivity)
    {
        owner = areaweatheractivity;
    }

    public final void run()
    {
        // Any failure, including an out-of-range currentIndex or an empty group, is only printed;
        // no request is made.
        try
        {
        	WeatherRequester.requestTop10Cities(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(0).getDate(), owner);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
