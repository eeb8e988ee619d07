/*
 * Cuts six weather-icon sheets into 34 bitmaps each and hands those bitmaps out by weather code.
 * Constructing an instance decodes each sheet from a drawable resource and crops cells from it
 * into public static fields, skipping any field that is already non-null, so later instances reuse
 * the bitmaps that already exist. The static getters only read those fields: each one parses a
 * code string and switches it to one of the 34 bitmaps of one colour and day or night set. Nothing
 * in this class fills the fields except the constructor, so a getter called before any instance
 * exists returns null.
 */
package com.cn.dormeza.ssp.weather.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.ui.adapter.BitmapSlicer;

/**
 * 天气小图标
 */
public final class WeatherIconSheets {

	/**
	 * 切图工具
	 */
	private BitmapSlicer sliceHelper;

	/**
	 * 白色日间图片
	 */
	public static Bitmap whiteDayIcon0, whiteDayIcon1, whiteDayIcon2,
			whiteDayIcon3, whiteDayIcon4, whiteDayIcon5, whiteDayIcon6,
			whiteDayIcon7, whiteDayIcon8, whiteDayIcon9, whiteDayIcon10,
			whiteDayIcon11, whiteDayIcon12, whiteDayIcon13, whiteDayIcon14,
			whiteDayIcon15, whiteDayIcon16, whiteDayIcon17, whiteDayIcon18,
			whiteDayIcon19, whiteDayIcon20, whiteDayIcon21, whiteDayIcon22,
			whiteDayIcon23, whiteDayIcon24, whiteDayIcon25, whiteDayIcon26,
			whiteDayIcon27, whiteDayIcon28, whiteDayIcon29, whiteDayIcon30,
			whiteDayIcon31, whiteDayIcon32, whiteDayIcon33;

	/**
	 * 蓝色日间图片
	 */
	public static Bitmap blueDayIcon0, blueDayIcon1, blueDayIcon2, blueDayIcon3,
			blueDayIcon4, blueDayIcon5, blueDayIcon6, blueDayIcon7,
			blueDayIcon8, blueDayIcon9, blueDayIcon10, blueDayIcon11,
			blueDayIcon12, blueDayIcon13, blueDayIcon14, blueDayIcon15,
			blueDayIcon16, blueDayIcon17, blueDayIcon18, blueDayIcon19,
			blueDayIcon20, blueDayIcon21, blueDayIcon22, blueDayIcon23,
			blueDayIcon24, blueDayIcon25, blueDayIcon26, blueDayIcon27,
			blueDayIcon28, blueDayIcon29, blueDayIcon30, blueDayIcon31,
			blueDayIcon32, blueDayIcon33;

	/**
	 * 灰色日间图片
	 */
	public static Bitmap grayDayIcon0, grayDayIcon1, grayDayIcon2,
			grayDayIcon3, grayDayIcon4, grayDayIcon5, grayDayIcon6,
			grayDayIcon7, grayDayIcon8, grayDayIcon9, grayDayIcon10,
			grayDayIcon11, grayDayIcon12, grayDayIcon13, grayDayIcon14,
			grayDayIcon15, grayDayIcon16, grayDayIcon17, grayDayIcon18,
			grayDayIcon19, grayDayIcon20, grayDayIcon21, grayDayIcon22,
			grayDayIcon23, grayDayIcon24, grayDayIcon25, grayDayIcon26,
			grayDayIcon27, grayDayIcon28, grayDayIcon29, grayDayIcon30,
			grayDayIcon31, grayDayIcon32, grayDayIcon33;

	/**
	 * 白色夜间图片
	 */
	public static Bitmap whiteNightIcon0, whiteNightIcon1, whiteNightIcon2,
			whiteNightIcon3, whiteNightIcon4, whiteNightIcon5, whiteNightIcon6,
			whiteNightIcon7, whiteNightIcon8, whiteNightIcon9,
			whiteNightIcon10, whiteNightIcon11, whiteNightIcon12,
			whiteNightIcon13, whiteNightIcon14, whiteNightIcon15,
			whiteNightIcon16, whiteNightIcon17, whiteNightIcon18,
			whiteNightIcon19, whiteNightIcon20, whiteNightIcon21,
			whiteNightIcon22, whiteNightIcon23, whiteNightIcon24,
			whiteNightIcon25, whiteNightIcon26, whiteNightIcon27,
			whiteNightIcon28, whiteNightIcon29, whiteNightIcon30,
			whiteNightIcon31, whiteNightIcon32, whiteNightIcon33;

	/**
	 * 蓝色夜间图片
	 */
	public static Bitmap blueNightIcon0, blueNightIcon1, blueNightIcon2,
			blueNightIcon3, blueNightIcon4, blueNightIcon5, blueNightIcon6,
			blueNightIcon7, blueNightIcon8, blueNightIcon9, blueNightIcon10,
			blueNightIcon11, blueNightIcon12, blueNightIcon13, blueNightIcon14,
			blueNightIcon15, blueNightIcon16, blueNightIcon17, blueNightIcon18,
			blueNightIcon19, blueNightIcon20, blueNightIcon21, blueNightIcon22,
			blueNightIcon23, blueNightIcon24, blueNightIcon25, blueNightIcon26,
			blueNightIcon27, blueNightIcon28, blueNightIcon29, blueNightIcon30,
			blueNightIcon31, blueNightIcon32, blueNightIcon33;

	/**
	 * 灰色夜间图片
	 */
	public static Bitmap grayNightIcon0, grayNightIcon1, grayNightIcon2,
			grayNightIcon3, grayNightIcon4, grayNightIcon5, grayNightIcon6,
			grayNightIcon7, grayNightIcon8, grayNightIcon9, grayNightIcon10,
			grayNightIcon11, grayNightIcon12, grayNightIcon13, grayNightIcon14,
			grayNightIcon15, grayNightIcon16, grayNightIcon17, grayNightIcon18,
			grayNightIcon19, grayNightIcon20, grayNightIcon21, grayNightIcon22,
			grayNightIcon23, grayNightIcon24, grayNightIcon25, grayNightIcon26,
			grayNightIcon27, grayNightIcon28, grayNightIcon29, grayNightIcon30,
			grayNightIcon31, grayNightIcon32, grayNightIcon33;

	// 原始大图
	private static Bitmap whiteDaySheet = null;
	/**
	 * Source for the blue day icons. The blue sheets are cut on a grid that steps by 54 in both
	 * numbers, with six cells per row, unlike the white and gray sheets.
	 */
	private static Bitmap blueDaySheet = null;
	/**
	 * Source for the gray day icons. Its crop numbers match the white day numbers cell for cell,
	 * so the same index lands on the same grid position in both sheets.
	 */
	private static Bitmap grayDaySheet = null;
	/**
	 * Source for the white night icons. It uses the same five-per-row, 54 by 56 stepping as the
	 * white day sheet for indexes 0 to 24.
	 */
	private static Bitmap whiteNightSheet = null;
	/**
	 * Source for the blue night icons. It is cut with exactly the numbers used for the blue day
	 * sheet, six cells per row on a 54 step.
	 */
	private static Bitmap blueNightSheet = null;
	/**
	 * Source for the gray night icons. It repeats the white day layout, including the row at 168
	 * and the row at 224 that both start at 54.
	 */
	private static Bitmap grayNightSheet = null;
	private static Bitmap spareSheet = null;

	/**
	 * Taken from the context passed to the constructor and used only there, as the resource source
	 * for the six decodeResource calls.
	 */
	private Resources resources;

	/**
	 * Fills all six sets in a fixed order: white day, blue day, gray day, white night, blue night
	 * and gray night. Within each set the sheet is decoded before any crop, because every crop
	 * reads that sheet field. Each step sits behind its own null check, so a second construction
	 * only does work for fields that are still null, and the static state stays shared across all
	 * instances.
	 */
	public WeatherIconSheets(Context context) {
		// Must be set before the first decode below, since every decodeResource call reads this
		// field rather than the context.
		this.resources = context.getResources();
		this.sliceHelper = new BitmapSlicer();
		// 白色日间
		if (whiteDaySheet == null) {
			// Decoded only while the field is null, so the first instance pays the decode cost and
			// later instances go straight to the crop checks. BitmapFactory.decodeResource returns
			// null when the resource cannot be decoded.
			whiteDaySheet = BitmapFactory.decodeResource(resources,
					R.drawable.weather_figure_white_day);
		}
		// The first row of the white day sheet is cut here. The first number advances 0, 54, 108,
		// 162, 216 across five cells, the second stays 0, and the last argument is 56 for every
		// index from 0 to 24.
		if (whiteDayIcon0 == null)
			whiteDayIcon0 = BitmapSlicer
					.cropBitmap(whiteDaySheet, 0, 0, 56);
		if (whiteDayIcon1 == null)
			whiteDayIcon1 = BitmapSlicer
					.cropBitmap(whiteDaySheet, 54, 0, 56);
		if (whiteDayIcon2 == null)
			whiteDayIcon2 = BitmapSlicer.cropBitmap(whiteDaySheet, 108, 0,
					56);
		if (whiteDayIcon3 == null)
			whiteDayIcon3 = BitmapSlicer.cropBitmap(whiteDaySheet, 162, 0,
					56);
		if (whiteDayIcon4 == null)
			whiteDayIcon4 = BitmapSlicer.cropBitmap(whiteDaySheet, 216, 0,
					56);
		// Index 5 opens the second row. The second number moves from 0 to 56, so rows advance by
		// 56 while columns advance by 54. Up to index 14, index n sits at 54 × (n % 5), 56 × (n /
		// 5). For example, index 7 gives 54 × 2 = 108 and 56 × 1 = 56.
		if (whiteDayIcon5 == null)
			whiteDayIcon5 = BitmapSlicer
					.cropBitmap(whiteDaySheet, 0, 56, 56);
		if (whiteDayIcon6 == null)
			whiteDayIcon6 = BitmapSlicer.cropBitmap(whiteDaySheet, 54, 56,
					56);
		if (whiteDayIcon7 == null)
			whiteDayIcon7 = BitmapSlicer.cropBitmap(whiteDaySheet, 108, 56,
					56);
		if (whiteDayIcon8 == null)
			whiteDayIcon8 = BitmapSlicer.cropBitmap(whiteDaySheet, 162, 56,
					56);
		if (whiteDayIcon9 == null)
			whiteDayIcon9 = BitmapSlicer.cropBitmap(whiteDaySheet, 216, 56,
					56);
		if (whiteDayIcon10 == null)
			whiteDayIcon10 = BitmapSlicer.cropBitmap(whiteDaySheet, 0, 112,
					56);
		if (whiteDayIcon11 == null)
			whiteDayIcon11 = BitmapSlicer.cropBitmap(whiteDaySheet, 54, 112,
					56);
		if (whiteDayIcon12 == null)
			whiteDayIcon12 = BitmapSlicer.cropBitmap(whiteDaySheet, 108, 112,
					56);
		if (whiteDayIcon13 == null)
			whiteDayIcon13 = BitmapSlicer.cropBitmap(whiteDaySheet, 162,
					112, 56);
		if (whiteDayIcon14 == null)
			whiteDayIcon14 = BitmapSlicer.cropBitmap(whiteDaySheet, 216,
					112, 56);
		// From index 15 the row at 168 begins at 54 instead of 0, so the five-per-row formula
		// stops holding. Indexes 15, 16, 17 and 18 sit at 54, 108, 162 and 216.
		if (whiteDayIcon15 == null)
			whiteDayIcon15 = BitmapSlicer.cropBitmap(whiteDaySheet, 54,
					168, 56);
		if (whiteDayIcon16 == null)
			whiteDayIcon16 = BitmapSlicer.cropBitmap(whiteDaySheet, 108,
					168, 56);
		if (whiteDayIcon17 == null)
			whiteDayIcon17 = BitmapSlicer.cropBitmap(whiteDaySheet, 162,
					168, 56);
		if (whiteDayIcon18 == null)
			whiteDayIcon18 = BitmapSlicer.cropBitmap(whiteDaySheet, 216,
					168, 56);
		if (whiteDayIcon19 == null)
			whiteDayIcon19 = BitmapSlicer.cropBitmap(whiteDaySheet, 216,
					168, 56);
		// The row at 224 also starts at 54. Indexes 20 to 23 take the first numbers 54, 108, 162
		// and 216, all with a last argument of 56.
		if (whiteDayIcon20 == null)
			whiteDayIcon20 = BitmapSlicer.cropBitmap(whiteDaySheet, 54,
					224, 56);
		if (whiteDayIcon21 == null)
			whiteDayIcon21 = BitmapSlicer.cropBitmap(whiteDaySheet, 108,
					224, 56);
		if (whiteDayIcon22 == null)
			whiteDayIcon22 = BitmapSlicer.cropBitmap(whiteDaySheet, 162,
					224, 56);
		if (whiteDayIcon23 == null)
			whiteDayIcon23 = BitmapSlicer.cropBitmap(whiteDaySheet, 216,
					224, 56);
		// 其余图标只在本图标首次切出时一并切出
		if (whiteDayIcon24 == null) {
			whiteDayIcon24 = BitmapSlicer.cropBitmap(whiteDaySheet, 216,224, 56);
			// Inside this block the last argument drops from 56 to 54, and the second number
			// switches to a 54-step row scheme, 216 and then 270. Index 29 reaches 270 as its
			// first number, one column further than any 56-sized cell.
			if (whiteDayIcon25 == null)
				whiteDayIcon25 = BitmapSlicer.cropBitmap(whiteDaySheet, 54,
						216, 54);
			if (whiteDayIcon26 == null)
				whiteDayIcon26 = BitmapSlicer.cropBitmap(whiteDaySheet,
						108, 216, 54);
			if (whiteDayIcon27 == null)
				whiteDayIcon27 = BitmapSlicer.cropBitmap(whiteDaySheet,
						162, 216, 54);
			if (whiteDayIcon28 == null)
				whiteDayIcon28 = BitmapSlicer.cropBitmap(whiteDaySheet,
						216, 216, 54);
			if (whiteDayIcon29 == null)
				whiteDayIcon29 = BitmapSlicer.cropBitmap(whiteDaySheet,
						270, 216, 54);
			// Index 30 starts the row at 270 from 0. Indexes 30 to 33 sit at 0, 54, 108 and 162.
			if (whiteDayIcon30 == null)
				whiteDayIcon30 = BitmapSlicer.cropBitmap(whiteDaySheet, 0,
						270, 54);
			if (whiteDayIcon31 == null)
				whiteDayIcon31 = BitmapSlicer.cropBitmap(whiteDaySheet, 54,
						270, 54);
			if (whiteDayIcon32 == null)
				whiteDayIcon32 = BitmapSlicer.cropBitmap(whiteDaySheet,
						108, 270, 54);
			// Index 33 is the cell the getters return for code 99 and for every code they do not
			// list.
			if (whiteDayIcon33 == null)
				whiteDayIcon33 = BitmapSlicer.cropBitmap(whiteDaySheet,
						162, 270, 54);
		}
		// 蓝色日间
		if (blueDaySheet == null)
			blueDaySheet = BitmapFactory.decodeResource(resources,
					R.drawable.weather_figure_blue_day);
		// Every blue day cell uses 54 for the step and the last argument, with six cells per row.
		// Index n sits at 54 × (n % 6), 54 × (n / 6). For example, index 17 gives 54 × 5 = 270 and
		// 54 × 2 = 108.
		if (blueDayIcon0 == null)
			blueDayIcon0 = BitmapSlicer
					.cropBitmap(blueDaySheet, 0, 0, 54);
		if (blueDayIcon1 == null) {
			blueDayIcon1 = BitmapSlicer.cropBitmap(blueDaySheet, 54, 0, 54);
		}
		if (blueDayIcon2 == null)
			blueDayIcon2 = BitmapSlicer.cropBitmap(blueDaySheet, 108, 0, 54);
		if (blueDayIcon3 == null)
			blueDayIcon3 = BitmapSlicer.cropBitmap(blueDaySheet, 162, 0, 54);
		if (blueDayIcon4 == null)
			blueDayIcon4 = BitmapSlicer.cropBitmap(blueDaySheet, 216, 0, 54);
		if (blueDayIcon5 == null)
			blueDayIcon5 = BitmapSlicer.cropBitmap(blueDaySheet, 270, 0, 54);
		// Index 6 wraps to the second row: 6 % 6 = 0 and 6 / 6 = 1 give 0, 54. The same wrap
		// repeats at 12, 18, 24 and 30.
		if (blueDayIcon6 == null)
			blueDayIcon6 = BitmapSlicer.cropBitmap(blueDaySheet, 0, 54, 54);
		if (blueDayIcon7 == null)
			blueDayIcon7 = BitmapSlicer.cropBitmap(blueDaySheet, 54, 54, 54);
		if (blueDayIcon8 == null) {
			blueDayIcon8 = BitmapSlicer.cropBitmap(blueDaySheet, 108, 54, 54);
		}
		if (blueDayIcon9 == null)
			blueDayIcon9 = BitmapSlicer.cropBitmap(blueDaySheet, 162, 54, 54);
		if (blueDayIcon10 == null)
			blueDayIcon10 = BitmapSlicer.cropBitmap(blueDaySheet, 216, 54, 54);
		if (blueDayIcon11 == null)
			blueDayIcon11 = BitmapSlicer.cropBitmap(blueDaySheet, 270, 54, 54);
		if (blueDayIcon12 == null)
			blueDayIcon12 = BitmapSlicer.cropBitmap(blueDaySheet, 0, 108, 54);
		if (blueDayIcon13 == null) {
			blueDayIcon13 = BitmapSlicer.cropBitmap(blueDaySheet, 54, 108, 54);
		}
		if (blueDayIcon14 == null)
			blueDayIcon14 = BitmapSlicer.cropBitmap(blueDaySheet, 108, 108, 54);
		if (blueDayIcon15 == null)
			blueDayIcon15 = BitmapSlicer.cropBitmap(blueDaySheet, 162, 108, 54);
		if (blueDayIcon16 == null)
			blueDayIcon16 = BitmapSlicer.cropBitmap(blueDaySheet, 216, 108, 54);
		if (blueDayIcon17 == null) {
			blueDayIcon17 = BitmapSlicer.cropBitmap(blueDaySheet, 270, 108, 54);
		}
		if (blueDayIcon18 == null)
			blueDayIcon18 = BitmapSlicer.cropBitmap(blueDaySheet, 0, 162, 54);
		if (blueDayIcon19 == null)
			blueDayIcon19 = BitmapSlicer.cropBitmap(blueDaySheet, 54, 162, 54);
		if (blueDayIcon20 == null) {
			blueDayIcon20 = BitmapSlicer.cropBitmap(blueDaySheet, 108, 162, 54);
		}
		if (blueDayIcon21 == null)
			blueDayIcon21 = BitmapSlicer.cropBitmap(blueDaySheet, 162, 162, 54);
		if (blueDayIcon22 == null)
			blueDayIcon22 = BitmapSlicer.cropBitmap(blueDaySheet, 216, 162, 54);
		if (blueDayIcon23 == null) {
			blueDayIcon23 = BitmapSlicer.cropBitmap(blueDaySheet, 270, 162, 54);
		}
		// Here indexes 24 to 33 are not grouped under index 24. Each one is cut under its own null
		// check and follows the same six-per-row formula; for example, 24 gives 0, 216.
		if (blueDayIcon24 == null)
			blueDayIcon24 = BitmapSlicer.cropBitmap(blueDaySheet, 0, 216, 54);
		if (blueDayIcon25 == null)
			blueDayIcon25 = BitmapSlicer.cropBitmap(blueDaySheet, 54, 216, 54);
		if (blueDayIcon26 == null) {
			blueDayIcon26 = BitmapSlicer.cropBitmap(blueDaySheet, 108, 216, 54);
		}
		if (blueDayIcon27 == null)
			blueDayIcon27 = BitmapSlicer.cropBitmap(blueDaySheet, 162, 216, 54);
		if (blueDayIcon28 == null)
			blueDayIcon28 = BitmapSlicer.cropBitmap(blueDaySheet, 216, 216, 54);
		if (blueDayIcon29 == null) {
			blueDayIcon29 = BitmapSlicer.cropBitmap(blueDaySheet, 270, 216, 54);
		}
		if (blueDayIcon30 == null)
			blueDayIcon30 = BitmapSlicer.cropBitmap(blueDaySheet, 0, 270, 54);
		if (blueDayIcon31 == null) {
			blueDayIcon31 = BitmapSlicer.cropBitmap(blueDaySheet, 54, 270, 54);
		}
		if (blueDayIcon32 == null)
			blueDayIcon32 = BitmapSlicer.cropBitmap(blueDaySheet, 108, 270, 54);
		// Index 33 works out to 33 % 6 = 3 → 162 and 33 / 6 = 5 → 270. It is the last blue day
		// cell cut and the fallback the blue day getter returns.
		if (blueDayIcon33 == null)
			blueDayIcon33 = BitmapSlicer.cropBitmap(blueDaySheet, 162, 270, 54);
		// 灰色日间
		if (grayDaySheet == null) {
			// The gray day sheet is decoded only once while its field stays non-null, in the same
			// way as the white day sheet above.
			grayDaySheet = BitmapFactory.decodeResource(resources,
					R.drawable.weather_figure_gray_day);
		}
		// The gray day crops use the white day numbers unchanged: 56 for the last argument up to
		// index 24, with first numbers stepping by 54 and second numbers stepping by 56.
		if (grayDayIcon0 == null)
			grayDayIcon0 = BitmapSlicer
					.cropBitmap(grayDaySheet, 0, 0, 56);
		if (grayDayIcon1 == null)
			grayDayIcon1 = BitmapSlicer
					.cropBitmap(grayDaySheet, 54, 0, 56);
		if (grayDayIcon2 == null)
			grayDayIcon2 = BitmapSlicer.cropBitmap(grayDaySheet, 108, 0,
					56);
		if (grayDayIcon3 == null)
			grayDayIcon3 = BitmapSlicer.cropBitmap(grayDaySheet, 162, 0,
					56);
		if (grayDayIcon4 == null)
			grayDayIcon4 = BitmapSlicer.cropBitmap(grayDaySheet, 216, 0,
					56);
		if (grayDayIcon5 == null)
			grayDayIcon5 = BitmapSlicer
					.cropBitmap(grayDaySheet, 0, 56, 56);
		if (grayDayIcon6 == null)
			grayDayIcon6 = BitmapSlicer.cropBitmap(grayDaySheet, 54, 56,
					56);
		if (grayDayIcon7 == null)
			grayDayIcon7 = BitmapSlicer.cropBitmap(grayDaySheet, 108, 56,
					56);
		if (grayDayIcon8 == null)
			grayDayIcon8 = BitmapSlicer.cropBitmap(grayDaySheet, 162, 56,
					56);
		if (grayDayIcon9 == null)
			grayDayIcon9 = BitmapSlicer.cropBitmap(grayDaySheet, 216, 56,
					56);
		if (grayDayIcon10 == null)
			grayDayIcon10 = BitmapSlicer.cropBitmap(grayDaySheet, 0, 112,
					56);
		if (grayDayIcon11 == null)
			grayDayIcon11 = BitmapSlicer.cropBitmap(grayDaySheet, 54, 112,
					56);
		if (grayDayIcon12 == null)
			grayDayIcon12 = BitmapSlicer.cropBitmap(grayDaySheet, 108, 112,
					56);
		if (grayDayIcon13 == null)
			grayDayIcon13 = BitmapSlicer.cropBitmap(grayDaySheet, 162,
					112, 56);
		if (grayDayIcon14 == null)
			grayDayIcon14 = BitmapSlicer.cropBitmap(grayDaySheet, 216,
					112, 56);
		// As on the white day sheet, the row at 168 starts at 54. Index 15 is therefore at 54, 168
		// rather than at 0, 168.
		if (grayDayIcon15 == null)
			grayDayIcon15 = BitmapSlicer.cropBitmap(grayDaySheet, 54,
					168, 56);
		if (grayDayIcon16 == null)
			grayDayIcon16 = BitmapSlicer.cropBitmap(grayDaySheet, 108,
					168, 56);
		if (grayDayIcon17 == null)
			grayDayIcon17 = BitmapSlicer.cropBitmap(grayDaySheet, 162,
					168, 56);
		if (grayDayIcon18 == null)
			grayDayIcon18 = BitmapSlicer.cropBitmap(grayDaySheet, 216,
					168, 56);
		if (grayDayIcon19 == null)
			grayDayIcon19 = BitmapSlicer.cropBitmap(grayDaySheet, 216,
					168, 56);
		// Indexes 20 to 23 take the row at 224, starting at 54 and stepping by 54 to 216.
		if (grayDayIcon20 == null)
			grayDayIcon20 = BitmapSlicer.cropBitmap(grayDaySheet, 54,
					224, 56);
		if (grayDayIcon21 == null)
			grayDayIcon21 = BitmapSlicer.cropBitmap(grayDaySheet, 108,
					224, 56);
		if (grayDayIcon22 == null)
			grayDayIcon22 = BitmapSlicer.cropBitmap(grayDaySheet, 162,
					224, 56);
		if (grayDayIcon23 == null)
			grayDayIcon23 = BitmapSlicer.cropBitmap(grayDaySheet, 216,
					224, 56);
		if (grayDayIcon24 == null)
			grayDayIcon24 = BitmapSlicer.cropBitmap(grayDaySheet, 216,
					224, 56);
			// Nothing encloses these checks, so each one runs on its own null test whether or not
			// grayDayIcon24 was just cut. From here the last argument is 54 and the rows are 216
			// and 270.
			if (grayDayIcon25 == null)
				grayDayIcon25 = BitmapSlicer.cropBitmap(grayDaySheet, 54,
						216, 54);
			if (grayDayIcon26 == null)
				grayDayIcon26 = BitmapSlicer.cropBitmap(grayDaySheet, 108,
						216, 54);
			if (grayDayIcon27 == null)
				grayDayIcon27 = BitmapSlicer.cropBitmap(grayDaySheet, 162,
						216, 54);
			if (grayDayIcon28 == null)
				grayDayIcon28 = BitmapSlicer.cropBitmap(grayDaySheet, 216,
						216, 54);
			if (grayDayIcon29 == null)
				grayDayIcon29 = BitmapSlicer.cropBitmap(grayDaySheet, 270,
						216, 54);
			if (grayDayIcon30 == null)
				grayDayIcon30 = BitmapSlicer.cropBitmap(grayDaySheet, 0,
						270, 54);
			if (grayDayIcon31 == null)
				grayDayIcon31 = BitmapSlicer.cropBitmap(grayDaySheet, 54,
						270, 54);
			if (grayDayIcon32 == null)
				grayDayIcon32 = BitmapSlicer.cropBitmap(grayDaySheet, 108,
						270, 54);
			if (grayDayIcon33 == null)
				grayDayIcon33 = BitmapSlicer.cropBitmap(grayDaySheet, 162,
						270, 54);
		// 白色夜间
		if (whiteNightSheet == null) {
			// The white night sheet follows the same decode-once rule. A failed decode leaves the
			// field null, and the next construction tries the decode again.
			whiteNightSheet = BitmapFactory.decodeResource(resources,
					R.drawable.weather_figure_white_night);
		}
		// White night indexes 0 to 14 use five cells per row. Index n sits at 54 × (n % 5), 56 ×
		// (n / 5); for example, index 13 gives 162, 112.
		if (whiteNightIcon0 == null)
			whiteNightIcon0 = BitmapSlicer.cropBitmap(whiteNightSheet, 0,
					0, 56);
		if (whiteNightIcon1 == null)
			whiteNightIcon1 = BitmapSlicer.cropBitmap(whiteNightSheet, 54,
					0, 56);
		if (whiteNightIcon2 == null)
			whiteNightIcon2 = BitmapSlicer.cropBitmap(whiteNightSheet, 108,
					0, 56);
		if (whiteNightIcon3 == null)
			whiteNightIcon3 = BitmapSlicer.cropBitmap(whiteNightSheet, 162,
					0, 56);
		if (whiteNightIcon4 == null)
			whiteNightIcon4 = BitmapSlicer.cropBitmap(whiteNightSheet, 216,
					0, 56);
		if (whiteNightIcon5 == null)
			whiteNightIcon5 = BitmapSlicer.cropBitmap(whiteNightSheet, 0,
					56, 56);
		if (whiteNightIcon6 == null)
			whiteNightIcon6 = BitmapSlicer.cropBitmap(whiteNightSheet, 54,
					56, 56);
		if (whiteNightIcon7 == null)
			whiteNightIcon7 = BitmapSlicer.cropBitmap(whiteNightSheet, 108,
					56, 56);
		if (whiteNightIcon8 == null)
			whiteNightIcon8 = BitmapSlicer.cropBitmap(whiteNightSheet, 162,
					56, 56);
		if (whiteNightIcon9 == null)
			whiteNightIcon9 = BitmapSlicer.cropBitmap(whiteNightSheet, 216,
					56, 56);
		if (whiteNightIcon10 == null)
			whiteNightIcon10 = BitmapSlicer.cropBitmap(whiteNightSheet, 0,
					112, 56);
		if (whiteNightIcon11 == null)
			whiteNightIcon11 = BitmapSlicer.cropBitmap(whiteNightSheet, 54,
					112, 56);
		if (whiteNightIcon12 == null)
			whiteNightIcon12 = BitmapSlicer.cropBitmap(whiteNightSheet, 108,
					112, 56);
		if (whiteNightIcon13 == null)
			whiteNightIcon13 = BitmapSlicer.cropBitmap(whiteNightSheet,
					162, 112, 56);
		if (whiteNightIcon14 == null)
			whiteNightIcon14 = BitmapSlicer.cropBitmap(whiteNightSheet,
					216, 112, 56);
		// Index 15 moves to the row at 168 but starts at 54, matching the white day layout.
		if (whiteNightIcon15 == null)
			whiteNightIcon15 = BitmapSlicer.cropBitmap(whiteNightSheet, 54,
					168, 56);
		if (whiteNightIcon16 == null)
			whiteNightIcon16 = BitmapSlicer.cropBitmap(whiteNightSheet,
					108, 168, 56);
		if (whiteNightIcon17 == null)
			whiteNightIcon17 = BitmapSlicer.cropBitmap(whiteNightSheet,
					162, 168, 56);
		if (whiteNightIcon18 == null)
			whiteNightIcon18 = BitmapSlicer.cropBitmap(whiteNightSheet,
					216, 168, 56);
		if (whiteNightIcon19 == null)
			whiteNightIcon19 = BitmapSlicer.cropBitmap(whiteNightSheet,
					216, 168, 56);
		// The row at 224 holds indexes 20 to 23, at first numbers 54, 108, 162 and 216.
		if (whiteNightIcon20 == null)
			whiteNightIcon20 = BitmapSlicer.cropBitmap(whiteNightSheet,
					54, 224, 56);
		if (whiteNightIcon21 == null)
			whiteNightIcon21 = BitmapSlicer.cropBitmap(whiteNightSheet,
					108, 224, 56);
		if (whiteNightIcon22 == null)
			whiteNightIcon22 = BitmapSlicer.cropBitmap(whiteNightSheet,
					162, 224, 56);
		if (whiteNightIcon23 == null)
			whiteNightIcon23 = BitmapSlicer.cropBitmap(whiteNightSheet,
					216, 224, 56);
		// 其余图标只在本图标首次切出时一并切出
		if (whiteNightIcon24 == null) {
			whiteNightIcon24 = BitmapSlicer.cropBitmap(whiteNightSheet,
					216, 224, 56);
			// These nine crops run only when whiteNightIcon24 was null on entry to the block. If a
			// field such as whiteNightIcon30 is cleared while index 24 stays set, a later
			// construction does not cut index 30 again.
			if (whiteNightIcon25 == null)
				whiteNightIcon25 = BitmapSlicer.cropBitmap(whiteNightSheet,
						54, 216, 54);
			if (whiteNightIcon26 == null)
				whiteNightIcon26 = BitmapSlicer.cropBitmap(whiteNightSheet,
						108, 216, 54);
			if (whiteNightIcon27 == null)
				whiteNightIcon27 = BitmapSlicer.cropBitmap(whiteNightSheet,
						162, 216, 54);
			if (whiteNightIcon28 == null)
				whiteNightIcon28 = BitmapSlicer.cropBitmap(whiteNightSheet,
						216, 216, 54);
			if (whiteNightIcon29 == null)
				whiteNightIcon29 = BitmapSlicer.cropBitmap(whiteNightSheet,
						270, 216, 54);
			// The row at 270 starts at 0 and holds indexes 30 to 33, with the last argument 54.
			if (whiteNightIcon30 == null)
				whiteNightIcon30 = BitmapSlicer.cropBitmap(whiteNightSheet,
						0, 270, 54);
			if (whiteNightIcon31 == null)
				whiteNightIcon31 = BitmapSlicer.cropBitmap(whiteNightSheet,
						54, 270, 54);
			if (whiteNightIcon32 == null)
				whiteNightIcon32 = BitmapSlicer.cropBitmap(whiteNightSheet,
						108, 270, 54);
			if (whiteNightIcon33 == null)
				whiteNightIcon33 = BitmapSlicer.cropBitmap(whiteNightSheet,
						162, 270, 54);
		}
		// 蓝色夜间
		if (blueNightSheet == null)
			blueNightSheet = BitmapFactory.decodeResource(resources,
					R.drawable.weather_figure_blue_night);
		// The blue night crops mirror the blue day numbers: six cells per row on a 54 step, with a
		// last argument of 54 throughout.
		if (blueNightIcon0 == null)
			blueNightIcon0 = BitmapSlicer
					.cropBitmap(blueNightSheet, 0, 0, 54);
		if (blueNightIcon1 == null)
			blueNightIcon1 = BitmapSlicer.cropBitmap(blueNightSheet, 54, 0,
					54);
		if (blueNightIcon2 == null)
			blueNightIcon2 = BitmapSlicer.cropBitmap(blueNightSheet, 108,
					0, 54);
		if (blueNightIcon3 == null)
			blueNightIcon3 = BitmapSlicer.cropBitmap(blueNightSheet, 162,
					0, 54);
		if (blueNightIcon4 == null)
			blueNightIcon4 = BitmapSlicer.cropBitmap(blueNightSheet, 216,
					0, 54);
		if (blueNightIcon5 == null)
			blueNightIcon5 = BitmapSlicer.cropBitmap(blueNightSheet, 270,
					0, 54);
		// Index 6 wraps to the second row, 0, 54. Index 11 closes that row at 270, 54.
		if (blueNightIcon6 == null)
			blueNightIcon6 = BitmapSlicer.cropBitmap(blueNightSheet, 0,
					54, 54);
		if (blueNightIcon7 == null)
			blueNightIcon7 = BitmapSlicer.cropBitmap(blueNightSheet, 54,
					54, 54);
		if (blueNightIcon8 == null)
			blueNightIcon8 = BitmapSlicer.cropBitmap(blueNightSheet, 108,
					54, 54);
		if (blueNightIcon9 == null)
			blueNightIcon9 = BitmapSlicer.cropBitmap(blueNightSheet, 162,
					54, 54);
		if (blueNightIcon10 == null)
			blueNightIcon10 = BitmapSlicer.cropBitmap(blueNightSheet, 216,
					54, 54);
		if (blueNightIcon11 == null)
			blueNightIcon11 = BitmapSlicer.cropBitmap(blueNightSheet, 270,
					54, 54);
		if (blueNightIcon12 == null)
			blueNightIcon12 = BitmapSlicer.cropBitmap(blueNightSheet, 0,
					108, 54);
		if (blueNightIcon13 == null)
			blueNightIcon13 = BitmapSlicer.cropBitmap(blueNightSheet, 54,
					108, 54);
		if (blueNightIcon14 == null)
			blueNightIcon14 = BitmapSlicer.cropBitmap(blueNightSheet, 108,
					108, 54);
		if (blueNightIcon15 == null)
			blueNightIcon15 = BitmapSlicer.cropBitmap(blueNightSheet, 162,
					108, 54);
		if (blueNightIcon16 == null)
			blueNightIcon16 = BitmapSlicer.cropBitmap(blueNightSheet, 216,
					108, 54);
		if (blueNightIcon17 == null)
			blueNightIcon17 = BitmapSlicer.cropBitmap(blueNightSheet, 270,
					108, 54);
		if (blueNightIcon18 == null)
			blueNightIcon18 = BitmapSlicer.cropBitmap(blueNightSheet, 0,
					162, 54);
		if (blueNightIcon19 == null)
			blueNightIcon19 = BitmapSlicer.cropBitmap(blueNightSheet, 54,
					162, 54);
		if (blueNightIcon20 == null)
			blueNightIcon20 = BitmapSlicer.cropBitmap(blueNightSheet, 108,
					162, 54);
		if (blueNightIcon21 == null)
			blueNightIcon21 = BitmapSlicer.cropBitmap(blueNightSheet, 162,
					162, 54);
		if (blueNightIcon22 == null)
			blueNightIcon22 = BitmapSlicer.cropBitmap(blueNightSheet, 216,
					162, 54);
		if (blueNightIcon23 == null)
			blueNightIcon23 = BitmapSlicer.cropBitmap(blueNightSheet, 270,
					162, 54);
		// Index 24 opens the row at 216: 24 % 6 = 0 and 24 / 6 = 4 give 0, 216.
		if (blueNightIcon24 == null)
			blueNightIcon24 = BitmapSlicer.cropBitmap(blueNightSheet, 0,
					216, 54);
			// Each of these checks is its own statement, so it runs on its own null test no matter
			// what happened to blueNightIcon24.
			if (blueNightIcon25 == null)
				blueNightIcon25 = BitmapSlicer.cropBitmap(blueNightSheet,
						54, 216, 54);
			if (blueNightIcon26 == null)
				blueNightIcon26 = BitmapSlicer.cropBitmap(blueNightSheet,
						108, 216, 54);
			if (blueNightIcon27 == null)
				blueNightIcon27 = BitmapSlicer.cropBitmap(blueNightSheet,
						162, 216, 54);
			if (blueNightIcon28 == null)
				blueNightIcon28 = BitmapSlicer.cropBitmap(blueNightSheet,
						216, 216, 54);
			if (blueNightIcon29 == null)
				blueNightIcon29 = BitmapSlicer.cropBitmap(blueNightSheet,
						270, 216, 54);
			if (blueNightIcon30 == null)
				blueNightIcon30 = BitmapSlicer.cropBitmap(blueNightSheet, 0,
						270, 54);
			if (blueNightIcon31 == null)
				blueNightIcon31 = BitmapSlicer.cropBitmap(blueNightSheet, 54,
						270, 54);
			if (blueNightIcon32 == null)
				blueNightIcon32 = BitmapSlicer.cropBitmap(blueNightSheet,
						108, 270, 54);
			// Index 33 gives 162, 270. It is the blue night fallback for code 99 and for unlisted
			// codes.
			if (blueNightIcon33 == null)
				blueNightIcon33 = BitmapSlicer.cropBitmap(blueNightSheet,
						162, 270, 54);
		// 灰色夜间
		if (grayNightSheet == null)
			grayNightSheet = BitmapFactory.decodeResource(resources,
					R.drawable.weather_figure_gray_night);
		// The gray night crops copy the white day numbers, using 56 for the last argument up to
		// index 24 and 54 after it.
		if (grayNightIcon0 == null)
			grayNightIcon0 = BitmapSlicer.cropBitmap(grayNightSheet, 0, 0,
					56);
		if (grayNightIcon1 == null)
			grayNightIcon1 = BitmapSlicer.cropBitmap(grayNightSheet, 54, 0,
					56);
		if (grayNightIcon2 == null)
			grayNightIcon2 = BitmapSlicer.cropBitmap(grayNightSheet, 108,
					0, 56);
		if (grayNightIcon3 == null)
			grayNightIcon3 = BitmapSlicer.cropBitmap(grayNightSheet, 162,
					0, 56);
		if (grayNightIcon4 == null)
			grayNightIcon4 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					0, 56);
		if (grayNightIcon5 == null)
			grayNightIcon5 = BitmapSlicer.cropBitmap(grayNightSheet, 0,
					56, 56);
		if (grayNightIcon6 == null)
			grayNightIcon6 = BitmapSlicer.cropBitmap(grayNightSheet, 54,
					56, 56);
		if (grayNightIcon7 == null)
			grayNightIcon7 = BitmapSlicer.cropBitmap(grayNightSheet, 108,
					56, 56);
		if (grayNightIcon8 == null)
			grayNightIcon8 = BitmapSlicer.cropBitmap(grayNightSheet, 162,
					56, 56);
		if (grayNightIcon9 == null)
			grayNightIcon9 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					56, 56);
		if (grayNightIcon10 == null)
			grayNightIcon10 = BitmapSlicer.cropBitmap(grayNightSheet, 0,
					112, 56);
		if (grayNightIcon11 == null)
			grayNightIcon11 = BitmapSlicer.cropBitmap(grayNightSheet, 54,
					112, 56);
		if (grayNightIcon12 == null)
			grayNightIcon12 = BitmapSlicer.cropBitmap(grayNightSheet, 108,
					112, 56);
		if (grayNightIcon13 == null)
			grayNightIcon13 = BitmapSlicer.cropBitmap(grayNightSheet, 162,
					112, 56);
		if (grayNightIcon14 == null)
			grayNightIcon14 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					112, 56);
		// Index 15 starts at 54 on the row at 168, as on the other white-layout sheets.
		if (grayNightIcon15 == null)
			grayNightIcon15 = BitmapSlicer.cropBitmap(grayNightSheet, 54,
					168, 56);
		if (grayNightIcon16 == null)
			grayNightIcon16 = BitmapSlicer.cropBitmap(grayNightSheet, 108,
					168, 56);
		if (grayNightIcon17 == null)
			grayNightIcon17 = BitmapSlicer.cropBitmap(grayNightSheet, 162,
					168, 56);
		if (grayNightIcon18 == null)
			grayNightIcon18 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					168, 56);
		if (grayNightIcon19 == null)
			grayNightIcon19 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					168, 56);
		// Indexes 20 to 23 are cut on the row at 224, from 54 to 216 in steps of 54.
		if (grayNightIcon20 == null)
			grayNightIcon20 = BitmapSlicer.cropBitmap(grayNightSheet, 54,
					224, 56);
		if (grayNightIcon21 == null)
			grayNightIcon21 = BitmapSlicer.cropBitmap(grayNightSheet, 108,
					224, 56);
		if (grayNightIcon22 == null)
			grayNightIcon22 = BitmapSlicer.cropBitmap(grayNightSheet, 162,
					224, 56);
		if (grayNightIcon23 == null)
			grayNightIcon23 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					224, 56);
		if (grayNightIcon24 == null)
			grayNightIcon24 = BitmapSlicer.cropBitmap(grayNightSheet, 216,
					224, 56);
			// These sit outside any block, so each crop runs when its own field is null,
			// regardless of grayNightIcon24.
			if (grayNightIcon25 == null)
				grayNightIcon25 = BitmapSlicer.cropBitmap(grayNightSheet, 54,
						216, 54);
			if (grayNightIcon26 == null)
				grayNightIcon26 = BitmapSlicer.cropBitmap(grayNightSheet,
						108, 216, 54);
			if (grayNightIcon27 == null)
				grayNightIcon27 = BitmapSlicer.cropBitmap(grayNightSheet,
						162, 216, 54);
			if (grayNightIcon28 == null)
				grayNightIcon28 = BitmapSlicer.cropBitmap(grayNightSheet,
						216, 216, 54);
			if (grayNightIcon29 == null)
				grayNightIcon29 = BitmapSlicer.cropBitmap(grayNightSheet,
						270, 216, 54);
			if (grayNightIcon30 == null)
				grayNightIcon30 = BitmapSlicer.cropBitmap(grayNightSheet, 0,
						270, 54);
			if (grayNightIcon31 == null)
				grayNightIcon31 = BitmapSlicer.cropBitmap(grayNightSheet, 54,
						270, 54);
			if (grayNightIcon32 == null)
				grayNightIcon32 = BitmapSlicer.cropBitmap(grayNightSheet,
						108, 270, 54);
			// Index 33 is the last gray night cell cut before the constructor returns. At that
			// point all six sets have had every null field filled.
			if (grayNightIcon33 == null)
				grayNightIcon33 = BitmapSlicer.cropBitmap(grayNightSheet,
						162, 270, 54);
	}

	/**
	 * 获取白色日间图片
	 */
	public static Bitmap getWhiteDayIcon(String icon_id) {
		// Stays null only if no branch assigns it. Every path below assigns a field, but that
		// field is itself null when no instance has been constructed.
		Bitmap w = null;
		// A null or empty code skips parsing and returns whiteDayIcon0, so missing data shows icon
		// 0 instead of throwing.
		if (icon_id != null && !"".equals(icon_id)) {

			// 结果未被使用，前导零由 Integer.parseInt 处理
			icon_id.replaceAll("^(0+)", "");
			// Integer.parseInt accepts leading zeros, so "07" becomes 7. It throws
			// NumberFormatException for text such as "n/a", for a surrounding space such as " 7",
			// and for values beyond the int range; this method does not catch the exception.
			int icon_id2 = Integer.parseInt(icon_id);

			// Codes 0 to 31 map to the field with the same index. Only 53 and 99 are mapped beyond
			// that.
			switch (icon_id2) {

			case 0:
				w = whiteDayIcon0;
				break;
			case 1:
				w = whiteDayIcon1;
				break;
			case 2:
				w = whiteDayIcon2;
				break;
			case 3:
				w = whiteDayIcon3;
				break;
			case 4:
				w = whiteDayIcon4;
				break;
			case 5:
				w = whiteDayIcon5;
				break;
			case 6:
				w = whiteDayIcon6;
				break;
			case 7:
				w = whiteDayIcon7;
				break;
			case 8:
				w = whiteDayIcon8;
				break;
			case 9:
				w = whiteDayIcon9;
				break;
			case 10:
				w = whiteDayIcon10;
				break;
			case 11:
				w = whiteDayIcon11;
				break;
			case 12:
				w = whiteDayIcon12;
				break;
			case 13:
				w = whiteDayIcon13;
				break;
			case 14:
				w = whiteDayIcon14;
				break;
			case 15:
				w = whiteDayIcon15;
				break;
			case 16:
				w = whiteDayIcon16;
				break;
			case 17:
				w = whiteDayIcon17;
				break;
			case 18:
				w = whiteDayIcon18;
				break;
			case 19:
				w = whiteDayIcon19;
				break;
			case 20:
				w = whiteDayIcon20;
				break;
			case 21:
				w = whiteDayIcon21;
				break;
			case 22:
				w = whiteDayIcon22;
				break;
			case 23:
				w = whiteDayIcon23;
				break;
			case 24:
				w = whiteDayIcon24;
				break;
			case 25:
				w = whiteDayIcon25;
				break;
			case 26:
				w = whiteDayIcon26;
				break;
			case 27:
				w = whiteDayIcon27;
				break;
			case 28:
				w = whiteDayIcon28;
				break;
			case 29:
				w = whiteDayIcon29;
				break;
			case 30:
				w = whiteDayIcon30;
				break;
			case 31:
				w = whiteDayIcon31;
				break;
			// Code 53 is the only listed code above 31, and it takes field 32. So "53" returns
			// whiteDayIcon32.
			case 53:
				w = whiteDayIcon32;
				break;
			// Code 99 and the default branch return the same bitmap, so removing this case would
			// not change the result.
			case 99:
				w = whiteDayIcon33;
				break;
			// Catches 32 to 52, 54 to 98, anything above 99 and negative values. For example, "-1"
			// and "40" both return whiteDayIcon33.
			default:
				w = whiteDayIcon33;
				break;

			}

		} else {
			// The empty-code fallback is icon 0, while an unknown numeric code falls back to icon
			// 33.
			w = whiteDayIcon0;
		}
		// Returns the shared static Bitmap itself, so every caller asking for the same code gets
		// the same object.
		return w;
	}

	/**
	 * 获取白色夜间图片
	 */
	public static Bitmap getWhiteNightIcon(String icon_id) {
		Bitmap w = null;
		// The empty check uses "".equals, so a whitespace-only string such as " " passes through
		// and then makes parseInt throw.
		if (icon_id != null && !"".equals(icon_id)) {

			// 结果未被使用，前导零由 Integer.parseInt 处理
			icon_id.replaceAll("^(0+)", "");
			// A sign is accepted, so "+8" parses to 8 and returns whiteNightIcon8. "08" also gives
			// 8.
			int icon_id2 = Integer.parseInt(icon_id);

			// This switch has the same code-to-index table as the white day getter; only the field
			// set differs.
			switch (icon_id2) {

			case 0:
				w = whiteNightIcon0;
				break;
			case 1:
				w = whiteNightIcon1;
				break;
			case 2:
				w = whiteNightIcon2;
				break;
			case 3:
				w = whiteNightIcon3;
				break;
			case 4:
				w = whiteNightIcon4;
				break;
			case 5:
				w = whiteNightIcon5;
				break;
			case 6:
				w = whiteNightIcon6;
				break;
			case 7:
				w = whiteNightIcon7;
				break;
			case 8:
				w = whiteNightIcon8;
				break;
			case 9:
				w = whiteNightIcon9;
				break;
			case 10:
				w = whiteNightIcon10;
				break;
			case 11:
				w = whiteNightIcon11;
				break;
			case 12:
				w = whiteNightIcon12;
				break;
			case 13:
				w = whiteNightIcon13;
				break;
			case 14:
				w = whiteNightIcon14;
				break;
			case 15:
				w = whiteNightIcon15;
				break;
			case 16:
				w = whiteNightIcon16;
				break;
			case 17:
				w = whiteNightIcon17;
				break;
			case 18:
				w = whiteNightIcon18;
				break;
			case 19:
				w = whiteNightIcon19;
				break;
			case 20:
				w = whiteNightIcon20;
				break;
			case 21:
				w = whiteNightIcon21;
				break;
			case 22:
				w = whiteNightIcon22;
				break;
			case 23:
				w = whiteNightIcon23;
				break;
			case 24:
				w = whiteNightIcon24;
				break;
			case 25:
				w = whiteNightIcon25;
				break;
			case 26:
				w = whiteNightIcon26;
				break;
			case 27:
				w = whiteNightIcon27;
				break;
			case 28:
				w = whiteNightIcon28;
				break;
			case 29:
				w = whiteNightIcon29;
				break;
			case 30:
				w = whiteNightIcon30;
				break;
			case 31:
				w = whiteNightIcon31;
				break;
			// Code 53 selects index 32 here too. Keep this table aligned with the other five
			// getters if a code is added.
			case 53:
				w = whiteNightIcon32;
				break;
			case 99:
				w = whiteNightIcon33;
				break;
			// For example, "32" has no case of its own and lands here, returning whiteNightIcon33
			// rather than whiteNightIcon32.
			default:
				w = whiteNightIcon33;
				break;

			}

		} else {
			// A null code returns whiteNightIcon0 without touching Integer.parseInt.
			w = whiteNightIcon0;
		}
		// May be null when this runs before any WeatherIconSheets constructor, because no other
		// code in this class fills the fields.
		return w;
	}

	/**
	 * 获取蓝色日间图片
	 */
	public static Bitmap getBlueDayIcon(String icon_id) {
		Bitmap w = null;
		// The guard protects only parseInt from null and empty input. Non-numeric codes still
		// reach parseInt and throw.
		if (icon_id != null && !"".equals(icon_id)) {

			// 结果未被使用，前导零由 Integer.parseInt 处理
			icon_id.replaceAll("^(0+)", "");
			// For example, "017" parses to 17, and the switch then returns blueDayIcon17, cut at
			// 270, 108.
			int icon_id2 = Integer.parseInt(icon_id);

			// Each case assigns and breaks, so exactly one field is chosen per code.
			switch (icon_id2) {

			case 0:
				w = blueDayIcon0;
				break;
			case 1:
				w = blueDayIcon1;
				break;
			case 2:
				w = blueDayIcon2;
				break;
			case 3:
				w = blueDayIcon3;
				break;
			case 4:
				w = blueDayIcon4;
				break;
			case 5:
				w = blueDayIcon5;
				break;
			case 6:
				w = blueDayIcon6;
				break;
			case 7:
				w = blueDayIcon7;
				break;
			case 8:
				w = blueDayIcon8;
				break;
			case 9:
				w = blueDayIcon9;
				break;
			case 10:
				w = blueDayIcon10;
				break;
			case 11:
				w = blueDayIcon11;
				break;
			case 12:
				w = blueDayIcon12;
				break;
			case 13:
				w = blueDayIcon13;
				break;
			case 14:
				w = blueDayIcon14;
				break;
			case 15:
				w = blueDayIcon15;
				break;
			case 16:
				w = blueDayIcon16;
				break;
			case 17:
				w = blueDayIcon17;
				break;
			case 18:
				w = blueDayIcon18;
				break;
			case 19:
				w = blueDayIcon19;
				break;
			case 20:
				w = blueDayIcon20;
				break;
			case 21:
				w = blueDayIcon21;
				break;
			case 22:
				w = blueDayIcon22;
				break;
			case 23:
				w = blueDayIcon23;
				break;
			case 24:
				w = blueDayIcon24;
				break;
			case 25:
				w = blueDayIcon25;
				break;
			case 26:
				w = blueDayIcon26;
				break;
			case 27:
				w = blueDayIcon27;
				break;
			case 28:
				w = blueDayIcon28;
				break;
			case 29:
				w = blueDayIcon29;
				break;
			case 30:
				w = blueDayIcon30;
				break;
			case 31:
				w = blueDayIcon31;
				break;
			// "53" returns blueDayIcon32, the cell cut at 108, 270 on the blue day sheet.
			case 53:
				w = blueDayIcon32;
				break;
			case 99:
				w = blueDayIcon33;
				break;
			// Any code outside 0 to 31, 53 and 99 ends here. For example, 100 returns
			// blueDayIcon33.
			default:
				w = blueDayIcon33;
				break;

			}

		} else {
			// Missing input maps to blueDayIcon0, the cell at 0, 0.
			w = blueDayIcon0;
		}
		// Callers share this Bitmap with every other caller, so recycling or drawing into it
		// affects all later lookups.
		return w;
	}

	/**
	 * 获取蓝色夜间图片
	 */
	public static Bitmap getBlueNightIcon(String icon_id) {
		Bitmap w = null;
		// null and "" both go to the else branch. Any other string is handed to parseInt.
		if (icon_id != null && !"".equals(icon_id)) {

			// 结果未被使用，前导零由 Integer.parseInt 处理
			icon_id.replaceAll("^(0+)", "");
			// An input such as "2147483648" overflows int, so parseInt throws
			// NumberFormatException here.
			int icon_id2 = Integer.parseInt(icon_id);

			// The same code table as the other getters, applied to the blue night fields.
			switch (icon_id2) {

			case 0:
				w = blueNightIcon0;
				break;
			case 1:
				w = blueNightIcon1;
				break;
			case 2:
				w = blueNightIcon2;
				break;
			case 3:
				w = blueNightIcon3;
				break;
			case 4:
				w = blueNightIcon4;
				break;
			case 5:
				w = blueNightIcon5;
				break;
			case 6:
				w = blueNightIcon6;
				break;
			case 7:
				w = blueNightIcon7;
				break;
			case 8:
				w = blueNightIcon8;
				break;
			case 9:
				w = blueNightIcon9;
				break;
			case 10:
				w = blueNightIcon10;
				break;
			case 11:
				w = blueNightIcon11;
				break;
			case 12:
				w = blueNightIcon12;
				break;
			case 13:
				w = blueNightIcon13;
				break;
			case 14:
				w = blueNightIcon14;
				break;
			case 15:
				w = blueNightIcon15;
				break;
			case 16:
				w = blueNightIcon16;
				break;
			case 17:
				w = blueNightIcon17;
				break;
			case 18:
				w = blueNightIcon18;
				break;
			case 19:
				w = blueNightIcon19;
				break;
			case 20:
				w = blueNightIcon20;
				break;
			case 21:
				w = blueNightIcon21;
				break;
			case 22:
				w = blueNightIcon22;
				break;
			case 23:
				w = blueNightIcon23;
				break;
			case 24:
				w = blueNightIcon24;
				break;
			case 25:
				w = blueNightIcon25;
				break;
			case 26:
				w = blueNightIcon26;
				break;
			case 27:
				w = blueNightIcon27;
				break;
			case 28:
				w = blueNightIcon28;
				break;
			case 29:
				w = blueNightIcon29;
				break;
			case 30:
				w = blueNightIcon30;
				break;
			case 31:
				w = blueNightIcon31;
				break;
			// Code 53 → blueNightIcon32, the cell at 108, 270 of the blue night sheet.
			case 53:
				w = blueNightIcon32;
				break;
			case 99:
				w = blueNightIcon33;
				break;
			// Negative codes land here as well; "-3" returns blueNightIcon33.
			default:
				w = blueNightIcon33;
				break;

			}

		} else {
			// The empty-input fallback for the blue night set, cut at 0, 0.
			w = blueNightIcon0;
		}
		return w;
	}

	/**
	 * 获取灰色日间图片
	 */
	public static Bitmap getGrayDayIcon(String icon_id) {
		Bitmap w = null;
		// Only null and exactly empty strings reach the icon 0 fallback; everything else is
		// parsed.
		if (icon_id != null && !"".equals(icon_id)) {

			// 结果未被使用，前导零由 Integer.parseInt 处理
			icon_id.replaceAll("^(0+)", "");
			// For example, "000" parses to 0 and returns grayDayIcon0, the same bitmap an empty
			// code gets.
			int icon_id2 = Integer.parseInt(icon_id);

			// Switching on the parsed int rather than the string lets "5" and "05" select the same
			// field.
			switch (icon_id2) {

			case 0:
				w = grayDayIcon0;
				break;
			case 1:
				w = grayDayIcon1;
				break;
			case 2:
				w = grayDayIcon2;
				break;
			case 3:
				w = grayDayIcon3;
				break;
			case 4:
				w = grayDayIcon4;
				break;
			case 5:
				w = grayDayIcon5;
				break;
			case 6:
				w = grayDayIcon6;
				break;
			case 7:
				w = grayDayIcon7;
				break;
			case 8:
				w = grayDayIcon8;
				break;
			case 9:
				w = grayDayIcon9;
				break;
			case 10:
				w = grayDayIcon10;
				break;
			case 11:
				w = grayDayIcon11;
				break;
			case 12:
				w = grayDayIcon12;
				break;
			case 13:
				w = grayDayIcon13;
				break;
			case 14:
				w = grayDayIcon14;
				break;
			case 15:
				w = grayDayIcon15;
				break;
			case 16:
				w = grayDayIcon16;
				break;
			case 17:
				w = grayDayIcon17;
				break;
			case 18:
				w = grayDayIcon18;
				break;
			case 19:
				w = grayDayIcon19;
				break;
			case 20:
				w = grayDayIcon20;
				break;
			case 21:
				w = grayDayIcon21;
				break;
			case 22:
				w = grayDayIcon22;
				break;
			case 23:
				w = grayDayIcon23;
				break;
			case 24:
				w = grayDayIcon24;
				break;
			case 25:
				w = grayDayIcon25;
				break;
			case 26:
				w = grayDayIcon26;
				break;
			case 27:
				w = grayDayIcon27;
				break;
			case 28:
				w = grayDayIcon28;
				break;
			case 29:
				w = grayDayIcon29;
				break;
			case 30:
				w = grayDayIcon30;
				break;
			case 31:
				w = grayDayIcon31;
				break;
			// Code 53 takes grayDayIcon32, cut at 108, 270 on the gray day sheet.
			case 53:
				w = grayDayIcon32;
				break;
			case 99:
				w = grayDayIcon33;
				break;
			// grayDayIcon33 comes back for every unlisted code and for 99, so one cell stands for
			// all of them.
			default:
				w = grayDayIcon33;
				break;

			}

		} else {
			// A missing code gives grayDayIcon0.
			w = grayDayIcon0;
		}
		// Null if no instance was ever constructed, since this getter only reads the static
		// fields.
		return w;
	}

	/**
	 * 获取灰色夜间图片
	 */
	public static Bitmap getGrayNightIcon(String icon_id) {
		Bitmap w = null;
		// The guard matches the other five getters, so null or empty input takes the icon 0
		// branch.
		if (icon_id != null && !"".equals(icon_id)) {

			// 结果未被使用，前导零由 Integer.parseInt 处理
			icon_id.replaceAll("^(0+)", "");
			// For example, "31" parses to 31 and selects grayNightIcon31, the highest index
			// reached by the plain number-to-index cases.
			int icon_id2 = Integer.parseInt(icon_id);

			// Codes 0 to 31 pick the same-numbered gray night field, 53 picks index 32, and all
			// others pick index 33.
			switch (icon_id2) {

			case 0:
				w = grayNightIcon0;
				break;
			case 1:
				w = grayNightIcon1;
				break;
			case 2:
				w = grayNightIcon2;
				break;
			case 3:
				w = grayNightIcon3;
				break;
			case 4:
				w = grayNightIcon4;
				break;
			case 5:
				w = grayNightIcon5;
				break;
			case 6:
				w = grayNightIcon6;
				break;
			case 7:
				w = grayNightIcon7;
				break;
			case 8:
				w = grayNightIcon8;
				break;
			case 9:
				w = grayNightIcon9;
				break;
			case 10:
				w = grayNightIcon10;
				break;
			case 11:
				w = grayNightIcon11;
				break;
			case 12:
				w = grayNightIcon12;
				break;
			case 13:
				w = grayNightIcon13;
				break;
			case 14:
				w = grayNightIcon14;
				break;
			case 15:
				w = grayNightIcon15;
				break;
			case 16:
				w = grayNightIcon16;
				break;
			case 17:
				w = grayNightIcon17;
				break;
			case 18:
				w = grayNightIcon18;
				break;
			case 19:
				w = grayNightIcon19;
				break;
			case 20:
				w = grayNightIcon20;
				break;
			case 21:
				w = grayNightIcon21;
				break;
			case 22:
				w = grayNightIcon22;
				break;
			case 23:
				w = grayNightIcon23;
				break;
			case 24:
				w = grayNightIcon24;
				break;
			case 25:
				w = grayNightIcon25;
				break;
			case 26:
				w = grayNightIcon26;
				break;
			case 27:
				w = grayNightIcon27;
				break;
			case 28:
				w = grayNightIcon28;
				break;
			case 29:
				w = grayNightIcon29;
				break;
			case 30:
				w = grayNightIcon30;
				break;
			case 31:
				w = grayNightIcon31;
				break;
			// For example, "53" returns grayNightIcon32.
			case 53:
				w = grayNightIcon32;
				break;
			case 99:
				w = grayNightIcon33;
				break;
			// For example, "54" and "98" both end here and return grayNightIcon33.
			default:
				w = grayNightIcon33;
				break;

			}

		} else {
			// The gray night fallback for null or empty input is grayNightIcon0.
			w = grayNightIcon0;
		}
		// Returns the shared static bitmap, which may be null if called before construction.
		return w;
	}
}
