package com.neusoft.ssp.botai.assistant;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Updates the three management tabs; the selected tab gets green text and the only visible marker.
 */
class MainActivityClosure7 implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainActivityClosure7(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            activity.tv_management_update_top_left.setTextColor(activity.getResources()
                    .getColor(R.color.green));
            activity.tv_management_download_top_middle.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            activity.tv_management_set_top_right.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            activity.img_management_update_top_left.setVisibility(View.VISIBLE);
            activity.img_management_download_top_middle.setVisibility(View.INVISIBLE);
            activity.img_management_set_top_right.setVisibility(View.INVISIBLE);
        } else if (arg0 == 1) {
            activity.tv_management_update_top_left.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            activity.tv_management_download_top_middle.setTextColor(activity.getResources()
                    .getColor(R.color.green));
            activity.tv_management_set_top_right.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            activity.img_management_update_top_left.setVisibility(View.INVISIBLE);
            activity.img_management_download_top_middle.setVisibility(View.VISIBLE);
            activity.img_management_set_top_right.setVisibility(View.INVISIBLE);
            // The download flag marker is refreshed only on page 1; other pages leave it as it
            // was.
            if (MainActivity.isdownload) {
                MainActivity.img_flag_management_download_top_middle.setVisibility(View.VISIBLE);
            } else {
                MainActivity.img_flag_management_download_top_middle.setVisibility(View.INVISIBLE);
            }
        } else if (arg0 == 2) {
            activity.tv_management_update_top_left.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            activity.tv_management_download_top_middle.setTextColor(activity.getResources()
                    .getColor(R.color.top_cotent_color));
            activity.tv_management_set_top_right.setTextColor(activity.getResources()
                    .getColor(R.color.green));
            activity.img_management_update_top_left.setVisibility(View.INVISIBLE);
            activity.img_management_download_top_middle.setVisibility(View.INVISIBLE);
            activity.img_management_set_top_right.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
