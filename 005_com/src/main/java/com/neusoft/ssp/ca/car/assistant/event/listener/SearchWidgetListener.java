/*
 * Pair of callbacks for a search key, split by which search bar produced it.
 */
package com.neusoft.ssp.ca.car.assistant.event.listener;

public interface SearchWidgetListener {
	
	/**
	 * @role 	通过应用自带的SearchBar搜索
	 */
	public void onSearchByAppBar(String key);

	/**
	 * @role 	通过Android系统的自带的SearchBar搜索
	 */
	public void onSearchByAndroidBar(String key);
}
