/*
 * Callback a SlideView uses to report slide states 0, 1 and 2.
 */
package com.talvadex.slideview;

import android.view.View;

public interface SlideStateListener
{
    void onSlideStateChanged(View view, int state);
}
