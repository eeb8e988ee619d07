/*
 * Keeps the three management tab headers in step with the ViewPager. On each page selection, the
 * chosen tab's text turns blue and its indicator image shows, while the other two go back to
 * whitetop text and hidden images. For the first two pages, it also shows or hides a per-tab flag
 * based on static booleans on MainActivity. Only onPageSelected does any work; the two scroll
 * callbacks are empty.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.R;

// 管理页标签切换监听器
class ManagementTabPageChangeListener implements OnPageChangeListener {

	final MainActivity activity;

	ManagementTabPageChangeListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Headers change only when a page is selected, so scroll state and scroll progress are
	 * ignored.
	 */
	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Positions 0, 1 and 2 map to the update, download and set tabs. Any other position leaves the
	 * headers as they are.
	 */
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.textManagementUpdate.setTextColor(activity.getResources().getColor(
					R.color.blue));
			activity.textManagementDownload.setTextColor(activity.getResources().getColor(
					R.color.whitetop));
			activity.textManagementSet.setTextColor(activity.getResources().getColor(
					R.color.whitetop));
			activity.imageManagementUpdate.setVisibility(View.VISIBLE);
			activity.imageManagementDownload.setVisibility(View.INVISIBLE);
			activity.imageManagementSet.setVisibility(View.INVISIBLE);
			// Both the flag views and the booleans are static on MainActivity, so they are reached
			// through the class and not through the activity instance.
			if (MainActivity.updateAvailable) {
				MainActivity.flagManagementUpdate.setVisibility(View.VISIBLE);
			} else {
				MainActivity.flagManagementUpdate.setVisibility(View.INVISIBLE);
			}
		} else if (position == 1) {
			activity.textManagementUpdate.setTextColor(activity.getResources().getColor(
					R.color.whitetop));
			activity.textManagementDownload.setTextColor(activity.getResources().getColor(
					R.color.blue));
			activity.textManagementSet.setTextColor(activity.getResources().getColor(
					R.color.whitetop));
			activity.imageManagementUpdate.setVisibility(View.INVISIBLE);
			activity.imageManagementDownload.setVisibility(View.VISIBLE);
			activity.imageManagementSet.setVisibility(View.INVISIBLE);
			if (MainActivity.downloadAvailable) {
				MainActivity.flagManagementDownload.setVisibility(View.VISIBLE);
			} else {
				MainActivity.flagManagementDownload.setVisibility(View.INVISIBLE);
			}
		} else if (position == 2) {
			// The set tab has no flag, so for position 2 only the colours and images change.
			activity.textManagementUpdate.setTextColor(activity.getResources().getColor(
					R.color.whitetop));
			activity.textManagementDownload.setTextColor(activity.getResources().getColor(
					R.color.whitetop));
			activity.textManagementSet.setTextColor(activity.getResources().getColor(
					R.color.blue));
			activity.imageManagementUpdate.setVisibility(View.INVISIBLE);
			activity.imageManagementDownload.setVisibility(View.INVISIBLE);
			activity.imageManagementSet.setVisibility(View.VISIBLE);
		}
	}
}
