package com.neusoft.ssp.botai.assistant.event.listener;

/**
 * @title: SearchWidgetListener <br>
 * @description: onclick listener for search <br>
 * 
 */

public interface SearchWidgetListener {
	/**
	 * Both search callbacks receive only the entered text, and they differ only by which bar
	 * raised them.
	 */
	public void onSearchByAndroidBar(String text);
	public void onSearchByAppBar(String text);
}
