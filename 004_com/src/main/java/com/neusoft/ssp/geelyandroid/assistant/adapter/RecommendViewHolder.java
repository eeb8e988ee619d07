/*
 * Holds the views of one recommend row, including price, size and speed text and a progress bar,
 * so they are looked up once per row. It has only public fields.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecommendViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView price;
	public TextView summary;
	public TextView status;
	public TextView subtitle;
	public RelativeLayout container;
	public ProgressBar progress;
	public TextView size;
	public TextView speed;
}
