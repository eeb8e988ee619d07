package com.cn.dormeza.ssp.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 文件名称：	com.cn.dormeza.ssp.weather.view.MyHorizontalScrollview.java
 * 
 * 功能描述：	滑动控件，触摸事件交给父类处理
 */
public class MyHorizontalScrollview extends ScrollView {

    /**
     * Only stored through the setter. Nothing here uses it.
     */
    GestureDetector gestureDetector;

    public MyHorizontalScrollview(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollview(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The scroll view processes the event itself and reports whether it was consumed.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Scrolling behaviour runs and the event is reported as handled when the scroll view handles it.
        return super.onTouchEvent(ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

}
