/*
 * Keeps MainActivity's two top tab headers in step with the ViewPager, using static views on
 * MainActivity. When a page is selected, the active title turns blue and the other turns whitetop,
 * and the indicator image under the active title is shown. Scroll callbacks are ignored.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * 主界面列表变化的时候时间监听器
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;// 主Activity引用

    /**
     * 创建一个实例
     * @param activity 主Activity引用
     */
    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {// 选中第一页时
            MainActivity.textTopLeft.setTextColor(activity.getResources()
                    .getColor(R.color.blue));
            MainActivity.textTopRight.setTextColor(activity.getResources()
                    .getColor(R.color.whitetop));
            MainActivity.imageTopLeft.setVisibility(View.VISIBLE);
            MainActivity.imageTopRight.setVisibility(View.GONE);
        } else if (position == 1) {// 选中第二页时
            MainActivity.textTopLeft.setTextColor(activity.getResources()
                    .getColor(R.color.whitetop));
            MainActivity.textTopRight.setTextColor(activity.getResources()
                    .getColor(R.color.blue));
            // Page 1 hides the left image with INVISIBLE, which keeps its space, while page 0
            // hides the right image with GONE, which frees its space. Positions above 1 change
            // nothing.
            MainActivity.imageTopLeft.setVisibility(View.INVISIBLE);
            MainActivity.imageTopRight.setVisibility(View.VISIBLE);
        }
    }

}
