/*
 * Callback with a single no-argument refresh method for implementers.
 */
package com.cn.dormeza.ssp.weather.listener;

public interface RefreshListener {
	public void refresh();
}
