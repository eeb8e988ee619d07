package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class BitmapLoaderUtil {

	private BitmapUtils bitmapUtils;
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.R.color.transparent);

	/**
	 * Bitmaps are cached in the app cache directory and decoded as RGB_565 to use half the memory
	 * of ARGB_8888.
	 */
	public BitmapLoaderUtil(Context context) {
		bitmapUtils = new BitmapUtils(context, FileCacheUtil.getInstance(context).getCachePathName());
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setDefaultLoadingImage(int resId) {
		bitmapUtils.configDefaultLoadingImage(resId);
	}

	public void setDefaultLoadFailedImage(int resId) {
		bitmapUtils.configDefaultLoadFailedImage(resId);
	}

	public void display(ImageView imageView, String uri) {
		bitmapUtils.display(imageView, uri, new LoadCallBack(this));
	}

	/**
	 * Cross-fades from transparent to the loaded bitmap over 500 ms.
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
				TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}
}
