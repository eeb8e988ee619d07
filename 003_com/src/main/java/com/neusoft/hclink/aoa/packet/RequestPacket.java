/*
 * Frames outgoing data for the AoaConnection. send checks the byte count, builds a 512-byte header
 * that announces it and writes header and data together as one array. The header holds magic, type
 * 3, total length, bufferSize, width, height, flags and version, then 32 reserved bytes, then
 * dataLength and checksum.
 */
package com.neusoft.hclink.aoa.packet;

import android.util.Log;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

import java.util.Arrays;

public class RequestPacket {

    /**
     * Hold the most recent send's header and full frame; headerBytes is the same array as buffer.
     */
    byte[] headerBytes;
    byte[] packetBytes;
    // aoa
    private AoaConnection sender;
    public int type;// 4
    public int length;// 8
    public int bufferSize;// 12
    public int width;// 16
    public int height;// 20
    public int flags;// 24
    public int version;// 28
    public char[] magic = new char[4];// 默认4个byte
    public byte[] reserved = new byte[32];// 32个byte byte[] 类型是32
    public int checksum;// 68
    byte[] buffer;// byte[] 类型是512
    public int dataLength;

    public RequestPacket() {

        magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        type = 0x00000003;
        bufferSize = 512;
        length = bufferSize;// total length,defaut not include bulk
        width = 0x00000040;
        height = 0x00000040;
        flags = 0x00000000;
        version = 2;// 0x00000002;
        buffer = new byte[bufferSize];
        for (byte i = 0; i < 32; i++) {
            reserved[i] = (byte) (i + 32);
        }
        dataLength = 0;
        checksum = 0;
    }

    /**
     * The width parameter is the byte count to send and hides the field of the same name, so the
     * header's width field keeps 0x40.
     */
    public int send(byte[] data, int width) {
        // Rejects a count below 0 or above data.length; it logs with a new exception for the stack
        // trace and sends nothing. A null data array throws here.
        if (data.length < width || width < 0) {
            Log.e("hclink",
                    "Exception: The second parameter value exceeds the length of data",
                    new RuntimeException());
            return -1;
        }

        // Example: width 100 gives length 612 and dataLength 100, so the frame is 612 bytes.
        length = bufferSize + width;
        dataLength = width;

        headerBytes = buildHeader();
        // Only the first width bytes of data are appended, matching length and dataLength.
        packetBytes = concat(headerBytes, Arrays.copyOf(data, width));
        int ret = sender.write(packetBytes, packetBytes.length);
        // 返回值中去掉512字节的包头
        if (ret >= 512) {
            ret = ret - 512;
        }
        return ret;
    }

    public void setSender(AoaConnection sender) {
        this.sender = sender;
    }

    /**
     * Also callable directly, but without send's updates it writes the last length and dataLength,
     * which are 512 and 0 before any send.
     */
    public byte[] buildHeader() {
        int i = 0;

        for (i = 0; i < 512; i++) {
            buffer[i] = 0;
        }

        buffer[0] = (byte) magic[0];
        buffer[1] = (byte) magic[1];
        buffer[2] = (byte) magic[2];
        buffer[3] = (byte) magic[3];

        int offset = 4;
        offset = ByteUtil.putInt(type, buffer, offset);
        offset = ByteUtil.putInt(length, buffer, offset);
        offset = ByteUtil.putInt(bufferSize, buffer, offset);
        offset = ByteUtil.putInt(width, buffer, offset);
        offset = ByteUtil.putInt(height, buffer, offset);
        offset = ByteUtil.putInt(flags, buffer, offset);
        offset = ByteUtil.putInt(version, buffer, offset);

        for (i = 0; i < 32; i++) {
            buffer[offset + i] = reserved[i];
        }
        offset = offset + 32;

        offset = ByteUtil.putInt(dataLength, buffer, offset);
        offset = ByteUtil.putInt(checksum, buffer, offset);

        return buffer;
    }

    // 连接字节函数，此处在send中用于连接包头和data
    public byte[] concat(byte[] first, byte[] second) {
        // Example: 512 and 100 bytes give a 612-byte result, with second starting at index 512.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;

    }
}
