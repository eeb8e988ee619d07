package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.WarnData;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.sql.Hour24WeatherEdit;
import com.cn.dormeza.ssp.weather.sql.NineIndexEdit;
import com.cn.dormeza.ssp.weather.sql.RealTimeEdit;
import com.cn.dormeza.ssp.weather.sql.WarnEdit;
import com.neusoft.ssp.api.SSP_WEATHER_API;

// Answers weather requests from the stored tables; when nothing usable is stored the work goes to a background task.
class MainStartActivityClosure2
  extends Handler
{
  final MainStartActivity activity;
  
  MainStartActivityClosure2(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Runs on the handler's thread, so each request is answered from the stored tables one at a
   * time; arg1 is the numeric city code and obj is the caller's token, echoed back in every reply.
   */
  public void handleMessage(Message msg)
  {
    int cityCode = msg.arg1;
    Object userData = msg.obj;
    if (AppInfo.UserData != null) {
      AppInfo.UserData = null;
    }
    // The token is kept in a shared static, so background tasks reply to the most recent request,
    // not necessarily the one that started them.
    AppInfo.UserData = userData;
    switch (msg.what)
    {
    case 528: 
      {
        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
        // Today's card and live data are cached statically before the background task runs, which
        // reads them afterwards.
        AppInfo.todayDatas = cardEdit.carSelectCardById("" + cityCode);
        cardEdit.closeFiveDataTable();
        RealTimeEdit realTimeEdit = new RealTimeEdit(this.activity);
        AppInfo.realDatas = realTimeEdit.selectRealTimeData("" + cityCode);
        realTimeEdit.closeRealTimeTable();
        new Thread(new MainStartActivityClosure2x1(this, cityCode)).start();
        break;
      }
    case 529: 
      {
        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
        AppInfo.sixDatas = cardEdit.selectCardById("" + cityCode);
        cardEdit.closeFiveDataTable();
        // Stored rows answer at once with status 0; an empty result hands the request to a
        // background task instead.
        if (AppInfo.sixDatas.size() > 0)
        {
          this.activity.api.replySixDayWeather(AppInfo.UserData, 0, this.activity.DBSixDataMakeUp(AppInfo.sixDatas));
          AppInfo.sixDatas = null;
          break;
        }
        new Thread(new MainStartActivityClosure2x2(this)).start();
        break;
      }
    case 530: 
      {
        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
        AppInfo.todayDatas = cardEdit.carSelectCardById("" + cityCode);
        cardEdit.closeFiveDataTable();
        Hour24WeatherEdit hourEdit = new Hour24WeatherEdit(this.activity);
        AppInfo.hour24Datas = hourEdit.select24HourData("" + cityCode);
        hourEdit.close24HourTable();
        // Both today's card and the hourly rows are needed: sunrise and sunset come from the card,
        // the hourly series from the rows.
        if ((AppInfo.todayDatas != null) && (AppInfo.hour24Datas != null))
        {
          int size = AppInfo.hour24Datas.size();
          String[] hours = new String[size];
          int[] phens = new int[size];
          int[] temps = new int[size];
          for (int i = 0; i < size; i++)
          {
            // Characters 11 to 13 of the forecast time are the hour, e.g. "2015-06-01 14:00" gives
            // "14".
            hours[i] = AppInfo.hour24Datas.get(i).getPredictTime().substring(11, 13);
            // The weather field is a comma list whose first item is the numeric code; a
            // non-numeric first item throws here.
            phens[i] = Integer.parseInt(AppInfo.hour24Datas.get(i).getWeatherPhen().split(",")[0]);
            // The temperature is parsed as a double and truncated, so "23.7" gives 23 and "-0.5"
            // gives 0.
            temps[i] = ((int)Double.parseDouble(AppInfo.hour24Datas.get(i).getLiveTemp()));
          }
          String sunRise = AppInfo.todayDatas.getSunRise() == null ? "" : AppInfo.todayDatas.getSunRise();
          this.activity.api.reply24HData(AppInfo.UserData, 0, sunRise, AppInfo.todayDatas.getSunSet(), AppInfo.hour24Datas.size(), hours, phens, temps);
          AppInfo.todayDatas = null;
          AppInfo.hour24Datas = null;
          break;
        }
        new Thread(new MainStartActivityClosure2x3(this)).start();
        break;
      }
    case 531: 
      {
        NineIndexEdit indexEdit = new NineIndexEdit(this.activity);
        AppInfo.indexDatas = indexEdit.selectIndexData("" + cityCode);
        indexEdit.closeNineIndexTable();
        // Stored index data counts only when its first row's predict time begins with today's
        // yyyy-MM-dd date; older data goes to the background task.
        if ((AppInfo.indexDatas.size() > 0) && (AppInfo.indexDatas.get(0).getPredictTime() != null) && (!"".equals(AppInfo.indexDatas.get(0).getPredictTime())) && (AppInfo.indexDatas.get(0).getPredictTime().substring(0, 10).equals(AppInfo.getTime("yyyy-MM-dd"))))
        {
          SSP_WEATHER_API.IndexInfo info = this.activity.api.newIndexInfo();
          info.dressIndex = AppInfo.indexDatas.get(0).getDressIndex();
          info.dressTip = "";
          info.carwashIndex = AppInfo.indexDatas.get(0).getCarWashIndex();
          info.carwashTip = "";
          info.sportsIndex = AppInfo.indexDatas.get(0).getSportsIndex();
          info.sportsTip = "";
          info.uv_intensityIndex = AppInfo.indexDatas.get(0).getUvIntendsityIndex();
          info.uv_intensityTip = "";
          info.coldIndex = AppInfo.indexDatas.get(0).getColdIndex();
          info.coldTip = "";
          info.makeupIndex = AppInfo.indexDatas.get(0).getMakeupIndex();
          info.makeupTip = "";
          info.fishIndex = AppInfo.indexDatas.get(0).getFishIndex();
          info.fishTip = "";
          info.dryingIndex = AppInfo.indexDatas.get(0).getDryingIndex();
          info.dryingTip = "";
          info.umbrellaIndex = AppInfo.indexDatas.get(0).getUmbrellaIndex();
          info.umbrellaTip = "";
          this.activity.api.replyWeatherIndexInfo(AppInfo.UserData, 0, info);
          AppInfo.indexDatas = null;
          break;
        }
        new Thread(new MainStartActivityClosure2x5(this)).start();
        break;
      }
    case 532: 
      new Thread(new MainStartActivityClosure2x6(this)).start();
      break;
    case 533: 
      {
        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
        // whichDay comes from the request and is offset by one before the lookup.
        AppInfo.todayDatas = cardEdit.CarSelectOneDayDetail("" + cityCode, AppInfo.whichDay + 1);
        cardEdit.CarSelectOneDayDetail("" + cityCode, 2);
        cardEdit.closeFiveDataTable();
        if (AppInfo.todayDatas != null)
        {
          SSP_WEATHER_API.WeatherDetailData detail = this.activity.api.newWeatherDetailData();
          String date = AppInfo.todayDatas.getDate();
          // Rebuilds the date as yyyy-MM-dd from fixed positions, so the stored date needs at
          // least 10 characters with the year first.
          detail.publisTime = (date.substring(0, 4) + "-" + date.substring(5, 7) + "-" + date.substring(8, 10));
          detail.week = AppInfo.getWeekStr(AppInfo.todayDatas.getWeek());
          detail.lunar = AppInfo.todayDatas.getTraditionCalendar();
          detail.holiday = AppInfo.todayDatas.getHoliday();
          detail.discribe = "说明";
          // Matching day and night phenomena give one name; otherwise they are joined as
          // "day转night", using the second comma item of each.
          if (AppInfo.todayDatas.getmDWeatherPhen().equals(AppInfo.todayDatas.getmNWeatherPhen())) {
            detail.weatherPhen = AppInfo.todayDatas.getmDWeatherPhen().split(",")[1];
          } else {
            detail.weatherPhen = (AppInfo.todayDatas.getmDWeatherPhen().split(",")[1] + "转" + AppInfo.todayDatas.getmNWeatherPhen().split(",")[1]);
          }
          detail.maxTemp = AppInfo.todayDatas.getMaxTemp();
          detail.minTemp = AppInfo.todayDatas.getMinTemp();
          if (AppInfo.todayDatas.getmDWindDirection().equals(AppInfo.todayDatas.getmNWindDirection())) {
            // The wind power shown is always the daytime value, even when the directions differ.
            detail.wind = (AppInfo.todayDatas.getmDWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级");
          } else {
            detail.wind = (AppInfo.todayDatas.getmDWindDirection() + "转" + AppInfo.todayDatas.getmNWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级");
          }
          if (AppInfo.todayDatas.getSunRise() == null) {
            detail.sunRise = "";
          } else {
            detail.sunRise = AppInfo.todayDatas.getSunRise();
          }
          if (AppInfo.todayDatas.getSunSet() == null) {
            detail.sunSet = "";
          } else {
            detail.sunSet = AppInfo.todayDatas.getSunSet();
          }
          this.activity.api.replyWeatherDetailInfo(AppInfo.UserData, 0, detail);
          break;
        }
        new Thread(new MainStartActivityClosure2x4(this)).start();
        break;
      }
    case 534: 
      {
        int arg2 = msg.arg2;
        new Thread(new MainStartActivityClosure2x7(this)).start();
        break;
      }
    case 535: 
      {
        WarnEdit warnEdit = new WarnEdit(this.activity);
        WarnData warnData = warnEdit.selectWarnDataByCode("" + cityCode);
        warnEdit.closeWarnTable();
        SSP_WEATHER_API.WarnData reply = this.activity.api.newWarnData();
        // No stored warning still gets a reply, with empty fields and status 1.
        if (warnData != null)
        {
          reply.publishTime = warnData.getPredictTime();
          reply.warnStatus = warnData.getWarnStatus();
          reply.effectCity = warnData.getWarnCity();
          reply.warnGrade = warnData.getWarnGrade();
          reply.warnTitle = warnData.getWarnTitle();
          reply.warnContent = warnData.getWarnContent();
          this.activity.api.replyWarnInfo(AppInfo.UserData, 0, reply);
          break;
        }
        reply.publishTime = "";
        reply.warnStatus = "";
        reply.effectCity = "";
        reply.warnGrade = "";
        reply.warnTitle = "";
        reply.warnContent = "";
        this.activity.api.replyWarnInfo(AppInfo.UserData, 1, reply);
        break;
      }
    case 536: 
      {
        CityCardDataEdit cardEdit = new CityCardDataEdit(this.activity);
        AppInfo.todayDatas = cardEdit.selectGpsCityData();
        cardEdit.closeFiveDataTable();
        if (AppInfo.todayDatas != null)
        {
          String gpsCityCode = AppInfo.todayDatas.getmCitycode();
          // Resets the fetch flags for the GPS city so its data is requested again.
          AppInfo.carUrlFlagMap.put(gpsCityCode + "fiveflag", 0);
          AppInfo.carUrlFlagMap.put(gpsCityCode + "liveflag", 0);
          AppInfo.carUrlFlagMap.put(gpsCityCode + "airflag", 0);
          AppInfo.carUrlFlagMap.put(gpsCityCode + "warnflag", 0);
          AppInfo.carUrlFlagMap.put(gpsCityCode + "yesterflag", 0);
          RealTimeEdit realTimeEdit = new RealTimeEdit(this.activity);
          AppInfo.realDatas = realTimeEdit.selectRealTimeData(gpsCityCode);
          realTimeEdit.closeRealTimeTable();
          // A stored GPS row without a city code still triggers a new GPS lookup.
          if (gpsCityCode == null) {
            this.activity.getGps();
          }
          break;
        }
        this.activity.getGps();
        break;
      }
    case 537: 
      // Ends the whole process at once, skipping any remaining messages.
      android.os.Process.killProcess(android.os.Process.myPid());
      break;
    default: 
      break;
    }
  }
}
