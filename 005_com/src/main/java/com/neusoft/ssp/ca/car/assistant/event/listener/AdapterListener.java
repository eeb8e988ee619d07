/*
 * Callback that builds the item view for a given list position.
 */
package com.neusoft.ssp.ca.car.assistant.event.listener;

import android.view.View;
import android.view.ViewGroup;

public interface AdapterListener {	
	 View onGetView(int position,View convertView,ViewGroup parent);
}
