/*
 * Turns warning results into a WarnData and sends it with replyWarnInfo. Code 297 copies each
 * field of a WarnInfo. Codes 304 and 305 send blank fields with a fixed status text, with status 1
 * for 304 and 0 for 305, so the no-warning case is reported as success. Other codes send nothing.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.WarnInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API;

class WarnReplyHandler extends Handler
{
  final WeatherService weatherService;

  WarnReplyHandler(WeatherService service)
  {
    weatherService = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Unlike the other handlers, arg1 is not read here.
    switch (msg.what)
    {
    case 297:
    {
      WarnInfo warnInfo = (WarnInfo)msg.obj;
      // Each reply gets a fresh WarnData from the API object and passes WeatherManager.lockObject
      // as its lock.
      SSP_WEATHER_API.WarnData warnData = weatherService.api.newWarnData();
      warnData.publishTime = warnInfo.getPublishTime();
      warnData.warnStatus = warnInfo.getStatus();
      warnData.effectCity = warnInfo.getCities();
      warnData.warnGrade = warnInfo.getLevel();
      warnData.warnTitle = warnInfo.getTitle();
      warnData.warnContent = warnInfo.getContent();
      weatherService.api.replyWarnInfo(WeatherManager.lockObject, 0, warnData);
      break;
    }
    case 304:
    {
      SSP_WEATHER_API.WarnData warnData = weatherService.api.newWarnData();
      warnData.publishTime = "";
      warnData.warnStatus = "请求预警失败";
      warnData.effectCity = "";
      warnData.warnGrade = "";
      warnData.warnTitle = "";
      warnData.warnContent = "";
      weatherService.api.replyWarnInfo(WeatherManager.lockObject, 1, warnData);
      break;
    }
    case 305:
    {
      SSP_WEATHER_API.WarnData warnData = weatherService.api.newWarnData();
      warnData.publishTime = "";
      warnData.warnStatus = "无预警";
      warnData.effectCity = "";
      warnData.warnGrade = "";
      warnData.warnTitle = "";
      warnData.warnContent = "";
      weatherService.api.replyWarnInfo(WeatherManager.lockObject, 0, warnData);
      break;
    }
    default:
      break;
    }
  }
}
