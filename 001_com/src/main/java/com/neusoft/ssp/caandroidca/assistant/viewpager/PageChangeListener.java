/*
 * Keeps the guide's page dots in step with swipes: on each page selection it clears all three dots
 * and lights the one for the new page.
 */
package com.neusoft.ssp.caandroidca.assistant.viewpager;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * 监听界面切换事件
 */
class PageChangeListener implements OnPageChangeListener {
	final OperateGuideActivity activity;

	PageChangeListener(OperateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int postion) {
		// With three fragments, postion is 0, 1 or 2, and every branch lights
		// pageIndicators[postion].
		activity.resetIndicators();
		if (postion == 0) {
			activity.pageIndicators[postion].setImageResource(R.drawable.point_p);
		} else if (postion == 1) {
			activity.pageIndicators[postion].setImageResource(R.drawable.point_p);
		} else {
			activity.pageIndicators[postion].setImageResource(R.drawable.point_p);
		}
	}
}
