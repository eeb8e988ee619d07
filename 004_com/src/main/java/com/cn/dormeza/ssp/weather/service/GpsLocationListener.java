package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.neusoft.ssp.location.gps.LocationCallback;

/**
 * Receives GPS results and stores city, coordinates and time on the service.
 */
class GpsLocationListener
  implements LocationCallback
{
  final WeatherService weatherService;

  GpsLocationListener(WeatherService service)
  {
    weatherService = service;
  }

  @Override
  public void onCity(String cityName)
  {
    weatherService.city = cityName;
    // The check needs at least two characters because the lookup drops the last one.
    if ((!"".equals(weatherService.city)) && (weatherService.city.length() > 1))
    {
      // Looks the city up without its final character, e.g. a 3-character name is searched by its
      // first 2.
      CityCardData gpsCity = WeatherService.db.QueryGpsCity(weatherService.city.substring(0, -1 + weatherService.city.length()));
      // Sends 321 only if the city database holds the city with a code; every other case sends 324 with
      // an empty string.
      if ((gpsCity != null) && (gpsCity.getmCitycode() != null))
        weatherService.gpsHandler.obtainMessage(321, weatherService.city).sendToTarget();
      else
        weatherService.gpsHandler.obtainMessage(324, "").sendToTarget();
    }
    else
    {
      weatherService.gpsHandler.obtainMessage(324, "").sendToTarget();
    }
  }

  @Override
  public void onCoordinates(double latitude, double longitude)
  {
    weatherService.latitude = latitude;
    weatherService.longitude = longitude;
  }

  @Override
  public void onTime(String time)
  {
    if (time.contains("-"))
    {
      // Joins the first three dash parts, padding a one-digit month or day with a zero, and keeps
      // what comes before the first space, e.g. "2020-3-5 08:00" gives "20200305".
      String month = time.split("-")[1];
      String day = time.split("-")[2].split(" ")[0];
      String str = (String.valueOf(time.split("-")[0]) + (month.length() == 1 ? "0" : "") + month + (day.length() == 1 ? "0" : "") + day).split(" ")[0];
      // Pads a one-digit month so the date reads yyyyMMdd
      if (str.length() == 7)
        weatherService.date = new StringBuilder(String.valueOf(str.substring(0, 4))).append("0").append(str.substring(4, 7)).toString();
      else
        weatherService.date = str;
      // The GPS date also becomes the shared today date, so it follows the device clock.
      WeatherService.Cur_Time = weatherService.date;
    }
  }
}
