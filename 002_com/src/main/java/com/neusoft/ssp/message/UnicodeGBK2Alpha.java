package com.neusoft.ssp.message;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Initial letters of a name: each Chinese character gives the upper-case first letter of its
 * pinyin, other characters stay as they are, spaces are dropped. "李 明a" gives "LMa".
 */
public class UnicodeGBK2Alpha {
	public static String getSimpleCharsOfStringByTrim(String text) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == ' ') {
				continue;
			}
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch);
			if (readings == null || readings.length == 0) {
				result.append(ch);
			} else {
				result.append(Character.toUpperCase(readings[0].charAt(0)));
			}
		}
		return result.toString();
	}
}
