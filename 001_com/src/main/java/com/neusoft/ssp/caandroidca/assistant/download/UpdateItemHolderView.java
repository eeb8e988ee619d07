/*
 * A plain set of public view references for an update row: the same views as UpdateItemHolder plus
 * progress and detail layouts. It holds no logic and fills none of its fields itself.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UpdateItemHolderView {
	
	public ImageView icon;
	public TextView name;
	public TextView introduction;
	public TextView version;
	public TextView newVersion;
	public TextView size;
	public RelativeLayout buttonLayout;
	public RelativeLayout progressLayout;
	public RelativeLayout detailLayout;
	public ProgressBar progressBar;
	public TextView buttonText;

}
