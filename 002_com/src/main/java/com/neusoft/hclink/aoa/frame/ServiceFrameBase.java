/*
 * Round-trips a service frame. parse copies a received frame's fields by offset, a caller sets
 * mode, and apply or send writes them back in the same layout through the reused buffer to the
 * sink. Because parse and send share offsets, a frame parsed and sent unchanged returns its
 * header, pad, seq, flags and status as received, with mode added at 192. Offset 24 here holds
 * channel, where InitFrameSender and FrameEncoder put flags.
 */
package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public class ServiceFrameBase {

    public char[] magic;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int channel;
    public int code;
    public byte[] pad;
    public int seq;
    public int status;
    public int mode;
    public int flags;

    private AccessoryConnection sink;

    byte[] buffer;

    /**
     * channel defaults to 128. flags, code, seq, status and mode start at 0 until parse or a
     * caller sets them.
     */
    public ServiceFrameBase() {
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
        this.channel = 128;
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
     * buff needs at least 76 bytes, since the last read is status at 72. The magic bytes at 0 to 3
     * are neither read nor checked. mode is not read, so it keeps its last value until a caller
     * sets it.
     */
    public final void parse(byte[] buff) {
        this.type = ByteUtil.readInt(buff, 4);
        this.length = ByteUtil.readInt(buff, 8);
        this.bufferSize = ByteUtil.readInt(buff, 12);
        this.width = ByteUtil.readInt(buff, 16);
        this.height = ByteUtil.readInt(buff, 20);
        this.channel = ByteUtil.readInt(buff, 24);
        this.code = ByteUtil.readInt(buff, 28);
        for (int i = 0; i < 32; i++) {
            this.pad[i] = buff[32 + i];
        }
        this.seq = ByteUtil.readInt(buff, 64);
        this.flags = ByteUtil.readInt(buff, 68);
        this.status = ByteUtil.readInt(buff, 72);
    }

    /**
     * Echoes the parsed fields, with flags (the function) at 68 and status (the request) at 72,
     * and writes mode, the answer, at the fixed offset 192.
     */
    public final void apply() {
        send();
    }

    public final void send() {
        int afterSize = 0;
        // The buffer is reused, so it is cleared to keep bytes 76 to 191 and 196 to 511 at zero on
        // each send.
        for (int i = 0; i < 512; i++) {
            this.buffer[i] = 0;
        }
        this.buffer[0] = (byte) this.magic[0];
        this.buffer[1] = (byte) this.magic[1];
        this.buffer[2] = (byte) this.magic[2];
        this.buffer[3] = (byte) this.magic[3];
        afterSize = 4;
        afterSize = ByteUtil.writeInt(this.type, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.length, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.bufferSize, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.width, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.height, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.channel, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.code, this.buffer, afterSize);
        for (int i = 0; i < 32; i++) {
            this.buffer[i + afterSize] = this.pad[i];
        }
        // The pad loop leaves afterSize at 32, so adding 32 places seq at 64, flags at 68 and
        // status at 72.
        afterSize = ByteUtil.writeInt(this.seq, this.buffer, afterSize + 32);
        afterSize = ByteUtil.writeInt(this.flags, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.status, this.buffer, afterSize);
        // The answer goes at the fixed offset 192.
        afterSize = ByteUtil.writeInt(this.mode, this.buffer, 192);
        // All 512 bytes are written, and the sink's result is discarded.
        this.sink.write(this.buffer, this.buffer.length);
    }
}
