/*
 * Reacts to page selection in ImageDetailPopup's pager by reloading the chosen image into the
 * popup's prebuilt ImageView, turning the matching dot blue and the rest white; the scroll
 * callbacks do nothing.
 */
package com.neusoft.ssp.caandroidcar.assistant.widget;

import android.support.v4.view.ViewPager;

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageDetailPopup popup;
    private final ImageSmallBigBean[] imgUrls;

    PageChangeListener(ImageDetailPopup popup, ImageSmallBigBean[] imgUrls) {
        this.popup = popup;
        this.imgUrls = imgUrls;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Loads the page's image again on every selection, through the same BitmapUtils that
        // instantiateItem uses.
        popup.bitmapUtils.configDefaultLoadingImage(R.drawable.pic_loading);
        popup.bitmapUtils.display(popup.imageViews.get(position), imgUrls[position].getSimple());
        // Walks the whole array so the previously blue dot is reset; this relies on pointViews
        // holding one entry per image, as the popup builds it.
        for (int i = 0; i < imgUrls.length; i++) {
            if (i == position) popup.pointViews[i].setBackgroundResource(R.drawable.common_point_blue);
            else popup.pointViews[i].setBackgroundResource(R.drawable.common_point_white);
        }
    }
}
