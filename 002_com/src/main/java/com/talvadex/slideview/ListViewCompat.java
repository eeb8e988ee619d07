/*
 * ListView that forwards every touch event to the SlideView under the last ACTION_DOWN, so that
 * row can be dragged open or shut, and then lets ListView handle the same event. The row is found
 * with pointToPosition and fetched from the adapter's getView with a null convertView, so the
 * adapter must return SlideView rows.
 */
package com.talvadex.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewCompat extends ListView
{

    /** 当前点击事件的SlideView **/
    private SlideView mFocusedItemView;
    
    public ListViewCompat(Context context)
    {
        super(context);
    }
    
    public ListViewCompat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ListViewCompat(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                Log.e("ListViewCompat", "postion=" + position);
                // A down event outside any row keeps the previously focused row, so the following
                // events still go to it.
                if (position != INVALID_POSITION)
                {			
                    getItemAtPosition(position);
                    // 拿到当前点击对象的实例
                    mFocusedItemView = (SlideView)getAdapter().getView(position, null, ListViewCompat.this);
                    Log.e("ListViewCompat", "mFocusedItemView=" + mFocusedItemView);
                }
            }
            break;
            default:
                break;
        }
        if (mFocusedItemView != null)
        {
        	// 把所有touch事件转发给mFocusedItemView处理
            mFocusedItemView.handleTouch(event);
        }
        // Passing the event on as well keeps ListView's own scrolling and item clicks working
        // alongside the slide.
        return super.onTouchEvent(event);
    }
    
}
