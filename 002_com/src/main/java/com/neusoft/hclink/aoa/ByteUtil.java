/*
 * Static helpers that move big-endian integers and ASCII or zero-terminated text between Java
 * values and byte arrays; PacketHeader builds and parses its buffer with readInt and writeInt,
 * chaining writes through the offset each returns.
 */
package com.neusoft.hclink.aoa;

import java.io.UnsupportedEncodingException;

public final class ByteUtil
{
  private static final byte[] HEX_DIGITS;

  static
  {
	  byte[] arrayOfByte = new byte[16];
	  arrayOfByte[0] = 48;
	  arrayOfByte[1] = 49;
	  arrayOfByte[2] = 50;
	  arrayOfByte[3] = 51;
	  arrayOfByte[4] = 52;
	  arrayOfByte[5] = 53;
	  arrayOfByte[6] = 54;
	  arrayOfByte[7] = 55;
	  arrayOfByte[8] = 56;
	  arrayOfByte[9] = 57;
	  arrayOfByte[10] = 65;
	  arrayOfByte[11] = 66;
	  arrayOfByte[12] = 67;
	  arrayOfByte[13] = 68;
	  arrayOfByte[14] = 69;
	  arrayOfByte[15] = 70;
	  HEX_DIGITS = arrayOfByte;
  }

  /**
   * Writes the most significant byte first: 0x01020304 at offset 8 fills bytes 8 to 11 with 1, 2,
   * 3, 4 and returns 12.
   */
  public static int writeInt(int value, byte[] buffer, int offset )
  {
	buffer[(offset + 0)] = (byte)(0xFF & value >> 24);
	buffer[(offset + 1)] = (byte)(0xFF & value >> 16);
	buffer[(offset + 2)] = (byte)(0xFF & value >> 8);
	buffer[(offset + 3)] = (byte)(0xFF & value);
	return 4 + offset;
  }

  /**
   * Each byte is taken unsigned (k + 256 when negative) and shifted into its big-endian place; FF
   * FF FF FE sums to -2 once int arithmetic wraps.
   */
  public static int readInt(byte[] buffer, int offset) {
	int i = 0;
	for (int j = 0; j < 4; j++)
    {
      int k = buffer[(j + offset)];
      if (k < 0)
        k += 256;
      i += (k << 8 * (3 - j));
    }
    return i;
  }

  public static short readShort(byte[] buffer, int offset)
  {
    // Only the low byte is masked, so the high byte's sign carries: bytes FF 00 read as -256.
    return (short)(buffer[(offset + 0)] << 8 | 0xFF & buffer[(offset + 1)]);
  }

  public static int writeAscii(String text, byte[] buffer, int offset)
    throws UnsupportedEncodingException
  {
    byte[] asciiBytes = text.getBytes("US-ASCII");
    int i = asciiBytes.length;
    for (int j = 0; j < i; j++)
      buffer[(offset + j)] = asciiBytes[j];
    // The returned offset is always offset + 20, independent of how many bytes the text wrote.
    return 4 + (offset + 16);
  }

  public static String readCString(byte[] buffer, int maxLength, int offset)
  {
    int i = 0;
    for (int j = 0; ; j++)
    {
      if (j >= maxLength)
        j = i;
      else if (buffer[(j + offset)] != 0)
      {
        i = j + 1;
        continue;
      }
      // Stops at the first zero byte or after maxLength bytes, decoding with the platform default
      // charset.
      return new String(buffer, offset, j);
     }
  }
}
