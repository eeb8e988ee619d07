/*
 * Converts Chinese text to toneless pinyin with pinyin4j through a lazily created shared instance.
 * trans2QuanPin joins the first reading of each character and passes characters with no reading to
 * UnicodeGBK2Alpha. trans2HeadChar keeps the first letter of each character's first reading, and
 * trans2Full concatenates the two results.
 */
package com.neusoft.ssp.message;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil
{
  private static PinyinUtil pinyinUtil;
  private HanyuPinyinOutputFormat format = null;
  /**
   * Holds the readings from the latest trans2Char call; trans2Char returns the first entry of this
   * array.
   */
  private String[] pinyin;
  
  public PinyinUtil()
  {
    this.format = new HanyuPinyinOutputFormat();
    // Toneless output, so readings contain only letters, with no tone digits or marks.
    this.format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    this.pinyin = null;
  }
  
  public static PinyinUtil getInstance()
  {
    if (pinyinUtil == null) {
      pinyinUtil = new PinyinUtil();
    }
    return pinyinUtil;
  }
  
  public String trans2Char(char ch)
  {
    try
    {
      this.pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, this.format);
    }
    catch (BadHanyuPinyinOutputFormatCombination e)
    {
      e.printStackTrace();
    }
    // A character with several readings yields only the one pinyin4j lists first; a character with
    // no reading gives null.
    return this.pinyin == null ? null : this.pinyin[0];
  }
  
  public String trans2Full(String text)
  {
    return new StringBuffer(trans2QuanPin(text)).append(trans2HeadChar(text)).toString();
  }
  
  public String trans2QuanPin(String text)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      String charPinyin = trans2Char(text.charAt(i));
      if (charPinyin == null) {
        // Characters such as letters and digits, which have no pinyin reading, go through
        // UnicodeGBK2Alpha one at a time.
        buffer.append(UnicodeGBK2Alpha.getSimpleCharsOfStringByTrim("" + text.charAt(i)));
      } else {
        buffer.append(charPinyin);
      }
    }
    return buffer.toString();
  }
  
  public String trans2HeadChar(String text)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      // Uses pinyin4j's default format, so readings carry tone digits, but only their first letter
      // is used.
      String[] readings = PinyinHelper.toHanyuPinyinStringArray(text.charAt(i));
      if (readings == null) {
        buffer.append(text.charAt(i));
      } else {
        buffer.append(readings[0].charAt(0));
      }
    }
    return buffer.toString();
  }
}
