package com.neusoft.ssp.botai.assistant.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

class LoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
	final BitmapLoaderUtil loaderUtil;

	LoadCallBack(BitmapLoaderUtil loaderUtil) {
		this.loaderUtil = loaderUtil;
	}

	@Override
	public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total,
			long current) {
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The ImageView is tagged with the loaded uri after the fade starts, so the tag records
		// the uri of the image now shown.
		loaderUtil.fadeInDisplay(container, bitmap);
		container.setTag(uri);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
	}
}
