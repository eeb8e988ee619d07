/*
 * Horizontal LinearLayout row that can be dragged left, shifting its content by up to menuWidth
 * pixels. Content goes into the content_ll container from layout_slide_view. Touches arrive
 * through handleTouch, normally forwarded by ListViewCompat, not through onTouchEvent. A drag sets
 * scrollX directly, and a release snaps to 0 or menuWidth with a Scroller animation that
 * computeScroll drives frame by frame. The listener hears 1 on touch-down, then 0 or 2 on release.
 */
package com.talvadex.slideview;

import com.neusoft.ssp.qdriver.assistant.R;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public final class SlideView extends LinearLayout
{

    /**
     * 菜单最大右滑距离
     */
    private int menuWidth = 120;
    
    /**
     * 记录最后一次touch的位置
     */
    private int lastX = 0, lastY = 0;
    
    private Scroller scroller;
    
    private Context context;
    private SlideStateListener listener;
    
    /**
     * 容纳Content的LinearLayout
     */
    private LinearLayout contentLayout;
    
    public SlideView(Context context)
    {
        super(context);
        this.context = this.getContext();
        scroller = new Scroller(this.context);
        setOrientation(LinearLayout.HORIZONTAL);
        // 填充内容
        View.inflate(this.context, R.layout.layout_slide_view, this);
        contentLayout = (LinearLayout)findViewById(R.id.content_ll);
        // menuWidth starts as 120 dp and is converted to pixels; on a screen with density 2.0 it
        // becomes 240.
        menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources()
                .getDisplayMetrics()));
    }
    
    /**
     * 添加内容布局
     * @param view
     */
    public final void addContentView(View view)
    {
        contentLayout.addView(view);
    }
    
    /**
     * 设置listener
     * @param listener
     */
    public final void setSlideListener(SlideStateListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 收缩起来
     */
    public final void shrink()
    {
        int scrollX = getScrollX();
        if (scrollX != 0)
        {
            smoothScrollTo(0);
        }
    }
    
    /** 供ListViewCompat转发touch事件给当前SlideView **/ 
    public final void handleTouch(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        Log.d("SlideView", "x=" + x + "  y=" + y); 
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running snap lets the finger take over from the current scroll
                // position.
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }
                if (listener != null)
                {
                    // State 1 is sent on every touch-down, which makes AdapterSlideListener close
                    // any other recorded row.
                    listener.onSlideStateChanged(this, 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, since lastX and lastY are updated
                // after every event, including the down.
                int detlaX = x - lastX;
                int detlaY = y - lastY;
                /** 横向移动至少为纵向移动的两倍时才开始拖动 **/ 
                 if (Math.abs(detlaX) >= Math.abs(detlaY) * 2) 
                { 
                    // With menuWidth 240 and scrollX 200, a 60 px leftward move gives 260, which
                    // is clamped to 240; moving right past the start clamps to 0.
                    int newScrollX = scrollX - detlaX;
                    if (detlaX != 0)
                    {
                        if (newScrollX < 0)
                        {
                            newScrollX = 0;
                        } else if (newScrollX > menuWidth)
                        {
                            newScrollX = menuWidth;
                        }
                        this.scrollTo(newScrollX, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The row snaps open only when scrollX exceeds three quarters of menuWidth: with
                // 240, a release at 181 opens and a release at 180 closes.
                int newScrollX = 0;
                /** 当手指抬起时，根据当前的滚动值来判定应该滚动到哪个位置 **/
                 if (scrollX - menuWidth * 0.75 > 0) 
                { 
                    newScrollX = menuWidth;
                } 
                // 重新规划要展开还是收缩
                smoothScrollTo(newScrollX);
                if (listener != null)
                {
                    // Reports 2 when snapping open and 0 when snapping shut.
                    listener.onSlideStateChanged(this, newScrollX == 0 ? 0 : 2);
                }
                break;
        }
        lastX = x;
        lastY = y;
    }
    
    private void smoothScrollTo(int destX)
    {
        // 缓慢滚动到指定位置
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is 3 ms per pixel, so closing from 240 takes 720 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        // Invalidating starts the draw pass that calls computeScroll.
        invalidate();
    }

    @Override
    public final void computeScroll()
    {
        // Each frame takes the Scroller's next position and posts another invalidate until the
        // animation ends.
        if (scroller.computeScrollOffset())
        {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

  
}
