/*
 * Relays slide-state changes from each row's SlideView to its AppListAdapter: it shrinks a
 * different row recorded in the adapter's slideView field, and it records a row that reports state
 * 2.
 */
package com.talvadex.slideview;

import android.util.Log;
import android.view.View;

final class AdapterSlideListener implements SlideStateListener
{

    final AppListAdapter adapter;

    AdapterSlideListener(AppListAdapter appListAdapter)
    {
        adapter = appListAdapter;
    }

    @Override
    public final void onSlideStateChanged(View view, int newState)
    {
    	Log.e("hehe", "heheda " + newState);
    	if(adapter.slideView != null)
			Log.v("hehe", "slideView != null");
    	if(adapter.slideView != view)
			Log.v("hehe", "slideView != view");
        // Any reported state from another row, including the touch-down state 1, animates the
        // recorded row shut.
        if (adapter.slideView != null && adapter.slideView != view)
        {
            adapter.slideView.shrink();
            Log.i("hehe", "slideView.shrink()---------");
        }
        // 2: 已展开
        if (newState == 2)
        {
            adapter.slideView = (SlideView) view;
        }
    }
}
