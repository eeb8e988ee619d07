/*
 * Copies a strip 54 pixels wide and dstHeight tall, starting at (left, top), into a new ARGB_8888
 * bitmap. The source must cover that whole area or getPixels throws.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import android.graphics.Bitmap;

public final class BitmapSlicer {
	public static Bitmap cropBitmap(Bitmap bitmap, int left, int top,
			int dstHeight) {
		int weather_img_width = 54;
		int colors[] = new int[weather_img_width * dstHeight];
		bitmap.getPixels(colors, 0, weather_img_width, left, top,
				weather_img_width, dstHeight);
		Bitmap bmpAfterCrop = Bitmap.createBitmap(colors, weather_img_width,
				dstHeight, Bitmap.Config.ARGB_8888);
		return bmpAfterCrop;
	}
}
