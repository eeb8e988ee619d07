/*
 * Static, stateless string helpers for splitting text, parsing numbers and dates, and cutting text
 * to a pixel width. The tokenize overloads split either on any one of a set of single characters
 * or on a whole delimiter string. Each gathers its pieces in a Vector that vectorToArray turns
 * into an array. strToLines uses the string form to split CRLF text into non-blank lines with
 * ASCII quotes replaced by typographic ones.
 */
package com.neusoft.ssp.location.gps;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class StrLib {

	public static boolean isEmpty(String s){
		
		if (s == null || s.length() == 0)
			return true;
		
		return false;
	}
	
	public static String[] tokenize(String s, char separator) {
		char[] ch = {separator};
		return tokenize(s, ch);
	}

	
	public static String[] tokenize(String s, char separators[]) {
		if (s == null || separators == null || separators.length <= 0)
			return null;
		Vector<String> vector = new Vector<String>();
		char[] chars = s.toCharArray();
		int first = 0;
		for (int last = 0; last < chars.length; last++) {
			// A backslash escapes the next character, so that character is never treated as a
			// separator, and the backslash stays in the token; "a\,b,c" split on ',' gives "a\,b"
			// and "c".
			if (chars[last] == '\\') {
				if (last < chars.length - 1)
					last++;
				continue;
			}

			for (int loop = 0; loop < separators.length; loop++)
				if (chars[last] == separators[loop]) {
					vector.addElement(new String(chars, first, last - first));
					first = last + 1;
					break;
				}

		}

		// No separator was found, so the whole input comes back as one token; adjacent separators
		// otherwise yield empty tokens.
		if (first == 0)
			return new String[]{ s };
		vector.addElement(new String(chars, first, chars.length - first));
		return vectorToArray( vector );
	}

	
	public static String[] vectorToArray(Vector<String> vector) {
		if (vector != null) {
			String res[] = new String[vector.size()];
			for (int loop = 0; loop < vector.size(); loop++)
				res[loop] = vector.elementAt(loop);
	
			return res;
		} else {
			return null;
		}
	}


	public static String[] tokenize(String s, String delimiters) {
		if (s == null || delimiters == null || delimiters.length() <= 0)
			return null;
		Vector<String> vector = new Vector<String>();
		int last = 0;
		do {
			// Matches the whole delimiter string, not any single character of it, so "a::b" split
			// on "::" gives "a" and "b".
			int cur = s.indexOf(delimiters, last);
			if (cur == -1)
				break;
			vector.addElement(s.substring(last, cur));
			last = cur + delimiters.length();
		} while (true);
		if (last == 0)
			return new String[]{s};
		vector.addElement(s.substring(last));
		return vectorToArray(vector);
	}

	
	public static String changeQuotationMark(String source){
		if(source != null){
			// Straight apostrophes become right single quotes and straight double quotes become
			// right double quotes.
			source=source.replace('\'','\u2019');
			source=source.replace('\"','\u201D');
		}	
		
		
		return source;
	}
	
	
	public static String[] strToLines(String text){
		Vector<String> lines = new Vector<String>();

		String delim = "\r\n";

		if(text != null){
			String[] temp = tokenize(text, delim);

			// Lines that are empty or only whitespace are dropped, but kept lines are not trimmed;
			// null text yields an empty array.
			for(int i=0; i<temp.length; i++){
				if(!StrLib.isEmpty(temp[i].trim())){
			lines.addElement(changeQuotationMark(temp[i]));
				}
			}
		}
		
		return vectorToArray(lines);
	}

	
	/**
	 * Returns defValue when str is null or is not a valid integer.
	 */
	public static int toInt(String str, int defValue){
		int rslt = defValue;
		if( str != null )
			try {
				rslt = Integer.parseInt(str);
			} catch (Exception e) {
			}
			
		return rslt;
	}

	
	public static int toInt(String str){
		return toInt(str, 0);
	}
	
	
	public static double toDouble(String str){
		double rslt = 0.0;
		if( str != null )
			try {
				rslt = Double.parseDouble(str);
			} catch (Exception e) {
			}
		return rslt;
	}

	
	/**
	 * check the str show in screen root if exceed the screen width,use".." to replace the other.
	 * @param str putin string
	 * @param mScreenWidth available width in pixels
	 * @return String
	 */
	public static String getLimitTxt(String str, int mScreenWidth){
		Paint paint = new Paint();

		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);	
		
		// Text narrower than the width minus 50 pixels is returned unchanged.
		if (paint.measureText(str) < (mScreenWidth-50)) {  
			return str;
		}
		
		float textLength = mScreenWidth;
		int gap=50; 
		int startPosition=3;
		
		char[] tmp=str.toCharArray();
		String string = str;
		// Finds the first prefix wider than width minus 50, drops three more characters and
		// appends ".."; with width 300, if the 20-character prefix first exceeds 250 px, the
		// result is the first 17 characters plus "..". If no shorter prefix exceeds the limit, str
		// is returned as is.
		for(int i=1;i<str.length();i++){
			if(textLength - gap < paint.measureText( tmp, 0, i)){
				if(i-startPosition>0){
					string=str.substring(0, i-startPosition)+"..";
					break;
				} else{
					string="";
					break;
				}
			}				
		}
		
		return string;
	}
	
	//convert String into date.
	public static Date stringToDate(String datetime){
		Date mViewStartDate = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			// Returns null when the text does not match the pattern.
			mViewStartDate = formatter.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mViewStartDate;
	}
}
