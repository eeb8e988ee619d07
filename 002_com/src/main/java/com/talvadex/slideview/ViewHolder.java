/*
 * Holder for one row's views, created in AppListAdapter.getView for each new row and stored as its
 * SlideView's tag, so recycled rows reuse these references instead of calling findViewById again.
 */
package com.talvadex.slideview;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ViewHolder
{

    public ImageView iconImage;
    public TextView infoView;
    public ProgressBar iconProgress;
    public TextView nameView;
    public Button button;
    
    /** 第二种定义 */
    public ImageView iconView;
    public TextView subtitleView;
    public TextView progressTextView;
    public ProgressBar progressBar;
    public TextView speedView;

    public LinearLayout leftLayout;
    public LinearLayout middleLayout;
    public LinearLayout rightLayout;
    
    public ImageView arrowIcon;
    public ImageView deleteIcon;
    public ImageView badgeIcon;
    public TextView actionView;
    
    /**
     * The row's root SlideView, the same view this holder is tagged on.
     */
    public SlideView slideView;
}
