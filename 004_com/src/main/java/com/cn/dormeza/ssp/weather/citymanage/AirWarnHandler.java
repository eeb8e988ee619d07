/*
 * Copies air-quality and warning results from handler messages into shared WeatherManager fields,
 * then has the owning CityHelper refresh. An AirQualityDetail result sets updateCount to 1 and
 * stores its AQI and pollution level. Its failure code resets those to -1 and "". Warning codes
 * set refreshTick to 1, -1 or 2, each with its matching text.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.AirQualityDetail;

class AirWarnHandler extends Handler{

  final CityHelper owner;
AirWarnHandler(CityHelper helper){
	  owner = helper;
}
 public void  handleMessage(Message msg) {

	int errorno = msg.arg1;

      switch (msg.what)
      {
      case 289:
    	  WeatherManager.updateCount = 1;
    	  AirQualityDetail nAirQualityDetail = (AirQualityDetail)msg.obj;
    	  WeatherManager.lastCityIndex = nAirQualityDetail.getAqi();
    	  WeatherManager.currentCityCode = nAirQualityDetail.getPollutionLevel();
        break;
      case 290:
    	  WeatherManager.updateCount = -1;
    	  WeatherManager.lastCityIndex = -1;
    	  WeatherManager.currentCityCode = "";
        break;
      case 297:
    	  WeatherManager.refreshTick = 1;
    	  WeatherManager.currentCityName = (String)msg.obj;
		break;
      case 304:
    	  WeatherManager.refreshTick = -1;
    	  WeatherManager.currentCityName = "请求预警失败";
    	break;
      case 305:
    	  WeatherManager.refreshTick = 2;
    	  WeatherManager.currentCityName = "";
    	break;
      default:
    	break;
	  }
      // Runs after every case, unmatched codes included, so an arg1 of 7 reaches refreshAirWarn as
      // "7".
      owner.refreshAirWarn(errorno + "");
  }
 }
