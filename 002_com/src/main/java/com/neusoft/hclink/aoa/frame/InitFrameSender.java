/*
 * Builds one 512-byte frame with type 0 and code 1 from its public fields and writes all of it to
 * the sink in send. Callers may set seq, status and mode before calling send; setSink must be
 * called first.
 */
package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public final class InitFrameSender {

    public char[] magic;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int flags;
    public int channel;
    public int seq;
    public int code;
    public int status;
    public int mode;
    public byte[] pad;

    private AccessoryConnection sink;

    byte[] buffer;

    public InitFrameSender() {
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
        this.channel = 2;
        this.code = 1;
        this.buffer = new byte[this.bufferSize];
        this.pad = new byte[32];
        for (byte i = 0; i < 32; i++) {
            this.pad[i] = (byte) (0x20 + i);
        }
    }

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    public final void send() {
        int afterSize = 0;
        // Clearing the reused buffer keeps bytes 76 to 191 and 196 to 511 at zero on every call.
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
        afterSize = ByteUtil.writeInt(this.flags, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.channel, this.buffer, afterSize);
        for (int i = 0; i < 32; i++) {
            this.buffer[i + afterSize] = this.pad[i];
        }
        // The pad loop leaves afterSize at 32, so adding 32 places seq at 64, code at 68 and
        // status at 72. mode then goes to the fixed offset 192, ignoring afterSize.
        afterSize = ByteUtil.writeInt(this.seq, this.buffer, afterSize + 32);
        afterSize = ByteUtil.writeInt(this.code, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.status, this.buffer, afterSize);
        afterSize = ByteUtil.writeInt(this.mode, this.buffer, 192);
        // All 512 bytes are written however much was filled, and the write result is not checked.
        this.sink.write(this.buffer, this.buffer.length);
    }
}
