/*
 * Mutable record pairing a city name and id with an API reference.
 */
package com.neusoft.ssp.api;

public class SSP_QT_FM_API$CityItem {
	public String cityName;
	public int cityId;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$CityItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
