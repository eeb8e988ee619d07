/*
 * Shows a set of images full screen on black in a popup, using a swipeable ViewPager above a row
 * of indicator dots, one dot per image. The constructor builds the dots, marking the one at curObj
 * with iv_fragment_bg and all the others with iv_fragment_bg_on. It then creates the adapter,
 * which fills the shared views list with one ImageView per image, and finally jumps to curObj.
 * Images are loaded through BitmapUtils, which caches them in FileCacheUtil's cache path, from
 * each bean's getSimple() value. Loading happens both when the pager builds a page and again when
 * a page is selected.
 */
package com.neusoft.ssp.qdriver.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.BitmapUtils;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;

import java.util.ArrayList;

/**
 * 图片详情可视化控件
 */
public class PopImgDetailWidget extends PopupWindow
{
    private View view;
    /**
     * Shared with ImgAdp, which reads it when it builds pages.
     */
    BitmapUtils bitmapUtils;
    /**
     * Filled by the ImgAdp constructor, with index i holding the view for objs[i]. The page
     * listener relies on it being set, which holds because the adapter is created before that
     * listener.
     */
    ArrayList<ImageView> views;

    private ViewPager scrollImg; // 滚动的图片区域
    ImageView[] imgViews;
    private LinearLayout lltNavigation; // 图片导航区域

    public PopImgDetailWidget(final Activity context,final ImageSmallBigBean[] objs,int curObj)
    {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.wdgt_detailimg, null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.black));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        
        bitmapUtils = new BitmapUtils(context,FileCacheUtil.getInstance(context).getCachePathName());
		// 初始化图片导航区域
		lltNavigation = (LinearLayout)view.findViewById(R.id.lltNavigation);
		// One dot per image; an empty objs array gives no dots and no pages.
		imgViews = new ImageView[objs.length];
		for (int i = 0; i < objs.length; i++)
		{
			ImageView imgtmp = new ImageView(context);
			LinearLayout.LayoutParams tmplayout = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(  
                        ViewGroup.LayoutParams.WRAP_CONTENT,  
                        ViewGroup.LayoutParams.WRAP_CONTENT));
			// setMargins takes pixels, so the spacing is 5px beside each dot and 20px above and
			// below, whatever the screen density.
			tmplayout.setMargins(5, 20, 5, 20);
			// If curObj is outside 0 to objs.length-1, no dot is marked current here.
			if (i == curObj)
				imgtmp.setBackgroundResource(R.drawable.iv_fragment_bg);
			else
				imgtmp.setBackgroundResource(R.drawable.iv_fragment_bg_on);
			lltNavigation.addView(imgtmp, tmplayout);
			imgViews[i] = imgtmp;
		}

		// 设置照片详情滑动窗口
		scrollImg = (ViewPager)view.findViewById(R.id.scrollImg);
		scrollImg.setAdapter(new ImgAdp(this, objs, context));
		scrollImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageSelected(int position)
			{
				bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
				// Reloads the selected page's image, which may already have been shown by
				// instantiateItem.
				bitmapUtils.display(views.get(position), objs[position].getSimple());
				// Walks every dot so only the selected one keeps the current-page background.
				for (int i = 0; i < objs.length; i++)
				{
					if (i == position)
						imgViews[i].setBackgroundResource(R.drawable.iv_fragment_bg);
					else
						imgViews[i].setBackgroundResource(R.drawable.iv_fragment_bg_on);
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			public void onPageScrollStateChanged(int state)
			{
			}
		});
		// ViewPager clamps this index to the valid page range; the dots already show curObj from
		// the loop above.
		scrollImg.setCurrentItem(curObj);
    }
    /**
     * 图片查看 图片适配器类
     */
    static class ImgAdp extends PagerAdapter
    {
        private Context context;
        private ImageSmallBigBean[] imgs;
        private final PopImgDetailWidget widget;

        /**
         * All page views are built up front and kept in widget.views, so instantiateItem and
         * destroyItem attach and detach the same view objects and never create new ones.
         */
        public ImgAdp(PopImgDetailWidget widget,ImageSmallBigBean[] imgs, Context context)
        {
            this.widget = widget;
            this.imgs = imgs;
            this.context = context;
            widget.views = new ArrayList<ImageView>();
            for (int i = 0; i < imgs.length; i++)
            {
                ImageView img_Scroll = new ImageView(context);
                img_Scroll.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
                widget.views.add(img_Scroll);
            }
        }

        /**
         * Identity check works because instantiateItem returns the page view itself as its key
         * object.
         */
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        public int getCount()
        {
            return imgs.length;
        }

        /**
         * Only detaches the view from the pager; it stays in widget.views for reuse when the page
         * comes back.
         */
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager)container).removeView(widget.views.get(position));
        }

        /**
         * Inserting at index 0 only sets the child order; the pager positions each page from its
         * adapter position.
         */
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager)container).addView(widget.views.get(position), 0);
            widget.bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
            widget.bitmapUtils.display(widget.views.get(position), imgs[position].getSimple());

            return widget.views.get(position);
        }
    }

}
