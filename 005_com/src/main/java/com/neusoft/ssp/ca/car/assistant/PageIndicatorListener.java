/*
 * Keeps the activity's indicator dots in step with the scroll layout, lighting the current page's
 * dot and dimming the rest.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.widget.ImageView;

import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget.OnPageChangeListener;

class PageIndicatorListener implements OnPageChangeListener {
	final PreInstallActivity activity;
	/**
	 * Number of dots to repaint; imgViews needs at least this many entries.
	 */
	private final int pageCount;

	PageIndicatorListener(PreInstallActivity activity, int pageCount) {
		this.activity = activity;
		this.pageCount = pageCount;
	}

	@Override
	public void onPageChangeListener(int currentIndex) {
		for (int i = 0; i < pageCount; i++) {
			if (i == currentIndex) {
				// An index outside 0..pageCount-1 leaves selectPos unchanged and dims every dot.
				activity.selectPos = i;
				((ImageView) activity.imgViews.get(i)).setBackgroundResource(
						R.drawable.pre_circle_point_on);
			} else {
				((ImageView) activity.imgViews.get(i)).setBackgroundResource(
						R.drawable.pre_circle_point_off);
			}
		}
	}
}
