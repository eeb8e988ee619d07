package com.neusoft.ssp.botai.assistant.event.listener;

import android.view.View;

/**
 * @title: AdapterListener <br>
 * @description: details about getting view element <br>
 * 
 */

public interface AdapterListener {
	/**
	 * @Title: onGetView
	 * @param position
	 * @param convertView
	 * @return View return
	 */
	public View onGetView(int position, View convertView);
}
