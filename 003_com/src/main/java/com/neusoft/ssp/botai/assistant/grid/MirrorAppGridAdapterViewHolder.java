package com.neusoft.ssp.botai.assistant.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: MirrorAppGridAdapterViewHolder
 * @Description: view holder for grid view of mirror application
 * 
 */

public class MirrorAppGridAdapterViewHolder {
	public ImageView icon;
	/**
	 * This is the selection or delete marker, which the adapter toggles according to the click
	 * flag.
	 */
	public ImageView icons;
	public TextView name;
}
