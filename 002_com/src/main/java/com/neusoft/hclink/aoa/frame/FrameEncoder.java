/*
 * Wraps a chunk of data in a 512-byte type-3 header and writes header plus data to the sink as one
 * packet. encode fills the reused header buffer with length set to 512 plus the data size and
 * offset set to the data size. It then copies the header and the first maxLength bytes of src into
 * a newly allocated packet. It returns the sink's result less the header size. setSink must be
 * called first.
 */
package com.neusoft.hclink.aoa.frame;

import android.util.Log;

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public final class FrameEncoder {

    public char[] magic;
    public int type;
    public int length;
    public int bufferSize;
    public int width;
    public int height;
    public int flags;
    public int channel;
    public int code;
    public int offset;
    public byte[] pad;

    private AccessoryConnection sink;
    byte[] buffer;
    byte[] frame;
    byte[] packet;


    public FrameEncoder() {
        this.magic = new char[4];
        this.magic[0] = '!';
        this.magic[1] = 'B';
        this.magic[2] = 'I';
        this.magic[3] = 'N';
        this.type = 3;
        this.bufferSize = 512;
        this.length = this.bufferSize;
        this.width = 0x40;
        this.height = 0x40;
        this.flags = 0;
        this.channel = 2;
        // 缓存
        this.buffer = new byte[this.bufferSize];
        this.pad = new byte[32];
        for (byte i = 0; i < 32; i++) {
            this.pad[i] = (byte) (0x20 + i);
        }
        this.offset = 0;
        this.code = 0;
    }

    public final void setSink(AccessoryConnection sink) {
        this.sink = sink;
    }

    public final int encode(byte[] src, int maxLength) {
        // The method rejects a negative maxLength and a maxLength larger than src. Only the
        // first maxLength bytes of src are appended.
        if (src.length < maxLength || maxLength < 0) {
            Log.e("hclink", "Exception: The second parameter value exceeds the length of data",
                    new RuntimeException());
            return -1;
        }

        int reqSize = 0;
        int afterSize = 0;
        // For maxLength 1000, length becomes 1512 and offset 1000. bufferSize stays 512 and the
        // header still fills exactly 512 bytes.
        this.length = this.bufferSize + maxLength;
        this.offset = maxLength;
        // The header buffer is reused across calls, so it is cleared before each build.
        for (int i = 0; i < 512; i++) {
            this.buffer[i] = 0;
        }
        this.buffer[0] = (byte) this.magic[0];
        this.buffer[1] = (byte) this.magic[1];
        this.buffer[2] = (byte) this.magic[2];
        this.buffer[3] = (byte) this.magic[3];
        reqSize = 4;
        afterSize = ByteUtil.writeInt(this.type, buffer, reqSize);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.length, buffer, reqSize);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.bufferSize, buffer, reqSize);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.width, buffer, reqSize);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.height, buffer, reqSize);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.flags, buffer, reqSize);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.channel, buffer, reqSize);
        reqSize = afterSize;
        // The pad fills bytes 32 to 63, and the loop leaves reqSize at 32. Adding 32 places offset
        // at 64 and code at 68.
        for (int i = 0; i < 32; i++) {
            this.buffer[i + reqSize] = this.pad[i];
        }
        afterSize = ByteUtil.writeInt(this.offset, this.buffer, reqSize + 32);
        reqSize = afterSize;
        afterSize = ByteUtil.writeInt(this.code, this.buffer, reqSize);
        reqSize = afterSize;
        // frame refers to the same array as buffer. The packet is a new array of 512 + maxLength
        // bytes, so a maxLength of 0 sends the header alone.
        this.frame = this.buffer;
        this.packet = new byte[this.frame.length + maxLength];
        System.arraycopy(this.frame, 0, this.packet, 0, this.frame.length);
        System.arraycopy(src, 0, this.packet, this.frame.length, maxLength);
        int res = this.sink.write(this.packet, this.packet.length);
        // A result of 512 or more has the header size removed, so a full write of 1512 bytes
        // returns 1000. A smaller result, including a negative one, is returned unchanged.
        if (res >= 512) {
            res -= 512;
        }
        return res;
    }
}
