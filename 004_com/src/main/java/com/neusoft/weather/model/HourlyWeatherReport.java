package com.neusoft.weather.model;

import java.util.ArrayList;

/** The hourly forecast of a city. */
public class HourlyWeatherReport {
	private String cityName;
	private ArrayList<HourlyForecast> hourlyForecasts;

	public HourlyWeatherReport(String cityName, ArrayList<HourlyForecast> hourlyForecasts) {
		this.cityName = cityName;
		this.hourlyForecasts = hourlyForecasts;
	}

	public String getCityName() {
		return cityName;
	}

	public ArrayList<HourlyForecast> getHourlyForecasts() {
		return hourlyForecasts;
	}
}
