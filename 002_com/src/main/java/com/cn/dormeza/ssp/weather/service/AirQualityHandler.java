/*
 * Turns air-quality results sent as Handler messages into API structures and stores them in static
 * fields of WeatherDataManager. Codes 289 and 295 carry a payload in msg.obj. Codes 290 and 296
 * carry none and only set a status field to -1. Each handled code then calls replyAirQuality,
 * which runs after the shared fields are updated.
 */
package com.cn.dormeza.ssp.weather.service;

import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.RichAQI_Info;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.api.SSP_WEATHER_API.AirQualityInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API.AqiValue;

import java.util.ArrayList;

/**
 * 功能描述:处理空气质量相关内容
 */
final class AirQualityHandler extends Handler {
    /**
     * Gives access to the weatherApi factories and to the replyAirQuality callback.
     */
    final WeatherService service;

    AirQualityHandler(WeatherService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 289:
                RichAQI_Info infov2 = (RichAQI_Info) msg.obj;
                AirQualityInfo air = this.service.weatherApi.newAirQualityInfo();
                // dataStage is set to 1 here and to -1 for code 290. noticeCount is handled the
                // same way for codes 295 and 296.
                WeatherDataManager.dataStage = 1;
                // The AQI fields are carried in RichAQI_Info's general-purpose slots, so this
                // mapping has to match whatever filled them.
                air.pm25 = infov2.getMinTemp();
                air.aqi = infov2.getMaxTemp();
                air.pm10 = infov2.getHumidity();
                air.so2 = infov2.getWindSpeed();
                air.no2 = infov2.getPressure();
                air.co = infov2.getVisibility();
                air.o3 = infov2.getUvIndex();
                air.air_grade = infov2.getCondition();
                air.aqi_rank = infov2.getRainChance();
                air.aqi_discribe = infov2.getWeekday();
                WeatherDataManager.airQualityInfo = air;
                this.service.replyAirQuality();
                break;
            case 290:
                WeatherDataManager.dataStage = -1;
                this.service.replyAirQuality();
                break;
            case 295:
                WeatherDataManager.noticeCount = 1;
                // This is an unchecked cast. The sender must put an ArrayList of AQI_Info in
                // msg.obj, and aqiValues is replaced by a fresh list on each message.
                ArrayList<AQI_Info> datas = (ArrayList<AQI_Info>) msg.obj;
                WeatherDataManager.aqiValues = new ArrayList<AqiValue>();
                for (int i = 0; i < datas.size(); i++) {
                    AqiValue av = this.service.weatherApi.newAqiValue();
                    // Keeps characters 11 and 12 of each code string. A code shorter than 13
                    // characters makes substring throw.
                    av.aqi_time = datas.get(i).getCode().substring(11, 13);
                    av.aqi_value = datas.get(i).getCount();
                    WeatherDataManager.aqiValues.add(av);
                }
                this.service.replyAirQuality();
                break;
            case 296:
                WeatherDataManager.noticeCount = -1;
                this.service.replyAirQuality();
                break;
            default:
        }
    }
}
