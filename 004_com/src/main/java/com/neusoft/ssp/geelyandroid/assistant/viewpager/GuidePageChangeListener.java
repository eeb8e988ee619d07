/*
 * Keeps the three page dots of GuideViewPagersActivity in step with swipes. On each page selection
 * it clears every dot through the activity's resetIndicators and then marks the dot at the
 * selected position. It reads the activity's indicators array directly, so that array must be
 * built before any page change fires.
 */
package com.neusoft.ssp.geelyandroid.assistant.viewpager;

import android.support.v4.view.ViewPager;

import com.neusoft.ssp.geelyandroid.assistant.R;

/**
 * viewpager的监听事件
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideViewPagersActivity activity;

	GuidePageChangeListener(GuideViewPagersActivity activity) {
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
		// Clearing first leaves exactly one dot highlighted after the branch below sets the
		// selected one.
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
