/*
 * Holds one grid cell's icon, name and delete-badge views for GridAdapter.
 */
package com.neusoft.ssp.qdriver.assistant.grid;

import android.widget.ImageView;
import android.widget.TextView;

public class GridAdapterViewHolder {

	public ImageView icon;
	public TextView name;
	ImageView delete;
}
