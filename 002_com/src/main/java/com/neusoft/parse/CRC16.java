/*
 * Computes a 16-bit CRC bit by bit, most significant bit first, either over a whole array or over
 * a half-open range. Both overloads run the same loop.
 */
package com.neusoft.parse;

public class CRC16 {

    // CRC-16，多项式 0x1021，初值 0；data 为 null 时返回 -1
    public static int crcProcess(byte data[]) {
        int crc = 0;
        char altB;

        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                // For each bit: shift left, XOR 0x1021 if bit 15 was set, then XOR 0x1021 again if
                // the data bit is 1. Example: {0x01} keeps crc at 0 for seven bits and gives
                // 0x1021 on the last bit.
                for (altB = 0x80; altB != 0; altB >>= 1) {
                    if ((crc & 0x8000) != 0) {
                        crc = (crc << 1);
                        crc ^= 0x1021;
                    } else
                        crc = (crc << 1);
                    if ((data[i] & altB) != 0)
                        crc ^= 0x1021;
                }
            }
        } else {
            return -1;
        }

        // Bits above 15 build up in the int during the loop, but only bit 15 is tested and this
        // mask drops the rest. An empty array returns 0.
        return (crc & 0xFFFF);
    }

    // 计算 data[start, end) 区间的 CRC-16
    public static int crcProcess(byte data[], int start, int end) {
        int crc = 0;
        char altB;

        // There is no null or bounds check: start == end returns 0, and indexes outside data throw
        // ArrayIndexOutOfBoundsException.
        for (int i = start; i < end; i++) {
            for (altB = 0x80; altB != 0; altB >>= 1) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1);
                    crc ^= 0x1021;
                } else
                    crc = (crc << 1);
                if ((data[i] & altB) != 0)
                    crc ^= 0x1021;
            }
        }
        return (crc & 0xFFFF);
    }
}
