package com.cn.dormeza.ssp.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 文件名称：	com.cn.dormeza.ssp.weather.view.MyHorizontalScrollview.java
 * 
 * 功能描述：	滑动控件，触摸事件交给父类处理后不再向上消费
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
        // The scroll view still processes the event itself, but reports it as not consumed.
        // Because of that, later events of the same gesture may not reach this view.
        super.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Scrolling behaviour still runs, but the event is reported as unhandled, so it stays open
        // to other handlers.
        super.onTouchEvent(ev);
        return false;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

}
