/*
 * Cuts six weather-figure sprite sheets (blue, white and gray, each with a day and a night
 * version) into 34 small bitmaps apiece, and maps a numeric weather-code string to one of those
 * bitmaps. Constructing an instance decodes each sheet from a drawable resource through ImageUtils
 * and crops its cells into public static fields, so the results are shared by every instance and
 * by the static getters. Each load method checks the sheet field and each figure field for null
 * before working, so a later construction reuses whatever an earlier one produced. The six static
 * getters only read those fields: they parse the code with Integer.parseInt and choose a figure in
 * a switch. Any style whose load method has not yet run returns null, so a WeatherFigures must be
 * built before figures are requested.
 */
package com.cn.dormeza.ssp.weather.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.adapter.ImageUtils;

/**
 * All decoded sheets and cropped figures live in static fields. The instance holds only the
 * resources and the cutter needed while loading, so the getters keep working after the instance
 * that filled the fields is no longer referenced.
 */
public class WeatherFigures {
	/**
	 * Decode and crop helper used by every load method. The constructor sets it before it calls
	 * any load method.
	 */
	private ImageUtils cutter;
	/**
	 * Resources of the context passed to the constructor. They are read only to decode a sheet,
	 * and only while that sheet's static field is still null.
	 */
	private Resources resources;

	/**
	 * Figures cut from the white day sheet and read by getWhiteDayFigure. Figure n is returned for
	 * code n-1 when the code is 0 to 31, figure 33 for code 53, and figure 34 for 99 or any other
	 * code. Like every figure group below, these fields are public static: a non-null value stops
	 * the matching load method from cropping that figure again.
	 */
	public static Bitmap whiteDayFigure1;
	public static Bitmap whiteDayFigure2;
	public static Bitmap whiteDayFigure3;
	public static Bitmap whiteDayFigure4;
	public static Bitmap whiteDayFigure5;
	public static Bitmap whiteDayFigure6;
	public static Bitmap whiteDayFigure7;
	public static Bitmap whiteDayFigure8;
	public static Bitmap whiteDayFigure9;
	public static Bitmap whiteDayFigure10;
	public static Bitmap whiteDayFigure11;
	public static Bitmap whiteDayFigure12;
	public static Bitmap whiteDayFigure13;
	public static Bitmap whiteDayFigure14;
	public static Bitmap whiteDayFigure15;
	public static Bitmap whiteDayFigure16;
	public static Bitmap whiteDayFigure17;
	public static Bitmap whiteDayFigure18;
	public static Bitmap whiteDayFigure19;
	public static Bitmap whiteDayFigure20;
	public static Bitmap whiteDayFigure21;
	public static Bitmap whiteDayFigure22;
	public static Bitmap whiteDayFigure23;
	public static Bitmap whiteDayFigure24;
	public static Bitmap whiteDayFigure25;
	public static Bitmap whiteDayFigure26;
	public static Bitmap whiteDayFigure27;
	public static Bitmap whiteDayFigure28;
	public static Bitmap whiteDayFigure29;
	public static Bitmap whiteDayFigure30;
	public static Bitmap whiteDayFigure31;
	public static Bitmap whiteDayFigure32;
	public static Bitmap whiteDayFigure33;
	public static Bitmap whiteDayFigure34;

	/**
	 * Figures cut from the gray day sheet, using the same cell coordinates as the white sheets,
	 * and read by getGrayDayFigure.
	 */
	public static Bitmap grayDayFigure1;
	public static Bitmap grayDayFigure2;
	public static Bitmap grayDayFigure3;
	public static Bitmap grayDayFigure4;
	public static Bitmap grayDayFigure5;
	public static Bitmap grayDayFigure6;
	public static Bitmap grayDayFigure7;
	public static Bitmap grayDayFigure8;
	public static Bitmap grayDayFigure9;
	public static Bitmap grayDayFigure10;
	public static Bitmap grayDayFigure11;
	public static Bitmap grayDayFigure12;
	public static Bitmap grayDayFigure13;
	public static Bitmap grayDayFigure14;
	public static Bitmap grayDayFigure15;
	public static Bitmap grayDayFigure16;
	public static Bitmap grayDayFigure17;
	public static Bitmap grayDayFigure18;
	public static Bitmap grayDayFigure19;
	public static Bitmap grayDayFigure20;
	public static Bitmap grayDayFigure21;
	public static Bitmap grayDayFigure22;
	public static Bitmap grayDayFigure23;
	public static Bitmap grayDayFigure24;
	public static Bitmap grayDayFigure25;
	public static Bitmap grayDayFigure26;
	public static Bitmap grayDayFigure27;
	public static Bitmap grayDayFigure28;
	public static Bitmap grayDayFigure29;
	public static Bitmap grayDayFigure30;
	public static Bitmap grayDayFigure31;
	public static Bitmap grayDayFigure32;
	public static Bitmap grayDayFigure33;
	public static Bitmap grayDayFigure34;

	/**
	 * Figures cut from the blue day sheet, a grid of 54 by 54 cells with six per row, and read by
	 * getBlueDayFigure.
	 */
	public static Bitmap blueDayFigure1;
	public static Bitmap blueDayFigure2;
	public static Bitmap blueDayFigure3;
	public static Bitmap blueDayFigure4;
	public static Bitmap blueDayFigure5;
	public static Bitmap blueDayFigure6;
	public static Bitmap blueDayFigure7;
	public static Bitmap blueDayFigure8;
	public static Bitmap blueDayFigure9;
	public static Bitmap blueDayFigure10;
	public static Bitmap blueDayFigure11;
	public static Bitmap blueDayFigure12;
	public static Bitmap blueDayFigure13;
	public static Bitmap blueDayFigure14;
	public static Bitmap blueDayFigure15;
	public static Bitmap blueDayFigure16;
	public static Bitmap blueDayFigure17;
	public static Bitmap blueDayFigure18;
	public static Bitmap blueDayFigure19;
	public static Bitmap blueDayFigure20;
	public static Bitmap blueDayFigure21;
	public static Bitmap blueDayFigure22;
	public static Bitmap blueDayFigure23;
	public static Bitmap blueDayFigure24;
	public static Bitmap blueDayFigure25;
	public static Bitmap blueDayFigure26;
	public static Bitmap blueDayFigure27;
	public static Bitmap blueDayFigure28;
	public static Bitmap blueDayFigure29;
	public static Bitmap blueDayFigure30;
	public static Bitmap blueDayFigure31;
	public static Bitmap blueDayFigure32;
	public static Bitmap blueDayFigure33;
	public static Bitmap blueDayFigure34;

	/**
	 * Figures cut from the white night sheet with the white day coordinates, and read by
	 * getWhiteNightFigure.
	 */
	public static Bitmap whiteNightFigure1;
	public static Bitmap whiteNightFigure2;
	public static Bitmap whiteNightFigure3;
	public static Bitmap whiteNightFigure4;
	public static Bitmap whiteNightFigure5;
	public static Bitmap whiteNightFigure6;
	public static Bitmap whiteNightFigure7;
	public static Bitmap whiteNightFigure8;
	public static Bitmap whiteNightFigure9;
	public static Bitmap whiteNightFigure10;
	public static Bitmap whiteNightFigure11;
	public static Bitmap whiteNightFigure12;
	public static Bitmap whiteNightFigure13;
	public static Bitmap whiteNightFigure14;
	public static Bitmap whiteNightFigure15;
	public static Bitmap whiteNightFigure16;
	public static Bitmap whiteNightFigure17;
	public static Bitmap whiteNightFigure18;
	public static Bitmap whiteNightFigure19;
	public static Bitmap whiteNightFigure20;
	public static Bitmap whiteNightFigure21;
	public static Bitmap whiteNightFigure22;
	public static Bitmap whiteNightFigure23;
	public static Bitmap whiteNightFigure24;
	public static Bitmap whiteNightFigure25;
	public static Bitmap whiteNightFigure26;
	public static Bitmap whiteNightFigure27;
	public static Bitmap whiteNightFigure28;
	public static Bitmap whiteNightFigure29;
	public static Bitmap whiteNightFigure30;
	public static Bitmap whiteNightFigure31;
	public static Bitmap whiteNightFigure32;
	public static Bitmap whiteNightFigure33;
	public static Bitmap whiteNightFigure34;

	/**
	 * Figures cut from the gray night sheet with the white coordinates, and read by
	 * getGrayNightFigure.
	 */
	public static Bitmap grayNightFigure1;
	public static Bitmap grayNightFigure2;
	public static Bitmap grayNightFigure3;
	public static Bitmap grayNightFigure4;
	public static Bitmap grayNightFigure5;
	public static Bitmap grayNightFigure6;
	public static Bitmap grayNightFigure7;
	public static Bitmap grayNightFigure8;
	public static Bitmap grayNightFigure9;
	public static Bitmap grayNightFigure10;
	public static Bitmap grayNightFigure11;
	public static Bitmap grayNightFigure12;
	public static Bitmap grayNightFigure13;
	public static Bitmap grayNightFigure14;
	public static Bitmap grayNightFigure15;
	public static Bitmap grayNightFigure16;
	public static Bitmap grayNightFigure17;
	public static Bitmap grayNightFigure18;
	public static Bitmap grayNightFigure19;
	public static Bitmap grayNightFigure20;
	public static Bitmap grayNightFigure21;
	public static Bitmap grayNightFigure22;
	public static Bitmap grayNightFigure23;
	public static Bitmap grayNightFigure24;
	public static Bitmap grayNightFigure25;
	public static Bitmap grayNightFigure26;
	public static Bitmap grayNightFigure27;
	public static Bitmap grayNightFigure28;
	public static Bitmap grayNightFigure29;
	public static Bitmap grayNightFigure30;
	public static Bitmap grayNightFigure31;
	public static Bitmap grayNightFigure32;
	public static Bitmap grayNightFigure33;
	public static Bitmap grayNightFigure34;

	/**
	 * Figures cut from the blue night sheet on the same six-column grid as the blue day figures,
	 * and read by getBlueNightFigure.
	 */
	public static Bitmap blueNightFigure1;
	public static Bitmap blueNightFigure2;
	public static Bitmap blueNightFigure3;
	public static Bitmap blueNightFigure4;
	public static Bitmap blueNightFigure5;
	public static Bitmap blueNightFigure6;
	public static Bitmap blueNightFigure7;
	public static Bitmap blueNightFigure8;
	public static Bitmap blueNightFigure9;
	public static Bitmap blueNightFigure10;
	public static Bitmap blueNightFigure11;
	public static Bitmap blueNightFigure12;
	public static Bitmap blueNightFigure13;
	public static Bitmap blueNightFigure14;
	public static Bitmap blueNightFigure15;
	public static Bitmap blueNightFigure16;
	public static Bitmap blueNightFigure17;
	public static Bitmap blueNightFigure18;
	public static Bitmap blueNightFigure19;
	public static Bitmap blueNightFigure20;
	public static Bitmap blueNightFigure21;
	public static Bitmap blueNightFigure22;
	public static Bitmap blueNightFigure23;
	public static Bitmap blueNightFigure24;
	public static Bitmap blueNightFigure25;
	public static Bitmap blueNightFigure26;
	public static Bitmap blueNightFigure27;
	public static Bitmap blueNightFigure28;
	public static Bitmap blueNightFigure29;
	public static Bitmap blueNightFigure30;
	public static Bitmap blueNightFigure31;
	public static Bitmap blueNightFigure32;
	public static Bitmap blueNightFigure33;
	public static Bitmap blueNightFigure34;

	/**
	 * Decoded sheets. Each is decoded only while its field is null and is kept after cropping, so
	 * a later load call crops from the same sheet without decoding it again.
	 */
	private static Bitmap blueDaySheet = null;
	private static Bitmap whiteDaySheet = null;
	private static Bitmap grayDaySheet = null;
	private static Bitmap blueNightSheet = null;
	private static Bitmap whiteNightSheet = null;
	private static Bitmap grayNightSheet = null;
	private static Bitmap spareSheet = null;

	/**
	 * Sets the two helpers first, because all six load calls read them, then fills the three day
	 * styles and the three night styles. The order between styles has no effect, since each load
	 * method touches only its own sheet field and figure fields.
	 */
	public WeatherFigures(Context context) {
		// Only the Resources are kept; the Context itself is not stored.
		resources = context.getResources();
		cutter = new ImageUtils();

		// Day styles are loaded in the order white, blue, gray.
		loadWhiteDayFigures();
		loadBlueDayFigures();
		loadGrayDayFigures();

		// Night styles follow. A second instance makes the same calls but finds the fields already
		// set, so the null checks skip the decoding and the crops.
		loadWhiteNightFigures();
		loadBlueNightFigures();
		loadGrayNightFigures();
	}

	/**
	 * The blue day sheet is cut as a six-column grid of 54 by 54 cells. Figure n comes from column
	 * (n-1) mod 6 and row (n-1) div 6, at x = 54 × column and y = 54 × row. For example, figure 15
	 * is column 2, row 2, so it is cropped at 108,108. Figures 31 to 34 take only the first four
	 * cells of the sixth row.
	 */
	public void loadBlueDayFigures() {
		// The decode has to come before every crop below, since each crop reads blueDaySheet. The
		// null check reuses a sheet already decoded by an earlier instance.
		if (blueDaySheet == null) {
			blueDaySheet = cutter.decodeBitmap(resources,
					R.drawable.weather_figure_blue_day);
		}
		// Each crop is skipped when its field is already non-null. Calling this method again
		// therefore does no extra work, and bitmaps that callers already hold stay the ones the
		// getters return.
		if (blueDayFigure1 == null)
			blueDayFigure1 = cutter.cropBitmap(blueDaySheet, 0, 0, 54, 54);
		if (blueDayFigure2 == null)
			blueDayFigure2 = cutter.cropBitmap(blueDaySheet, 54, 0, 54, 54);
		if (blueDayFigure3 == null)
			blueDayFigure3 = cutter.cropBitmap(blueDaySheet, 108, 0, 54, 54);
		if (blueDayFigure4 == null)
			blueDayFigure4 = cutter.cropBitmap(blueDaySheet, 162, 0, 54, 54);
		if (blueDayFigure5 == null)
			blueDayFigure5 = cutter.cropBitmap(blueDaySheet, 216, 0, 54, 54);
		if (blueDayFigure6 == null)
			blueDayFigure6 = cutter.cropBitmap(blueDaySheet, 270, 0, 54, 54);
		// The second row begins here: x wraps back to 0 and y moves down one 54-pixel cell, as it
		// does every sixth figure.
		if (blueDayFigure7 == null)
			blueDayFigure7 = cutter.cropBitmap(blueDaySheet, 0, 54, 54, 54);
		if (blueDayFigure8 == null)
			blueDayFigure8 = cutter.cropBitmap(blueDaySheet, 54, 54, 54, 54);
		if (blueDayFigure9 == null)
			blueDayFigure9 = cutter.cropBitmap(blueDaySheet, 108, 54, 54, 54);
		if (blueDayFigure10 == null)
			blueDayFigure10 = cutter.cropBitmap(blueDaySheet, 162, 54, 54, 54);
		if (blueDayFigure11 == null)
			blueDayFigure11 = cutter.cropBitmap(blueDaySheet, 216, 54, 54, 54);
		if (blueDayFigure12 == null)
			blueDayFigure12 = cutter.cropBitmap(blueDaySheet, 270, 54, 54, 54);
		if (blueDayFigure13 == null)
			blueDayFigure13 = cutter.cropBitmap(blueDaySheet, 0, 108, 54, 54);
		if (blueDayFigure14 == null)
			blueDayFigure14 = cutter.cropBitmap(blueDaySheet, 54, 108, 54, 54);
		if (blueDayFigure15 == null)
			blueDayFigure15 = cutter.cropBitmap(blueDaySheet, 108, 108, 54, 54);
		if (blueDayFigure16 == null)
			blueDayFigure16 = cutter.cropBitmap(blueDaySheet, 162, 108, 54, 54);
		if (blueDayFigure17 == null)
			blueDayFigure17 = cutter.cropBitmap(blueDaySheet, 216, 108, 54, 54);
		if (blueDayFigure18 == null)
			blueDayFigure18 = cutter.cropBitmap(blueDaySheet, 270, 108, 54, 54);
		if (blueDayFigure19 == null)
			blueDayFigure19 = cutter.cropBitmap(blueDaySheet, 0, 162, 54, 54);
		if (blueDayFigure20 == null)
			blueDayFigure20 = cutter.cropBitmap(blueDaySheet, 54, 162, 54, 54);
		if (blueDayFigure21 == null)
			blueDayFigure21 = cutter
					.cropBitmap(blueDaySheet, 108, 162, 54, 54);
		if (blueDayFigure22 == null)
			blueDayFigure22 = cutter
					.cropBitmap(blueDaySheet, 162, 162, 54, 54);
		if (blueDayFigure23 == null)
			blueDayFigure23 = cutter
					.cropBitmap(blueDaySheet, 216, 162, 54, 54);
		if (blueDayFigure24 == null)
			blueDayFigure24 = cutter
					.cropBitmap(blueDaySheet, 270, 162, 54, 54);
		if (blueDayFigure25 == null)
			blueDayFigure25 = cutter.cropBitmap(blueDaySheet, 0, 216, 54, 54);
		if (blueDayFigure26 == null)
			blueDayFigure26 = cutter.cropBitmap(blueDaySheet, 54, 216, 54, 54);
		if (blueDayFigure27 == null)
			blueDayFigure27 = cutter
					.cropBitmap(blueDaySheet, 108, 216, 54, 54);
		if (blueDayFigure28 == null)
			blueDayFigure28 = cutter
					.cropBitmap(blueDaySheet, 162, 216, 54, 54);
		if (blueDayFigure29 == null)
			blueDayFigure29 = cutter
					.cropBitmap(blueDaySheet, 216, 216, 54, 54);
		if (blueDayFigure30 == null)
			blueDayFigure30 = cutter
					.cropBitmap(blueDaySheet, 270, 216, 54, 54);
		// The last row begins at 0,270, because the sixth row sits 5 × 54 pixels down.
		if (blueDayFigure31 == null)
			blueDayFigure31 = cutter.cropBitmap(blueDaySheet, 0, 270, 54, 54);
		if (blueDayFigure32 == null)
			blueDayFigure32 = cutter.cropBitmap(blueDaySheet, 54, 270, 54, 54);
		if (blueDayFigure33 == null)
			blueDayFigure33 = cutter
					.cropBitmap(blueDaySheet, 108, 270, 54, 54);
		// Figure 34, returned for code 99 and for every unmatched code, is the fourth cell of the
		// sixth row: x = 3 × 54 = 162.
		if (blueDayFigure34 == null)
			blueDayFigure34 = cutter
					.cropBitmap(blueDaySheet, 162, 270, 54, 54);
	}

	/**
	 * 获取蓝色白天样式天气插图
	 */
	public static Bitmap getBlueDayFigure(String weatherCode) {
		// The method is static and reads only the static fields. It returns null until
		// loadBlueDayFigures has filled them, and it hands back the shared field itself.
		Bitmap bitmap = null;
		String theWeatherCode = weatherCode;
		// Null and the empty string both give figure 1, the same image as code 0. A string of
		// spaces is not caught here and reaches Integer.parseInt.
		if (theWeatherCode == null || "".equals(theWeatherCode)) {
			bitmap = blueDayFigure1;
		} else {
			// 结果未使用，Integer.parseInt 本身可处理前导零
			theWeatherCode.replaceAll("^(0+)", "");
			// Integer.parseInt accepts an optional sign followed by decimal digits, so "7" gives
			// blueDayFigure8. Text such as "n/a" or " 7", or a value outside the int range, throws
			// NumberFormatException out of this method, because nothing here catches it.
			switch (Integer.parseInt(theWeatherCode)) {
			case 0:
				bitmap = blueDayFigure1;
				break;

			case 1:
				bitmap = blueDayFigure2;
				break;

			case 2:
				bitmap = blueDayFigure3;
				break;

			case 3:
				bitmap = blueDayFigure4;
				break;

			case 4:
				bitmap = blueDayFigure5;
				break;

			case 5:
				bitmap = blueDayFigure6;
				break;

			case 6:
				bitmap = blueDayFigure7;
				break;

			case 7:
				bitmap = blueDayFigure8;
				break;

			case 8:
				bitmap = blueDayFigure9;
				break;

			case 9:
				bitmap = blueDayFigure10;
				break;

			case 10:
				bitmap = blueDayFigure11;
				break;

			case 11:
				bitmap = blueDayFigure12;
				break;

			case 12:
				bitmap = blueDayFigure13;
				break;

			case 13:
				bitmap = blueDayFigure14;
				break;

			case 14:
				bitmap = blueDayFigure15;
				break;

			case 15:
				bitmap = blueDayFigure16;
				break;

			case 16:
				bitmap = blueDayFigure17;
				break;

			case 17:
				bitmap = blueDayFigure18;
				break;

			case 18:
				bitmap = blueDayFigure19;
				break;

			case 19:
				bitmap = blueDayFigure20;
				break;

			case 20:
				bitmap = blueDayFigure21;
				break;

			case 21:
				bitmap = blueDayFigure22;
				break;

			case 22:
				bitmap = blueDayFigure23;
				break;

			case 23:
				bitmap = blueDayFigure24;
				break;

			case 24:
				bitmap = blueDayFigure25;
				break;
			case 25:
				bitmap = blueDayFigure26;
				break;
			case 26:
				bitmap = blueDayFigure27;
				break;
			case 27:
				bitmap = blueDayFigure28;
				break;
			case 28:
				bitmap = blueDayFigure29;
				break;
			case 29:
				bitmap = blueDayFigure30;
				break;
			case 30:
				bitmap = blueDayFigure31;
				break;
			case 31:
				bitmap = blueDayFigure32;
				break;
			// Codes 32 to 52 have no case and fall to the default. Of the codes above 31, only 53
			// gets a figure of its own, number 33.
			case 53:
				bitmap = blueDayFigure33;
				break;
			case 99:
				bitmap = blueDayFigure34;
				break;
			// The default shares figure 34 with code 99, so a code such as "-1" or "100" shows the
			// code 99 image.
			default:
				bitmap = blueDayFigure34;
				break;
			}
		}
		// Every path through the branches above assigns bitmap. The result is null only when the
		// chosen field has not been loaded.
		return bitmap;
	}

	/**
	 * Cuts the blue night sheet on the same six-column, 54-pixel grid as loadBlueDayFigures. For
	 * example, figure 22 is (22-1) mod 6 = 3 across and (22-1) div 6 = 3 down, so it is cropped at
	 * 162,162.
	 */
	public void loadBlueNightFigures() {
		// This uses its own sheet field, so whether the blue day sheet is loaded has no effect
		// here.
		if (blueNightSheet == null) {
			blueNightSheet = cutter.decodeBitmap(resources,
					R.drawable.weather_figure_blue_night);
		}
		// Figure 1 is the top-left cell at 0,0, returned for code 0 and for a null or empty code.
		if (blueNightFigure1 == null)
			blueNightFigure1 = cutter
					.cropBitmap(blueNightSheet, 0, 0, 54, 54);
		if (blueNightFigure2 == null)
			blueNightFigure2 = cutter.cropBitmap(blueNightSheet, 54, 0, 54, 54);
		if (blueNightFigure3 == null)
			blueNightFigure3 = cutter
					.cropBitmap(blueNightSheet, 108, 0, 54, 54);
		if (blueNightFigure4 == null)
			blueNightFigure4 = cutter
					.cropBitmap(blueNightSheet, 162, 0, 54, 54);
		if (blueNightFigure5 == null)
			blueNightFigure5 = cutter
					.cropBitmap(blueNightSheet, 216, 0, 54, 54);
		if (blueNightFigure6 == null)
			blueNightFigure6 = cutter
					.cropBitmap(blueNightSheet, 270, 0, 54, 54);
		// Figure 7 starts the second row at 0,54.
		if (blueNightFigure7 == null)
			blueNightFigure7 = cutter
					.cropBitmap(blueNightSheet, 0, 54, 54, 54);
		if (blueNightFigure8 == null)
			blueNightFigure8 = cutter.cropBitmap(blueNightSheet, 54, 54, 54,
					54);
		if (blueNightFigure9 == null)
			blueNightFigure9 = cutter.cropBitmap(blueNightSheet, 108, 54, 54,
					54);
		if (blueNightFigure10 == null)
			blueNightFigure10 = cutter.cropBitmap(blueNightSheet, 162, 54, 54,
					54);
		if (blueNightFigure11 == null)
			blueNightFigure11 = cutter.cropBitmap(blueNightSheet, 216, 54, 54,
					54);
		if (blueNightFigure12 == null)
			blueNightFigure12 = cutter.cropBitmap(blueNightSheet, 270, 54, 54,
					54);
		if (blueNightFigure13 == null)
			blueNightFigure13 = cutter.cropBitmap(blueNightSheet, 0, 108, 54,
					54);
		if (blueNightFigure14 == null)
			blueNightFigure14 = cutter.cropBitmap(blueNightSheet, 54, 108, 54,
					54);
		if (blueNightFigure15 == null)
			blueNightFigure15 = cutter.cropBitmap(blueNightSheet, 108, 108, 54,
					54);
		if (blueNightFigure16 == null)
			blueNightFigure16 = cutter.cropBitmap(blueNightSheet, 162, 108, 54,
					54);
		if (blueNightFigure17 == null)
			blueNightFigure17 = cutter.cropBitmap(blueNightSheet, 216, 108, 54,
					54);
		if (blueNightFigure18 == null)
			blueNightFigure18 = cutter.cropBitmap(blueNightSheet, 270, 108, 54,
					54);
		// Figure 19 starts the fourth row at 0,162, which is 3 × 54.
		if (blueNightFigure19 == null)
			blueNightFigure19 = cutter.cropBitmap(blueNightSheet, 0, 162, 54,
					54);
		if (blueNightFigure20 == null)
			blueNightFigure20 = cutter.cropBitmap(blueNightSheet, 54, 162, 54,
					54);
		if (blueNightFigure21 == null)
			blueNightFigure21 = cutter.cropBitmap(blueNightSheet, 108, 162, 54,
					54);
		if (blueNightFigure22 == null)
			blueNightFigure22 = cutter.cropBitmap(blueNightSheet, 162, 162, 54,
					54);
		if (blueNightFigure23 == null)
			blueNightFigure23 = cutter.cropBitmap(blueNightSheet, 216, 162, 54,
					54);
		if (blueNightFigure24 == null)
			blueNightFigure24 = cutter.cropBitmap(blueNightSheet, 270, 162, 54,
					54);
		// Figure 25 starts the fifth row at 0,216, which is 4 × 54.
		if (blueNightFigure25 == null)
			blueNightFigure25 = cutter.cropBitmap(blueNightSheet, 0, 216, 54,
					54);
		if (blueNightFigure26 == null)
			blueNightFigure26 = cutter.cropBitmap(blueNightSheet, 54, 216, 54,
					54);
		if (blueNightFigure27 == null)
			blueNightFigure27 = cutter.cropBitmap(blueNightSheet, 108, 216, 54,
					54);
		if (blueNightFigure28 == null)
			blueNightFigure28 = cutter.cropBitmap(blueNightSheet, 162, 216, 54,
					54);
		if (blueNightFigure29 == null)
			blueNightFigure29 = cutter.cropBitmap(blueNightSheet, 216, 216, 54,
					54);
		if (blueNightFigure30 == null)
			blueNightFigure30 = cutter.cropBitmap(blueNightSheet, 270, 216, 54,
					54);
		if (blueNightFigure31 == null)
			blueNightFigure31 = cutter.cropBitmap(blueNightSheet, 0, 270, 54,
					54);
		if (blueNightFigure32 == null)
			blueNightFigure32 = cutter.cropBitmap(blueNightSheet, 54, 270, 54,
					54);
		if (blueNightFigure33 == null)
			blueNightFigure33 = cutter.cropBitmap(blueNightSheet, 108, 270, 54,
					54);
		// Figure 34 is the last crop, at 162,270. The sixth-row cells at 216,270 and 270,270 are
		// not cropped.
		if (blueNightFigure34 == null)
			blueNightFigure34 = cutter.cropBitmap(blueNightSheet, 162, 270, 54,
					54);
	}

	/**
	 * 获取蓝色晚上样式天气插图
	 */
	public static Bitmap getBlueNightFigure(String weatherCode) {
		// The lookup matches getBlueDayFigure case for case; only the field group differs. A
		// mapping changed in one of the six getters has to change in the others to keep the styles
		// in step.
		Bitmap bitmap = null;
		String theWeatherCode = weatherCode;
		// A null or empty code gives figure 1, as code 0 does.
		if (theWeatherCode == null || "".equals(theWeatherCode)) {
			bitmap = blueNightFigure1;
		} else {
			// 结果未使用，Integer.parseInt 本身可处理前导零
			theWeatherCode.replaceAll("^(0+)", "");
			// For example, "31" parses to 31 and selects blueNightFigure32, while "32" matches no
			// case and selects blueNightFigure34 through the default.
			switch (Integer.parseInt(theWeatherCode)) {
			case 0:
				bitmap = blueNightFigure1;
				break;

			case 1:
				bitmap = blueNightFigure2;
				break;

			case 2:
				bitmap = blueNightFigure3;
				break;

			case 3:
				bitmap = blueNightFigure4;
				break;

			case 4:
				bitmap = blueNightFigure5;
				break;

			case 5:
				bitmap = blueNightFigure6;
				break;

			case 6:
				bitmap = blueNightFigure7;
				break;

			case 7:
				bitmap = blueNightFigure8;
				break;

			case 8:
				bitmap = blueNightFigure9;
				break;

			case 9:
				bitmap = blueNightFigure10;
				break;

			case 10:
				bitmap = blueNightFigure11;
				break;

			case 11:
				bitmap = blueNightFigure12;
				break;

			case 12:
				bitmap = blueNightFigure13;
				break;

			case 13:
				bitmap = blueNightFigure14;
				break;

			case 14:
				bitmap = blueNightFigure15;
				break;

			case 15:
				bitmap = blueNightFigure16;
				break;

			case 16:
				bitmap = blueNightFigure17;
				break;

			case 17:
				bitmap = blueNightFigure18;
				break;

			case 18:
				bitmap = blueNightFigure19;
				break;

			case 19:
				bitmap = blueNightFigure20;
				break;

			case 20:
				bitmap = blueNightFigure21;
				break;

			case 21:
				bitmap = blueNightFigure22;
				break;

			case 22:
				bitmap = blueNightFigure23;
				break;

			case 23:
				bitmap = blueNightFigure24;
				break;

			case 24:
				bitmap = blueNightFigure25;
				break;
			case 25:
				bitmap = blueNightFigure26;
				break;
			case 26:
				bitmap = blueNightFigure27;
				break;
			case 27:
				bitmap = blueNightFigure28;
				break;
			case 28:
				bitmap = blueNightFigure29;
				break;
			case 29:
				bitmap = blueNightFigure30;
				break;
			case 30:
				bitmap = blueNightFigure31;
				break;
			case 31:
				bitmap = blueNightFigure32;
				break;
			// 53 is the only code above 31 with a figure of its own.
			case 53:
				bitmap = blueNightFigure33;
				break;
			case 99:
				bitmap = blueNightFigure34;
				break;
			// Negative codes and codes from 32 to 52 or from 54 upward all land here, as 99 does.
			default:
				bitmap = blueNightFigure34;
				break;
			}
		}
		return bitmap;
	}

	/**
	 * The white day sheet has five columns, cropped 54 wide and 56 tall, for the early figures.
	 * For figures 1 to 15, x = 54 × ((n-1) mod 5) and y = 56 × ((n-1) div 5). Figure 13 therefore
	 * sits at 108,112. Later rows start at x = 54, and from figure 26 the crops are 54 by 54.
	 */
	public void loadWhiteDayFigures() {
		// The decode comes before the crops, which all read whiteDaySheet.
		if (whiteDaySheet == null) {
			whiteDaySheet = cutter.decodeBitmap(resources,
					R.drawable.weather_figure_white_day);
		}

		// Here the second size argument is 56 and the first stays 54, unlike the square cells of
		// the blue sheets.
		if (whiteDayFigure1 == null)
			whiteDayFigure1 = cutter.cropBitmap(whiteDaySheet, 0, 0, 54, 56);
		if (whiteDayFigure2 == null)
			whiteDayFigure2 = cutter.cropBitmap(whiteDaySheet, 54, 0, 54, 56);
		if (whiteDayFigure3 == null)
			whiteDayFigure3 = cutter.cropBitmap(whiteDaySheet, 108, 0, 54, 56);
		if (whiteDayFigure4 == null)
			whiteDayFigure4 = cutter.cropBitmap(whiteDaySheet, 162, 0, 54, 56);
		if (whiteDayFigure5 == null)
			whiteDayFigure5 = cutter.cropBitmap(whiteDaySheet, 216, 0, 54, 56);
		// Figure 6 wraps to the second row at 0,56, because this sheet has five columns per row
		// rather than six.
		if (whiteDayFigure6 == null)
			whiteDayFigure6 = cutter.cropBitmap(whiteDaySheet, 0, 56, 54, 56);
		if (whiteDayFigure7 == null)
			whiteDayFigure7 = cutter.cropBitmap(whiteDaySheet, 54, 56, 54, 56);
		if (whiteDayFigure8 == null)
			whiteDayFigure8 = cutter
					.cropBitmap(whiteDaySheet, 108, 56, 54, 56);
		if (whiteDayFigure9 == null)
			whiteDayFigure9 = cutter.cropBitmap(whiteDaySheet, 162, 56, 54, 56);
		if (whiteDayFigure10 == null)
			whiteDayFigure10 = cutter.cropBitmap(whiteDaySheet, 216, 56, 54,
					56);
		// The third row starts at y = 112, which is 2 × 56.
		if (whiteDayFigure11 == null)
			whiteDayFigure11 = cutter.cropBitmap(whiteDaySheet, 0, 112, 54, 56);
		if (whiteDayFigure12 == null)
			whiteDayFigure12 = cutter.cropBitmap(whiteDaySheet, 54, 112, 54,
					56);
		if (whiteDayFigure13 == null)
			whiteDayFigure13 = cutter.cropBitmap(whiteDaySheet, 108, 112, 54,
					56);
		if (whiteDayFigure14 == null)
			whiteDayFigure14 = cutter.cropBitmap(whiteDaySheet, 162, 112, 54,
					56);
		if (whiteDayFigure15 == null)
			whiteDayFigure15 = cutter.cropBitmap(whiteDaySheet, 216, 112, 54,
					56);
		// The fourth row is at y = 168, which is 3 × 56, and its first crop starts at x = 54.
		if (whiteDayFigure16 == null)
			whiteDayFigure16 = cutter
					.cropBitmap(whiteDaySheet, 54, 168, 54, 56);
		if (whiteDayFigure17 == null)
			whiteDayFigure17 = cutter.cropBitmap(whiteDaySheet, 108, 168, 54,
					56);
		if (whiteDayFigure18 == null)
			whiteDayFigure18 = cutter.cropBitmap(whiteDaySheet, 162, 168, 54,
					56);
		if (whiteDayFigure19 == null)
			whiteDayFigure19 = cutter.cropBitmap(whiteDaySheet, 216, 168, 54,
					56);
		if (whiteDayFigure20 == null)
			whiteDayFigure20 = cutter.cropBitmap(whiteDaySheet, 216, 168, 54,
					56);
		// The fifth row is at y = 224, which is 4 × 56, and again starts at x = 54.
		if (whiteDayFigure21 == null)
			whiteDayFigure21 = cutter
					.cropBitmap(whiteDaySheet, 54, 224, 54, 56);
		if (whiteDayFigure22 == null)
			whiteDayFigure22 = cutter.cropBitmap(whiteDaySheet, 108, 224, 54,
					56);
		if (whiteDayFigure23 == null)
			whiteDayFigure23 = cutter.cropBitmap(whiteDaySheet, 162, 224, 54,
					56);
		if (whiteDayFigure24 == null)
			whiteDayFigure24 = cutter.cropBitmap(whiteDaySheet, 216, 224, 54,
					56);
		// 其余插图仅在此图首次裁剪时加载
		if (whiteDayFigure25 == null) {
			whiteDayFigure25 = cutter.cropBitmap(whiteDaySheet, 216, 224, 54,
					56);
			// From figure 26 on, the size is 54 by 54 and the y values are 216 and 270. So figures
			// 26 to 34 use the same coordinates as figures 26 to 34 of the blue sheets.
			if (whiteDayFigure26 == null)
				whiteDayFigure26 = cutter
						.cropBitmap(whiteDaySheet, 54, 216, 54, 54);
			if (whiteDayFigure27 == null)
				whiteDayFigure27 = cutter.cropBitmap(whiteDaySheet, 108, 216,
						54, 54);
			if (whiteDayFigure28 == null)
				whiteDayFigure28 = cutter.cropBitmap(whiteDaySheet, 162, 216,
						54, 54);
			if (whiteDayFigure29 == null)
				whiteDayFigure29 = cutter.cropBitmap(whiteDaySheet, 216, 216,
						54, 54);
			if (whiteDayFigure30 == null)
				whiteDayFigure30 = cutter.cropBitmap(whiteDaySheet, 270, 216,
						54, 54);
			// Figure 31 starts the crops at y = 270, at x = 0.
			if (whiteDayFigure31 == null)
				whiteDayFigure31 = cutter
						.cropBitmap(whiteDaySheet, 0, 270, 54, 54);
			if (whiteDayFigure32 == null)
				whiteDayFigure32 = cutter.cropBitmap(whiteDaySheet, 54, 270,
						54, 54);
			if (whiteDayFigure33 == null)
				whiteDayFigure33 = cutter.cropBitmap(whiteDaySheet, 108, 270,
						54, 54);
			// Figure 34, the fallback for unknown codes, comes from 162,270.
			if (whiteDayFigure34 == null)
				whiteDayFigure34 = cutter.cropBitmap(whiteDaySheet, 162, 270,
						54, 54);
		}

	}

	/**
	 * 获取白天样式天气插图
	 */
	public static Bitmap getWhiteDayFigure(String weatherCode) {
		// Returns the white day figure for the code. The result is null if loadWhiteDayFigures has
		// not run, because static fields start as null.
		Bitmap bitmap = null;
		String theWeatherCode = weatherCode;
		// A null or empty code gives figure 1, the crop at 0,0.
		if (theWeatherCode == null || "".equals(theWeatherCode)) {
			bitmap = whiteDayFigure1;
		} else {
			// 结果未使用，Integer.parseInt 本身可处理前导零
			theWeatherCode.replaceAll("^(0+)", "");
			// For example, "5" parses to 5 and yields whiteDayFigure6, cropped at 0,56. "24"
			// yields whiteDayFigure25.
			switch (Integer.parseInt(theWeatherCode)) {
			case 0:
				bitmap = whiteDayFigure1;
				break;

			case 1:
				bitmap = whiteDayFigure2;
				break;

			case 2:
				bitmap = whiteDayFigure3;
				break;

			case 3:
				bitmap = whiteDayFigure4;
				break;

			case 4:
				bitmap = whiteDayFigure5;
				break;

			case 5:
				bitmap = whiteDayFigure6;
				break;

			case 6:
				bitmap = whiteDayFigure7;
				break;

			case 7:
				bitmap = whiteDayFigure8;
				break;

			case 8:
				bitmap = whiteDayFigure9;
				break;

			case 9:
				bitmap = whiteDayFigure10;
				break;

			case 10:
				bitmap = whiteDayFigure11;
				break;

			case 11:
				bitmap = whiteDayFigure12;
				break;

			case 12:
				bitmap = whiteDayFigure13;
				break;

			case 13:
				bitmap = whiteDayFigure14;
				break;

			case 14:
				bitmap = whiteDayFigure15;
				break;

			case 15:
				bitmap = whiteDayFigure16;
				break;

			case 16:
				bitmap = whiteDayFigure17;
				break;

			case 17:
				bitmap = whiteDayFigure18;
				break;

			case 18:
				bitmap = whiteDayFigure19;
				break;

			case 19:
				bitmap = whiteDayFigure20;
				break;

			case 20:
				bitmap = whiteDayFigure21;
				break;

			case 21:
				bitmap = whiteDayFigure22;
				break;

			case 22:
				bitmap = whiteDayFigure23;
				break;

			case 23:
				bitmap = whiteDayFigure24;
				break;

			case 24:
				bitmap = whiteDayFigure25;
				break;
			case 25:
				bitmap = whiteDayFigure26;
				break;
			case 26:
				bitmap = whiteDayFigure27;
				break;
			case 27:
				bitmap = whiteDayFigure28;
				break;
			case 28:
				bitmap = whiteDayFigure29;
				break;
			case 29:
				bitmap = whiteDayFigure30;
				break;
			case 30:
				bitmap = whiteDayFigure31;
				break;
			case 31:
				bitmap = whiteDayFigure32;
				break;
			// 53 maps to figure 33, cropped at 108,270.
			case 53:
				bitmap = whiteDayFigure33;
				break;
			case 99:
				bitmap = whiteDayFigure34;
				break;
			// Any code without a case shows figure 34, the same figure as code 99.
			default:
				bitmap = whiteDayFigure34;
				break;
			}
		}
		// The returned bitmap is the shared static field, so every caller with the same code
		// receives the same object.
		return bitmap;
	}

	/**
	 * Cuts the white night sheet with exactly the coordinates of loadWhiteDayFigures. The early
	 * figures are 54 by 56 crops in five columns, and figures 26 to 34 are 54 by 54 crops.
	 */
	public void loadWhiteNightFigures() {
		// The white night sheet is decoded once; later calls crop from the stored field.
		if (whiteNightSheet == null) {
			whiteNightSheet = cutter.decodeBitmap(resources,
					R.drawable.weather_figure_white_night);
		}
		// For figures up to 15 the crop is at (54 × ((n-1) mod 5), 56 × ((n-1) div 5)). Figure 9,
		// for example, is at 162,56.
		if (whiteNightFigure1 == null)
			whiteNightFigure1 = cutter.cropBitmap(whiteNightSheet, 0, 0, 54, 56);
		if (whiteNightFigure2 == null)
			whiteNightFigure2 = cutter
					.cropBitmap(whiteNightSheet, 54, 0, 54, 56);
		if (whiteNightFigure3 == null)
			whiteNightFigure3 = cutter.cropBitmap(whiteNightSheet, 108, 0, 54,
					56);
		if (whiteNightFigure4 == null)
			whiteNightFigure4 = cutter.cropBitmap(whiteNightSheet, 162, 0, 54,
					56);
		if (whiteNightFigure5 == null)
			whiteNightFigure5 = cutter
					.cropBitmap(whiteNightSheet, 216, 0, 54, 56);

		// The second row starts at y = 56, after the five figures of the first row.
		if (whiteNightFigure6 == null)
			whiteNightFigure6 = cutter
					.cropBitmap(whiteNightSheet, 0, 56, 54, 56);
		if (whiteNightFigure7 == null)
			whiteNightFigure7 = cutter.cropBitmap(whiteNightSheet, 54, 56, 54,
					56);
		if (whiteNightFigure8 == null)
			whiteNightFigure8 = cutter.cropBitmap(whiteNightSheet, 108, 56, 54,
					56);
		if (whiteNightFigure9 == null)
			whiteNightFigure9 = cutter.cropBitmap(whiteNightSheet, 162, 56, 54,
					56);
		if (whiteNightFigure10 == null)
			whiteNightFigure10 = cutter.cropBitmap(whiteNightSheet, 216, 56,
					54, 56);
		// The third row starts at 0,112.
		if (whiteNightFigure11 == null)
			whiteNightFigure11 = cutter.cropBitmap(whiteNightSheet, 0, 112, 54,
					56);
		if (whiteNightFigure12 == null)
			whiteNightFigure12 = cutter.cropBitmap(whiteNightSheet, 54, 112,
					54, 56);
		if (whiteNightFigure13 == null)
			whiteNightFigure13 = cutter.cropBitmap(whiteNightSheet, 108, 112,
					54, 56);
		if (whiteNightFigure14 == null)
			whiteNightFigure14 = cutter.cropBitmap(whiteNightSheet, 162, 112,
					54, 56);
		if (whiteNightFigure15 == null)
			whiteNightFigure15 = cutter.cropBitmap(whiteNightSheet, 216, 112,
					54, 56);
		// The fourth row starts at x = 54, y = 168, as on the white day sheet.
		if (whiteNightFigure16 == null)
			whiteNightFigure16 = cutter.cropBitmap(whiteNightSheet, 54, 168,
					54, 56);
		if (whiteNightFigure17 == null)
			whiteNightFigure17 = cutter.cropBitmap(whiteNightSheet, 108, 168,
					54, 56);
		if (whiteNightFigure18 == null)
			whiteNightFigure18 = cutter.cropBitmap(whiteNightSheet, 162, 168,
					54, 56);
		if (whiteNightFigure19 == null)
			whiteNightFigure19 = cutter.cropBitmap(whiteNightSheet, 216, 168,
					54, 56);
		if (whiteNightFigure20 == null)
			whiteNightFigure20 = cutter.cropBitmap(whiteNightSheet, 216, 168,
					54, 56);
		// The fifth row is at y = 224 and starts at x = 54.
		if (whiteNightFigure21 == null)
			whiteNightFigure21 = cutter.cropBitmap(whiteNightSheet, 54, 224,
					54, 56);
		if (whiteNightFigure22 == null)
			whiteNightFigure22 = cutter.cropBitmap(whiteNightSheet, 108, 224,
					54, 56);
		if (whiteNightFigure23 == null)
			whiteNightFigure23 = cutter.cropBitmap(whiteNightSheet, 162, 224,
					54, 56);
		if (whiteNightFigure24 == null)
			whiteNightFigure24 = cutter.cropBitmap(whiteNightSheet, 216, 224,
					54, 56);
		// 其余插图仅在此图首次裁剪时加载
		if (whiteNightFigure25 == null) {
			whiteNightFigure25 = cutter.cropBitmap(whiteNightSheet, 216, 224,
					54, 56);
			// Crops from here are 54 by 54, at the y values 216 and 270 of the blue grid.
			if (whiteNightFigure26 == null)
				whiteNightFigure26 = cutter.cropBitmap(whiteNightSheet, 54,
						216, 54, 54);
			if (whiteNightFigure27 == null)
				whiteNightFigure27 = cutter.cropBitmap(whiteNightSheet, 108,
						216, 54, 54);
			if (whiteNightFigure28 == null)
				whiteNightFigure28 = cutter.cropBitmap(whiteNightSheet, 162,
						216, 54, 54);
			if (whiteNightFigure29 == null)
				whiteNightFigure29 = cutter.cropBitmap(whiteNightSheet, 216,
						216, 54, 54);
			if (whiteNightFigure30 == null)
				whiteNightFigure30 = cutter.cropBitmap(whiteNightSheet, 270,
						216, 54, 54);
			if (whiteNightFigure31 == null)
				whiteNightFigure31 = cutter.cropBitmap(whiteNightSheet, 0, 270,
						54, 54);
			if (whiteNightFigure32 == null)
				whiteNightFigure32 = cutter.cropBitmap(whiteNightSheet, 54,
						270, 54, 54);
			if (whiteNightFigure33 == null)
				whiteNightFigure33 = cutter.cropBitmap(whiteNightSheet, 108,
						270, 54, 54);
			// Figure 34, the default image for the white night style, comes from 162,270.
			if (whiteNightFigure34 == null)
				whiteNightFigure34 = cutter.cropBitmap(whiteNightSheet, 162,
						270, 54, 54);
		}
	}

	/**
	 * 获取白色晚上样式天气插图
	 */
	public static Bitmap getWhiteNightFigure(String weatherCode) {
		// Reads the white night fields filled by loadWhiteNightFigures, or returns null if they
		// have not been loaded.
		Bitmap bitmap = null;
		String theWeatherCode = weatherCode;
		// A null or empty code gives figure 1.
		if (theWeatherCode == null || "".equals(theWeatherCode)) {
			bitmap = whiteNightFigure1;
		} else {
			// 结果未使用，Integer.parseInt 本身可处理前导零
			theWeatherCode.replaceAll("^(0+)", "");
			// For example, "12" gives whiteNightFigure13, cropped at 108,112, and "abc" throws
			// NumberFormatException.
			switch (Integer.parseInt(theWeatherCode)) {
			case 0:
				bitmap = whiteNightFigure1;
				break;

			case 1:
				bitmap = whiteNightFigure2;
				break;

			case 2:
				bitmap = whiteNightFigure3;
				break;

			case 3:
				bitmap = whiteNightFigure4;
				break;

			case 4:
				bitmap = whiteNightFigure5;
				break;

			case 5:
				bitmap = whiteNightFigure6;
				break;

			case 6:
				bitmap = whiteNightFigure7;
				break;

			case 7:
				bitmap = whiteNightFigure8;
				break;

			case 8:
				bitmap = whiteNightFigure9;
				break;

			case 9:
				bitmap = whiteNightFigure10;
				break;

			case 10:
				bitmap = whiteNightFigure11;
				break;

			case 11:
				bitmap = whiteNightFigure12;
				break;

			case 12:
				bitmap = whiteNightFigure13;
				break;

			case 13:
				bitmap = whiteNightFigure14;
				break;

			case 14:
				bitmap = whiteNightFigure15;
				break;

			case 15:
				bitmap = whiteNightFigure16;
				break;

			case 16:
				bitmap = whiteNightFigure17;
				break;

			case 17:
				bitmap = whiteNightFigure18;
				break;

			case 18:
				bitmap = whiteNightFigure19;
				break;

			case 19:
				bitmap = whiteNightFigure20;
				break;

			case 20:
				bitmap = whiteNightFigure21;
				break;

			case 21:
				bitmap = whiteNightFigure22;
				break;

			case 22:
				bitmap = whiteNightFigure23;
				break;

			case 23:
				bitmap = whiteNightFigure24;
				break;

			case 24:
				bitmap = whiteNightFigure25;
				break;
			case 25:
				bitmap = whiteNightFigure26;
				break;
			case 26:
				bitmap = whiteNightFigure27;
				break;
			case 27:
				bitmap = whiteNightFigure28;
				break;
			case 28:
				bitmap = whiteNightFigure29;
				break;
			case 29:
				bitmap = whiteNightFigure30;
				break;
			case 30:
				bitmap = whiteNightFigure31;
				break;
			case 31:
				bitmap = whiteNightFigure32;
				break;
			// Code 53 selects figure 33.
			case 53:
				bitmap = whiteNightFigure33;
				break;
			case 99:
				bitmap = whiteNightFigure34;
				break;
			// Codes with no case share figure 34 with code 99.
			default:
				bitmap = whiteNightFigure34;
				break;
			}
		}
		return bitmap;
	}

	/**
	 * Cuts the gray day sheet with the white sheets' coordinates. Unlike the white loaders, every
	 * crop here is guarded only by its own null check, with no enclosing block around figures 26
	 * to 34.
	 */
	public void loadGrayDayFigures() {
		// Decodes the gray day sheet before any crop reads it.
		if (grayDaySheet == null) {
			grayDaySheet = cutter.decodeBitmap(resources,
					R.drawable.weather_figure_gray_day);
		}
		// Figure 1 is cropped at 0,0, 54 wide and 56 tall.
		if (grayDayFigure1 == null)
			grayDayFigure1 = cutter.cropBitmap(grayDaySheet, 0, 0, 54, 56);
		if (grayDayFigure2 == null)
			grayDayFigure2 = cutter.cropBitmap(grayDaySheet, 54, 0, 54, 56);
		if (grayDayFigure3 == null)
			grayDayFigure3 = cutter.cropBitmap(grayDaySheet, 108, 0, 54, 56);
		if (grayDayFigure4 == null)
			grayDayFigure4 = cutter.cropBitmap(grayDaySheet, 162, 0, 54, 56);
		if (grayDayFigure5 == null)
			grayDayFigure5 = cutter.cropBitmap(grayDaySheet, 216, 0, 54, 56);

		// The second row is at y = 56, five figures per row.
		if (grayDayFigure6 == null)
			grayDayFigure6 = cutter.cropBitmap(grayDaySheet, 0, 56, 54, 56);
		if (grayDayFigure7 == null)
			grayDayFigure7 = cutter.cropBitmap(grayDaySheet, 54, 56, 54, 56);
		if (grayDayFigure8 == null)
			grayDayFigure8 = cutter.cropBitmap(grayDaySheet, 108, 56, 54, 56);
		if (grayDayFigure9 == null)
			grayDayFigure9 = cutter.cropBitmap(grayDaySheet, 162, 56, 54, 56);
		if (grayDayFigure10 == null)
			grayDayFigure10 = cutter.cropBitmap(grayDaySheet, 216, 56, 54, 56);
		// The third row is at y = 112.
		if (grayDayFigure11 == null)
			grayDayFigure11 = cutter.cropBitmap(grayDaySheet, 0, 112, 54, 56);
		if (grayDayFigure12 == null)
			grayDayFigure12 = cutter.cropBitmap(grayDaySheet, 54, 112, 54, 56);
		if (grayDayFigure13 == null)
			grayDayFigure13 = cutter
					.cropBitmap(grayDaySheet, 108, 112, 54, 56);
		if (grayDayFigure14 == null)
			grayDayFigure14 = cutter
					.cropBitmap(grayDaySheet, 162, 112, 54, 56);
		if (grayDayFigure15 == null)
			grayDayFigure15 = cutter
					.cropBitmap(grayDaySheet, 216, 112, 54, 56);
		// The fourth row is at y = 168 and starts at x = 54.
		if (grayDayFigure16 == null)
			grayDayFigure16 = cutter.cropBitmap(grayDaySheet, 54, 168, 54, 56);
		if (grayDayFigure17 == null)
			grayDayFigure17 = cutter
					.cropBitmap(grayDaySheet, 108, 168, 54, 56);
		if (grayDayFigure18 == null)
			grayDayFigure18 = cutter
					.cropBitmap(grayDaySheet, 162, 168, 54, 56);
		if (grayDayFigure19 == null)
			grayDayFigure19 = cutter
					.cropBitmap(grayDaySheet, 216, 168, 54, 56);
		if (grayDayFigure20 == null)
			grayDayFigure20 = cutter
					.cropBitmap(grayDaySheet, 216, 168, 54, 56);
		// The fifth row is at y = 224 and starts at x = 54.
		if (grayDayFigure21 == null)
			grayDayFigure21 = cutter.cropBitmap(grayDaySheet, 54, 224, 54, 56);
		if (grayDayFigure22 == null)
			grayDayFigure22 = cutter.cropBitmap(grayDaySheet, 108, 224, 54, 56);
		if (grayDayFigure23 == null)
			grayDayFigure23 = cutter
					.cropBitmap(grayDaySheet, 162, 224, 54, 56);
		if (grayDayFigure24 == null)
			grayDayFigure24 = cutter
					.cropBitmap(grayDaySheet, 216, 224, 54, 56);
		if (grayDayFigure25 == null)
			grayDayFigure25 = cutter
					.cropBitmap(grayDaySheet, 216, 224, 54, 56);
		// From figure 26 the crop is 54 by 54 at y = 216, the same cell as blueDayFigure26.
		if (grayDayFigure26 == null)
			grayDayFigure26 = cutter.cropBitmap(grayDaySheet, 54, 216, 54, 54);
		if (grayDayFigure27 == null)
			grayDayFigure27 = cutter
					.cropBitmap(grayDaySheet, 108, 216, 54, 54);
		if (grayDayFigure28 == null)
			grayDayFigure28 = cutter
					.cropBitmap(grayDaySheet, 162, 216, 54, 54);
		if (grayDayFigure29 == null)
			grayDayFigure29 = cutter
					.cropBitmap(grayDaySheet, 216, 216, 54, 54);
		if (grayDayFigure30 == null)
			grayDayFigure30 = cutter
					.cropBitmap(grayDaySheet, 270, 216, 54, 54);
		// Figure 31 is at 0,270.
		if (grayDayFigure31 == null)
			grayDayFigure31 = cutter.cropBitmap(grayDaySheet, 0, 270, 54, 54);
		if (grayDayFigure32 == null)
			grayDayFigure32 = cutter.cropBitmap(grayDaySheet, 54, 270, 54, 54);
		if (grayDayFigure33 == null)
			grayDayFigure33 = cutter
					.cropBitmap(grayDaySheet, 108, 270, 54, 54);
		// Figure 34, the fallback for any unmatched code, comes from 162,270.
		if (grayDayFigure34 == null)
			grayDayFigure34 = cutter
					.cropBitmap(grayDaySheet, 162, 270, 54, 54);
	}

	/**
	 * 获取灰色样式天气插图
	 */
	public static Bitmap getGrayDayFigure(String weatherCode) {
		// Returns the gray day figure for the code. The result is null if loadGrayDayFigures has
		// not filled the fields.
		Bitmap bitmap = null;
		String theWeatherCode = weatherCode;
		// A null or empty code gives figure 1.
		if (theWeatherCode == null || "".equals(theWeatherCode)) {
			bitmap = grayDayFigure1;
		} else {
			// 结果未使用，Integer.parseInt 本身可处理前导零
			theWeatherCode.replaceAll("^(0+)", "");
			// For example, "18" gives grayDayFigure19, while "+3" parses to 3 and gives
			// grayDayFigure4.
			switch (Integer.parseInt(theWeatherCode)) {
			case 0:
				bitmap = grayDayFigure1;
				break;

			case 1:
				bitmap = grayDayFigure2;
				break;

			case 2:
				bitmap = grayDayFigure3;
				break;

			case 3:
				bitmap = grayDayFigure4;
				break;

			case 4:
				bitmap = grayDayFigure5;
				break;

			case 5:
				bitmap = grayDayFigure6;
				break;

			case 6:
				bitmap = grayDayFigure7;
				break;

			case 7:
				bitmap = grayDayFigure8;
				break;

			case 8:
				bitmap = grayDayFigure9;
				break;

			case 9:
				bitmap = grayDayFigure10;
				break;

			case 10:
				bitmap = grayDayFigure11;
				break;

			case 11:
				bitmap = grayDayFigure12;
				break;

			case 12:
				bitmap = grayDayFigure13;
				break;

			case 13:
				bitmap = grayDayFigure14;
				break;

			case 14:
				bitmap = grayDayFigure15;
				break;

			case 15:
				bitmap = grayDayFigure16;
				break;

			case 16:
				bitmap = grayDayFigure17;
				break;

			case 17:
				bitmap = grayDayFigure18;
				break;

			case 18:
				bitmap = grayDayFigure19;
				break;

			case 19:
				bitmap = grayDayFigure20;
				break;

			case 20:
				bitmap = grayDayFigure21;
				break;

			case 21:
				bitmap = grayDayFigure22;
				break;

			case 22:
				bitmap = grayDayFigure23;
				break;

			case 23:
				bitmap = grayDayFigure24;
				break;

			case 24:
				bitmap = grayDayFigure25;
				break;
			case 25:
				bitmap = grayDayFigure26;
				break;
			case 26:
				bitmap = grayDayFigure27;
				break;
			case 27:
				bitmap = grayDayFigure28;
				break;
			case 28:
				bitmap = grayDayFigure29;
				break;
			case 29:
				bitmap = grayDayFigure30;
				break;
			case 30:
				bitmap = grayDayFigure31;
				break;
			case 31:
				bitmap = grayDayFigure32;
				break;
			// 53 is the only code above 31 with its own figure.
			case 53:
				bitmap = grayDayFigure33;
				break;
			case 99:
				bitmap = grayDayFigure34;
				break;
			// Any code without a case shows figure 34.
			default:
				bitmap = grayDayFigure34;
				break;
			}
		}
		return bitmap;
	}

	/**
	 * Cuts the gray night sheet with the same coordinates as the gray day and white loaders. Each
	 * crop has its own null check.
	 */
	public void loadGrayNightFigures() {
		// Decodes the gray night sheet once; its own field keeps this independent of the other
		// sheets.
		if (grayNightSheet == null) {
			grayNightSheet = cutter.decodeBitmap(resources,
					R.drawable.weather_figure_gray_night);
		}
		// Figure 1 is the top-left crop, 54 by 56.
		if (grayNightFigure1 == null)
			grayNightFigure1 = cutter.cropBitmap(grayNightSheet, 0, 0, 54, 56);
		if (grayNightFigure2 == null)
			grayNightFigure2 = cutter.cropBitmap(grayNightSheet, 54, 0, 54, 56);
		if (grayNightFigure3 == null)
			grayNightFigure3 = cutter.cropBitmap(grayNightSheet, 108, 0, 54,
					56);
		if (grayNightFigure4 == null)
			grayNightFigure4 = cutter.cropBitmap(grayNightSheet, 162, 0, 54,
					56);
		if (grayNightFigure5 == null)
			grayNightFigure5 = cutter
					.cropBitmap(grayNightSheet, 216, 0, 54, 56);

		// The second row starts at 0,56.
		if (grayNightFigure6 == null)
			grayNightFigure6 = cutter
					.cropBitmap(grayNightSheet, 0, 56, 54, 56);
		if (grayNightFigure7 == null)
			grayNightFigure7 = cutter.cropBitmap(grayNightSheet, 54, 56, 54,
					56);
		if (grayNightFigure8 == null)
			grayNightFigure8 = cutter.cropBitmap(grayNightSheet, 108, 56, 54,
					56);
		if (grayNightFigure9 == null)
			grayNightFigure9 = cutter.cropBitmap(grayNightSheet, 162, 56, 54,
					56);
		if (grayNightFigure10 == null)
			grayNightFigure10 = cutter.cropBitmap(grayNightSheet, 216, 56, 54,
					56);
		// The third row starts at 0,112.
		if (grayNightFigure11 == null)
			grayNightFigure11 = cutter
					.cropBitmap(grayNightSheet, 0, 112, 54, 56);
		if (grayNightFigure12 == null)
			grayNightFigure12 = cutter.cropBitmap(grayNightSheet, 54, 112, 54,
					56);
		if (grayNightFigure13 == null)
			grayNightFigure13 = cutter.cropBitmap(grayNightSheet, 108, 112, 54,
					56);
		if (grayNightFigure14 == null)
			grayNightFigure14 = cutter.cropBitmap(grayNightSheet, 162, 112, 54,
					56);
		if (grayNightFigure15 == null)
			grayNightFigure15 = cutter.cropBitmap(grayNightSheet, 216, 112, 54,
					56);
		// The fourth row is at y = 168 and starts at x = 54.
		if (grayNightFigure16 == null)
			grayNightFigure16 = cutter.cropBitmap(grayNightSheet, 54, 168, 54,
					56);
		if (grayNightFigure17 == null)
			grayNightFigure17 = cutter.cropBitmap(grayNightSheet, 108, 168, 54,
					56);
		if (grayNightFigure18 == null)
			grayNightFigure18 = cutter.cropBitmap(grayNightSheet, 162, 168, 54,
					56);
		if (grayNightFigure19 == null)
			grayNightFigure19 = cutter.cropBitmap(grayNightSheet, 216, 168, 54,
					56);
		if (grayNightFigure20 == null)
			grayNightFigure20 = cutter.cropBitmap(grayNightSheet, 216, 168, 54,
					56);
		// The fifth row is at y = 224 and starts at x = 54.
		if (grayNightFigure21 == null)
			grayNightFigure21 = cutter
					.cropBitmap(grayNightSheet, 54, 224, 54, 56);
		if (grayNightFigure22 == null)
			grayNightFigure22 = cutter.cropBitmap(grayNightSheet, 108, 224, 54,
					56);
		if (grayNightFigure23 == null)
			grayNightFigure23 = cutter.cropBitmap(grayNightSheet, 162, 224, 54,
					56);
		if (grayNightFigure24 == null)
			grayNightFigure24 = cutter.cropBitmap(grayNightSheet, 216, 224, 54,
					56);
		if (grayNightFigure25 == null)
			grayNightFigure25 = cutter.cropBitmap(grayNightSheet, 216, 224, 54,
					56);
		// From figure 26 the crops are 54 by 54 at y = 216 and then y = 270.
		if (grayNightFigure26 == null)
			grayNightFigure26 = cutter.cropBitmap(grayNightSheet, 54, 216, 54,
					54);
		if (grayNightFigure27 == null)
			grayNightFigure27 = cutter.cropBitmap(grayNightSheet, 108, 216, 54,
					54);
		if (grayNightFigure28 == null)
			grayNightFigure28 = cutter.cropBitmap(grayNightSheet, 162, 216, 54,
					54);
		if (grayNightFigure29 == null)
			grayNightFigure29 = cutter.cropBitmap(grayNightSheet, 216, 216, 54,
					54);
		if (grayNightFigure30 == null)
			grayNightFigure30 = cutter.cropBitmap(grayNightSheet, 270, 216, 54,
					54);
		if (grayNightFigure31 == null)
			grayNightFigure31 = cutter.cropBitmap(grayNightSheet, 0, 270, 54,
					54);
		if (grayNightFigure32 == null)
			grayNightFigure32 = cutter.cropBitmap(grayNightSheet, 54, 270, 54,
					54);
		if (grayNightFigure33 == null)
			grayNightFigure33 = cutter.cropBitmap(grayNightSheet, 108, 270, 54,
					54);
		// Figure 34, used for code 99 and every unmatched code, comes from 162,270.
		if (grayNightFigure34 == null)
			grayNightFigure34 = cutter.cropBitmap(grayNightSheet, 162, 270, 54,
					54);
	}

	/**
	 * 获取灰色晚上样式天气插图
	 */
	public static Bitmap getGrayNightFigure(String weatherCode) {
		// Reads the gray night fields filled by loadGrayNightFigures; they are null before that
		// call.
		Bitmap bitmap = null;
		String theWeatherCode = weatherCode;
		// A null or empty code gives figure 1, as code 0 does.
		if (theWeatherCode == null || "".equals(theWeatherCode)) {
			bitmap = grayNightFigure1;
		} else {
			// 结果未使用，Integer.parseInt 本身可处理前导零
			theWeatherCode.replaceAll("^(0+)", "");
			// For example, "30" gives grayNightFigure31, and "53" gives grayNightFigure33.
			switch (Integer.parseInt(theWeatherCode)) {
			case 0:
				bitmap = grayNightFigure1;
				break;

			case 1:
				bitmap = grayNightFigure2;
				break;

			case 2:
				bitmap = grayNightFigure3;
				break;

			case 3:
				bitmap = grayNightFigure4;
				break;

			case 4:
				bitmap = grayNightFigure5;
				break;

			case 5:
				bitmap = grayNightFigure6;
				break;

			case 6:
				bitmap = grayNightFigure7;
				break;

			case 7:
				bitmap = grayNightFigure8;
				break;

			case 8:
				bitmap = grayNightFigure9;
				break;

			case 9:
				bitmap = grayNightFigure10;
				break;

			case 10:
				bitmap = grayNightFigure11;
				break;

			case 11:
				bitmap = grayNightFigure12;
				break;

			case 12:
				bitmap = grayNightFigure13;
				break;

			case 13:
				bitmap = grayNightFigure14;
				break;

			case 14:
				bitmap = grayNightFigure15;
				break;

			case 15:
				bitmap = grayNightFigure16;
				break;

			case 16:
				bitmap = grayNightFigure17;
				break;

			case 17:
				bitmap = grayNightFigure18;
				break;

			case 18:
				bitmap = grayNightFigure19;
				break;

			case 19:
				bitmap = grayNightFigure20;
				break;

			case 20:
				bitmap = grayNightFigure21;
				break;

			case 21:
				bitmap = grayNightFigure22;
				break;

			case 22:
				bitmap = grayNightFigure23;
				break;

			case 23:
				bitmap = grayNightFigure24;
				break;

			case 24:
				bitmap = grayNightFigure25;
				break;
			case 25:
				bitmap = grayNightFigure26;
				break;
			case 26:
				bitmap = grayNightFigure27;
				break;
			case 27:
				bitmap = grayNightFigure28;
				break;
			case 28:
				bitmap = grayNightFigure29;
				break;
			case 29:
				bitmap = grayNightFigure30;
				break;
			case 30:
				bitmap = grayNightFigure31;
				break;
			case 31:
				bitmap = grayNightFigure32;
				break;
			// 53 gets figure 33.
			case 53:
				bitmap = grayNightFigure33;
				break;
			case 99:
				bitmap = grayNightFigure34;
				break;
			// Codes 32 to 52, codes from 54 upward and negative codes all fall here and get figure
			// 34.
			default:
				bitmap = grayNightFigure34;
				break;
			}
		}
		// The result is the shared field, or null if the gray night style has not been loaded.
		return bitmap;
	}
}
