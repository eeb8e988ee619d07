/*
 * Holds the views of one download list row so an adapter can keep them, for example as the row's
 * tag, instead of finding them on every bind. It has only public fields.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadListViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView status;
	public TextView subtitle;
	public ProgressBar progress;
	public LinearLayout leftContainer;
	public LinearLayout rightContainer;
	public LinearLayout buttonContainer;
	public ImageView actionIcon;
	public ImageView secondaryIcon;
	public TextView primaryText;
	public TextView secondaryText;
}
