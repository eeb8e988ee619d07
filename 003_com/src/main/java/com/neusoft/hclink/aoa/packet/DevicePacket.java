/*
 * Builds and parses the same command block layout as the audio packet. It carries two payload ints
 * at 64 and 68 and a platform code at offset 192. sdkCode reflects the running device only if
 * mapSdkVersion runs before buildPacket or send; otherwise it holds zero or the value parseHeader
 * last read. send needs setCallback first.
 */
package com.neusoft.hclink.aoa.packet;

import android.os.Build;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public class DevicePacket {

    byte[] buffer;
    private AoaConnection callback;

    // 参数名称
    public char[] magic = new char[4];
    public int offset;
    public int bufferSize;
    public int chunkSize;
    public int headerSize;
    public int timeout;
    public int retryLimit;
    public int reserved;
    // 参数值
    public byte[] key = new byte[32];
    public int payloadA;
    public int payloadB;
    public int sdkCode;

    public DevicePacket() {
        magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        offset = 0;
        bufferSize = 512;
        chunkSize = 512;
        headerSize = 64;
        timeout = 128;
        retryLimit = 128;

        // Allocated once at 512 bytes; parseHeader changing bufferSize leaves it as is.
        buffer = new byte[bufferSize];

        key = new byte[32];
        for (byte i = 0; i < key.length; i++) {
            key[i] = (byte) (i + 32);
        }
    }

    public void setCallback(AoaConnection callback) {
        this.callback = callback;
    }

    /**
     * Needs data that reaches the int at offset 192. The magic bytes and the bytes between the
     * payloads and offset 192 are ignored.
     */
    public void parseHeader(byte[] data) {
        offset = ByteUtil.readInt(data, 4);
        chunkSize = ByteUtil.readInt(data, 8);
        bufferSize = ByteUtil.readInt(data, 12);
        headerSize = ByteUtil.readInt(data, 16);
        timeout = ByteUtil.readInt(data, 20);
        retryLimit = ByteUtil.readInt(data, 24);
        reserved = ByteUtil.readInt(data, 28);

        for (int i = 0; i < 32; i++) {
            key[i] = data[i + 32];
        }
        payloadA = ByteUtil.readInt(data, 64);
        payloadB = ByteUtil.readInt(data, 68);
        sdkCode = ByteUtil.readInt(data, 192);
    }

    /**
     * Returns the shared buffer, zeroed and then refilled, so each call overwrites the previous
     * result.
     */
    public byte[] buildPacket() {
        // 初始化buffer
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) 0;
        }

        buffer[0] = (byte) magic[0];
        buffer[1] = (byte) magic[1];
        buffer[2] = (byte) magic[2];
        buffer[3] = (byte) magic[3];

        int position = 4;
        // 参数名称
        position = ByteUtil.writeInt(offset, buffer, position);
        position = ByteUtil.writeInt(chunkSize, buffer, position);
        position = ByteUtil.writeInt(bufferSize, buffer, position);
        position = ByteUtil.writeInt(headerSize, buffer, position);
        position = ByteUtil.writeInt(timeout, buffer, position);
        position = ByteUtil.writeInt(retryLimit, buffer, position);
        position = ByteUtil.writeInt(reserved, buffer, position);
        // 参数值
        for (int i = 0; i < 32; i++) {
            buffer[position + i] = key[i];
        }

        position += 32;
        position = ByteUtil.writeInt(payloadA, buffer, position);
        position = ByteUtil.writeInt(payloadB, buffer, position);
        // Jumps to the fixed offset 192, where parseHeader reads sdkCode from.
        position = 192;
        position = ByteUtil.writeInt(sdkCode, buffer, position);

        return buffer;
    }

    /**
     * Folds API levels 14 and 15 to 0 and levels 16–19 to 1–4; any other level is stored as is,
     * for example SDK_INT 23 gives 23.
     */
    public void mapSdkVersion() {
        int versions = Build.VERSION.SDK_INT;
        switch (versions) {
            case 14:
                sdkCode = 0;
                break;
            case 15:
                sdkCode = 0;
                break;
            case 16:
                sdkCode = 1;
                break;
            case 17:
                sdkCode = 2;
                break;
            case 18:
                sdkCode = 3;
                break;
            case 19:
                sdkCode = 4;
                break;

            default:
                sdkCode = versions;
                break;
        }
    }

    /**
     * Sends the full 512-byte buffer through the connection; a null callback throws
     * NullPointerException.
     */
    public void send() {
        byte[] command = buildPacket();
        // 发送命令
        callback.write(command, command.length);
    }
}
