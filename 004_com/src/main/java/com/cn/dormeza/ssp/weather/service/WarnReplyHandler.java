package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.WarnInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API;

/**
 * Turns the outcome of a warning request into one replyWarnInfo call on the shared lock object,
 * always with all six WarnData fields set.
 */
class WarnReplyHandler extends Handler
{
  final WeatherService weatherService;

  WarnReplyHandler(WeatherService paramWeatherService)
  {
    weatherService = paramWeatherService;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 297:
    {
      WarnInfo localObject3 = (WarnInfo)msg.obj;
      // Copies each WarnInfo field across one by one; a null obj would throw here before any reply
      // is sent.
      SSP_WEATHER_API.WarnData localObject4 = weatherService.api.newWarnData();
      localObject4.publishTime = localObject3.getPublishTime();
      localObject4.warnStatus = localObject3.getStatus();
      localObject4.effectCity = localObject3.getCities();
      localObject4.warnGrade = localObject3.getLevel();
      localObject4.warnTitle = localObject3.getTitle();
      localObject4.warnContent = localObject3.getContent();
      weatherService.api.replyWarnInfo(WeatherManager.lockObject, 0, localObject4);
      break;
    }
    case 304:
    {
      // A failed request still replies, with blank fields, the status text and code 1, so the
      // caller is never left waiting.
      SSP_WEATHER_API.WarnData localWarnData1 = weatherService.api.newWarnData();
      localWarnData1.publishTime = "";
      localWarnData1.warnStatus = "请求预警失败";
      localWarnData1.effectCity = "";
      localWarnData1.warnGrade = "";
      localWarnData1.warnTitle = "";
      localWarnData1.warnContent = "";
      weatherService.api.replyWarnInfo(WeatherManager.lockObject, 1, localWarnData1);
      break;
    }
    case 305:
    {
      // "No warning" is a success (code 0) with blank fields and only the status text set.
      SSP_WEATHER_API.WarnData localWarnData2 = weatherService.api.newWarnData();
      localWarnData2.publishTime = "";
      localWarnData2.warnStatus = "无预警";
      localWarnData2.effectCity = "";
      localWarnData2.warnGrade = "";
      localWarnData2.warnTitle = "";
      localWarnData2.warnContent = "";
      weatherService.api.replyWarnInfo(WeatherManager.lockObject, 0, localWarnData2);
      break;
    }
    default:
      break;
    }
  }
}
