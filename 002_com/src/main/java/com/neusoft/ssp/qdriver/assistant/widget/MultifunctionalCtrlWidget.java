/*
 * A LinearLayout that inflates one layout holding an optional icon, a text label and a progress
 * bar, and exposes setters for each. The icon is hidden when its id is 0. The progress bar's
 * maximum is written both to a field and to the bar, but getMax reads the value back from the bar.
 * The progress area container, rltProgress, is public, so callers can reach it directly.
 */
package com.neusoft.ssp.qdriver.assistant.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.botai.assistant.util.DensityUtil;

/**
 * 左右关联可定制控件
 */
public class MultifunctionalCtrlWidget extends LinearLayout
{
    private RelativeLayout.LayoutParams params;
    private View                        view;

    public RelativeLayout               rltProgress;
    private ProgressBar                 imgProgress;
    private ImageView                   imgMultifunctional;
    private TextView                    txtMultifunctional;

    private int                         width;                                            // 滑动条总宽度
    private long                        max;                                              // 滑动条区间值

    public MultifunctionalCtrlWidget(Context context)
    {
        super(context);
        this.initView(context);
    }

    public MultifunctionalCtrlWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context)
    {
        // The layout is inflated with no parent, so any layout params on its root tag are dropped,
        // and it is appended to this layout as a child.
        view = LayoutInflater.from(context).inflate(R.layout.wdgt_multifunctional, null);
        rltProgress = (RelativeLayout)view.findViewById(R.id.rltProgress);
        imgProgress = (ProgressBar)view.findViewById(R.id.imgProgress);
        imgMultifunctional = (ImageView)view.findViewById(R.id.imgMultifunctional);
        txtMultifunctional = (TextView)view.findViewById(R.id.txtMultifunctional);
        // Screen width in pixels, less 20dp converted to pixels by DensityUtil.
        width =
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth()
                - DensityUtil.dip2px(context, 20.0F);
        params = (RelativeLayout.LayoutParams)imgProgress.getLayoutParams();
        addView(view);
    }

    /**
     * 设置文字
     */
    public void setText(String text)
    {
        txtMultifunctional.setText(text);
    }

    /**
     *  设置图标
     */
    public void setIcon(int iconId)
    {
        // 0 is the marker for having no icon; GONE also gives up the icon's space in the row.
        if (iconId == 0)
            imgMultifunctional.setVisibility(View.GONE);
        else
        {
            imgMultifunctional.setVisibility(View.VISIBLE);
            // The icon goes in as the background, so it is stretched to the view's bounds, not
            // drawn as the image source.
            imgMultifunctional.setBackgroundResource(iconId);
        }

    }

    public void setMax(long max)
    {
        this.max = max;
        // getMax later reads this value from the bar, not from the field.
        imgProgress.setMax((int)max);
    }

    public void setProgress(long progress)
    {
        imgProgress.setProgress((int)progress);
    }

    public void setProgressDrawable(Drawable d)
    {
        imgProgress.setProgressDrawable(d);
    }

    public int getMax()
    {
        return imgProgress.getMax();
    }

    /**
     * 是否显示进度条
     */
    public void isShowProgress(boolean isShow)
    {
        // GONE, as opposed to INVISIBLE, also collapses the space the bar takes up.
        if (isShow)
            imgProgress.setVisibility(View.VISIBLE);
        else
            imgProgress.setVisibility(View.GONE);
    }
}
