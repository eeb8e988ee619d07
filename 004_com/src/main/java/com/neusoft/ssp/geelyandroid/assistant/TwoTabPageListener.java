/*
 * Updates the two top tabs, held in static MainActivity fields, when the pager selects page 0 or
 * 1. The selected label turns blue with its indicator shown, and the other label turns whitetop.
 * Other positions and the scroll callbacks change nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class TwoTabPageListener implements OnPageChangeListener {
    final MainActivity activity;

    TwoTabPageListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if(position == 0) {
            MainActivity.topLeftText.setTextColor(this.activity.getResources().getColor(R.color.blue));
            MainActivity.topRightText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            MainActivity.topLeftImage.setVisibility(View.VISIBLE);
            // Page 0 hides the right indicator with GONE, which removes its layout space. Page 1
            // hides the left one with INVISIBLE, which keeps its space, so the row can lay out
            // differently on each page.
            MainActivity.topRightImage.setVisibility(View.GONE);
        }
        else if(position == 1) {
            MainActivity.topLeftText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            MainActivity.topRightText.setTextColor(this.activity.getResources().getColor(R.color.blue));
            MainActivity.topLeftImage.setVisibility(View.INVISIBLE);
            MainActivity.topRightImage.setVisibility(View.VISIBLE);
        }
    }
}
