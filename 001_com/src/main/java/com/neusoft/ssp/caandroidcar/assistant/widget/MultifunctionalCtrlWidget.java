/*
 * A LinearLayout that inflates a layout holding a progress bar, an icon and a text label, and
 * offers setters for each. Both constructors run initViews. It looks up the child views, records a
 * width derived from the screen and the bar's layout params, and then adds the inflated tree to
 * itself. Callers set max before progress, toggle the bar's visibility, and pass 0 to hide the
 * icon.
 */
package com.neusoft.ssp.caandroidcar.assistant.widget;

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

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.util.DisplayUtil;

/**
 * @classDescription：高级功能控件
 */

public class MultifunctionalCtrlWidget extends LinearLayout {

    private View rootView;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView textView;
    private RelativeLayout.LayoutParams progressParams;
    private int width;
    private long max;

    public MultifunctionalCtrlWidget(Context context) {
        super(context);
        initViews(context);
    }

    public MultifunctionalCtrlWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent and added at the end of initViews, so it becomes this layout's
        // child.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_multifunctional, null);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.rltProgress);
        progressBar = (ProgressBar) rootView.findViewById(R.id.imgProgress);
        iconView = (ImageView) rootView.findViewById(R.id.imgMultifunctional);
        textView = (TextView) rootView.findViewById(R.id.txtMultifunctional);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Screen width in pixels less the pixel value of 20 dp; for example, 1080 minus 40 on a
        // display where 20 dp is 40 px gives 1040.
        width = width - DisplayUtil.dipToPx(context, 20);
        progressParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

        this.addView(rootView);
    }

    public void setLoading(boolean isLoading) {
        // Shows or hides the progress bar itself; GONE also frees its space in the layout.
        if (isLoading) progressBar.setVisibility(VISIBLE);
        else progressBar.setVisibility(GONE);
    }

    public void setIcon(int resId) {
        // 0 is never a valid resource id, so it serves to hide the icon.
        if (resId == 0) iconView.setVisibility(View.GONE);
        else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(resId);
        }
    }

    public void setMax(long max) {
        this.max = max;
        // The bar takes only int, so a long above Integer.MAX_VALUE wraps (3,000,000,000 becomes
        // -1,294,967,296); keep values within int range, as setProgress uses the same cast.
        progressBar.setMax((int) max);
    }

    public void setProgress(long progress) {
        // Use the same units as setMax; the bar clamps progress into the range 0 to max.
        progressBar.setProgress((int) progress);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
