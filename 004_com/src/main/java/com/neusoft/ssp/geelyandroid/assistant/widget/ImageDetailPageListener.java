/*
 * On each page change in ImageDetailPopup, reloads the selected image into its prebuilt view and
 * marks the matching navigation dot. The array must be the same one given to the adapter so that
 * positions line up with imageViews and dots.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.support.v4.view.ViewPager;

import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.geelyandroid.assistant.R;

class ImageDetailPageListener implements ViewPager.OnPageChangeListener {
	final ImageDetailPopup popup;
	private final ImageSmallBigBean[] array;

	ImageDetailPageListener(ImageDetailPopup popup,ImageSmallBigBean[] array) {
		this.popup = popup;
		this.array=array;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		popup.bitmapUtils.configDefaultLoadingImage(R.drawable.pic_loading);
		popup.bitmapUtils.display(
				popup.imageViews.get(position),array[position].getSimple());
	
		// Walks every dot so that exactly one ends with point_p. For example, with 3 images and
		// position 1, dots 0 and 2 get point_n.
		for(int i=0;i<array.length;i++){
			if (i==position) {
				popup.dots[i].setBackgroundResource(R.drawable.point_p);
			} else {
				popup.dots[i].setBackgroundResource(R.drawable.point_n);
			}
		}
	}
}
