/*
 * Plain field holder for one list row's views: icon, text labels, a button layout with its
 * progress bar and label, and waitWifiView.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DownloadViewHolder {
	public ImageView iconView;
	public TextView appNameView;
	public TextView versionView;
	public TextView newVersionView;
	public TextView versionNumView;
	public TextView sizeView;
	public RelativeLayout buttonLayout;
	public ProgressBar progressBar;
	public TextView buttonText;
	public TextView waitWifiView;
}
