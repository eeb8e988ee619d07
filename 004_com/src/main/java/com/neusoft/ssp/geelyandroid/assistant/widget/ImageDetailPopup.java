/*
 * Full-screen black popup that pages through the given images with one navigation dot per image.
 * The constructor inflates the layout, builds the dots, then attaches an ImageDetailAdapter and an
 * ImageDetailPageListener. These two read the package-private imageViews, bitmapUtils and dots
 * fields, so those fields are state shared by the three classes. currentItem selects both the
 * first highlighted dot and the starting page.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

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
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.util.ArrayList;

public class ImageDetailPopup extends PopupWindow {
	/**
	 * popup 内容View
	 */
	private View contentView;

	/**
	 * 大图显示遍历
	 */
	private ViewPager viewPager;
	ArrayList<ImageView> imageViews;
	/**
	 * Image loader whose disk cache sits in the StorageManager cache directory; the adapter and
	 * the page listener load through it.
	 */
	BitmapUtils bitmapUtils;
	private LinearLayout navLayout;
	ImageView[] dots;

	public ImageDetailPopup(Activity activity,ImageSmallBigBean[] array,int currentItem) {
		super(activity);
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.widget_pop_img_detail, null);
		
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(activity
				.getResources().getColor(android.R.color.black)));
		// With a non-null background set, an outside-touchable popup is dismissed by touches
		// outside it.
		this.setOutsideTouchable(true);

		bitmapUtils = new BitmapUtils(activity, StorageManager.getInstance(activity).getCacheDirPath());
		navLayout=(LinearLayout) contentView.findViewById(R.id.lltNavigation);
		dots=new ImageView[array.length];
		
		for(int i=0;i<array.length;i++){
			ImageView point = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			params.setMargins(5, 20, 5, 20);
			// The starting dot is marked here because setCurrentItem may fire no page event, for
			// example when currentItem is 0.
			if (i==currentItem) {
				point.setBackgroundResource(R.drawable.point_p);
			} else {
				point.setBackgroundResource(R.drawable.point_n);
			}
			navLayout.addView(point, params);
			
			dots[i]=point;
		}
		
		viewPager = (ViewPager) contentView.findViewById(R.id.scrollImg);
		// The adapter is set before setCurrentItem and fills imageViews, which the listener
		// indexes by position.
		viewPager.setAdapter(new ImageDetailAdapter(ImageDetailPopup.this,array,activity));
		viewPager.setOnPageChangeListener(new ImageDetailPageListener(
				ImageDetailPopup.this,array));
		viewPager.setCurrentItem(currentItem);
	}
	
}
