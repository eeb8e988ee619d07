package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

/**
 * Common 512-byte "!BIN" control frame of the head-unit link, as AccessoryConnection reads it:
 * type at 4, action at 28, function at 68, the request value at 72 and the answer at 192.
 */
abstract class HeadUnitFrame {

    public int type;
    public int action;
    public int function;
    public int status;

    private AccessoryConnection sink;

    byte[] buffer = new byte[512];

    HeadUnitFrame(int type, int action, int function) {
        this.type = type;
        this.action = action;
        this.function = function;
    }

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    public void parse(byte[] buff) {
        this.type = ByteUtil.readInt(buff, 4);
        this.action = ByteUtil.readInt(buff, 28);
        this.function = ByteUtil.readInt(buff, 68);
        this.status = ByteUtil.readInt(buff, 72);
    }

    /** Writes the header with the request value at 72 and the answer at 192, then sends it. */
    final int write(int value, int answer) {
        for (int i = 0; i < 512; i++) {
            this.buffer[i] = 0;
        }
        this.buffer[0] = '!';
        this.buffer[1] = 'B';
        this.buffer[2] = 'I';
        this.buffer[3] = 'N';
        int offset = ByteUtil.writeInt(this.type, this.buffer, 4);
        offset = ByteUtil.writeInt(512, this.buffer, offset);
        offset = ByteUtil.writeInt(512, this.buffer, offset);
        offset = ByteUtil.writeInt(0x40, this.buffer, offset);
        offset = ByteUtil.writeInt(0x80, this.buffer, offset);
        offset = ByteUtil.writeInt(128, this.buffer, offset);
        offset = ByteUtil.writeInt(this.action, this.buffer, offset);
        for (int i = 0; i < 32; i++) {
            this.buffer[offset + i] = (byte) (0x20 + i);
        }
        ByteUtil.writeInt(this.function, this.buffer, 68);
        ByteUtil.writeInt(value, this.buffer, 72);
        ByteUtil.writeInt(answer, this.buffer, 192);
        return this.sink.write(this.buffer, this.buffer.length);
    }
}
