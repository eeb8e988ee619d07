/*
 * Holds the four views of one grid cell, filled by GridAppAdapter.getView.
 */
package com.neusoft.ssp.caandroidca.assistant.grid;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {

	public ImageView icon;
	ImageView deleteButton;
	public TextView label;
	ImageView caFlagView;	
}
