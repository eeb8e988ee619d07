package com.neusoft.ssp.botai.assistant;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Updates the two top tabs; the selected tab gets green text and a visible marker.
 */
class MainActivityClosure6 implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainActivityClosure6(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            MainActivity.tv_top_left.setTextColor(activity.getResources()
                    .getColor(R.color.green));
            MainActivity.tv_top_right.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            // On page 0 the right marker uses GONE, but on page 1 the left one uses INVISIBLE, so
            // layouts may shift differently.
            MainActivity.img_top_left.setVisibility(View.VISIBLE);
            MainActivity.img_top_right.setVisibility(View.GONE);
        } else if (arg0 == 1) {
            MainActivity.tv_top_left.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            MainActivity.tv_top_right.setTextColor(activity.getResources()
                    .getColor(R.color.green));
            MainActivity.img_top_left.setVisibility(View.INVISIBLE);
            MainActivity.img_top_right.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
