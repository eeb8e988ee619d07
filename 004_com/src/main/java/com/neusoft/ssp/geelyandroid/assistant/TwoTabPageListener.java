package com.neusoft.ssp.geelyandroid.assistant;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the two top tabs' label colours and indicator images in step with the selected page.
 */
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
            // 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE. The left image is GONE on page 0 but
            // INVISIBLE on page 1.
            MainActivity.topLeftImage.setVisibility(0);
            MainActivity.topRightImage.setVisibility(8);
        }
        else if(position == 1) {
            MainActivity.topLeftText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            MainActivity.topRightText.setTextColor(this.activity.getResources().getColor(R.color.blue));
            MainActivity.topLeftImage.setVisibility(4);
            MainActivity.topRightImage.setVisibility(0);
        }
    }
}
