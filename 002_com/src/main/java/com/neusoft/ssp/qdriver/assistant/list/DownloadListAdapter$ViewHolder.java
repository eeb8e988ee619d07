package com.neusoft.ssp.qdriver.assistant.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder for one download row, cached on the row view so lookups run only once per inflated
 * view.
 */
public class DownloadListAdapter$ViewHolder {
    public LinearLayout box;
    public ImageView icon;
    public ImageView img_delete;
    public ImageView img_bjev_delete;
    public ImageView img_detail;
    public TextView progress;
    public LinearLayout ll_delete;
    public LinearLayout ll_detail;
    public TextView name;
    public TextView waitwf;
    public TextView speed;
    public TextView download;
    public ProgressBar seekbar;

}
