/*
 * Compound view that inflates widget_multifunctional, holding a progress bar, an icon and a label,
 * and adds it as this layout's child. Callers drive it through setters: setMax and then
 * setProgress for the bar, and setIcon, setText, setTextColor and setBackground for the rest.
 * progressLayout and textView are public, so callers can also change them directly. The
 * constructors differ only in passing attrs to the superclass, and both run initView.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.download.DensityUtils;

public class MultifunctionalCtrlWidget extends LinearLayout {

    private View rootView;

    /**
     * Receives the background set by setBackground.
     */
    public RelativeLayout progressLayout;

    /**
     * 进度ProgressBar
     */
    private ProgressBar progressBar;

    /**
     * 进度ProgressBar布局参数
     */
    private RelativeLayout.LayoutParams progressLayoutParams;

    /**
     * 屏幕宽度
     */
    private int width;

    /**
     * 进度ProgressBar Max
     */
    private long max;

    /**
     * 图标
     */
    private ImageView iconView;

    /**
     * 文字
     */
    public TextView textView;

    public MultifunctionalCtrlWidget(Context context) {
        super(context);
        initView(context);
    }

    public MultifunctionalCtrlWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the XML root's layout_ attributes are not applied, and
        // addView below gives it this LinearLayout's default parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_multifunctional, null);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.rltProgress);
        progressBar = (ProgressBar) rootView.findViewById(R.id.imgProgress);
        iconView = (ImageView) rootView.findViewById(R.id.imgMultifunctional);
        textView = (TextView) rootView.findViewById(R.id.txtMultifunctional);
        //屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        // Display width in pixels minus 20 dp converted by DensityUtils. For example, a 1080-pixel
        // display where dip2px returns 60 gives 1020.
        width = wm.getDefaultDisplay().getWidth() - DensityUtils.dip2px(context, 20.0F);
        progressLayoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        addView(rootView);
    }

    /**
     * GONE rather than INVISIBLE frees the bar's space in the layout.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    public void setBackground(int resid) {
        progressLayout.setBackgroundResource(resid);
    }

    public void setIcon(int resId) {
        // 0 is never a valid resource id, so it is used to hide the icon entirely.
        if (resId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(resId);
        }
    }

    /**
     * ProgressBar takes an int, so the cast keeps only the low 32 bits. For example, 3,000,000,000
     * turns negative. Progress passed later must use the same unit.
     */
    public void setMax(long mMax) {
        this.max = mMax;
        progressBar.setMax((int) mMax);
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(long progress) {
        // Same int cast as setMax; the value is measured against the max given there.
        progressBar.setProgress((int) progress);
    }

    public void setText(String txt) {
        textView.setText(txt);
    }

    /**
     * TextView.setTextColor(int) takes a packed ARGB color, so a color value is expected here, not
     * a resource id.
     */
    public void setTextColor(int resid) {
        textView.setTextColor(resid);
    }
}
