package com.neusoft.ssp.qdriver.assistant.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UpdateListAdapter$ViewHolder {
	public TextView name;
	public TextView introduction;
	public RelativeLayout downloadbox;
	public ImageView icon;
	public TextView number;
	public ProgressBar downloadprogress;
	public TextView downloadstate;
	public TextView speed;
	public TextView totalTextView;
	public TextView currentTextView;
	public TextView size;
	public RelativeLayout re_appsize_time;
	public TextView re_wait_wifi;
	public LinearLayout speedLinear;
	public TextView flag;
	public TextView waitwf;
}
