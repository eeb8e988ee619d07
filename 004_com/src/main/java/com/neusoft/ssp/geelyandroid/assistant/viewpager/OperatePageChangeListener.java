/*
 * Keeps the three dots of OperateGuideActivity matched to the shown page. On each selection it
 * clears every dot with resetIndicators and then sets point_p on the dot at the new position,
 * reading the activity's indicators array directly. That array must exist before the pager can
 * report a page change.
 */
package com.neusoft.ssp.geelyandroid.assistant.viewpager;

import android.support.v4.view.ViewPager;

import com.neusoft.ssp.geelyandroid.assistant.R;

/**
 * viewpager监听事件
 */
class OperatePageChangeListener implements ViewPager.OnPageChangeListener {

	final OperateGuideActivity activity;

	OperatePageChangeListener(OperateGuideActivity activity) {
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
		// Resetting first ensures only the selected dot remains highlighted.
		activity.resetIndicators();
		if (position == 0) {
			activity.indicators[position].setImageResource(R.drawable.point_p);
		} else if (position == 1) {
			activity.indicators[position].setImageResource(R.drawable.point_p);
		} else {
			activity.indicators[position].setImageResource(R.drawable.point_p);
		}
	}
}
