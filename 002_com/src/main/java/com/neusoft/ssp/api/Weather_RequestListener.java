package com.neusoft.ssp.api;

/**
 * 
 *  function: Weather信息请求 
 */
public interface Weather_RequestListener {
    // 退出APP
    public void notifyExitApp();

    // socket连接状态
    public void notifyConnectStatus(int status);

    // 获取当日天气信息
    public void notifyTodayWeather(Object obj_info, String reqId);

    // 获取紫外线，运动，穿衣等生活指数
    public void notifyIndexData(Object obj_info, String reqId);

    // 获取最近三天的天气信息
    public void notifyWeatherForecast(Object obj_info, String reqId);

    // 获取当前全国主要城市PM2.5排名信息
    public void notifyAqiRank(Object obj_info, int reqId);

    // 获取当前天气信息是否需要预警信息
    public void notifyWarningData(Object obj_info, String reqId);

    // GPS定位获取当前城市天气信息
    public void notifyGPSTodayWeather(Object obj_info);

    // 获取24小时天气信息
    public void notify24HourData(Object obj_info, String reqId);

    // 根据所需指定城市获取天气信息
    public void notifyWeatherDetail(Object obj_info, String reqId, int reqType);

    // 根据所需指定城市获取空气质量信息
    public void notifyAirQuality(Object obj_info, String reqId);
}
