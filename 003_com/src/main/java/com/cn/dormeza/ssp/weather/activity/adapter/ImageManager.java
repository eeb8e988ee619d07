/*
 * Builds ARGB_8888 bitmaps from a pixel array, a resource or a rectangular region of an existing
 * bitmap. Each region is copied through an int array sized width times height.
 */
package com.cn.dormeza.ssp.weather.activity.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageManager {

	// 与 ALPHA_COLOR_VALUE 相与后需要匹配的值
	private static final int COLOR_VALUE = 0x80000;
	// 取像素色值区间用的掩码
	private static final int ALPHA_COLOR_VALUE = 0xf0000;

	/**
	 * 将像素数组转换为图片
	 */
	public static Bitmap getImage(int[] mPixels, int width, int high) {
		return Bitmap.createBitmap(mPixels, width, high, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 截取一个矩形范围内的像素，每个像素与上常量0xf0000，
	 * 结果等于0x80000的像素只保留这一位，其余像素不变
	 */
	public Bitmap getAlphaImage(Bitmap mBitmap, int x, int y, int width,
			int high) {
		// getPixels uses width as the stride, so the rectangle from (x, y) spanning width by high
		// must lie inside mBitmap.
		int[] mPixels = new int[width * high];
		mBitmap.getPixels(mPixels, 0, width, x, y, width, high);
		for (int i = 0; i < mPixels.length; i++) {
			// For example, pixel 0xFF88FFFF masks to 0x80000, so it becomes 0x00080000, whose
			// alpha byte is zero.
			if ((mPixels[i] & ALPHA_COLOR_VALUE) == COLOR_VALUE) {
				mPixels[i] &= ALPHA_COLOR_VALUE;
			}
		}
		return Bitmap.createBitmap(mPixels, width, high, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 获取bitmap
	 */
	public Bitmap getBitmap(Resources resources, int ResId) {
		// decodeResource returns null when the resource cannot be decoded.
		return BitmapFactory.decodeResource(resources, ResId);
	}

	/**
	 * 读取一个矩形范围内的像素生成图片
	 * 
	 * @param mBitmap
	 *            原始图片
	 * @param x
	 *            截取的原始图片开始点x坐标
	 * @param y
	 *            截取的原始图片开始点y坐标
	 * @param width
	 *            截取的图片宽度
	 * @param high
	 *            截取的图片高度
	 */
	public Bitmap getImage(Bitmap mBitmap, int x, int y, int width, int high) {
		int[] mPixels = new int[width * high];
		mBitmap.getPixels(mPixels, 0, width, x, y, width, high);
		return Bitmap.createBitmap(mPixels, width, high, Bitmap.Config.ARGB_8888);
	}

}
