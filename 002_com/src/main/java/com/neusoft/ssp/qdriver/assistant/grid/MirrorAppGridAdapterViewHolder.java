/*
 * Caches one mirror grid cell's app icon, marker icon and name views.
 */
package com.neusoft.ssp.qdriver.assistant.grid;

import android.widget.ImageView;
import android.widget.TextView;

public class MirrorAppGridAdapterViewHolder {

	public ImageView icon;
	public ImageView icons;
	public TextView name;
	
}
