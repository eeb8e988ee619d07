/*
 * Supplies one ImageView per ImageSmallBigBean to the ImageDetailPopup pager. The constructor
 * creates every view up front and stores them in the popup's imageViews list, which
 * ImageDetailPageListener also reads, so views are reused by position instead of being made per
 * page. Each time a page is added, the popup's BitmapUtils loads that bean's getSimple value into
 * its view, with pic_loading shown meanwhile.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.geelyandroid.assistant.R;

import java.util.ArrayList;

class ImageDetailAdapter extends PagerAdapter {

	final ImageDetailPopup popup;
	private Context context;
	/**
	 * getCount follows this array's length, which equals the size of imageViews because both are
	 * built from the same array.
	 */
	private ImageSmallBigBean[] array;

	public ImageDetailAdapter(ImageDetailPopup popup, ImageSmallBigBean[] array,
							  Context context) {
		this.popup = popup;
		this.array = array;
		this.context = context;
		// Replaces any earlier list on the popup; it has to be filled before the pager asks for
		// its first page.
		popup.imageViews = new ArrayList<ImageView>();

		for (int i = 0; i < array.length; i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setLayoutParams(params);
			popup.imageViews.add(imageView);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(popup.imageViews.get(position));
	}

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(popup.imageViews.get(position), 0);
		popup.bitmapUtils.configDefaultLoadingImage(R.drawable.pic_loading);
		popup.bitmapUtils.display(
				popup.imageViews.get(position), array[position].getSimple());
		// The view itself serves as the page key, which is why isViewFromObject compares by
		// identity.
		return popup.imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
