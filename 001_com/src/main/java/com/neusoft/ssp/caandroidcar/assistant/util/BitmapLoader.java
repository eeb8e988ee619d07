/*
 * Loads images into views through an xUtils BitmapUtils whose disk cache lives in the cache path
 * from StoragePaths. setLoadingImage sets the placeholder that later display calls show while
 * loading.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class BitmapLoader
{
    private static final ColorDrawable transparentDrawable = new ColorDrawable(android.R.color.transparent);

    private BitmapUtils bitmapUtils;

    public BitmapLoader(Context context)
    {
    	bitmapUtils = new BitmapUtils(context,StoragePaths.getInstance(context).getCachePath());
        // RGB_565 decodes without alpha at two bytes per pixel, half the memory of ARGB_8888.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }
    

    public void setLoadingImage(int id)
    {
        bitmapUtils.configDefaultLoadingImage(id);
    }

    public void display(ImageView imageView, String uri)
    {
        bitmapUtils.display(imageView, uri);
    }
}
