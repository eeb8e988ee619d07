/*
 * Decodes drawable resources and cuts rectangular regions out of bitmaps.
 */
package com.cn.dormeza.ssp.weather.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 * 
 */
public class ImageUtils {

	/**
	 * 解析成bitmap
	 */
	public Bitmap decodeBitmap(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	/**
	 * 截取bitmap的指定区域
	 */
	public Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
		// A 100x50 region needs 5000 ints, copied row by row with stride width; the region must
		// lie inside the source bitmap.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, x, y, width, height);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
