/*
 * Supplies the image pages of ImageDetailPopup. The constructor builds one ImageView per entry of
 * imgUrls in advance and stores them in the popup's imageViews list. Each time a position is
 * shown, the same view is handed out again. That entry's getSimple() path is loaded into it
 * through the popup's BitmapUtils, with a loading placeholder.
 */
package com.neusoft.ssp.caandroidcar.assistant.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {
    final ImageDetailPopup popup;
    private Context context;
    private ImageSmallBigBean[] imgUrls;

    public ImagePagerAdapter(ImageDetailPopup popup, ImageSmallBigBean[] imgUrls, Context context) {
        super();
        this.popup = popup;
        this.imgUrls = imgUrls;
        this.context = context;
        // Replaces any list already on the popup; PageChangeListener reads this same list, so its
        // size matches imgUrls.
        popup.imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < imgUrls.length; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT));
            imageView.setLayoutParams(params);
            popup.imageViews.add(imageView);
        }
    }

    /**
     * Only detaches the view, so the same ImageView is reused when the page comes back.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(popup.imageViews.get(position));
    }

    @Override
    public int getCount() {
        return imgUrls.length;
    }

    /**
     * Adds the prebuilt view for the position and starts its image load; the returned view is the
     * page key that isViewFromObject checks.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(popup.imageViews.get(position), 0);
        // Placeholder shown until the load finishes; it is set on the shared BitmapUtils before
        // each display call.
        popup.bitmapUtils.configDefaultLoadingImage(R.drawable.pic_loading);
        popup.bitmapUtils.display(popup.imageViews.get(position), imgUrls[position].getSimple());
        return popup.imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so identity matches a view to its page.
        return view == object;
    }
}
