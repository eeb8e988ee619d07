/*
 * Reacts to location results on this handler's thread. A usable location loads cached forecast and
 * live records from the local DAOs and resets the per-city request flags. It then starts a
 * background CityLookupTask for the network requests. Code 324 clears the location state and sends
 * an empty GPS reply to the car.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * Handles location results sent by LocationClientListener: 321 carries the raw location string, 324
 * means no usable city.
 */
final class GpsLocationHandler extends Handler {
	/**
	 * Used only by the 324 branch, which builds the empty reply through this service.
	 */
	final WeatherService service;
	
	GpsLocationHandler(WeatherService weatherService) {
		service = weatherService;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
	        case 321:
	        	// obj must be non-null, or toString throws.
	        	String cityCode = message.obj.toString();
	        	// The last character of the location string is dropped before lookup, matching the
	        	// query made in LocationClientListener.
	        	DayWeather detail = WeatherService.weatherStore.queryDetail(cityCode.substring(0, cityCode.length() - 1));
	        	// detail is dereferenced without a null check; LocationClientListener sends 321 only
	        	// after this same query returned non-null.
	        	if (detail.getForecastDate() != null) {
	        		// Set before the lookups so other code sees loaded data while the requests are
	        		// still running.
	        		WeatherDataManager.isDataLoaded = true;
	        		WeatherService.fetchCityWeather(detail.getForecastDate(), WeatherService.instance);
	        		FiveDataDao dao = new FiveDataDao(WeatherService.instance);
	        		WeatherDataManager.currentCityRecord = dao.queryDay2ByCity(detail.getForecastDate());
	        		// Each key is the code plus a suffix, for example "101010100fiveflag". All
	        		// five flags go back to 0 before the new requests start.
	        		WeatherDataManager.cityRequestCache.put(detail.getForecastDate() + "fiveflag", 0);
	        		WeatherDataManager.cityRequestCache.put(detail.getForecastDate() + "liveflag", 0);
	        		WeatherDataManager.cityRequestCache.put(detail.getForecastDate() + "airflag", 0);
	        		WeatherDataManager.cityRequestCache.put(detail.getForecastDate() + "warnflag", 0);
	        		WeatherDataManager.cityRequestCache.put(detail.getForecastDate() + "yesterflag", 0);
	        		// The DAO is closed only after both the record query and the flag reset are
	        		// done.
	        		dao.close();
	        		RealTimeDao dao2 = new RealTimeDao(WeatherService.instance);
	        		WeatherDataManager.currentLiveRecord = dao2.queryByCityCode(detail.getForecastDate());
	        		// dao2 is closed before the CityLookupTask thread starts, and handleMessage
	        		// returns without waiting for its four network requests.
	        		dao2.close();
	        		(new Thread(new CityLookupTask(this, detail))).start();
	        	} else {
	        		// Nothing is fetched and no reply is sent when the code is missing.
	        		Log.e("dev_alpha", "GPS_SUCCESS citycode is null");
	        	}
	            break;

	        case 324:
	        	// The shared fields are cleared first, because the reply below reads them back as
	        	// its city name, district id and area name.
	        	WeatherDataManager.currentCityName = "";
                WeatherDataManager.selectedDistrictId = -1;
                WeatherDataManager.currentAreaName = "";
                WeatherDataManager.isDataLoaded = false;
                // Status 1 goes out with hourly and detail data built from null.
                service.weatherApi.replyGpsTodayWeather(WeatherDataManager.weatherLock, 1, "", 
                		WeatherDataManager.currentCityName, service.buildHourlyData(null), service.buildDetailData(null),
    	    			WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);
	            break;
	    }
	}
}
