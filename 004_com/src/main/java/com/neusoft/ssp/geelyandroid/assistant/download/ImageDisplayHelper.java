package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 图片显示
 */

public class ImageDisplayHelper {

    private BitmapUtils bitmapUtils;
    /**
     * Shared by every instance as the starting layer of each fade.
     */
    private static final ColorDrawable placeholder = new ColorDrawable(android.R.color.transparent);

    public ImageDisplayHelper(Context context) {
	bitmapUtils = new BitmapUtils(context, StorageManager.getInstance(context).getCacheDirPath());
	// RGB_565 halves memory per pixel compared with ARGB_8888, but drops alpha.
	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    void showWithFade(ImageView imageView, Bitmap bitmap) {
	TransitionDrawable transitiondrawable = new TransitionDrawable(new Drawable[] { placeholder, new BitmapDrawable(imageView.getResources(), bitmap) });
	imageView.setImageDrawable(transitiondrawable);
	// Fades from the transparent placeholder to the bitmap over 500 ms.
	transitiondrawable.startTransition(500);
    }

    public void setLoadingImage(int resId) {
	bitmapUtils.configDefaultLoadingImage(resId);
    }

    public void display(ImageView imageView, String uri) {
	// Each call passes a new callback bound to this helper.
	bitmapUtils.display(imageView, uri, new BitmapLoadCallback(this));
    }

}
