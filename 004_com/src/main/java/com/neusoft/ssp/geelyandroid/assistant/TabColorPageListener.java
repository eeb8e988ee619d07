/*
 * Keeps the headers of the three management tabs in step with the ViewPager. When a page is
 * selected, its label turns blue and its indicator image shows, while the other two labels become
 * whitetop and their images hide. Selecting the middle page also sets the download badge from
 * MainActivity.hasDownloadTask. The scroll callbacks do nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class TabColorPageListener implements OnPageChangeListener {
    final MainActivity activity;

    TabColorPageListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Page 0 highlights the update tab.
        if (position == 0) {
            this.activity.managementUpdateText.setTextColor(this.activity.getResources().getColor(R.color.blue));
            this.activity.managementDownloadText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            this.activity.managementSetText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            this.activity.managementUpdateImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden indicators' layout space, so the tab row
            // does not shift between pages.
            this.activity.managementDownloadImage.setVisibility(View.INVISIBLE);
            this.activity.managementSetImage.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            this.activity.managementUpdateText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            this.activity.managementDownloadText.setTextColor(this.activity.getResources().getColor(R.color.blue));
            this.activity.managementSetText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            this.activity.managementUpdateImage.setVisibility(View.INVISIBLE);
            this.activity.managementDownloadImage.setVisibility(View.VISIBLE);
            this.activity.managementSetImage.setVisibility(View.INVISIBLE);
            // The badge is recomputed each time this page is selected, so it shows hasDownloadTask
            // as it is at that moment. A change made while page 1 stays open is not shown until
            // the page is selected again.
            if(MainActivity.hasDownloadTask){
            	MainActivity.managementDownloadFlag.setVisibility(View.VISIBLE);
            }else{
            	MainActivity.managementDownloadFlag.setVisibility(View.INVISIBLE);
            }
        } else if (position == 2) {
            this.activity.managementUpdateText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            this.activity.managementDownloadText.setTextColor(this.activity.getResources().getColor(R.color.whitetop));
            this.activity.managementSetText.setTextColor(this.activity.getResources().getColor(R.color.blue));
            this.activity.managementUpdateImage.setVisibility(View.INVISIBLE);
            this.activity.managementDownloadImage.setVisibility(View.INVISIBLE);
            this.activity.managementSetImage.setVisibility(View.VISIBLE);
        }
    }
}
