package com.neusoft.hclink.aoa.frame;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

/**
 * Firmware-upgrade data frame (type 5): a 512-byte "!BIN" header followed by the payload, action 1
 * for a file chunk and action 3 for the MD5 string, the payload size at 64.
 */
public final class PacketEncoder {

    private AccessoryConnection sink;

    byte[] buffer = new byte[512];

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    public final int encode(byte[] src, int length) {
        return encode(1, src, length);
    }

    public final int encodeAlternate(byte[] src, int length) {
        return encode(3, src, length);
    }

    private int encode(int action, byte[] src, int length) {
        if (src.length < length || length < 0) {
            return -1;
        }
        for (int i = 0; i < 512; i++) {
            this.buffer[i] = 0;
        }
        this.buffer[0] = '!';
        this.buffer[1] = 'B';
        this.buffer[2] = 'I';
        this.buffer[3] = 'N';
        int offset = ByteUtil.writeInt(5, this.buffer, 4);
        offset = ByteUtil.writeInt(512 + length, this.buffer, offset);
        offset = ByteUtil.writeInt(512, this.buffer, offset);
        offset = ByteUtil.writeInt(0x40, this.buffer, offset);
        offset = ByteUtil.writeInt(0x40, this.buffer, offset);
        offset = ByteUtil.writeInt(0, this.buffer, offset);
        ByteUtil.writeInt(action, this.buffer, offset);
        ByteUtil.writeInt(length, this.buffer, 64);
        byte[] packet = new byte[512 + length];
        System.arraycopy(this.buffer, 0, packet, 0, 512);
        System.arraycopy(src, 0, packet, 512, length);
        int res = this.sink.write(packet, packet.length);
        return res >= 512 ? res - 512 : res;
    }
}
