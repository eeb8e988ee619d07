package com.neusoft.ssp.qdriver.assistant.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the view references for one row of the recommend list, so the adapter does not look them
 * up again on reuse. Each field is null until the adapter assigns it.
 */
public class RecommendListAdapter$ViewHolder {

    public TextView currentTextView;
    public TextView totalTextView;
    public TextView shu;
    public TextView flag;
    public ImageView icon;
    public TextView name;
    public TextView introduction;
    public TextView number;
    public TextView size;
    public RelativeLayout downloadbox;
    public ProgressBar downloadprogress;
    public LinearLayout speedLinear;
    public TextView downloadstate;
    public TextView speed;
    public TextView waitwf;
}
