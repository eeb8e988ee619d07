/*
 * Decodes a received header in the 512-byte format into public fields; it builds and sends nothing
 * itself. The first block of ints is stored as rawWidth, rawHeight and rawFlags. width, height and
 * flags are read from offsets 76, 80 and 84, and extra from offset 192.
 */
package com.neusoft.hclink.aoa.packet;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public class ResponsePacket {

    // aoa
    private AoaConnection sender;
    public int type;
    public int length;
    public int bufferSize;
    public int rawWidth;
    public int rawHeight;
    public int rawFlags;
    public int checksum;

    public byte[] reserved = new byte[32];
    public char[] magic = new char[4];

    public int sequence;
    public int status;
    public int payloadSize;
    public int width;
    public int height;
    public int flags;
    /**
     * Read from the fixed offset 192, the same slot where ControlPacket keeps command.
     */
    public int extra;

    byte[] buffer;

    /**
     * These values are only defaults: parse overwrites every field except magic, buffer and
     * sender.
     */
    public ResponsePacket() {

        magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        type = 0;
        bufferSize = 512;
        length = bufferSize;// total length,defaut not include bulk
        rawWidth = 0x00000040;
        rawHeight = 0x00000080;
        rawFlags = 0x00000080;

        buffer = new byte[bufferSize];
        for (byte i = 0; i < 32; i++) {
            reserved[i] = (byte) (i + 32);
        }
    }

    public void setSender(AoaConnection sender) {
        this.sender = sender;
    }

    /*
     * 解析收到的信息
     */
    public void parse(byte[] packet) {
        // The magic bytes at 0 to 3 are not checked. The reserved copy alone needs 64 bytes, and
        // the last read starts at offset 192.
        this.type = ByteUtil.getInt(packet, 4);
        this.length = ByteUtil.getInt(packet, 8);
        this.bufferSize = ByteUtil.getInt(packet, 12);
        this.rawWidth = ByteUtil.getInt(packet, 16);
        this.rawHeight = ByteUtil.getInt(packet, 20);
        this.rawFlags = ByteUtil.getInt(packet, 24);
        this.checksum = ByteUtil.getInt(packet, 28);

        for (int i = 0; i < 32; i++) {
            this.reserved[i] = packet[32 + i];
        }

        this.sequence = ByteUtil.getInt(packet, 64);
        this.status = ByteUtil.getInt(packet, 68);
        this.payloadSize = ByteUtil.getInt(packet, 72);
        this.width = ByteUtil.getInt(packet, 76);
        this.height = ByteUtil.getInt(packet, 80);
        this.flags = ByteUtil.getInt(packet, 84);

        this.extra = ByteUtil.getInt(packet, 192);
    }

}
