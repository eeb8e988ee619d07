/*
 * Adapts the image library's load callback so that each loaded bitmap is handed to the owning
 * ImageDisplayHelper's showWithFade. The receiving ImageView is then tagged with the source URI.
 * Failure and progress events are forwarded to handlers whose bodies are empty.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/**
 * A bitmap load handler
 * 
 * 位图加载处理器
 */
class BitmapLoadCallback extends DefaultBitmapLoadCallBack {

    /**
     * Every successful load is displayed through this helper, so it must be set before any load
     * finishes.
     */
    final ImageDisplayHelper owner;

    BitmapLoadCallback(ImageDisplayHelper owner) {
        this.owner = owner;
    }

    /**
     * The tag is set after the fade starts, so the view's tag records the URI whose bitmap it was
     * last given.
     */
    public void showBitmap(ImageView container, String uri, Bitmap bitmap,
            BitmapDisplayConfig displayConfig, BitmapLoadFrom from) {
        final ImageView imageView = (ImageView) container;

        owner.showWithFade(imageView, bitmap);
        imageView.setTag(uri);
    }

    public void showFailedImage(ImageView container, String uri,
            Drawable failedDrawable) {
    }

    public void showLoadingProgress(ImageView container, String uri,
            BitmapDisplayConfig config, long total, long current) {
    }

    /**
     * Each override casts the generic View to ImageView. This callback therefore works only when
     * the library is loading into ImageViews; any other view throws ClassCastException.
     */
    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from) {
        showBitmap((ImageView) container, uri, bitmap, config, from);
    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable failedDrawable) {
        showFailedImage((ImageView) container, uri, failedDrawable);
    }

    @Override
    public void onLoading(View container, String uri,
            BitmapDisplayConfig config, long total, long current) {
        showLoadingProgress((ImageView) container, uri, config, total, current);
    }
}
