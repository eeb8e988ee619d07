/*
 * A GridView whose measured height covers all of its rows instead of a bounded window.
 */
package com.neusoft.ssp.caandroidca.assistant.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class  MyGridView  extends GridView {
	  public MyGridView(Context context) {
	        super(context);
	    }

	    public MyGridView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    // 让GridView按内容全部展开，不在内部滚动
	    @Override
	    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
	        // A MeasureSpec keeps its mode in the top two bits and its size in the lower 30, so
	        // Integer.MAX_VALUE >> 2 is the largest size that fits; with AT_MOST the grid takes
	        // whatever height its rows need.
	        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    }
}
