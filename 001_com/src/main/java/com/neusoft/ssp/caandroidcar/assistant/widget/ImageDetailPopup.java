/*
 * Shows a full-screen black popup with swipeable images and a row of dots marking the current one.
 * The constructor builds the dots and then attaches two helpers to the pager. ImagePagerAdapter
 * creates one ImageView per image into imageViews. PageChangeListener reloads the selected image
 * and recolors the dots. Both helpers read the package-visible bitmapUtils, imageViews and
 * pointViews, so these must be filled before the pager is attached and paged.
 */
package com.neusoft.ssp.caandroidcar.assistant.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.BitmapUtils;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

import java.util.ArrayList;

/**
 * @classDescription：图片详情页面弹出框控件
 */

public class ImageDetailPopup extends PopupWindow {
    private View rootView;
    private ViewPager viewPager;
    ArrayList<ImageView> imageViews;
    private LinearLayout navigationLayout;
    BitmapUtils bitmapUtils;
    ImageView[] pointViews;

    public ImageDetailPopup(Activity activity, ImageSmallBigBean[] imgUrls, int index) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.widget_pop_img_detail, null);
        this.setContentView(rootView);
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                .getColor(android.R.color.black)));
        this.setOutsideTouchable(true);

        // Created before the adapter because instantiateItem loads images through it.
        bitmapUtils = new BitmapUtils(activity, StoragePaths.getInstance(activity).getCachePath());

        navigationLayout = (LinearLayout) rootView.findViewById(R.id.lltNavigation);
        // One dot per image; with an empty array no dots are added and the pager has no pages.
        pointViews = new ImageView[imgUrls.length];
        for (int i = 0; i < imgUrls.length; i++) {
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(5, 20, 5, 20);
            // Only the dot at the start index is blue; an index outside the array leaves every dot
            // white.
            if (i == index) imageView.setBackgroundResource(R.drawable.common_point_blue);
            else imageView.setBackgroundResource(R.drawable.common_point_white);
            navigationLayout.addView(imageView, params);
            pointViews[i] = imageView;
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.scrollImg);
        viewPager.setAdapter(new ImagePagerAdapter(this, imgUrls, activity));
        viewPager.setOnPageChangeListener(new PageChangeListener(this, imgUrls));
        // Set last, after the adapter and listener are attached, so the pager opens on the
        // requested image.
        viewPager.setCurrentItem(index);
    }
}
