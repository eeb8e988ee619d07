/*
 * Loads six weather icon sheets from drawable resources and cuts each into up to 34 icons kept in
 * public static fields. The sheets are blue, gray and white, each in a day and a night version.
 * Static getters then pick an icon from those fields by a numeric weather code. Constructing a
 * WeatherBitMap with a Context fills the fields: the constructor takes the Resources, creates an
 * ImageManager and runs all six loaders. Each loader loads its sheet once and then cuts only the
 * icons that are still null. The sheets and icons are static, so every instance shares them and
 * later instances reuse them; the getters load nothing and return null if no instance has been
 * built yet. detailTitleBitMap is separate: it loads whatever resource it is given and crops a
 * fixed strip from its top-left corner.
 */
package com.cn.dormeza.ssp.weather.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.activity.adapter.ImageManager;

/**
 * Instances hold no results of their own. The two instance fields only serve the loaders and
 * detailTitleBitMap, while every sheet, icon and title lives in static fields that the static
 * getters read.
 */
public class WeatherBitMap {

	/**
	 * Set from the Context in the constructor, and passed to every getBitmap call so the drawable
	 * ids resolve against this app's resources.
	 */
	private Resources resources;
	/**
	 * Created anew for each instance and used only by the loaders and detailTitleBitMap; the
	 * static getters never touch it.
	 */
	private ImageManager imageManager;
	/**
	 * day
	 */
	private static Bitmap weatherBlueBitmap = null;
	/**
	 * Sheets for the white and gray day icons. Like the blue one above, each is loaded only while
	 * its field is still null, and afterwards only its own loader reads it.
	 */
	private static Bitmap weatherWhiteBitmap = null;
	private static Bitmap weatherGrayBitmap = null;
	/**
	 * Slots 0 to 33 follow the order in which weatherBlueBitMap cuts them, row by row across the
	 * blue day sheet. They stay null until a WeatherBitMap has been built, and
	 * getBlueWeatherBitmap returns these fields directly.
	 */
	public static Bitmap blue0;
	public static Bitmap blue1;
	public static Bitmap blue2;
	public static Bitmap blue3;
	public static Bitmap blue4;
	public static Bitmap blue5;
	public static Bitmap blue6;
	public static Bitmap blue7;
	public static Bitmap blue8;
	public static Bitmap blue9;
	public static Bitmap blue10;
	public static Bitmap blue11;
	public static Bitmap blue12;
	public static Bitmap blue13;
	public static Bitmap blue14;
	public static Bitmap blue15;
	public static Bitmap blue16;
	public static Bitmap blue17;
	public static Bitmap blue18;
	public static Bitmap blue19;
	public static Bitmap blue20;
	public static Bitmap blue21;
	public static Bitmap blue22;
	public static Bitmap blue23;
	public static Bitmap blue24;
	public static Bitmap blue25;
	public static Bitmap blue26;
	public static Bitmap blue27;
	public static Bitmap blue28;
	public static Bitmap blue29;
	public static Bitmap blue30;
	public static Bitmap blue31;
	public static Bitmap blue32;
	public static Bitmap blue33;

	/**
	 * White day icons. The loader cuts the early slots with a 54 by 56 size in a five-column grid,
	 * not the six-column 54 by 54 grid of the blue set.
	 */
	public static Bitmap white0;
	public static Bitmap white1;
	public static Bitmap white2;
	public static Bitmap white3;
	public static Bitmap white4;
	public static Bitmap white5;
	public static Bitmap white6;
	public static Bitmap white7;
	public static Bitmap white8;
	public static Bitmap white9;
	public static Bitmap white10;
	public static Bitmap white11;
	public static Bitmap white12;
	public static Bitmap white13;
	public static Bitmap white14;
	public static Bitmap white15;
	public static Bitmap white16;
	public static Bitmap white17;
	public static Bitmap white18;
	public static Bitmap white19;
	public static Bitmap white20;
	public static Bitmap white21;
	public static Bitmap white22;
	public static Bitmap white23;
	public static Bitmap white24;
	public static Bitmap white25;
	public static Bitmap white26;
	public static Bitmap white27;
	public static Bitmap white28;
	public static Bitmap white29;
	public static Bitmap white30;
	public static Bitmap white31;
	public static Bitmap white32;
	public static Bitmap white33;

	/**
	 * Gray day icons. For slots 0 to 14 the loader uses the same offsets and 54 by 56 size as the
	 * white day set.
	 */
	public static Bitmap gray0;
	public static Bitmap gray1;
	public static Bitmap gray2;
	public static Bitmap gray3;
	public static Bitmap gray4;
	public static Bitmap gray5;
	public static Bitmap gray6;
	public static Bitmap gray7;
	public static Bitmap gray8;
	public static Bitmap gray9;
	public static Bitmap gray10;
	public static Bitmap gray11;
	public static Bitmap gray12;
	public static Bitmap gray13;
	public static Bitmap gray14;
	public static Bitmap gray15;
	public static Bitmap gray16;
	public static Bitmap gray17;
	public static Bitmap gray18;
	public static Bitmap gray19;
	public static Bitmap gray20;
	public static Bitmap gray21;
	public static Bitmap gray22;
	public static Bitmap gray23;
	public static Bitmap gray24;
	public static Bitmap gray25;
	public static Bitmap gray26;
	public static Bitmap gray27;
	public static Bitmap gray28;
	public static Bitmap gray29;
	public static Bitmap gray30;
	public static Bitmap gray31;
	public static Bitmap gray32;
	public static Bitmap gray33;

	/**
	 * night
	 */
	private static Bitmap weatherNightBlueBitmap = null;
	/**
	 * Sheets for the white and gray night icons, each loaded by its own night loader only while
	 * the field is still null.
	 */
	private static Bitmap weatherNightWhiteBitmap = null;
	private static Bitmap weatherNightGrayBitmap = null;
	/**
	 * Night versions of the blue set. getNightBlueWeatherBitmap maps codes onto these slots
	 * exactly as the day getter maps codes onto blue0 to blue33.
	 */
	public static Bitmap blueNight0;
	public static Bitmap blueNight1;
	public static Bitmap blueNight2;
	public static Bitmap blueNight3;
	public static Bitmap blueNight4;
	public static Bitmap blueNight5;
	public static Bitmap blueNight6;
	public static Bitmap blueNight7;
	public static Bitmap blueNight8;
	public static Bitmap blueNight9;
	public static Bitmap blueNight10;
	public static Bitmap blueNight11;
	public static Bitmap blueNight12;
	public static Bitmap blueNight13;
	public static Bitmap blueNight14;
	public static Bitmap blueNight15;
	public static Bitmap blueNight16;
	public static Bitmap blueNight17;
	public static Bitmap blueNight18;
	public static Bitmap blueNight19;
	public static Bitmap blueNight20;
	public static Bitmap blueNight21;
	public static Bitmap blueNight22;
	public static Bitmap blueNight23;
	public static Bitmap blueNight24;
	public static Bitmap blueNight25;
	public static Bitmap blueNight26;
	public static Bitmap blueNight27;
	public static Bitmap blueNight28;
	public static Bitmap blueNight29;
	public static Bitmap blueNight30;
	public static Bitmap blueNight31;
	public static Bitmap blueNight32;
	public static Bitmap blueNight33;

	/**
	 * White night icons, read by getNightWhiteWeatherBitmap. Their loader starts with the same
	 * five-column 54 by 56 grid as the white day set.
	 */
	public static Bitmap whiteNight0;
	public static Bitmap whiteNight1;
	public static Bitmap whiteNight2;
	public static Bitmap whiteNight3;
	public static Bitmap whiteNight4;
	public static Bitmap whiteNight5;
	public static Bitmap whiteNight6;
	public static Bitmap whiteNight7;
	public static Bitmap whiteNight8;
	public static Bitmap whiteNight9;
	public static Bitmap whiteNight10;
	public static Bitmap whiteNight11;
	public static Bitmap whiteNight12;
	public static Bitmap whiteNight13;
	public static Bitmap whiteNight14;
	public static Bitmap whiteNight15;
	public static Bitmap whiteNight16;
	public static Bitmap whiteNight17;
	public static Bitmap whiteNight18;
	public static Bitmap whiteNight19;
	public static Bitmap whiteNight20;
	public static Bitmap whiteNight21;
	public static Bitmap whiteNight22;
	public static Bitmap whiteNight23;
	public static Bitmap whiteNight24;
	public static Bitmap whiteNight25;
	public static Bitmap whiteNight26;
	public static Bitmap whiteNight27;
	public static Bitmap whiteNight28;
	public static Bitmap whiteNight29;
	public static Bitmap whiteNight30;
	public static Bitmap whiteNight31;
	public static Bitmap whiteNight32;
	public static Bitmap whiteNight33;

	/**
	 * Gray night icons, read by getNightGrayWeatherBitmap and cut with the same offsets and sizes
	 * as gray0 to gray33.
	 */
	public static Bitmap grayNight0;
	public static Bitmap grayNight1;
	public static Bitmap grayNight2;
	public static Bitmap grayNight3;
	public static Bitmap grayNight4;
	public static Bitmap grayNight5;
	public static Bitmap grayNight6;
	public static Bitmap grayNight7;
	public static Bitmap grayNight8;
	public static Bitmap grayNight9;
	public static Bitmap grayNight10;
	public static Bitmap grayNight11;
	public static Bitmap grayNight12;
	public static Bitmap grayNight13;
	public static Bitmap grayNight14;
	public static Bitmap grayNight15;
	public static Bitmap grayNight16;
	public static Bitmap grayNight17;
	public static Bitmap grayNight18;
	public static Bitmap grayNight19;
	public static Bitmap grayNight20;
	public static Bitmap grayNight21;
	public static Bitmap grayNight22;
	public static Bitmap grayNight23;
	public static Bitmap grayNight24;
	public static Bitmap grayNight25;
	public static Bitmap grayNight26;
	public static Bitmap grayNight27;
	public static Bitmap grayNight28;
	public static Bitmap grayNight29;
	public static Bitmap grayNight30;
	public static Bitmap grayNight31;
	public static Bitmap grayNight32;
	public static Bitmap grayNight33;

	/**
	 * Holds the last image loaded by detailTitleBitMap. That method has no null check, so every
	 * call replaces this field.
	 */
	private static Bitmap weatherBgBitmap = null;
	/**
	 * The crop that detailTitleBitMap last returned. It is shared by all instances and replaced on
	 * every call.
	 */
	public static Bitmap detail_title;

	/**
	 * Takes a non-null Context. Building an instance is the only shown way to fill the static icon
	 * fields, and it fills all six sets at once rather than waiting for the first lookup.
	 */
	public WeatherBitMap(Context context) {
		// The Resources must be set before the loaders below run, because each loader passes them
		// to getBitmap.
		this.resources = context.getResources();
		// Must also exist before the loader calls, since every loader calls methods on it.
		imageManager = new ImageManager();
		// The six loaders can run in any order: each reads and writes only its own sheet field and
		// icon fields.
		weatherWhiteBitMap();
		weatherBlueBitMap();
		weatherGrayBitMap();
		weatherNightWhiteBitMap();
		weatherNightBlueBitMap();
		weatherNightGrayBitMap();
	}

	// Codes 0-31 use the icon of the same index, 53 uses index 32, any other code index 33.
	public static Bitmap getBlueWeatherBitmap(String weatherCode) {
		Bitmap bitmap = null;
		// A null or empty code skips parsing and goes to the else branch, so it gets the icon at
		// slot 0, the same one code 0 gets.
		if (weatherCode != null && !"".equals(weatherCode)) {
			weatherCode.replaceAll("^(0+)", "");
			// parseInt accepts leading zeros, so "07" becomes 7 and returns blue7. A code with
			// letters or a space, such as " 7", throws NumberFormatException out of this method,
			// because nothing catches it.
			int code = Integer.parseInt(weatherCode);
			// Worked cases: code 53 selects blue32. Codes 32 to 52 go to default and return
			// blue33. A negative code such as -1 also reaches default and returns blue33.
			switch (code) {
			case 0:
				bitmap = blue0;
				break;
			case 1:
				bitmap = blue1;
				break;
			case 2:
				bitmap = blue2;
				break;
			case 3:
				bitmap = blue3;
				break;
			case 4:
				bitmap = blue4;
				break;
			case 5:
				bitmap = blue5;
				break;
			case 6:
				bitmap = blue6;
				break;
			case 7:
				bitmap = blue7;
				break;
			case 8:
				bitmap = blue8;
				break;
			case 9:
				bitmap = blue9;
				break;
			case 10:
				bitmap = blue10;
				break;
			case 11:
				bitmap = blue11;
				break;
			case 12:
				bitmap = blue12;
				break;
			case 13:
				bitmap = blue13;
				break;
			case 14:
				bitmap = blue14;
				break;
			case 15:
				bitmap = blue15;
				break;
			case 16:
				bitmap = blue16;
				break;
			case 17:
				bitmap = blue17;
				break;
			case 18:
				bitmap = blue18;
				break;
			case 19:
				bitmap = blue19;
				break;
			case 20:
				bitmap = blue20;
				break;
			case 21:
				bitmap = blue21;
				break;
			case 22:
				bitmap = blue22;
				break;
			case 23:
				bitmap = blue23;
				break;
			case 24:
				bitmap = blue24;
				break;
			case 25:
				bitmap = blue25;
				break;
			case 26:
				bitmap = blue26;
				break;
			case 27:
				bitmap = blue27;
				break;
			case 28:
				bitmap = blue28;
				break;
			case 29:
				bitmap = blue29;
				break;
			case 30:
				bitmap = blue30;
				break;
			case 31:
				bitmap = blue31;
				break;
			case 53:
				bitmap = blue32;
				break;
			// Case 99 returns the same icon as default, so removing this case would change no
			// result.
			case 99:
				bitmap = blue33;
				break;
			default:
				bitmap = blue33;
				break;
			}
		} else {
			bitmap = blue0;
		}
		// Can be null if no WeatherBitMap has been constructed, because only the loaders assign
		// these static fields.
		return bitmap;
	}

	/**
	 * Uses the same code-to-slot mapping as getBlueWeatherBitmap but reads gray0 to gray33. Null
	 * or empty input returns gray0.
	 */
	public static Bitmap getGrayWeatherBitmap(String weatherCode) {
		Bitmap bitmap = null;
		if (weatherCode != null && !"".equals(weatherCode)) {
			weatherCode.replaceAll("^(0+)", "");
			// Non-numeric text throws NumberFormatException. Leading zeros disappear during
			// parsing, so "031" picks gray31.
			int code = Integer.parseInt(weatherCode);
			switch (code) {
			case 0:
				bitmap = gray0;
				break;
			case 1:
				bitmap = gray1;
				break;
			case 2:
				bitmap = gray2;
				break;
			case 3:
				bitmap = gray3;
				break;
			case 4:
				bitmap = gray4;
				break;
			case 5:
				bitmap = gray5;
				break;
			case 6:
				bitmap = gray6;
				break;
			case 7:
				bitmap = gray7;
				break;
			case 8:
				bitmap = gray8;
				break;
			case 9:
				bitmap = gray9;
				break;
			case 10:
				bitmap = gray10;
				break;
			case 11:
				bitmap = gray11;
				break;
			case 12:
				bitmap = gray12;
				break;
			case 13:
				bitmap = gray13;
				break;
			case 14:
				bitmap = gray14;
				break;
			case 15:
				bitmap = gray15;
				break;
			case 16:
				bitmap = gray16;
				break;
			case 17:
				bitmap = gray17;
				break;
			case 18:
				bitmap = gray18;
				break;
			case 19:
				bitmap = gray19;
				break;
			case 20:
				bitmap = gray20;
				break;
			case 21:
				bitmap = gray21;
				break;
			case 22:
				bitmap = gray22;
				break;
			case 23:
				bitmap = gray23;
				break;
			case 24:
				bitmap = gray24;
				break;
			case 25:
				bitmap = gray25;
				break;
			case 26:
				bitmap = gray26;
				break;
			case 27:
				bitmap = gray27;
				break;
			case 28:
				bitmap = gray28;
				break;
			case 29:
				bitmap = gray29;
				break;
			case 30:
				bitmap = gray30;
				break;
			case 31:
				bitmap = gray31;
				break;
			// 53 is the only code above 31 with a slot of its own, gray32. Every other code above
			// 31 falls through to gray33.
			case 53:
				bitmap = gray32;
				break;
			case 99:
				bitmap = gray33;
				break;
			default:
				bitmap = gray33;
				break;
			}
		} else {
			bitmap = gray0;
		}
		return bitmap;
	}

	/**
	 * Night blue lookup with the same mapping as getBlueWeatherBitmap, reading blueNight0 to
	 * blueNight33. Null or empty input returns blueNight0.
	 */
	public static Bitmap getNightBlueWeatherBitmap(String weatherCode) {
		Bitmap bitmap = null;
		if (weatherCode != null && !"".equals(weatherCode)) {
			weatherCode.replaceAll("^(0+)", "");
			// Example: "12" parses to 12 and returns blueNight12, while "100" matches no case and
			// returns blueNight33 through default.
			int code = Integer.parseInt(weatherCode);
			switch (code) {
			case 0:
				bitmap = blueNight0;
				break;
			case 1:
				bitmap = blueNight1;
				break;
			case 2:
				bitmap = blueNight2;
				break;
			case 3:
				bitmap = blueNight3;
				break;
			case 4:
				bitmap = blueNight4;
				break;
			case 5:
				bitmap = blueNight5;
				break;
			case 6:
				bitmap = blueNight6;
				break;
			case 7:
				bitmap = blueNight7;
				break;
			case 8:
				bitmap = blueNight8;
				break;
			case 9:
				bitmap = blueNight9;
				break;
			case 10:
				bitmap = blueNight10;
				break;
			case 11:
				bitmap = blueNight11;
				break;
			case 12:
				bitmap = blueNight12;
				break;
			case 13:
				bitmap = blueNight13;
				break;
			case 14:
				bitmap = blueNight14;
				break;
			case 15:
				bitmap = blueNight15;
				break;
			case 16:
				bitmap = blueNight16;
				break;
			case 17:
				bitmap = blueNight17;
				break;
			case 18:
				bitmap = blueNight18;
				break;
			case 19:
				bitmap = blueNight19;
				break;
			case 20:
				bitmap = blueNight20;
				break;
			case 21:
				bitmap = blueNight21;
				break;
			case 22:
				bitmap = blueNight22;
				break;
			case 23:
				bitmap = blueNight23;
				break;
			case 24:
				bitmap = blueNight24;
				break;
			case 25:
				bitmap = blueNight25;
				break;
			case 26:
				bitmap = blueNight26;
				break;
			case 27:
				bitmap = blueNight27;
				break;
			case 28:
				bitmap = blueNight28;
				break;
			case 29:
				bitmap = blueNight29;
				break;
			case 30:
				bitmap = blueNight30;
				break;
			case 31:
				bitmap = blueNight31;
				break;
			case 53:
				bitmap = blueNight32;
				break;
			case 99:
				bitmap = blueNight33;
				break;
			default:
				bitmap = blueNight33;
				break;
			}
		} else {
			bitmap = blueNight0;
		}
		return bitmap;
	}

	/**
	 * Night gray lookup with the same mapping onto the grayNight fields. Its result is null until
	 * weatherNightGrayBitMap has run.
	 */
	public static Bitmap getNightGrayWeatherBitmap(String weatherCode) {
		Bitmap bitmap = null;
		if (weatherCode != null && !"".equals(weatherCode)) {
			weatherCode.replaceAll("^(0+)", "");
			// A code such as "5.0" is not an integer string, so parseInt throws before the switch
			// is reached.
			int code = Integer.parseInt(weatherCode);
			switch (code) {
			case 0:
				bitmap = grayNight0;
				break;
			case 1:
				bitmap = grayNight1;
				break;
			case 2:
				bitmap = grayNight2;
				break;
			case 3:
				bitmap = grayNight3;
				break;
			case 4:
				bitmap = grayNight4;
				break;
			case 5:
				bitmap = grayNight5;
				break;
			case 6:
				bitmap = grayNight6;
				break;
			case 7:
				bitmap = grayNight7;
				break;
			case 8:
				bitmap = grayNight8;
				break;
			case 9:
				bitmap = grayNight9;
				break;
			case 10:
				bitmap = grayNight10;
				break;
			case 11:
				bitmap = grayNight11;
				break;
			case 12:
				bitmap = grayNight12;
				break;
			case 13:
				bitmap = grayNight13;
				break;
			case 14:
				bitmap = grayNight14;
				break;
			case 15:
				bitmap = grayNight15;
				break;
			case 16:
				bitmap = grayNight16;
				break;
			case 17:
				bitmap = grayNight17;
				break;
			case 18:
				bitmap = grayNight18;
				break;
			case 19:
				bitmap = grayNight19;
				break;
			case 20:
				bitmap = grayNight20;
				break;
			case 21:
				bitmap = grayNight21;
				break;
			case 22:
				bitmap = grayNight22;
				break;
			case 23:
				bitmap = grayNight23;
				break;
			case 24:
				bitmap = grayNight24;
				break;
			case 25:
				bitmap = grayNight25;
				break;
			case 26:
				bitmap = grayNight26;
				break;
			case 27:
				bitmap = grayNight27;
				break;
			case 28:
				bitmap = grayNight28;
				break;
			case 29:
				bitmap = grayNight29;
				break;
			case 30:
				bitmap = grayNight30;
				break;
			case 31:
				bitmap = grayNight31;
				break;
			case 53:
				bitmap = grayNight32;
				break;
			case 99:
				bitmap = grayNight33;
				break;
			default:
				bitmap = grayNight33;
				break;
			}
		} else {
			bitmap = grayNight0;
		}
		return bitmap;
	}

	/**
	 * Night white lookup with the same mapping onto the whiteNight fields. Null or empty input
	 * returns whiteNight0.
	 */
	public static Bitmap getNightWhiteWeatherBitmap(String weatherCode) {
		Bitmap bitmap = null;
		if (weatherCode != null && !"".equals(weatherCode)) {
			weatherCode.replaceAll("^(0+)", "");
			// Example: "053" parses to 53 and returns whiteNight32.
			int code = Integer.parseInt(weatherCode);
			switch (code) {
			case 0:
				bitmap = whiteNight0;
				break;
			case 1:
				bitmap = whiteNight1;
				break;
			case 2:
				bitmap = whiteNight2;
				break;
			case 3:
				bitmap = whiteNight3;
				break;
			case 4:
				bitmap = whiteNight4;
				break;
			case 5:
				bitmap = whiteNight5;
				break;
			case 6:
				bitmap = whiteNight6;
				break;
			case 7:
				bitmap = whiteNight7;
				break;
			case 8:
				bitmap = whiteNight8;
				break;
			case 9:
				bitmap = whiteNight9;
				break;
			case 10:
				bitmap = whiteNight10;
				break;
			case 11:
				bitmap = whiteNight11;
				break;
			case 12:
				bitmap = whiteNight12;
				break;
			case 13:
				bitmap = whiteNight13;
				break;
			case 14:
				bitmap = whiteNight14;
				break;
			case 15:
				bitmap = whiteNight15;
				break;
			case 16:
				bitmap = whiteNight16;
				break;
			case 17:
				bitmap = whiteNight17;
				break;
			case 18:
				bitmap = whiteNight18;
				break;
			case 19:
				bitmap = whiteNight19;
				break;
			case 20:
				bitmap = whiteNight20;
				break;
			case 21:
				bitmap = whiteNight21;
				break;
			case 22:
				bitmap = whiteNight22;
				break;
			case 23:
				bitmap = whiteNight23;
				break;
			case 24:
				bitmap = whiteNight24;
				break;
			case 25:
				bitmap = whiteNight25;
				break;
			case 26:
				bitmap = whiteNight26;
				break;
			case 27:
				bitmap = whiteNight27;
				break;
			case 28:
				bitmap = whiteNight28;
				break;
			case 29:
				bitmap = whiteNight29;
				break;
			case 30:
				bitmap = whiteNight30;
				break;
			case 31:
				bitmap = whiteNight31;
				break;
			case 53:
				bitmap = whiteNight32;
				break;
			case 99:
				bitmap = whiteNight33;
				break;
			default:
				bitmap = whiteNight33;
				break;
			}
		} else {
			bitmap = whiteNight0;
		}
		return bitmap;
	}

	/**
	 * Day white lookup. Its mapping and its behaviour on bad input match getBlueWeatherBitmap,
	 * reading white0 to white33.
	 */
	public static Bitmap getWhiteWeatherBitmap(String weatherCode) {
		Bitmap bitmap = null;
		if (weatherCode != null && !"".equals(weatherCode)) {
			weatherCode.replaceAll("^(0+)", "");
			// Example: "31" returns white31, and "32" matches no case and returns white33 through
			// default.
			int code = Integer.parseInt(weatherCode);
			switch (code) {
			case 0:
				bitmap = white0;
				break;
			case 1:
				bitmap = white1;
				break;
			case 2:
				bitmap = white2;
				break;
			case 3:
				bitmap = white3;
				break;
			case 4:
				bitmap = white4;
				break;
			case 5:
				bitmap = white5;
				break;
			case 6:
				bitmap = white6;
				break;
			case 7:
				bitmap = white7;
				break;
			case 8:
				bitmap = white8;
				break;
			case 9:
				bitmap = white9;
				break;
			case 10:
				bitmap = white10;
				break;
			case 11:
				bitmap = white11;
				break;
			case 12:
				bitmap = white12;
				break;
			case 13:
				bitmap = white13;
				break;
			case 14:
				bitmap = white14;
				break;
			case 15:
				bitmap = white15;
				break;
			case 16:
				bitmap = white16;
				break;
			case 17:
				bitmap = white17;
				break;
			case 18:
				bitmap = white18;
				break;
			case 19:
				bitmap = white19;
				break;
			case 20:
				bitmap = white20;
				break;
			case 21:
				bitmap = white21;
				break;
			case 22:
				bitmap = white22;
				break;
			case 23:
				bitmap = white23;
				break;
			case 24:
				bitmap = white24;
				break;
			case 25:
				bitmap = white25;
				break;
			case 26:
				bitmap = white26;
				break;
			case 27:
				bitmap = white27;
				break;
			case 28:
				bitmap = white28;
				break;
			case 29:
				bitmap = white29;
				break;
			case 30:
				bitmap = white30;
				break;
			case 31:
				bitmap = white31;
				break;
			case 53:
				bitmap = white32;
				break;
			case 99:
				bitmap = white33;
				break;
			default:
				bitmap = white33;
				break;
			}
		} else {
			bitmap = white0;
		}
		return bitmap;
	}

	/**
	 * Loads the given resource again on every call and crops it. Nothing is cached by resId, so
	 * repeated calls reload the image. The crop is both returned and stored in the static
	 * detail_title field.
	 */
	public Bitmap detailTitleBitMap(int resId) {
		weatherBgBitmap = imageManager
				.getBitmap(resources, resId);
		// Offsets 0, 0 with a size of 480 by 67 take the top-left strip of the loaded image. The
		// size is fixed and does not follow the resource's own dimensions.
		detail_title = imageManager
				.getImage(weatherBgBitmap, 0, 0, 480, 67);
		return detail_title;
	}

	/**
	 * blue
	 */
	public void weatherBlueBitMap() {
		// Loads the blue day sheet only while the static field is null, so a second instance
		// reuses it instead of loading it again.
		if (null == weatherBlueBitmap) {
			weatherBlueBitmap = imageManager
					.getBitmap(resources,
					R.drawable.weather_figure_blue_day);
		}
		// Each slot is filled only if it is still null, so calling this method again is cheap and
		// never replaces an icon already handed out. Cells are 54 by 54 in six columns: slot i
		// gets offsets ((i % 6) * 54, (i / 6) * 54). For slot 13, 13 % 6 = 1 and 13 / 6 = 2,
		// giving (54, 108).
		if (null == blue0) {
			blue0 = imageManager.getImage(weatherBlueBitmap, 0,
					0, 54, 54);
		}
		if (null == blue1) {
			blue1 = imageManager.getImage(weatherBlueBitmap, 54,
					0, 54, 54);
		}
		if (null == blue2) {
			blue2 = imageManager.getImage(weatherBlueBitmap, 108,
					0, 54, 54);
		}
		if (null == blue3) {
			blue3 = imageManager.getImage(weatherBlueBitmap, 162,
					0, 54, 54);
		}
		if (null == blue4) {
			blue4 = imageManager.getImage(weatherBlueBitmap, 216,
					0, 54, 54);
		}
		if (null == blue5) {
			// Slot 5 is the last cell of the first row, at (270, 0), because 5 % 6 = 5. Six
			// columns of 54 make the grid 324 pixels wide.
			blue5 = imageManager.getImage(weatherBlueBitmap, 270,
					0, 54, 54);
		}
		// The second row starts here: slot 6 wraps back to x 0 and moves down one cell to y 54.
		if (null == blue6) {
			blue6 = imageManager.getImage(weatherBlueBitmap, 0,
					54, 54, 54);
		}
		if (null == blue7) {
			blue7 = imageManager.getImage(weatherBlueBitmap, 54,
					54, 54, 54);
		}
		if (null == blue8) {
			blue8 = imageManager.getImage(weatherBlueBitmap, 108,
					54, 54, 54);
		}
		if (null == blue9) {
			blue9 = imageManager.getImage(weatherBlueBitmap, 162,
					54, 54, 54);
		}
		if (null == blue10) {
			blue10 = imageManager.getImage(weatherBlueBitmap, 216,
					54, 54, 54);
		}
		if (null == blue11) {
			blue11 = imageManager.getImage(weatherBlueBitmap,
					270, 54, 54, 54);
		}
		if (null == blue12) {
			blue12 = imageManager.getImage(weatherBlueBitmap, 0,
					108, 54, 54);
		}
		if (null == blue13) {
			blue13 = imageManager.getImage(weatherBlueBitmap,
					54, 108, 54, 54);
		}
		if (null == blue14) {
			blue14 = imageManager.getImage(weatherBlueBitmap,
					108, 108, 54, 54);
		}
		// Slot 15 gives 15 % 6 = 3 and 15 / 6 = 2, so it sits at (162, 108).
		if (null == blue15) {
			blue15 = imageManager.getImage(weatherBlueBitmap,
					162, 108, 54, 54);
		}
		if (null == blue16) {
			blue16 = imageManager.getImage(weatherBlueBitmap,
					216, 108, 54, 54);
		}
		if (null == blue17) {
			blue17 = imageManager.getImage(weatherBlueBitmap,
					270, 108, 54, 54);
		}
		if (null == blue18) {
			blue18 = imageManager.getImage(weatherBlueBitmap, 0,
					162, 54, 54);
		}
		if (null == blue19) {
			blue19 = imageManager.getImage(weatherBlueBitmap,
					54, 162, 54, 54);
		}
		if (null == blue20) {
			blue20 = imageManager.getImage(weatherBlueBitmap,
					108, 162, 54, 54);
		}
		if (null == blue21) {
			blue21 = imageManager.getImage(weatherBlueBitmap,
					162, 162, 54, 54);
		}
		if (null == blue22) {
			blue22 = imageManager.getImage(weatherBlueBitmap,
					216, 162, 54, 54);
		}
		if (null == blue23) {
			blue23 = imageManager.getImage(weatherBlueBitmap,
					270, 162, 54, 54);
		}
		// Slot 24 opens the fifth row at (0, 216), since 24 % 6 = 0 and 24 / 6 = 4.
		if (null == blue24) {
			blue24 = imageManager.getImage(weatherBlueBitmap, 0,
					216, 54, 54);
		}
		if (null == blue25) {
			blue25 = imageManager.getImage(weatherBlueBitmap,
					54, 216, 54, 54);
		}
		if (null == blue26) {
			blue26 = imageManager.getImage(weatherBlueBitmap,
					108, 216, 54, 54);
		}
		if (null == blue27) {
			blue27 = imageManager.getImage(weatherBlueBitmap,
					162, 216, 54, 54);
		}
		if (null == blue28) {
			blue28 = imageManager.getImage(weatherBlueBitmap,
					216, 216, 54, 54);
		}
		if (null == blue29) {
			blue29 = imageManager.getImage(weatherBlueBitmap,
					270, 216, 54, 54);
		}
		// Sixth row: slot 30 gives 30 % 6 = 0 and 30 / 6 = 5, so it sits at (0, 270). Only four
		// cells of this row are used, ending with slot 33 at (162, 270).
		if (null == blue30) {
			blue30 = imageManager.getImage(weatherBlueBitmap, 0,
					270, 54, 54);
		}
		if (null == blue31) {
			blue31 = imageManager.getImage(weatherBlueBitmap,
					54, 270, 54, 54);
		}
		if (null == blue32) {
			blue32 = imageManager.getImage(weatherBlueBitmap,
					108, 270, 54, 54);
		}
		if (null == blue33) {
			blue33 = imageManager.getImage(weatherBlueBitmap,
					162, 270, 54, 54);
		}
	}

	/**
	 * gray
	 */
	public void weatherGrayBitMap() {
		// Loads the gray day sheet only while its static field is null, then reuses it.
		if (null == weatherGrayBitmap) {
			weatherGrayBitmap = imageManager.getBitmap(resources,
					R.drawable.weather_figure_gray_day);
		}
		// Slots 0 to 14 use 54 by 56 cells in five columns: slot i gets ((i % 5) * 54, (i / 5) *
		// 56). For slot 7, 7 % 5 = 2 and 7 / 5 = 1, giving (108, 56).
		if (null == gray0) {
			gray0 = imageManager.getImage(weatherGrayBitmap, 0,
					0, 54, 56);
		}
		if (null == gray1) {
			gray1 = imageManager.getImage(weatherGrayBitmap, 54,
					0, 54, 56);
		}
		if (null == gray2) {
			gray2 = imageManager.getImage(weatherGrayBitmap, 108,
					0, 54, 56);
		}
		if (null == gray3) {
			gray3 = imageManager.getImage(weatherGrayBitmap, 162,
					0, 54, 56);
		}
		// Slot 4 at (216, 0) ends the first row. With five columns of 54 the row is 270 pixels
		// wide.
		if (null == gray4) {
			gray4 = imageManager.getImage(weatherGrayBitmap, 216,
					0, 54, 56);
		}
		// Slot 5 opens the second row at (0, 56), because five columns fit before the row wraps.
		if (null == gray5) {
			gray5 = imageManager.getImage(weatherGrayBitmap, 0,
					56, 54, 56);
		}
		if (null == gray6) {
			gray6 = imageManager.getImage(weatherGrayBitmap, 54,
					56, 54, 56);
		}
		if (null == gray7) {
			gray7 = imageManager.getImage(weatherGrayBitmap, 108,
					56, 54, 56);
		}
		if (null == gray8) {
			gray8 = imageManager.getImage(weatherGrayBitmap, 162,
					56, 54, 56);
		}
		if (null == gray9) {
			gray9 = imageManager.getImage(weatherGrayBitmap, 216,
					56, 54, 56);
		}
		// Slot 10 opens the third row at (0, 112), following the same five-column rule.
		if (null == gray10) {
			gray10 = imageManager.getImage(weatherGrayBitmap, 0,
					112, 54, 56);
		}
		if (null == gray11) {
			gray11 = imageManager.getImage(weatherGrayBitmap,
					54, 112, 54, 56);
		}
		if (null == gray12) {
			gray12 = imageManager.getImage(weatherGrayBitmap,
					108, 112, 54, 56);
		}
		if (null == gray13) {
			gray13 = imageManager.getImage(weatherGrayBitmap,
					162, 112, 54, 56);
		}
		if (null == gray14) {
			gray14 = imageManager.getImage(weatherGrayBitmap,
					216, 112, 54, 56);
		}
		if (null == gray15) {
			gray15 = imageManager.getImage(weatherGrayBitmap,
					54, 168, 54, 56);
		}
		if (null == gray16) {
			gray16 = imageManager.getImage(weatherGrayBitmap,
					108, 168, 54, 56);
		}
		if (null == gray17) {
			gray17 = imageManager.getImage(weatherGrayBitmap,
					162, 168, 54, 56);
		}
		if (null == gray18) {
			gray18 = imageManager.getImage(weatherGrayBitmap,
					216, 168, 54, 56);
		}
		if (null == gray19) {
			gray19 = imageManager.getImage(weatherGrayBitmap,
					216, 168, 54, 56);
		}
		if (null == gray20) {
			gray20 = imageManager.getImage(weatherGrayBitmap,
					54, 224, 54, 56);
		}
		if (null == gray21) {
			gray21 = imageManager.getImage(weatherGrayBitmap,
					108, 224, 54, 56);
		}
		if (null == gray22) {
			gray22 = imageManager.getImage(weatherGrayBitmap,
					162, 224, 54, 56);
		}
		if (null == gray23) {
			gray23 = imageManager.getImage(weatherGrayBitmap,
					216, 224, 54, 56);
		}
		if (null == gray24) {
			gray24 = imageManager.getImage(weatherGrayBitmap,
					216, 224, 54, 56);
		}
		// Slots 25 to 33 use the 54 by 54 size and exactly the same offsets as blue25 to blue33.
		if (null == gray25) {
			gray25 = imageManager.getImage(weatherGrayBitmap,
					54, 216, 54, 54);
		}
		if (null == gray26) {
			gray26 = imageManager.getImage(weatherGrayBitmap,
					108, 216, 54, 54);
		}
		if (null == gray27) {
			gray27 = imageManager.getImage(weatherGrayBitmap,
					162, 216, 54, 54);
		}
		if (null == gray28) {
			gray28 = imageManager.getImage(weatherGrayBitmap,
					216, 216, 54, 54);
		}
		if (null == gray29) {
			gray29 = imageManager.getImage(weatherGrayBitmap,
					270, 216, 54, 54);
		}
		if (null == gray30) {
			gray30 = imageManager.getImage(weatherGrayBitmap, 0,
					270, 54, 54);
		}
		if (null == gray31) {
			gray31 = imageManager.getImage(weatherGrayBitmap,
					54, 270, 54, 54);
		}
		if (null == gray32) {
			gray32 = imageManager.getImage(weatherGrayBitmap,
					108, 270, 54, 54);
		}
		if (null == gray33) {
			gray33 = imageManager.getImage(weatherGrayBitmap,
					162, 270, 54, 54);
		}
	}

	/**
	 * nightBlue
	 */
	public void weatherNightBlueBitMap() {
		// Loads the blue night sheet only while its static field is null.
		if (null == weatherNightBlueBitmap) {
			weatherNightBlueBitmap = imageManager.getBitmap(
					resources,
					R.drawable.weather_figure_blue_night);
		}
		// Uses the same six-column 54 by 54 layout as the blue day sheet, so blueNight i sits
		// where blue i does. For slot 20, 20 % 6 = 2 and 20 / 6 = 3, giving (108, 162).
		if (null == blueNight0) {
			blueNight0 = imageManager.getImage(
					weatherNightBlueBitmap, 0, 0, 54, 54);
		}
		if (null == blueNight1) {
			blueNight1 = imageManager.getImage(
					weatherNightBlueBitmap, 54, 0, 54, 54);
		}
		if (null == blueNight2) {
			blueNight2 = imageManager.getImage(
					weatherNightBlueBitmap, 108, 0, 54, 54);
		}
		if (null == blueNight3) {
			blueNight3 = imageManager.getImage(
					weatherNightBlueBitmap, 162, 0, 54, 54);
		}
		if (null == blueNight4) {
			blueNight4 = imageManager.getImage(
					weatherNightBlueBitmap, 216, 0, 54, 54);
		}
		// Slot 5 at (270, 0) is the last cell of the first row, since 5 % 6 = 5.
		if (null == blueNight5) {
			blueNight5 = imageManager.getImage(
					weatherNightBlueBitmap, 270, 0, 54, 54);
		}
		if (null == blueNight6) {
			blueNight6 = imageManager.getImage(
					weatherNightBlueBitmap, 0, 54, 54, 54);
		}
		if (null == blueNight7) {
			blueNight7 = imageManager.getImage(
					weatherNightBlueBitmap, 54, 54, 54, 54);
		}
		if (null == blueNight8) {
			blueNight8 = imageManager.getImage(
					weatherNightBlueBitmap, 108, 54, 54, 54);
		}
		if (null == blueNight9) {
			blueNight9 = imageManager.getImage(
					weatherNightBlueBitmap, 162, 54, 54, 54);
		}
		if (null == blueNight10) {
			blueNight10 = imageManager.getImage(
					weatherNightBlueBitmap, 216, 54, 54, 54);
		}
		if (null == blueNight11) {
			blueNight11 = imageManager.getImage(
					weatherNightBlueBitmap, 270, 54, 54, 54);
		}
		// Slot 12 opens the third row at (0, 108), since 12 % 6 = 0 and 12 / 6 = 2.
		if (null == blueNight12) {
			blueNight12 = imageManager.getImage(
					weatherNightBlueBitmap, 0, 108, 54, 54);
		}
		if (null == blueNight13) {
			blueNight13 = imageManager.getImage(
					weatherNightBlueBitmap, 54, 108, 54, 54);
		}
		if (null == blueNight14) {
			blueNight14 = imageManager.getImage(
					weatherNightBlueBitmap, 108, 108, 54, 54);
		}
		if (null == blueNight15) {
			blueNight15 = imageManager.getImage(
					weatherNightBlueBitmap, 162, 108, 54, 54);
		}
		if (null == blueNight16) {
			blueNight16 = imageManager.getImage(
					weatherNightBlueBitmap, 216, 108, 54, 54);
		}
		if (null == blueNight17) {
			blueNight17 = imageManager.getImage(
					weatherNightBlueBitmap, 270, 108, 54, 54);
		}
		if (null == blueNight18) {
			blueNight18 = imageManager.getImage(
					weatherNightBlueBitmap, 0, 162, 54, 54);
		}
		if (null == blueNight19) {
			blueNight19 = imageManager.getImage(
					weatherNightBlueBitmap, 54, 162, 54, 54);
		}
		if (null == blueNight20) {
			blueNight20 = imageManager.getImage(
					weatherNightBlueBitmap, 108, 162, 54, 54);
		}
		if (null == blueNight21) {
			blueNight21 = imageManager.getImage(
					weatherNightBlueBitmap, 162, 162, 54, 54);
		}
		if (null == blueNight22) {
			blueNight22 = imageManager.getImage(
					weatherNightBlueBitmap, 216, 162, 54, 54);
		}
		if (null == blueNight23) {
			blueNight23 = imageManager.getImage(
					weatherNightBlueBitmap, 270, 162, 54, 54);
		}
		// Slot 24 opens the fifth row at (0, 216), the same cell as blue24.
		if (null == blueNight24) {
			blueNight24 = imageManager.getImage(
					weatherNightBlueBitmap, 0, 216, 54, 54);
		}
		if (null == blueNight25) {
			blueNight25 = imageManager.getImage(
					weatherNightBlueBitmap, 54, 216, 54, 54);
		}
		if (null == blueNight26) {
			blueNight26 = imageManager.getImage(
					weatherNightBlueBitmap, 108, 216, 54, 54);
		}
		if (null == blueNight27) {
			blueNight27 = imageManager.getImage(
					weatherNightBlueBitmap, 162, 216, 54, 54);
		}
		if (null == blueNight28) {
			blueNight28 = imageManager.getImage(
					weatherNightBlueBitmap, 216, 216, 54, 54);
		}
		if (null == blueNight29) {
			blueNight29 = imageManager.getImage(
					weatherNightBlueBitmap, 270, 216, 54, 54);
		}
		if (null == blueNight30) {
			blueNight30 = imageManager.getImage(
					weatherNightBlueBitmap, 0, 270, 54, 54);
		}
		if (null == blueNight31) {
			blueNight31 = imageManager.getImage(
					weatherNightBlueBitmap, 54, 270, 54, 54);
		}
		if (null == blueNight32) {
			blueNight32 = imageManager.getImage(
					weatherNightBlueBitmap, 108, 270, 54, 54);
		}
		// The last slot, which every code without its own icon receives, sits at (162, 270) like
		// blue33.
		if (null == blueNight33) {
			blueNight33 = imageManager.getImage(
					weatherNightBlueBitmap, 162, 270, 54, 54);
		}
	}

	/**
	 * nightGray
	 */
	public void weatherNightGrayBitMap() {
		// Loads the gray night sheet only while its static field is null.
		if (null == weatherNightGrayBitmap) {
			weatherNightGrayBitmap = imageManager.getBitmap(
					resources,
					R.drawable.weather_figure_gray_night);
		}
		// Every slot here uses the same offsets and size as the matching gray day slot, so both
		// gray sheets need the same layout. For slot 14, 14 % 5 = 4 and 14 / 5 = 2, giving (216,
		// 112).
		if (null == grayNight0) {
			grayNight0 = imageManager.getImage(
					weatherNightGrayBitmap, 0, 0, 54, 56);
		}
		if (null == grayNight1) {
			grayNight1 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 0, 54, 56);
		}
		if (null == grayNight2) {
			grayNight2 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 0, 54, 56);
		}
		if (null == grayNight3) {
			grayNight3 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 0, 54, 56);
		}
		// Slot 4 at (216, 0) ends the five-column first row.
		if (null == grayNight4) {
			grayNight4 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 0, 54, 56);
		}
		if (null == grayNight5) {
			grayNight5 = imageManager.getImage(
					weatherNightGrayBitmap, 0, 56, 54, 56);
		}
		if (null == grayNight6) {
			grayNight6 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 56, 54, 56);
		}
		if (null == grayNight7) {
			grayNight7 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 56, 54, 56);
		}
		if (null == grayNight8) {
			grayNight8 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 56, 54, 56);
		}
		if (null == grayNight9) {
			grayNight9 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 56, 54, 56);
		}
		// Slot 10 wraps to the third row at (0, 112).
		if (null == grayNight10) {
			grayNight10 = imageManager.getImage(
					weatherNightGrayBitmap, 0, 112, 54, 56);
		}
		if (null == grayNight11) {
			grayNight11 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 112, 54, 56);
		}
		if (null == grayNight12) {
			grayNight12 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 112, 54, 56);
		}
		if (null == grayNight13) {
			grayNight13 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 112, 54, 56);
		}
		if (null == grayNight14) {
			grayNight14 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 112, 54, 56);
		}
		if (null == grayNight15) {
			grayNight15 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 168, 54, 56);
		}
		if (null == grayNight16) {
			grayNight16 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 168, 54, 56);
		}
		if (null == grayNight17) {
			grayNight17 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 168, 54, 56);
		}
		if (null == grayNight18) {
			grayNight18 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 168, 54, 56);
		}
		if (null == grayNight19) {
			grayNight19 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 168, 54, 56);
		}
		if (null == grayNight20) {
			grayNight20 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 224, 54, 56);
		}
		if (null == grayNight21) {
			grayNight21 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 224, 54, 56);
		}
		if (null == grayNight22) {
			grayNight22 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 224, 54, 56);
		}
		if (null == grayNight23) {
			grayNight23 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 224, 54, 56);
		}
		if (null == grayNight24) {
			grayNight24 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 224, 54, 56);
		}
		// Slots 25 to 33 switch to 54 by 54 cells, at the same offsets as blueNight25 to
		// blueNight33.
		if (null == grayNight25) {
			grayNight25 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 216, 54, 54);
		}
		if (null == grayNight26) {
			grayNight26 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 216, 54, 54);
		}
		if (null == grayNight27) {
			grayNight27 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 216, 54, 54);
		}
		if (null == grayNight28) {
			grayNight28 = imageManager.getImage(
					weatherNightGrayBitmap, 216, 216, 54, 54);
		}
		if (null == grayNight29) {
			grayNight29 = imageManager.getImage(
					weatherNightGrayBitmap, 270, 216, 54, 54);
		}
		if (null == grayNight30) {
			grayNight30 = imageManager.getImage(
					weatherNightGrayBitmap, 0, 270, 54, 54);
		}
		if (null == grayNight31) {
			grayNight31 = imageManager.getImage(
					weatherNightGrayBitmap, 54, 270, 54, 54);
		}
		if (null == grayNight32) {
			grayNight32 = imageManager.getImage(
					weatherNightGrayBitmap, 108, 270, 54, 54);
		}
		if (null == grayNight33) {
			grayNight33 = imageManager.getImage(
					weatherNightGrayBitmap, 162, 270, 54, 54);
		}
	}

	/**
	 * nightWhite
	 */
	public void weatherNightWhiteBitMap() {
		// Loads the white night sheet only while its static field is null.
		if (null == weatherNightWhiteBitmap) {
			weatherNightWhiteBitmap = imageManager.getBitmap(
					resources,
					R.drawable.weather_figure_white_night);
		}
		// The first fifteen slots use the five-column 54 by 56 grid shared with the gray and white
		// day sets. For slot 9, 9 % 5 = 4 and 9 / 5 = 1, giving (216, 56).
		if (null == whiteNight0) {
			whiteNight0 = imageManager.getImage(
					weatherNightWhiteBitmap, 0, 0, 54, 56);
		}
		if (null == whiteNight1) {
			whiteNight1 = imageManager.getImage(
					weatherNightWhiteBitmap, 54, 0, 54, 56);
		}
		if (null == whiteNight2) {
			whiteNight2 = imageManager.getImage(
					weatherNightWhiteBitmap, 108, 0, 54, 56);
		}
		if (null == whiteNight3) {
			whiteNight3 = imageManager.getImage(
					weatherNightWhiteBitmap, 162, 0, 54, 56);
		}
		// Slot 4 at (216, 0) ends the first row of five.
		if (null == whiteNight4) {
			whiteNight4 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 0, 54, 56);
		}
		if (null == whiteNight5) {
			whiteNight5 = imageManager.getImage(
					weatherNightWhiteBitmap, 0, 56, 54, 56);
		}
		if (null == whiteNight6) {
			whiteNight6 = imageManager.getImage(
					weatherNightWhiteBitmap, 54, 56, 54, 56);
		}
		if (null == whiteNight7) {
			whiteNight7 = imageManager.getImage(
					weatherNightWhiteBitmap, 108, 56, 54, 56);
		}
		if (null == whiteNight8) {
			whiteNight8 = imageManager.getImage(
					weatherNightWhiteBitmap, 162, 56, 54, 56);
		}
		if (null == whiteNight9) {
			whiteNight9 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 56, 54, 56);
		}
		// Slot 10 starts the third row at (0, 112).
		if (null == whiteNight10) {
			whiteNight10 = imageManager.getImage(
					weatherNightWhiteBitmap, 0, 112, 54, 56);
		}
		if (null == whiteNight11) {
			whiteNight11 = imageManager.getImage(
					weatherNightWhiteBitmap, 54, 112, 54, 56);
		}
		if (null == whiteNight12) {
			whiteNight12 = imageManager.getImage(
					weatherNightWhiteBitmap, 108, 112, 54, 56);
		}
		if (null == whiteNight13) {
			whiteNight13 = imageManager.getImage(
					weatherNightWhiteBitmap, 162, 112, 54, 56);
		}
		if (null == whiteNight14) {
			whiteNight14 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 112, 54, 56);
		}
		if (null == whiteNight15) {
			whiteNight15 = imageManager.getImage(
					weatherNightWhiteBitmap, 54, 168, 54, 56);
		}
		if (null == whiteNight16) {
			whiteNight16 = imageManager.getImage(
					weatherNightWhiteBitmap, 108, 168, 54, 56);
		}
		if (null == whiteNight17) {
			whiteNight17 = imageManager.getImage(
					weatherNightWhiteBitmap, 162, 168, 54, 56);
		}
		if (null == whiteNight18) {
			whiteNight18 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 168, 54, 56);
		}
		if (null == whiteNight19) {
			whiteNight19 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 168, 54, 56);
		}
		if (null == whiteNight20) {
			whiteNight20 = imageManager.getImage(
					weatherNightWhiteBitmap, 54, 224, 54, 56);
		}
		if (null == whiteNight21) {
			whiteNight21 = imageManager.getImage(
					weatherNightWhiteBitmap, 108, 224, 54, 56);
		}
		if (null == whiteNight22) {
			whiteNight22 = imageManager.getImage(
					weatherNightWhiteBitmap, 162, 224, 54, 56);
		}
		if (null == whiteNight23) {
			whiteNight23 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 224, 54, 56);
		}
		if (null == whiteNight24) {
			whiteNight24 = imageManager.getImage(
					weatherNightWhiteBitmap, 216, 224, 54, 56);
			if (null == whiteNight25) {
				whiteNight25 = imageManager.getImage(
						weatherNightWhiteBitmap, 54, 216, 54, 54);
			}
			if (null == whiteNight26) {
				whiteNight26 = imageManager.getImage(
						weatherNightWhiteBitmap, 108, 216, 54, 54);
			}
			if (null == whiteNight27) {
				whiteNight27 = imageManager.getImage(
						weatherNightWhiteBitmap, 162, 216, 54, 54);
			}
			if (null == whiteNight28) {
				whiteNight28 = imageManager.getImage(
						weatherNightWhiteBitmap, 216, 216, 54, 54);
			}
			if (null == whiteNight29) {
				whiteNight29 = imageManager.getImage(
						weatherNightWhiteBitmap, 270, 216, 54, 54);
			}
			if (null == whiteNight30) {
				whiteNight30 = imageManager.getImage(
						weatherNightWhiteBitmap, 0, 270, 54, 54);
			}
			if (null == whiteNight31) {
				whiteNight31 = imageManager.getImage(
						weatherNightWhiteBitmap, 54, 270, 54, 54);
			}
			if (null == whiteNight32) {
				whiteNight32 = imageManager.getImage(
						weatherNightWhiteBitmap, 108, 270, 54, 54);
			}
			if (null == whiteNight33) {
				whiteNight33 = imageManager.getImage(
						weatherNightWhiteBitmap, 162, 270, 54, 54);
			}
		}
	}

	/**
	 * white
	 */
	public void weatherWhiteBitMap() {
		// Loads the white day sheet only while its static field is null. The constructor runs this
		// loader first, but nothing depends on that order.
		if (null == weatherWhiteBitmap) {
			weatherWhiteBitmap = imageManager.getBitmap(resources,
					R.drawable.weather_figure_white_day);
		}
		// Slots 0 to 14 get ((i % 5) * 54, (i / 5) * 56) with a 54 by 56 size. For slot 12, 12 % 5
		// = 2 and 12 / 5 = 2, giving (108, 112).
		if (null == white0) {
			white0 = imageManager.getImage(weatherWhiteBitmap, 0,
					0, 54, 56);
		}
		if (null == white1) {
			white1 = imageManager.getImage(weatherWhiteBitmap, 54,
					0, 54, 56);
		}
		if (null == white2) {
			white2 = imageManager.getImage(weatherWhiteBitmap, 108,
					0, 54, 56);
		}
		if (null == white3) {
			white3 = imageManager.getImage(weatherWhiteBitmap, 162,
					0, 54, 56);
		}
		// Slot 4 at (216, 0) ends the first row of five.
		if (null == white4) {
			white4 = imageManager.getImage(weatherWhiteBitmap, 216,
					0, 54, 56);
		}
		// Slot 5 wraps to the second row at (0, 56).
		if (null == white5) {
			white5 = imageManager.getImage(weatherWhiteBitmap, 0,
					56, 54, 56);
		}
		if (null == white6) {
			white6 = imageManager.getImage(weatherWhiteBitmap, 54,
					56, 54, 56);
		}
		if (null == white7) {
			white7 = imageManager.getImage(weatherWhiteBitmap, 108,
					56, 54, 56);
		}
		if (null == white8) {
			white8 = imageManager.getImage(weatherWhiteBitmap, 162,
					56, 54, 56);
		}
		if (null == white9) {
			white9 = imageManager.getImage(weatherWhiteBitmap, 216,
					56, 54, 56);
		}
		// Slot 10 wraps to the third row at (0, 112).
		if (null == white10) {
			white10 = imageManager.getImage(weatherWhiteBitmap, 0,
					112, 54, 56);
		}
		if (null == white11) {
			white11 = imageManager.getImage(weatherWhiteBitmap,
					54, 112, 54, 56);
		}
		if (null == white12) {
			white12 = imageManager.getImage(weatherWhiteBitmap,
					108, 112, 54, 56);
		}
		if (null == white13) {
			white13 = imageManager.getImage(weatherWhiteBitmap,
					162, 112, 54, 56);
		}
		if (null == white14) {
			white14 = imageManager.getImage(weatherWhiteBitmap,
					216, 112, 54, 56);
		}
		if (null == white15) {
			white15 = imageManager.getImage(weatherWhiteBitmap,
					54, 168, 54, 56);
		}
		if (null == white16) {
			white16 = imageManager.getImage(weatherWhiteBitmap,
					108, 168, 54, 56);
		}
		if (null == white17) {
			white17 = imageManager.getImage(weatherWhiteBitmap,
					162, 168, 54, 56);
		}
		if (null == white18) {
			white18 = imageManager.getImage(weatherWhiteBitmap,
					216, 168, 54, 56);
		}
		if (null == white19) {
			white19 = imageManager.getImage(weatherWhiteBitmap,
					216, 168, 54, 56);
		}
		if (null == white20) {
			white20 = imageManager.getImage(weatherWhiteBitmap,
					54, 224, 54, 56);
		}
		if (null == white21) {
			white21 = imageManager.getImage(weatherWhiteBitmap,
					108, 224, 54, 56);
		}
		if (null == white22) {
			white22 = imageManager.getImage(weatherWhiteBitmap,
					162, 224, 54, 56);
		}
		if (null == white23) {
			white23 = imageManager.getImage(weatherWhiteBitmap,
					216, 224, 54, 56);
		}
		if (null == white24) {
			white24 = imageManager.getImage(weatherWhiteBitmap,
					216, 224, 54, 56);
			if (null == white25) {
				white25 = imageManager.getImage(weatherWhiteBitmap,
						54, 216, 54, 54);
			}
			if (null == white26) {
				white26 = imageManager.getImage(weatherWhiteBitmap,
						108, 216, 54, 54);
			}
			if (null == white27) {
				white27 = imageManager.getImage(weatherWhiteBitmap,
						162, 216, 54, 54);
			}
			if (null == white28) {
				white28 = imageManager.getImage(weatherWhiteBitmap,
						216, 216, 54, 54);
			}
			if (null == white29) {
				white29 = imageManager.getImage(weatherWhiteBitmap,
						270, 216, 54, 54);
			}
			if (null == white30) {
				white30 = imageManager.getImage(weatherWhiteBitmap, 0,
						270, 54, 54);
			}
			if (null == white31) {
				white31 = imageManager.getImage(weatherWhiteBitmap,
						54, 270, 54, 54);
			}
			if (null == white32) {
				white32 = imageManager.getImage(weatherWhiteBitmap,
						108, 270, 54, 54);
			}
			if (null == white33) {
				white33 = imageManager.getImage(weatherWhiteBitmap,
						162, 270, 54, 54);
			}
		}
	}


}
