package com.neusoft.hclink.aoa;

import java.io.UnsupportedEncodingException;

public class ByteUtils {
	private static final byte[] hexDigits = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Write an 32 bit integer at a specified offset in a specified byte array,
	 * advances offset.
	 */
	public static int writeInt(int data, byte[] buffer, int offset) {

		// Big-endian, most significant byte first. Example: 0x01020304 becomes 01 02 03 04.
		// Returns offset + 4.
		buffer[offset + 0] = (byte) ((data >> 0x18) & 0xff);
		buffer[offset + 1] = (byte) ((data >> 0x10) & 0xff);
		buffer[offset + 2] = (byte) ((data >> 0x08) & 0xff);
		buffer[offset + 3] = (byte) ((data >> 0x00) & 0xff);

		offset += 4;
		return offset;
	}

	/**
	 * Write a string as US-ASCII at a specified offset in a specified byte
	 * array, advances offset by maxLen.
	 */
	public static int writeString(final String data, byte[] buffer,
			int offset, final int maxLen) throws UnsupportedEncodingException {
		// Copies every byte, even past maxLen, but always advances by maxLen. Bytes after the
		// string are left as they were.
		byte[] temp = data.getBytes("US-ASCII");
		int len = temp.length;

		for (int i = 0; i < len; i++) {
			buffer[offset + i] = temp[i];
		}

		offset = offset + maxLen;
		return offset;
	}

	/**
	 * Read a big-endian 32 bit integer at a specified offset in a specified
	 * byte array.
	 */
	public static int readInt(byte[] buffer, int offset) {
		int nRet = 0;

		for (int i = 0; i < 4; i++) {
			// Maps a signed byte to 0..255 before shifting. Example: FF FF FF FE gives -2.
			int nOneByte = (buffer[i + offset] < 0 ? buffer[i + offset] + 256
					: buffer[i + offset]);
			nRet |= (nOneByte) << ((3 - i) * 8);
		}
		return nRet;
	}

	/**
	 * Read a string at a specified offset:
	 */
	public static String readString(byte[] buffer, int maxLen, int offset) {
		int len = 0;

		// Stops at the first zero byte or at maxLen. Decodes with the platform default charset.
		for (int i = 0; i < maxLen; i++) {
			if (buffer[offset + i] == 0) {
				break;
			}
			len++;
		}
		return new String(buffer, offset, len);
	}

	public static short readShort(byte[] buffer, int offset) {
		// Big-endian, the opposite byte order from ScreenFrameEncoder.writeShort.
		return (short) ((buffer[offset + 0] & 0xFF) << 8 | (buffer[offset + 1] & 0xFF));

	}

}
