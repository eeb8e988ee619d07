/*
 * Caches one update-list row's child views in the row's tag so UpdateListAdapter.getView can
 * rebind a recycled row without repeating findViewById.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UpdateItemHolder {
	
	public ImageView icon;
	public TextView name;
	public TextView introduction;
	public TextView version;
	public TextView newVersion;
	public TextView size;
	public RelativeLayout buttonLayout;
	public ProgressBar progressBar;
	public TextView buttonText;

}
