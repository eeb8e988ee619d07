/*
 * Answers 24-hour forecast requests through reply24HData, passing weatherLock each time. Codes 273
 * and 279 only cache the today and tomorrow lists, and 273 also sets forecastOffset. Code 281
 * caches the hourly list and replies, so it needs those lists cached first. Code 274 sends status
 * 1 with empty arrays, 288 sends status 0 without hours, and 280 resends the cached hourly list.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class Hourly24Handler extends Handler {
    final MainActivity2 activity;

    Hourly24Handler(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        default: {
            break;
        }
        case 281: {
            WeatherDataManager.hourlyForecastCache = (ArrayList)message.obj;
            // The three arrays run parallel to the hourly list: index i holds the hour text, the
            // leading weather phenomenon code and the temperature of entry i.
            final String[] array = new String[WeatherDataManager.hourlyForecastCache.size()];
            final int[] array2 = new int[WeatherDataManager.hourlyForecastCache.size()];
            final int[] array3 = new int[WeatherDataManager.hourlyForecastCache.size()];
            for (int i = 0; i < WeatherDataManager.hourlyForecastCache.size(); ++i) {
                // In a time laid out as "YYYY-MM-DD HH:MM", characters 11 and 12 are the hour, so
                // a time ending " 14:00" yields "14". A shorter string throws
                // StringIndexOutOfBoundsException.
                array[i] = WeatherDataManager.hourlyForecastCache.get(i).getTime().substring(11, 13);
                final String[] split = WeatherDataManager.hourlyForecastCache.get(i).getWeather_phen().split(",");
                // Only the first comma-separated field is kept, so "3,7" becomes 3. A non-numeric
                // field throws NumberFormatException, and no reply is sent.
                array2[i] = Integer.parseInt(split[0]);
                array3[i] = (int)WeatherDataManager.hourlyForecastCache.get(i).getTemperature();
            }
            if (WeatherDataManager.forecastOffset == 0) {
                // With offset 0 the time comes from today entry 0 and the name from tomorrow entry
                // 3. todayDetailCache needs at least one entry and tomorrowDetailCache at least
                // four, or the get throws.
                final CityForeCastInfo lifeIndexDetail = WeatherDataManager.tomorrowDetailCache.get(3);
                this.activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 0, 
                    WeatherDataManager.todayDetailCache.get(0).getTime(), 
                    lifeIndexDetail.getName(), WeatherDataManager.hourlyForecastCache.size(), 
                    array, array2, array3);
            }
            else if (WeatherDataManager.forecastOffset == 1) {
                // With offset 1 both strings come from the today list: the time from entry 1 and
                // the name from entry 0.
                this.activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 0, 
                    WeatherDataManager.todayDetailCache.get(1).getTime(), 
                    WeatherDataManager.todayDetailCache.get(0).getName(), 
                    WeatherDataManager.hourlyForecastCache.size(), array, array2, array3);
            }
            else {
                // Any other offset replies status 1 with count 0 and empty arrays; the parsed
                // arrays are not sent.
                this.activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 1, 
                    "", "", WeatherDataManager.hourlyForecastCache.size(), 
                    new String[0], new int[0], new int[0]);
            }
            break;
        }
        case 280: {
            // 280 replies only if an earlier hourly list exists, and then with status 0 and that
            // list, without sunrise and sunset.
            if (WeatherDataManager.hourlyForecastCache != null) {
                final int n = WeatherDataManager.hourlyForecastCache.size();
                final String[] hours = new String[n];
                final int[] phens = new int[n];
                final int[] temps = new int[n];
                for (int i = 0; i < n; ++i) {
                    hours[i] = WeatherDataManager.hourlyForecastCache.get(i).getTime().substring(11, 13);
                    phens[i] = Integer.parseInt(WeatherDataManager.hourlyForecastCache.get(i).getWeather_phen().split(",")[0]);
                    temps[i] = (int)WeatherDataManager.hourlyForecastCache.get(i).getTemperature();
                }
                this.activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 0, 
                    "", "", n, hours, phens, temps);
            }
            break;
        }
        case 273: {
            WeatherDataManager.todayDetailCache = (ArrayList)message.obj;
            // The offset is forced to 1 here rather than copied from arg2 as the other handlers
            // do.
            WeatherDataManager.forecastOffset = 1;
            new Thread(new Hourly24FirstNoopTask(this)).start();
            break;
        }
        case 274: {
            this.activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 1, 
                "", "", 0, new String[0], new int[0], 
                new int[0]);
            break;
        }
        case 279: {
            WeatherDataManager.tomorrowDetailCache = (ArrayList)message.obj;
            new Thread(new Hourly24SecondNoopTask(this)).start();
            break;
        }
        case 288: {
            // 288 needs at least two today entries cached by an earlier 273; it sends count 0 with
            // empty hours, codes and temperatures.
            this.activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 0, 
                WeatherDataManager.todayDetailCache.get(1).getTime(), 
                WeatherDataManager.todayDetailCache.get(0).getName(), 0, 
                new String[0], new int[0], new int[0]);
            break;
        }
        }
    }
}
