/*
 * Callback receiving a search term from either the Android bar or the app bar.
 */
package com.neusoft.ssp.qdriver.assistant.event.listener;

public interface SearchWidgetListener {
	void onSearchByAndroidBar(String keyword);
	void onSearchByAppBar(String query);
}
