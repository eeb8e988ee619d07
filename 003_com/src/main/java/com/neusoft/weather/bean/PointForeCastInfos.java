/*
 * Pairs a city name with its point forecasts; the constructor keeps the caller's list itself, not
 * a copy.
 */
package com.neusoft.weather.bean;

import java.util.ArrayList;

public class PointForeCastInfos {
	
	public PointForeCastInfos(String cityName,
			ArrayList<PointForeCastInfo> infos) {
		super();
		this.cityName = cityName;
		this.infos = infos;
	}
	public String cityName;
	public ArrayList<PointForeCastInfo> infos;
}
