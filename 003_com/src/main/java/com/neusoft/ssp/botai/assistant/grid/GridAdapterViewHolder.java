package com.neusoft.ssp.botai.assistant.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @title: GridAdapterViewHolder <br>
 * @description: view holder  for grid view <br>
 * 
 */

public class GridAdapterViewHolder {
	public ImageView icon;
	public TextView name;
	/**
	 * Package-private, unlike the other fields, so only classes in this package can reach the
	 * delete view.
	 */
	ImageView delete;
}
