/*
 * Static string helpers: pixel-width truncation measured with a Paint, quote replacement,
 * splitting on a whole delimiter string or on single characters with backslash escapes, lenient
 * number parsing with defaults, and date parsing. The methods stand alone, except strToLines,
 * which combines tokenize, isEmpty, changeQuotationMark and vectorToArray.
 */
package com.neusoft.ssp.location.gps;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 入出力,日付最大長チェッククラス
 *
 */
public class StrLib
{

	// 表示幅に収まらない文字列を「..」付きで切り詰める
	public static String getLimitTxt(String String, int List_View_Width)
	{
		float Width;

		// Widths are those of a new Paint at its default text size.
		Paint p = new Paint();
		p.setAntiAlias(true); // 设置画笔的锯齿效果
		p.setColor(Color.WHITE); // 设置画笔颜色
		float prevRightLength = 50; // 预留空白距离

		Width = p.measureText(String);
		float maxLength = (float)List_View_Width; // 默认宽度

		// The text fits when it is narrower than the given width minus a 50 px margin, for example
		// under 250 for a width of 300.
		if (Width < maxLength - prevRightLength)
		{
			Width += prevRightLength;
			return String;
		}

		char[] arry = String.toCharArray();
		Width = maxLength;

		int i;
		// Finds the first prefix wider than that limit and keeps all but its last three
		// characters, followed by ".."; if that leaves no characters, the result is an empty
		// string.
		for (i = 1; i < String.length(); i++)
		{
			if (Width - prevRightLength < p.measureText(arry, 0, i))
			{
				if (i - 3 > 0)
				{
					return String.substring(0, (i - 3)) + "..";
				}

				return "";
			}
		}

		return String;
	}

	/**
	 * 引用符の置換
	 *
	 * @param str
	 * @return
	 */
	public static String changeQuotationMark(String str)
	{
		String result;

		if (str != null)
		{
			// Straight single and double quotes become U+2019 and U+201D; null is returned as
			// null.
			result = str.replace('\'', '\u2019');
			result = result.replace('"', '\u201d');
		}
		else
		{
			result = str;
		}
		return result;
	}

	public static boolean isEmpty(String value)
	{
		return (value == null) || (value.length() == 0);
	}

	/**
	 * <p>
	 * String型の文字列 <br>
	 * 改行コード[\r\n]区切りでString配列へ<br>
	 * </p>
	 *
	 * @param value
	 *            String型の文字列
	 * @return String[]
	 */
	public static String[] strToLines(String value)
	{
		Vector<String> vec = new Vector<String>();
		if (value != null)
		{
			// Splits only on the two-character "\r\n" sequence. Blank lines are dropped, kept
			// lines are not trimmed, and null input gives an empty array.
			String[] lines = tokenize(value, "\r\n");
			for (int i = 0; i < lines.length; i++)
			{
				if (!isEmpty(lines[i].trim()))
				{
					vec.addElement(StrLib.changeQuotationMark(lines[i]));
				}
			}
		}
		return vectorToArray(vec);
	}

	/**
	 * <p>
	 * Vectorクラスの データをString配列へ変換します。<br>
	 * </p>
	 *
	 * @param value
	 *            Vectorクラス
	 * @return String[]
	 */
	public static String[] vectorToArray(Vector<String> value)
	{
		if (value != null)
		{
			String[] tmp = new String[value.size()];
			for (int i = 0; i < value.size(); i++)
			{
				tmp[i] = value.elementAt(i);
			}
			return tmp;
		}
		// A null vector gives null, not an empty array.
		return null;
	}

	public static double toDouble(String value)
	{
		if (value != null)
		{
			try
			{
				return Double.parseDouble(value);
			}
			catch (Exception e)
			{
			}
		}
		// Null or unparsable input gives 0.
		return 0;
	}

	public static int toInt(String value)
	{
		return toInt(value, 0);
	}

	public static int toInt(String value, int defaultValue)
	{
		int result = defaultValue;
		if (value != null)
		{
			try
			{
				result = Integer.parseInt(value);
			}
			catch (Exception e)
			{
			}
		}
		return result;
	}

	/**
	 * 文字列「string」をトークン「delim」で分割する。
	 *
	 * @param string
	 *            トークン文字列
	 * @param delim
	 *            トークン
	 * @return デリミタ文字列を格納した文字列配列
	 */
	public static String[] tokenize(String string, char delim)
	{
		return tokenize(string, new char[]
		{ delim });
	}

	public static String[] tokenize(String value, String delims)
	{
		// delims is one whole separator, not a set of characters; for example, "a,,b" split on ","
		// gives "a", "" and "b". An empty or null argument gives null.
		if (value != null && delims != null && delims.length() > 0)
		{
			Vector<String> vec = new Vector<String>();
			int primIx = 0;
			do
			{
				int ix = value.indexOf(delims, primIx);
				if (ix == -1)
				{
					break;
				}
				vec.addElement(value.substring(primIx, ix));
				primIx = ix + delims.length();
			}
			while (true);
			// primIx stays 0 only when no separator was found, so the original string comes back
			// as the only element.
			if (primIx == 0)
			{
				return new String[]
				{ value };
			}
			vec.addElement(value.substring(primIx));
			return vectorToArray(vec);
		}
		else
		{
			return null;
		}
	}

	public static String[] tokenize(String string, char[] delims)
	{
		if (string != null && delims != null && delims.length > 0)
		{
			Vector<String> vec = new Vector<String>();
			char[] strchar = string.toCharArray();
			int start = 0;
			for (int i = 0; i < strchar.length; i++)
			{
				// A backslash stops the next character from splitting, and both characters stay in
				// the piece; for example, a\,b,c split on ',' gives a\,b and c.
				if (strchar[i] == '\\')
				{
					if (i < strchar.length - 1)
					{
						i++;
					}
				}
				else
				{
					loop: for (int j = 0; j < delims.length; j++)
					{
						if (strchar[i] == delims[j])
						{
							vec.addElement(new String(strchar, start, i - start));
							start = i + 1;
							break loop;
						}
					}

				}
			}
			// start stays 0 only when no delimiter split the string, so the whole input comes back
			// as one element.
			if (start == 0)
			{
				return new String[]
				{ string };
			}
			vec.addElement(new String(strchar, start, strchar.length - start));
			return vectorToArray(vec);
		}
		else
		{
			return null;
		}
	}

	public static Date stringToDate(String str)
	{
		SimpleDateFormat sdf;
		Date result = null;

		// Parsed in the default time zone; text that does not match the pattern prints a stack
		// trace and gives null.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try
		{
			result = sdf.parse(str);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return result;
	}

}
