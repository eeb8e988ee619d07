/*
 * Copies the fields of a received frame into public ints by fixed offset with parse. The values
 * set in the constructor are defaults that parse overwrites, except magic and buffer, which parse
 * never touches.
 */
package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public final class FrameParser {

    public char[] magic;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int flags;
    public int code;
    public byte[] pad;
    public int seq;
    public int status;
    public int mode;
    public int x;
    public int y;
    public int value;
    public int checksum;

    private AccessoryConnection sink;

    byte[] buffer;

    public FrameParser() {
        this.magic = new char[4];
        this.pad = new byte[32];
        this.magic[0] = '!';
        this.magic[1] = 'B';
        this.magic[2] = 'I';
        this.magic[3] = 'N';
        this.type = 0;
        this.bufferSize = 512;
        this.length = this.bufferSize;
        this.width = 0x40;
        this.height = 0x80;
        this.flags = 128;
        this.buffer = new byte[this.bufferSize];
        this.pad = new byte[32];
        for (byte i = 0; i < 32; i++) {
            this.pad[i] = (byte) (0x20 + i);
        }
    }

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    /**
     * buff needs at least 196 bytes, because the last read is checksum at 192. The magic bytes at
     * 0 to 3 are not checked. Here offset 28 is code, and 64 to 84 hold seq, mode, status, x, y
     * and value. Bytes 88 to 191 are skipped.
     */
    public final void parse(byte[] buff) {
        this.type = ByteUtil.readInt(buff, 4);
        this.length = ByteUtil.readInt(buff, 8);
        this.bufferSize = ByteUtil.readInt(buff, 12);
        this.width = ByteUtil.readInt(buff, 16);
        this.height = ByteUtil.readInt(buff, 20);
        this.flags = ByteUtil.readInt(buff, 24);
        this.code = ByteUtil.readInt(buff, 28);
        for (int i = 0; i < 32; i++) {
            this.pad[i] = buff[32 + i];
        }
        this.seq = ByteUtil.readInt(buff, 64);
        this.mode = ByteUtil.readInt(buff, 68);
        this.status = ByteUtil.readInt(buff, 72);
        this.x = ByteUtil.readInt(buff, 76);
        this.y = ByteUtil.readInt(buff, 80);
        this.value = ByteUtil.readInt(buff, 84);
        this.checksum = ByteUtil.readInt(buff, 192);
    }
}
