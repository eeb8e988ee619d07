/*
 * Big-endian helpers that pack and unpack integers and strings in byte arrays. The write methods
 * return the offset just past the field so that calls can be chained, as PacketHeader.toBytes
 * does.
 */
package com.neusoft.hclink.aoa;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

    /**
     * Stores the most significant byte first. For example, 0x01020304 at offset 8 fills bytes 8 to
     * 11 with 1, 2, 3, 4 and returns 12.
     */
    public static int writeInt(int value, byte[] data, int offset) {
        data[(offset + 0)] = ((byte) (value >> 24 & 0xFF));
        data[(offset + 1)] = ((byte) (value >> 16 & 0xFF));
        data[(offset + 2)] = ((byte) (value >> 8 & 0xFF));
        data[(offset + 3)] = ((byte) (value & 0xFF));
        return offset + 4;
    }

    /**
     * Copies only the string's own bytes but advances by fieldSize, so bytes past the string keep
     * what the buffer already held. A string longer than fieldSize still writes all of its bytes.
     */
    public static int writeAscii(String value, byte[] data, int offset, int fieldSize) throws UnsupportedEncodingException {
        byte[] bytes = value.getBytes("US-ASCII");
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            data[(offset + i)] = bytes[i];
        }
        return offset + fieldSize;
    }

    public static int readInt(byte[] data, int offset) {
        int j = 0;
        for (int i = 0; i < 4; i++) {
            // Maps the signed byte to 0..255 before shifting. For example, bytes FF 00 00 01 give
            // 255<<24 plus 1, which is the int 0xFF000001.
            int k = data[(i + offset)] < 0 ? 256 + data[(i + offset)] : data[(i + offset)];
            j += (k << 8 * (3 - i));
        }
        return j;
    }

    public static String readString(byte[] data, int offset, int length) {
        byte[] stringBytes = new byte[length];
        for (int i = 0; i < length; i++) {
            stringBytes[i] = data[i + offset];
        }
        // Decodes using the platform default charset.
        return new String(stringBytes);
    }

    // 读取以0结尾的字符串，最多读取length个字节
    public static String readCString(byte[] data, int length, int offset) {
        int j = 0;
        int k = 0;
        while (j < length) {
            if (data[(j + offset)] == 0) {
                break;
            }
            k++;
            j++;
        }
        return new String(data, offset, k);
    }

    public static short readShort(byte[] data, int offset) {
        return (short) (data[(offset + 0)] << 8 | data[(offset + 1)] & 0xFF);
    }

    private static final byte[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
