/*
 * Shows progress as an image whose width grows in proportion to current over max. initView
 * measures the inflated layout with unconstrained specs and stores that natural width as the
 * full-scale width. setCurrentProgress then resizes the image's layout params from the ratio. max
 * starts at 0, so setMax must be called before setCurrentProgress.
 */
package com.neusoft.ssp.qdriver.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.botai.assistant.util.ArithUtil;

/**
 * 简单进度条可视化控件
 */
public class ProgressWidget extends LinearLayout
{
    private Context context;

    private long    max;

    private int     width;                                                       // 滑动条总宽度

    private View    progressView;

    private ImageView imgProgress;

    private LinearLayout.LayoutParams params;

    public ProgressWidget(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public ProgressWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
        progressView = LayoutInflater.from(context).inflate(R.layout.wdgt_progress, null);
        imgProgress = (ImageView)progressView.findViewById(R.id.imgProgress);
        // UNSPECIFIED specs measure the layout at its own content size, not at the width it is
        // given once attached.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        progressView.measure(w, h);
        width = progressView.getMeasuredWidth();
        // The same params object is changed and set again on every update.
        params = (LayoutParams)imgProgress.getLayoutParams();
        addView(progressView);
    }

    public void setMax(long max)
    {
        this.max = max;
    }

    public void setCurrentProgress(long current)
    {
        double rat = ArithUtil.div(current, max);
        // The ratio from ArithUtil.div is scaled by the measured width and cut to int: a ratio of
        // 0.25 with a width of 400 gives 100 pixels.
        params.width = (int)(rat * width);
        imgProgress.setLayoutParams(params);
    }
}
